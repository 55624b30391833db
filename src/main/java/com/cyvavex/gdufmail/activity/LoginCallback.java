/*
 * Handles the response to a login post to the academic system: a page that still asks to log in
 * means wrong credentials, and otherwise the activity goes on to fetch the timetable. The callback
 * keeps the credentials and the view state it was sent with, so that a failure can retry login
 * once with a fixed second view state. The progress dialog is dismissed only on the outcomes that
 * end the flow here.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 教务系统登录回调
 */
class LoginCallback extends AsyncHttpResponseHandler {

    private final CourseActivity activity;
    private final String username;
    private final String password;
    private final String viewstate;

    LoginCallback(CourseActivity activity, String username, String password, String viewstate) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.viewstate = viewstate;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        try {

            // The body is decoded as GBK before the Chinese prompt is searched for; any exception
            // is swallowed by the empty catch below.
            String html = new String(responseBody, "GBK");
            Document document = Jsoup.parse(html);

            // 页面仍提示登录，说明学号或密码错误
            if (document.html().contains("请登录")) {
                AppUtils.writeLog(activity, "教务系统学号或密码错误");
                // The dialog is closed before the toast because the flow ends here.
                activity.progressDialog.dismiss();
                AppUtils.showToast(activity, "学号或密码错误");
            } else {
                AppUtils.writeLog(activity, "登录教务系统成功");
                // The dialog is not dismissed on this path.
                activity.fetchTimetable();
            }

        } catch (Exception e) {
            // PASS
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The failure is logged, then login is tried once more with the same credentials and the
        // second view state; a failure with that one is told to the user.
        AppUtils.writeLog(activity, "登录教务系统失败：" + error);
        String secondViewstate = "dDfwHRF4BWQ0XXq5Zn2hM+BQ3fGI43qt2z/jmWdJdcnouN==";
        // Comparing with the constant limits retries: the first failure retries with it, and a
        // failure on that retry reports the error, so there are at most two attempts.
        if (viewstate.equals(secondViewstate)) {
            activity.progressDialog.dismiss();
            AppUtils.showToast(activity, "登录教务系统失败");
        } else {
            // 重新登录
            activity.login(username, password, secondViewstate);
        }
    }
}
