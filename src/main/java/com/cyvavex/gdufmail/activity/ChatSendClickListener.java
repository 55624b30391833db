/*
 * Handles the chat send button in two modes. In voice mode it starts speech recognition. In text
 * mode it appends the typed text as a message, signals the chat handler, and requests a reply with
 * the URL-encoded text.
 */
package com.cyvavex.gdufmail.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.model.ChatMessage;

import java.net.URLEncoder;

class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Voice mode returns right after starting recognition, so the input box is neither read
        // nor cleared.
        if (!this.activity.textMode) {
            this.activity.voiceClient.startVoiceRecognition(this.activity.voiceListener, this.activity.voiceConfig);
            return;
        }
        String text = this.activity.inputEdit.getText().toString().trim();
        // Input is trimmed first, so whitespace-only text is ignored and left in the field.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.activity.messages.add(new ChatMessage(1, text));
        this.activity.chatHandler.sendEmptyMessage(0);
        // Only this exact phrase switches the activity into idiom mode, and it does so before the
        // reply request goes out.
        if (text.equals("成语接龙")) {
            this.activity.idiomMode = true;
        }
        try {
            // An encoding failure is swallowed, and the input box is still cleared below.
            this.activity.requestReply(URLEncoder.encode(text, "UTF-8"));
        } catch (Exception e) {
        }
        this.activity.inputEdit.setText("");
    }
}
