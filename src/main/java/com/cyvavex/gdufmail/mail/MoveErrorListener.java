/*
 * When moving an inbox mail fails, logs the error, dismisses the progress dialog and shows a
 * failure toast.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class MoveErrorListener implements Response.ErrorListener {
	final InboxFragment fragment;

	MoveErrorListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
		AppUtils.writeLog(fragment.context, "移动邮件失败："
				+ error);
		fragment.progressDialog.dismiss();
		AppUtils.showToast(fragment.context, "移动邮件失败");
	}
}
