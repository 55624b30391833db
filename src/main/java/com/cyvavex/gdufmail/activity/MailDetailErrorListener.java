/*
 * On a failed mail detail request, logs the error, closes the activity's loading dialog and shows
 * a parse-failure toast, so the user is not left waiting on the spinner.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class MailDetailErrorListener implements Response.ErrorListener {

	private final MailDetailActivity activity;
	
	MailDetailErrorListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.writeLog(activity, "邮件详情解析失败：" + error);
		activity.loadingDialog.dismiss();
		AppUtils.showToast(activity, "邮件解析失败");
	}
	
}
