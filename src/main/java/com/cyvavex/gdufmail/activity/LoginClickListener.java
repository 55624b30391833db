/*
 * Login button handler that passes the click to LoginActivity.login and does not read the clicked
 * view.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

// 登录按钮点击事件监听器 (LoginActivity)
class LoginClickListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.login();
	}

}
