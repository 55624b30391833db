/*
 * Handles a failed version-check request by writing the Volley error to the app log and telling
 * the user that the update check failed.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class VersionCheckErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    VersionCheckErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.writeLog(this.activity, "检测更新失败：" + error);
        AppUtils.showToast(this.activity, "检测更新失败");
    }
}
