/*
 * On a swipe-down, fetches the folder 2 mail list with FetchSendTask unless activity.isSyncing
 * shows a fetch is in progress.
 */
package com.cyvavex.gdufmail.activity;

import android.support.v4.widget.SwipeRefreshLayout;

// 下拉刷新发件箱
class SendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final MailSendActivity activity;

    SendRefreshListener(MailSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isSyncing) {
            new FetchSendTask(activity).execute("http://www.gduf.cn/mail/mail_list.jsp?foldertype=2");
        }
    }
}
