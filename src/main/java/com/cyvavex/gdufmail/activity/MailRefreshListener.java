/*
 * On a swipe-down, starts LoadMailTask to reload the inbox unless activity.isLoading shows a load
 * is already running; in that case the gesture starts nothing.
 */
package com.cyvavex.gdufmail.activity;

import android.support.v4.widget.SwipeRefreshLayout;

// 下拉刷新收件箱
class MailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final MailReceiveActivity activity;

    MailRefreshListener(MailReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isLoading) {
            new LoadMailTask(activity).execute();
        }
    }
}
