/*
 * Logs a failed delete of a collection item and shows the user a short toast; the list is not
 * reloaded.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 删除收藏失败
 */
class DeleteCollectErrorListener implements Response.ErrorListener {

    private final CollectListActivity activity;

    DeleteCollectErrorListener(CollectListActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.writeLog(activity, "删除收藏失败：" + volleyError);
        AppUtils.showToast(activity, "删除收藏失败");
    }
}
