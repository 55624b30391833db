/*
 * Handles a failed article-list load for SearchItemActivity by logging the error, closing the
 * progress dialog and showing a failure toast. ArticleListResponseListener also calls it when a
 * body cannot be read.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.writeLog;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleListErrorListener implements Response.ErrorListener {

    final SearchItemActivity activity;

    ArticleListErrorListener(SearchItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        writeLog(activity, "获取文章列表失败：" + e);
        // Dismissing here keeps the spinner from staying up after a failure.
        activity.progressDialog.dismiss();
        showToast(activity, "获取文章列表失败");
    }
}
