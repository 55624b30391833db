/*
 * Reports a failed keyword search on SearchActivity by logging the Volley error and showing a
 * toast that names the keyword this listener was built with.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.writeLog;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener {

    final SearchActivity activity;
    final String keyword;

    SearchErrorListener(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        writeLog(activity, "搜索关键字失败：" + e);
        showToast(activity, "搜索 \u201C" + keyword + "\u201D 失败");
    }
}
