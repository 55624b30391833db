/*
 * Toggles the chat between voice and text mode on a long press by flipping the activity's shared
 * textMode flag, which other listeners read, and starting or stopping its voice recognition
 * client.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 长按切换语音模式与文字模式的监听器
 */
class ChatLongClickListener implements View.OnLongClickListener {

    private final ChatActivity activity;

    ChatLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        // Entering voice mode clears textMode and starts recognition, and going back to text mode
        // stops recognition.
        if (activity.textMode) {
            AppUtils.showToast(activity, "语音模式");
            activity.textMode = false;
            activity.voiceClient.startVoiceRecognition(activity.voiceListener, activity.voiceConfig);
            AppUtils.notifyVoiceMode(activity);
        } else {
            AppUtils.showToast(activity, "文字模式");
            activity.textMode = true;
            activity.voiceClient.stopVoiceRecognition();
        }

        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
