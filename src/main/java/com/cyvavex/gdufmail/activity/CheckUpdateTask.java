/*
 * Downloads the version file off the main thread, parses it into an UpdateInfo, and then on the
 * main thread fills UpdateActivity's description and compares versions. Any download or parse
 * exception is logged and becomes a null result, which only shows a failure toast.
 */
package com.cyvavex.gdufmail.activity;

import android.os.AsyncTask;

import com.cyvavex.gdufmail.model.UpdateInfo;
import com.cyvavex.gdufmail.util.AppUtils;
import com.cyvavex.gdufmail.util.VersionXmlParser;

import java.net.HttpURLConnection;
import java.net.URL;

// 获取版本文件，有新版本时弹出更新提示
class CheckUpdateTask extends AsyncTask<Void, Void, UpdateInfo> {

    private final UpdateActivity activity;

    CheckUpdateTask(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UpdateInfo doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://updates.example/apks/gdufmail_version.xml")
                    .openConnection();
            connection.setConnectTimeout(5000);
            return VersionXmlParser.parse(connection.getInputStream());
        } catch (Exception e) {
            AppUtils.writeLog(activity, "检查更新失败：" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            AppUtils.showToast(activity, "检查更新失败");
            return;
        }
        // Stored and shown before the comparison, so the change log appears even when no update is
        // offered.
        activity.updateInfo = updateInfo;
        activity.introView.setText(updateInfo.getLog());
        // Versions are compared as decimal numbers: remote "1.3" against current "1.2" gives 1.3 >
        // 1.2 and opens the update dialog, while equal values report that the app is up to date.
        if (Double.parseDouble(updateInfo.getVersion()) > Double.parseDouble(activity.currentVersion)) {
            activity.showUpdateDialog();
        } else {
            AppUtils.showToast(activity, "已是最新版本");
        }
    }
}
