/*
 * Error callback for the user-info request; it takes no action, so a failure changes nothing in
 * the fragment.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {
	final InboxFragment fragment;

	UserInfoErrorListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onErrorResponse(VolleyError error) {
	}
}
