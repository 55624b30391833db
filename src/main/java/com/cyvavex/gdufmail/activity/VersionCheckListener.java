/*
 * Compares the server's version string with the installed version name, then either opens the
 * update dialog or reports that the app is already current.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.cyvavex.gdufmail.util.AppUtils;

class VersionCheckListener implements Response.Listener {
    final SettingActivity activity;

    VersionCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        onVersionResponse((String) response);
    }

    public void onVersionResponse(String response) {
        // Both versions are parsed as doubles, so for example 1.10 compares lower than 1.9. A
        // non-numeric string throws NumberFormatException.
        double remoteVersion = Double.parseDouble(response);
        double localVersion = Double.parseDouble(AppUtils.getVersionName(this.activity));
        if (remoteVersion > localVersion) {
            this.activity.showUpdateDialog();
            return;
        }
        // The version shown comes from the static versionInfo, which VersionInfoRequest filled
        // while parsing this same response.
        AppUtils.showToast(this.activity, "当前版本V" + SettingActivity.versionInfo.getVersion() + "已是最新");
    }
}
