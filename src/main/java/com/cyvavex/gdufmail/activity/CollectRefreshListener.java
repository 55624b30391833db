/*
 * Reloads the collection list on a pull in either direction, choosing the sort order by the
 * direction of the pull.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 收藏列表下拉刷新监听器
 */
class CollectRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    private final CollectListActivity activity;

    CollectRefreshListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The order is saved on the activity before loading, so later reloads, such as the one
        // after a delete, reuse it: a pull down gives 1 and a pull up gives 0.
        activity.sortOrder = "1";
        activity.loadCollects(AppUtils.getUsername(activity), activity.sortOrder);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.sortOrder = "0";
        activity.loadCollects(AppUtils.getUsername(activity), activity.sortOrder);
    }
}
