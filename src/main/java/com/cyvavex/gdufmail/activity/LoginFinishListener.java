/*
 * When its request succeeds, ignores the response body and calls LoginActivity.saveAndEnter.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;

class LoginFinishListener implements Response.Listener<String> {

	private final LoginActivity activity;

	LoginFinishListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.saveAndEnter();
	}

}
