package com.cyvavex.gdufmail.mail;

import com.android.volley.VolleyError;
import com.android.volley.o;
import com.cyvavex.gdufmail.util.AppUtils;

class PasswordChangeErrorListener implements o {
    final PersonalInfoFragment fragment;

    PasswordChangeErrorListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(VolleyError error) {
        AppUtils.logMessage(fragment.context, "修改校内邮箱密码失败：" + error);
        AppUtils.showToast(fragment.context, "修改密码失败");
    }
}
