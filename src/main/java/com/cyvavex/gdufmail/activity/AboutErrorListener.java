/*
 * Handles a failed Volley request made from AboutActivity by writing the error to the app log and
 * showing a short failure toast.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class AboutErrorListener implements Response.ErrorListener {

	private final AboutActivity activity;

	AboutErrorListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.writeLog(activity, "获取程序说明失败：" + error);
		AppUtils.showToast(activity, "获取程序说明失败");
	}

}
