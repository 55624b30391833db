/*
 * Reacts to the voice recognition client. On status 5 it takes the first recognised phrase, turns
 * idiom mode on for the exact phrase 成语接龙, adds the phrase as the user's message, refreshes the
 * list and sends it URL-encoded to requestReply. On an error it stops recognition and re-enables
 * the send button.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.model.ChatMessage;
import com.cyvavex.gdufmail.util.AppUtils;
import com.baidu.voicerecognition.android.VoiceRecognitionClient.VoiceClientStatusChangeListener;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 语音监听器
 */
class VoiceStatusListener implements VoiceClientStatusChangeListener {

    private final ChatActivity activity;

    VoiceStatusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkStatusChange(int status, Object data) {
        // do nothing
    }

    @Override
    public void onClientStatusChange(int status, Object data) {

        switch (status) {

            // Only this status is handled; every other client status is ignored.
            case 5:
                // 此状态下 data 为语音识别结果列表
                ArrayList<String> results = (ArrayList<String>) data;
                // Only the first entry is used, and an empty list would throw here.
                String question = results.get(0);

                // Idiom mode is set before the request, so the reply handler already sees it.
                if (question.equals("成语接龙"))
                    activity.idiomMode = true;

                activity.messages.add(new ChatMessage(1, question));
                activity.chatHandler.sendEmptyMessage(0);

                try {
                    // If encoding fails, the phrase is shown but not sent.
                    activity.requestReply(URLEncoder.encode(question, "UTF-8"));
                } catch (Exception e) {
                    // do nothing
                }

                break;

        }

    }

    @Override
    public void onError(int errorType, int errorCode) {
        AppUtils.showToast(activity, "语音识别失败，点击发送按钮重试");
        // Re-enabling the button lets the user retry by hand; textMode is left unchanged.
        activity.sendButton.setEnabled(true);
        activity.voiceClient.stopVoiceRecognition();
    }
}
