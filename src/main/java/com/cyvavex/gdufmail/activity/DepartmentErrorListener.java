/*
 * Routes a failed department request to LoginActivity.showLoginError, the same handler the other
 * login-step error listeners use.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DepartmentErrorListener implements Response.ErrorListener {

	private final LoginActivity activity;

	DepartmentErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showLoginError(error);
	}

}
