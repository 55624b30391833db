/*
 * On a swipe-down, fetches the folder 4 mail list page with FetchRecycleTask unless
 * activity.isLoading shows a fetch is already running.
 */
package com.cyvavex.gdufmail.activity;

import android.support.v4.widget.SwipeRefreshLayout;

// 下拉刷新回收站
class RecycleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final MailRecycleActivity activity;

    RecycleRefreshListener(MailRecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isLoading) {
            new FetchRecycleTask(activity).execute("http://www.gduf.cn/mail/mail_list.jsp?foldertype=4");
        }
    }
}
