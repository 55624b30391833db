/*
 * Handles the mail password button. It refuses when no cookie is stored and refuses an empty new
 * password. Otherwise it passes the stored username and password, plus the trimmed new password,
 * to the fragment's mail password request.
 */
package com.cyvavex.gdufmail.mail;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class ChangeMailPasswordClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    ChangeMailPasswordClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null cookie is taken to mean no earlier login, and ChangePasswordRequest sends that
        // cookie as a header, so the change is blocked here.
        if (AppUtils.getCookie(fragment.context) == null) {
            AppUtils.showToast(fragment.context, "第一次登录不允许修改密码");
        } else {
            String newPassword = fragment.newPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                AppUtils.showToast(fragment.context, "要修改成什么密码？");
            } else {
                fragment.changeMailPassword(AppUtils.getUsername(fragment.context),
                        AppUtils.getPassword(fragment.context), newPassword);
            }
        }
    }
}
