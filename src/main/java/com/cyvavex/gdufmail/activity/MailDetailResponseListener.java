/*
 * Passes a successful mail detail response body unchanged to MailDetailActivity.parseMailDetail.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;

class MailDetailResponseListener implements Response.Listener<String> {
	
	private final MailDetailActivity activity;
	
	MailDetailResponseListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseMailDetail(response);
	}

}
