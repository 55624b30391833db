/*
 * Success callback for a move request: it ignores the response body and reloads the mail list with
 * refresh set to true.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class MoveSuccessListener implements Response.Listener {
	final InboxFragment fragment;

	MoveSuccessListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onResponse(Object response) {
		onMoveSuccess((String) response);
	}

	public void onMoveSuccess(String response) {
		fragment.fetchMailList(true);
	}
}
