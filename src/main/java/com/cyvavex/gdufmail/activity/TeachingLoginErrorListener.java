package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TeachingLoginErrorListener implements Response.ErrorListener {

	private final LoginActivity activity;

	TeachingLoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Uses the same error display as the other login steps.
		activity.showLoginError(error);
	}

}
