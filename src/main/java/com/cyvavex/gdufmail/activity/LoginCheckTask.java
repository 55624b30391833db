/*
 * Logs in to the campus mail portal in the background: doInBackground posts the student number and
 * password through MailChangeTask.post, which also stores any Set-Cookie the server returns, and
 * onPostExecute shows a toast only when the login failed.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavex.gdufmail.util.AppUtils;

import java.net.URLEncoder;

// 登录校内邮箱，保存Cookie
class LoginCheckTask extends AsyncTask<String, Void, Boolean> {

    private final MailReceiveActivity activity;

    LoginCheckTask(MailReceiveActivity activity) {
        this.activity = activity;
    }

    // 参数 0：学号  1：密码
    @Override
    protected Boolean doInBackground(String... params) {
        return login(activity, params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        tell(activity, success);
    }

    // 登录失败时提示
    static void tell(Context context, boolean success) {
        if (!success) {
            AppUtils.showToast(context, "登录失败，学号或密码错误");
        }
    }

    // 登录失败时页面仍是信息门户或提示密码不正确
    static boolean login(Context context, String username, String password) {
        try {
            String page = MailChangeTask.post(context, "http://www.gduf.cn/portaluser.jsp", "username="
                    + URLEncoder.encode(username, "GBK") + "&password=" + URLEncoder.encode(password, "GBK"));
            // A null page from post, which comes from a non-200 status or any exception there,
            // also counts as failure, as does an encoding exception caught here.
            return page != null && !page.contains("信息门户") && !page.contains("不正确");
        } catch (Exception e) {
            return false;
        }
    }
}
