/*
 * Logs a failed request for the collection list and shows the user a short toast; the list is left
 * as it was.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 收藏列表获取失败
 */
class CollectListErrorListener implements Response.ErrorListener {
    private final CollectListActivity activity;

    CollectListErrorListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.writeLog(activity, "获取收藏列表失败：" + volleyError);
        AppUtils.showToast(activity, "获取收藏列表失败");
    }
}
