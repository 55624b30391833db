/*
 * Handles a failed update-log request by writing the error to the app log and showing a failure
 * toast. The update log text view is left as it was.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class UpdateLogErrorListener implements Response.ErrorListener {
    final UpdateLogActivity activity;

    UpdateLogErrorListener(UpdateLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.writeLog(this.activity, "获取更新日志失败：" + error);
        AppUtils.showToast(this.activity, "获取更新日志失败");
    }
}
