/*
 * Checks the campus mail login response page. On failure it resets the login button and shows a
 * toast. On success it continues the login by searching for the student's name.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.AppUtils;

class CampusMailLoginListener implements Response.Listener<String> {

	private final LoginActivity activity;

	CampusMailLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// Either marker text in the page counts as a rejected login, whatever the HTTP status.
		if (response.contains("信息门户") || response.contains("不正确")) {
			AppUtils.writeLog(activity, "校内邮箱登录失败，学号或密码错误");
			activity.loginButton.setText(R.string.login);
			AppUtils.showToast(activity, "登录失败，学号或密码错误");
			return;
		}
		AppUtils.writeLog(activity, "登录校内邮箱成功");
		activity.searchMailPerson(activity.studentId);
	}

}
