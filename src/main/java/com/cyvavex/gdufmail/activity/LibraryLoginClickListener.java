/*
 * Confirms the library login dialog. It rejects an empty password, shows a cancelable progress
 * dialog, and asks the activity to verify the saved username together with the typed password.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyvavex.gdufmail.util.AppUtils;

class LibraryLoginClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final EditText passwordField;

    LibraryLoginClickListener(SettingActivity activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String password = this.passwordField.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(this.activity, "密码不能为空");
            return;
        }
        this.activity.progressDialog = ProgressDialog.show(this.activity, null,
                "正在登录图书馆...", false, true);
        // Only the password comes from the dialog; the account name is read from saved settings.
        // The progress dialog is created first because the library error and result listeners
        // dismiss it.
        this.activity.verifyAccount(AppUtils.getUsername(this.activity), password);
    }
}
