/*
 * Handles a failed fitness-test score request by closing the progress dialog, writing the Volley
 * error to the app log, and showing a generic query-error toast.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class GradeErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    GradeErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // GradeQueryClickListener sets this dialog before the query starts, so it is expected to
        // exist here.
        this.activity.progressDialog.dismiss();
        AppUtils.writeLog(this.activity, "体测查询失败：" + error);
        AppUtils.showToast(this.activity, "查询出错");
    }
}
