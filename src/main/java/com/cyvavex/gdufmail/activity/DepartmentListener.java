/*
 * Parses the department response first and only then calls submitUserInfo, the step that follows
 * in the login chain.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;

class DepartmentListener implements Response.Listener<String> {

	private final LoginActivity activity;

	DepartmentListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseDepartments(response);
		activity.submitUserInfo();
	}

}
