/*
 * Refreshes the chat list on this handler's thread: any message, whatever its what value, calls
 * notifyDataSetChanged on the activity's adapter.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 防止内存泄露的Handler，当主线程信息进入队列时通知AdapterView更新数据
 */
class ChatHandler extends Handler {

    /**
     * Held weakly so a queued message does not keep the activity alive.
     */
    private WeakReference activityRef;

    public ChatHandler(ChatActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        ChatActivity activity = (ChatActivity) activityRef.get();
        // Once the activity has been collected the message is simply dropped.
        if (activity != null)
            activity.chatAdapter.notifyDataSetChanged();

    }
}
