/*
 * Success callback for the user-info request; the response is cast to String and then not used.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class UserInfoListener implements Response.Listener {

	final InboxFragment fragment;

	UserInfoListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onResponse(Object response) {
		onUserInfoLoaded((String) response);
	}

	public void onUserInfoLoaded(String response) {
	}
}
