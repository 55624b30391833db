/*
 * Sends a failed person-search error to LoginActivity.showLoginError, so this login step fails the
 * same way as the others.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonSearchErrorListener implements Response.ErrorListener {

	private final LoginActivity activity;

	PersonSearchErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showLoginError(error);
	}

}
