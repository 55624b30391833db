/*
 * Logs a failed idiom lookup request and shows the user a short toast; no message is added.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 作弊失败
 */
class IdiomErrorListener implements Response.ErrorListener {
    private final ChatActivity activity;

    IdiomErrorListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.writeLog(activity, "成语接龙作弊失败：" + volleyError);
        AppUtils.showToast(activity, "作弊失败");
    }
}
