/*
 * Middle step of the academic-system password change. It handles the GET of the password page,
 * takes a hidden form value from it and passes that value to changeSystemPassword. Any parsing
 * error or HTTP failure ends in a log entry and a failure toast.
 */
package com.cyvavex.gdufmail.mail;

import org.apache.http.Header;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoadPasswordPageHandler extends AsyncHttpResponseHandler {
    final PersonalInfoFragment fragment;
    final String newPassword;

    LoadPasswordPageHandler(PersonalInfoFragment fragment, String newPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
    }

    // 请求成功
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            AppUtils.writeLog(fragment.context, "修改教务系统密码");
            String page = new String(responseBody, "GBK");
            // Takes the value attribute of the first input element on the page; if the page has no
            // input, get(0) throws and the catch reports the failure.
            String viewState = org.jsoup.Jsoup.parse(page).getElementsByTag("input").get(0).attr("value");
            // 得到隐藏的参数后修改密码
            fragment.changeSystemPassword(viewState, AppUtils.getUsername(fragment.context), AppUtils.getSystemPassword(fragment.context), newPassword);
        } catch (Exception e) {
            AppUtils.writeLog(fragment.context, "获取教务系统隐藏参数失败：" + e);
            AppUtils.showToast(fragment.context, "修改密码失败");
        }
    }

    // 请求失败
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        AppUtils.writeLog(fragment.context, "获取教务系统隐藏参数失败：" + e);
        AppUtils.showToast(fragment.context, "修改密码失败");
    }
}
