/*
 * Handles a failed Volley request for library parameters: it logs the error against the settings
 * activity, closes that activity's progress dialog, then shows a login-failure toast.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class LibraryParamsErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    LibraryParamsErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // The log text includes the VolleyError's string form.
        AppUtils.writeLog(this.activity, "获取图书馆隐藏参数失败：" + e);
        this.activity.progressDialog.dismiss();
        AppUtils.showToast(this.activity, "登录图书馆失败");
    }
}
