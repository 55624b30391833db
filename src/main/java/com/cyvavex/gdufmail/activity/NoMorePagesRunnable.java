/*
 * Runnable posted when history paging is exhausted; it stops the list's refresh indicator and
 * shows a last-page toast, reaching the activity through the refresh listener.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

class NoMorePagesRunnable implements Runnable {
    final LibraryRefreshListener refreshListener;

    NoMorePagesRunnable(LibraryRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.historyList.onRefreshComplete();
        AppUtils.showToast(refreshListener.activity, "已是最后一页");
    }
}
