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
    public void onNetworkStatusChange(int i, Object o) {
        // do nothing
    }

    @Override
    public void onClientStatusChange(int i, Object o) {

        switch (i) {

            // Only status 5 is handled. All other statuses are ignored.
            case 5:
                // 此状态下 o 为语音识别结果列表
                ArrayList<String> results = (ArrayList<String>) o;
                // Only the first, top-ranked result is used. An empty list would throw here.
                String question = results.get(0);

                // Only this exact phrase switches idiom mode on.
                if (question.equals("成语接龙"))
                    activity.listening = true;

                activity.messages.add(new ChatMessage(1, question));
                activity.chatHelper.sendEmptyMessage(0);

                try {
                    String encodeQuestion = URLEncoder.encode(question, "UTF-8");
                    activity.requestReply(encodeQuestion);
                } catch (Exception e) {
                    // do nothing
                }

                break;

        }

    }

    @Override
    public void onError(int i, int i1) {
        AppUtils.showToast(activity, "语音识别失败，点击发送按钮重试");
        // The send button is re-enabled so the user can retry by hand after recognition stops.
        activity.sendButton.setEnabled(true);
        activity.voiceClient.stopVoiceRecognition();
    }
}
