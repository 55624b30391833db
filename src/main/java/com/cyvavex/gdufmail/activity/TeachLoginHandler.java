/*
 * Handles the reply to a teaching-system login request made through the async HTTP client. On
 * success it decodes the body as GBK; a page that still asks the user to log in means the
 * credentials were wrong. Otherwise it stores the password, closes the progress dialog, and shows
 * the cache tip. On failure it calls the activity's loginJwc again with a second hidden-parameter
 * value, unless this handler already carries that value.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class TeachLoginHandler extends AsyncHttpResponseHandler {
    final SettingActivity activity;
    final String studentId;
    final String password;
    final String viewstate;

    TeachLoginHandler(SettingActivity activity, String studentId, String password, String viewstate) {
        this.activity = activity;
        this.studentId = studentId;
        this.password = password;
        this.viewstate = viewstate;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // If decoding or parsing throws, the catch below swallows the exception, so neither
            // the toast nor the success steps run.
            if (org.jsoup.Jsoup.parse(new String(responseBody, "GBK")).html().contains("请登录")) {
                AppUtils.writeLog(this.activity, "登录教务系统失败，学号或密码错误");
                this.activity.progressDialog.dismiss();
                AppUtils.showToast(this.activity, "登录失败");
                return;
            }
            AppUtils.writeLog(this.activity, "登录教务系统成功");
            // The password is saved only on this path, which is what later makes the course and
            // mark entries skip the system login prompt.
            AppUtils.setSystemPassword(this.activity, this.password);
            this.activity.progressDialog.dismiss();
            this.activity.showCacheTip();
            return;
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        AppUtils.writeLog(this.activity, "登录教务系统失败：" + error);
        // 换第二个隐藏参数重新登录一次，仍失败则提示
        String secondViewstate = "dDfwHRF4BWQ0XXq5Zn2hM+BQ3fGI43qt2z/jmWdJdcnouN==";
        // The check compares string contents, so a handler carrying the second value ends with a
        // toast instead of starting yet another retry.
        if (this.viewstate.equals(secondViewstate)) {
            this.activity.progressDialog.dismiss();
            AppUtils.showToast(this.activity, "登录失败");
            return;
        }
        this.activity.loginJwc(this.studentId, this.password, secondViewstate);
    }
}
