/*
 * After a successful person search, parses the user's name and then requests the department list.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;

class PersonSearchListener implements Response.Listener<String> {

	private final LoginActivity activity;

	PersonSearchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseUserName(response);
		activity.requestDepartments();
	}

}
