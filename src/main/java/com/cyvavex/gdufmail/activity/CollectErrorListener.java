/*
 * Reports a failed collect request: the Volley error goes to the app log with a prefix, and the
 * user sees a short failure toast. Unlike the article-list error listener, there is no progress
 * dialog to close.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.writeLog;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectErrorListener implements Response.ErrorListener {

    final SearchItemDetailActivity activity;

    CollectErrorListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        writeLog(activity, "收藏文章失败：" + e);
        showToast(activity, "收藏失败");
    }
}
