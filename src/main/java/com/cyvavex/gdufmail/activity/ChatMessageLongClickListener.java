package com.cyvavex.gdufmail.activity;

import android.view.View;

import java.net.URLEncoder;

/**
 * While listening, a long press reruns the last query, URL-encoded as GBK.
 */
class ChatMessageLongClickListener implements View.OnLongClickListener {

    final ChatActivity activity;

    ChatMessageLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.listening) {
            try {
                // Any encoding or query error is ignored without notice.
                activity.queryIdiom(URLEncoder.encode(activity.lastQuery, "GBK"));
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
