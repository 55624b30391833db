/*
 * Final step of the academic-system password change. It reads the server message from the first
 * script block of the reply and shows it. On the exact success text it stores the new password and
 * refreshes both inputs.
 */
package com.cyvavex.gdufmail.mail;

import org.apache.http.Header;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SystemPasswordChangeHandler extends AsyncHttpResponseHandler {
    final PersonalInfoFragment fragment;
    final String newPassword;

    SystemPasswordChangeHandler(PersonalInfoFragment fragment, String newPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
    }

    // 请求成功
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String page = new String(responseBody, "GBK");
            String script = org.jsoup.Jsoup.parse(page).select("script").get(0).data();
            // Takes the text between the first and last single quotes; for example, alert('X')
            // yields X. With no quote both indexes are -1, substring throws, and nothing is shown.
            String message = script.substring(script.indexOf("'") + 1, script.lastIndexOf("'"));
            fragment.systemMessage.setText(message);
            // Only this exact string counts as success; any other message is only displayed.
            if (message.equals("修改成功！")) {
                AppUtils.setSystemPassword(fragment.context, newPassword);
                fragment.systemNewPasswordInput.setText("");
                fragment.systemOldPasswordInput.setText(AppUtils.getSystemPassword(fragment.context));
            }
        } catch (Exception e) {
        }
    }

    // 请求失败
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        AppUtils.writeLog(fragment.context, "修改教务系统密码失败");
        AppUtils.showToast(fragment.context, "修改密码失败");
    }
}
