/*
 * Decides from the login page text whether the login worked. If the text contains neither of the
 * two failure markers, it logs success and fetches the first mail page; otherwise it closes the
 * progress dialog and reports wrong credentials.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.cyvavex.gdufmail.util.AppUtils;

class LoginResponseListener implements Response.Listener{final InboxFragment fragment;

	LoginResponseListener(InboxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		handleLoginResponse((String) response);
	}

	//处理登录响应
	public void handleLoginResponse(String response) {
		if (!response.contains("信息门户") && !response.contains("不正确")) {
			AppUtils.writeLog(fragment.context, "登录校内邮箱成功");

			fragment.fetchMailList(true);
		} else {
			AppUtils.writeLog(fragment.context, "校内邮箱登录失败，学号或密码错误");
			fragment.progressDialog.dismiss();
			AppUtils.showToast(fragment.context, "登录失败，学号或密码错误");
		}
	}
}
