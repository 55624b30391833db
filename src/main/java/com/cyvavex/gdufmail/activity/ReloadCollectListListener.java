/*
 * Reloads the collection list after a successful request, using the username it was built with and
 * the activity's current sort order.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;

/**
 * 重新加载收藏列表监听器
 */
class ReloadCollectListListener implements Response.Listener {

    private final CollectListActivity activity;
    private final String username;

    ReloadCollectListListener(CollectListActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onResponse(Object response) {
        loadList((String) response);
    }

    public void loadList(String response) {
        // The response body is ignored; any success triggers a reload.
        activity.loadCollects(this.username, activity.sortOrder);
    }
}
