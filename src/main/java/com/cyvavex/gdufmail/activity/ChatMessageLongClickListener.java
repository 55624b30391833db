package com.cyvavex.gdufmail.activity;

import android.view.View;

import java.net.URLEncoder;

/**
 * In idiom mode, a long press looks up idioms starting with the last character, URL-encoded as GBK.
 */
class ChatMessageLongClickListener implements View.OnLongClickListener {

    final ChatActivity activity;

    ChatMessageLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.idiomMode) {
            try {
                // Any encoding or query error is ignored without notice.
                activity.queryIdiom(URLEncoder.encode(activity.lastCharacter, "GBK"));
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
