package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {
	final MailListFragment3 fragment;

	UserInfoErrorListener(MailListFragment3 mailListFragment3) {
		super();
		fragment = mailListFragment3;
	}

	public void onErrorResponse(VolleyError volleyerror) {
	}
}
