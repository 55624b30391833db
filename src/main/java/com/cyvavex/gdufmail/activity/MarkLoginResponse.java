/*
 * Handles the academic affairs system login response for MarkActivity. If the GBK-decoded page
 * contains the login prompt, the student ID or password was wrong; otherwise the grade page is
 * loaded. When the request itself fails, it retries once through loginJwc with a fixed hidden
 * value. If that retry also fails, it closes the dialog and shows a toast.
 */
package com.cyvavex.gdufmail.activity;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

// http请求的返回处理（教务系统登录）
class MarkLoginResponse extends AsyncHttpResponseHandler {

	private final MarkActivity activity;
	private final String username;
	private final String password;
	/**
	 * This is the hidden value sent with this attempt. Comparing it with the fixed value tells the
	 * retry apart from the first try.
	 */
	private final String viewstate;

	MarkLoginResponse(MarkActivity activity, String username, String password, String viewstate) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.viewstate = viewstate;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			Document document = Jsoup.parse(new String(responseBody, "GBK"));
			if (document.html().contains("请登录")) {
				AppUtils.writeLog(activity, "登录教务系统失败，学号或密码错误");
				activity.loadingDialog.dismiss();
				AppUtils.showToast(activity, "学号或密码错误");
				return;
			}
			AppUtils.writeLog(activity, "登录教务系统成功");
			activity.loadMarkPage();
		} catch (Exception e) {}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		AppUtils.writeLog(activity, "登录教务系统失败：" + error);
		// 请求失败时用固定的隐藏参数重新登录，仍失败则提示
		String secondViewstate = "dDfwHRF4BWQ0XXq5Zn2hM+BQ3fGI43qt2z/jmWdJdcnouN==";
		if (viewstate.equals(secondViewstate)) {
			activity.loadingDialog.dismiss();
			AppUtils.showToast(activity, "登录教务系统失败");
		} else {
			activity.loginJwc(username, password, secondViewstate);
		}
	}

}
