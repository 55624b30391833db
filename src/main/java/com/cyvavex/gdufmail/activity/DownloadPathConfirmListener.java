/*
 * Saves the download directory text from the settings path view as the default save path and
 * confirms the new path with a toast.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;

import com.cyvavex.gdufmail.util.AppUtils;

class DownloadPathConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    DownloadPathConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path = this.activity.pathView.getText().toString().trim();
        // Keep only the part after the full-width colon
        path = path.substring(path.indexOf("：") + 1);
        // The text after the full-width colon is what gets stored. With no such colon, indexOf
        // gives -1, so substring(0) keeps the whole trimmed text.
        AppUtils.setPath(this.activity, path);
        AppUtils.showToast(this.activity, "默认文件下载保存目录修改为：" + path);
    }
}
