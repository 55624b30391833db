package com.cyvavex.gdufmail.mail;

import org.apache.http.Header;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.g;

class SystemPasswordChangeHandler extends g {
    final PersonalInfoFragment fragment;
    final String newPassword;

    SystemPasswordChangeHandler(PersonalInfoFragment fragment, String newPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
    }

    // 请求成功
    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String page = new String(responseBody, "GBK");
            String script = org.jsoup.a.a(page).a("script").a(0).x();
            String message = script.substring(script.indexOf("'") + 1, script.lastIndexOf("'"));
            fragment.systemMessage.setText(message);
            if (message.equals("修改成功！")) {
                AppUtils.saveSystemPassword(fragment.context, newPassword);
                fragment.systemNewPasswordInput.setText("");
                fragment.systemOldPasswordInput.setText(AppUtils.getSystemPassword(fragment.context));
            }
        } catch (Exception e) {
        }
    }

    // 请求失败
    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        AppUtils.logMessage(fragment.context, "修改教务系统密码失败");
        AppUtils.showToast(fragment.context, "修改密码失败");
    }
}
