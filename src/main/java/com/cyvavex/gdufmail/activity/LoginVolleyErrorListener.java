/*
 * Error listener that still goes ahead: a failed request ends in saveAndEnter, the same step
 * LoginFinishListener takes on success.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginVolleyErrorListener implements Response.ErrorListener {

	private final LoginActivity activity;

	LoginVolleyErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.saveAndEnter();
	}

}
