/*
 * Sends a failed login request's error to LoginActivity.showLoginError, as the department and
 * person-search error listeners also do.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 请求失败的处理 (LoginActivity)
class LoginErrorListener implements Response.ErrorListener {

	private final LoginActivity activity;

	LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showLoginError(error);
	}

}
