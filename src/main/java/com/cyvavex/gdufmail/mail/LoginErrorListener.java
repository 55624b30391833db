/*
 * Handles a network failure of the inbox login request. It logs the error, dismisses the inbox
 * fragment's progress dialog, and asks the user to try again later.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class LoginErrorListener implements Response.ErrorListener{
	final InboxFragment fragment;

	LoginErrorListener(InboxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.writeLog(fragment.context, "登录校内邮箱失败：" + error);
		fragment.progressDialog.dismiss();
		AppUtils.showToast(fragment.context, "登录失败，请稍后重试");
	}
}
