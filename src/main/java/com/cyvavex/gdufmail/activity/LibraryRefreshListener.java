/*
 * Pull-to-refresh handler that loads the next history page. Once the current page equals the page
 * count, it instead posts a runnable that ends the refresh and reports that no pages remain.
 */
package com.cyvavex.gdufmail.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LibraryRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final LibraryActivity activity;

    LibraryRefreshListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (activity.historyPage == activity.historyPageCount) {
            activity.historyList.postDelayed(new NoMorePagesRunnable(this), 0);
        } else {
            activity.loadHistoryPage(++activity.historyPage);
        }
    }
}
