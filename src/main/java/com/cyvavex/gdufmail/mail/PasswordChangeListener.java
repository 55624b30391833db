package com.cyvavex.gdufmail.mail;

import com.android.volley.p;
import com.cyvavex.gdufmail.util.AppUtils;

class PasswordChangeListener implements p {
    final PersonalInfoFragment fragment;
    final String newPassword;

    PasswordChangeListener(PersonalInfoFragment fragment, String newPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
    }

    public void onPasswordChanged(String response) {
        AppUtils.savePassword(fragment.context, newPassword);
        fragment.newPasswordInput.setText("");
        fragment.oldPasswordInput.setText(AppUtils.getPassword(fragment.context));
        AppUtils.showToast(fragment.context, "密码修改成功");
    }

    @Override
    public void a(Object response) {
        onPasswordChanged((String) response);
    }
}
