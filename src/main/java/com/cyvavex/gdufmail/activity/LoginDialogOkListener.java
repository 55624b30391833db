/*
 * Handles the login dialog's confirm button. The password typed into the given field is trimmed,
 * and if it is empty only a toast is shown. Otherwise a cancelable progress dialog is stored on
 * SettingActivity, and loginJwc is called with the stored username, the password and a fixed
 * string argument.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.getUsername;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class LoginDialogOkListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;
    final EditText passwordField;

    LoginDialogOkListener(SettingActivity activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming means a password made only of spaces counts as empty.
        String password = passwordField.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(activity, "密码不能为空");
        } else {
            activity.progressDialog = ProgressDialog.show(activity, null, "正在登录教务系统...", false, true);
            activity.loginJwc(getUsername(activity), password, "dDymFNP0ETB0AKz1Ni4rpNj2vMAjgENtbm3/1KMq0UorQA==");
        }
    }
}
