/*
 * Success callback for a delete request: it ignores the response body and reloads the mail list
 * with refresh set to true.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class DeleteSuccessListener implements Response.Listener {
	final InboxFragment fragment;

	DeleteSuccessListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onResponse(Object response) {
		onDeleteSuccess((String) response);
	}

	public void onDeleteSuccess(String response) {
		fragment.fetchMailList(true);
	}
}
