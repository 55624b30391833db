/*
 * Handles the academic-system login response and routes to the next step. A page containing the
 * login prompt text counts as failed credentials. Otherwise the fragment's showingPhoto flag
 * chooses between downloading the photo and loading the password page. On HTTP failure it retries
 * once with a second fixed view-state value.
 */
package com.cyvavex.gdufmail.mail;

import org.apache.http.Header;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginSystemHandler extends AsyncHttpResponseHandler {
    final PersonalInfoFragment fragment;
    /**
     * viewState is kept so onFailure can tell whether this attempt already used the second value.
     */
    final String username, password, viewState;

    LoginSystemHandler(PersonalInfoFragment fragment, String username, String password, String viewState) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
        this.viewState = viewState;
    }

    // 请求成功
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String page = new String(responseBody, "GBK");
            // A response that still contains the login prompt text counts as a failed login, even
            // though the HTTP request succeeded.
            if (org.jsoup.Jsoup.parse(page).html().contains("请登录")) {
                AppUtils.writeLog(fragment.context, "登录教务系统失败，学号或密码错误");
                AppUtils.showToast(fragment.context, "登录教务系统失败，请稍后重试");
            } else {
                AppUtils.writeLog(fragment.context, "登录教务系统成功");
                if (fragment.showingPhoto) {
                    AppUtils.writeLog(fragment.context, "获取图片");
                    fragment.downloadPhoto(username);
                } else {
                    fragment.loadSystemPasswordPage(fragment.newSystemPassword);
                }
            }
        } catch (Exception e) {
        }
    }

    // 请求失败时换一个参数重新登录，换过参数仍失败则提示
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        AppUtils.writeLog(fragment.context, "登录教务系统失败：" + error);
        // Retry is bounded. The first failure repeats the login with secondViewState. If that
        // attempt also fails, its viewState equals secondViewState, so the toast is shown instead
        // of looping.
        String secondViewState = "dDfwHRF4BWQ0XXq5Zn2hM+BQ3fGI43qt2z/jmWdJdcnouN==";
        if (viewState.equals(secondViewState)) {
            AppUtils.showToast(fragment.context, "登录教务系统失败，请稍后重试");
        } else {
            fragment.loginSystem(username, password, secondViewState);
        }
    }
}
