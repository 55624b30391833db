/*
 * When an inbox delete request fails, logs the error, dismisses the fragment's current progress
 * dialog and shows a failure toast.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class InboxDeleteErrorListener implements Response.ErrorListener {
	final InboxFragment fragment;

	InboxDeleteErrorListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		AppUtils.writeLog(fragment.context, "删除邮件失败："
				+ error);
		fragment.progressDialog.dismiss();
		AppUtils.showToast(fragment.context, "删除邮件失败");
	}
}
