/*
 * When a mail list request for MailListFragment fails, logs the error, ends the pull animation,
 * dismisses the progress dialog and shows a failure toast.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class MailListErrorListener implements Response.ErrorListener {
	final MailListFragment fragment;

	MailListErrorListener(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.writeLog(fragment.context, "获取回收站邮件失败：" + error);
		fragment.mailListView.onRefreshComplete();
		fragment.progressDialog.dismiss();
		AppUtils.showToast(fragment.context, "获取邮件失败");
	}
}
