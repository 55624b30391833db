/*
 * Serves both as the dialog's confirm button and as the download handler. A click shows a
 * non-cancelable progress dialog and starts a GET of the update URL with this object as callback,
 * which writes the body to gdufmail.apk in external storage. Success passes the file to
 * installApk; failure logs the error and shows a toast. Both paths close the dialog.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

// 立即更新：下载新版本的APK后安装
class UpdateConfirmListener extends FileAsyncHttpResponseHandler implements DialogInterface.OnClickListener {

    private final UpdateActivity activity;

    UpdateConfirmListener(UpdateActivity activity) {
        super(new File(Environment.getExternalStorageDirectory(), "gdufmail.apk"));
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = ProgressDialog.show(activity, null, "下载新版本ing...", false, false);
        new AsyncHttpClient().get(activity.updateInfo.getUrl(), this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.progressDialog.dismiss();
        activity.installApk(file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        activity.progressDialog.dismiss();
        AppUtils.writeLog(activity, "下载新版本失败：" + error);
        AppUtils.showToast(activity, "下载失败");
    }
}
