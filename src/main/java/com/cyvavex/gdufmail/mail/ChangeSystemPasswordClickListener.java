/*
 * Validates a new academic-system password and, if it passes, logs into the system so
 * LoginSystemHandler can go on to the password page. The checks run in this order: a system
 * password is stored, the input is non-empty, its length is 6 to 16, and it differs from the
 * username.
 */
package com.cyvavex.gdufmail.mail;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class ChangeSystemPasswordClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    ChangeSystemPasswordClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.getSystemPassword(fragment.context).equals("")) {
            AppUtils.showToast(fragment.context, "你还没有登录过教务系统，无法修改");
        } else {
            // Stored on the fragment instead of being passed along, because LoginSystemHandler
            // reads newSystemPassword after the asynchronous login succeeds.
            fragment.newSystemPassword = fragment.systemNewPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(fragment.newSystemPassword)) {
                AppUtils.showToast(fragment.context, "要修改成什么密码？");
            } else if (fragment.newSystemPassword.length() < 6 || fragment.newSystemPassword.length() > 16) {
                AppUtils.showToast(fragment.context, "密码长度在6-16之间");
            } else if (fragment.newSystemPassword.equals(AppUtils.getUsername(fragment.context))) {
                AppUtils.showToast(fragment.context, "密码不能是学号");
            } else {
                // Clearing showingPhoto makes LoginSystemHandler open the password page instead of
                // downloading the photo, so it must be set before loginSystem.
                fragment.showingPhoto = false;
                fragment.loginSystem(AppUtils.getUsername(fragment.context),
                        AppUtils.getSystemPassword(fragment.context), "dDymFNP0ETB0AKz1Ni4rpNj2vMAjgENtbm3/1KMq0UorQA==");
            }
        }
    }
}
