/*
 * When an inbox list request fails, logs the error, ends the pull animation, dismisses the
 * progress dialog and shows a failure toast, so the list can be pulled again.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class InboxListErrorListener implements Response.ErrorListener {
	final InboxFragment fragment;

	InboxListErrorListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		AppUtils.writeLog(fragment.context, "获取邮件失败："
				+ error);
		fragment.mailListView.onRefreshComplete();
		fragment.progressDialog.dismiss();
		AppUtils.showToast(fragment.context, "获取邮件失败");
	}
}
