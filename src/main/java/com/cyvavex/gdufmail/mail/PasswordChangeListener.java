/*
 * Success callback for the mail password change. The reply counts as success only if it contains
 * the success text; then the new password is stored and the inputs are refreshed.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.cyvavex.gdufmail.util.AppUtils;

class PasswordChangeListener implements Response.Listener {
    final PersonalInfoFragment fragment;
    final String newPassword;

    PasswordChangeListener(PersonalInfoFragment fragment, String newPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
    }

    public void onPasswordChanged(String response) {
        // A reply without that text still arrives here as a Volley success, so it is checked; in
        // that case nothing is stored.
        if (!response.contains("成功")) {
            AppUtils.showToast(fragment.context, "修改密码失败");
            return;
        }
        AppUtils.setPassword(fragment.context, newPassword);
        fragment.newPasswordInput.setText("");
        // Reads the password back from storage so the field shows what was actually saved.
        fragment.oldPasswordInput.setText(AppUtils.getPassword(fragment.context));
        AppUtils.showToast(fragment.context, "密码修改成功");
    }

    @Override
    public void onResponse(Object response) {
        onPasswordChanged((String) response);
    }
}
