package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class UserInfoListener implements Response.Listener {

	final MailListFragment3 fragment;

	UserInfoListener(MailListFragment3 mailListFragment3) {
		super();
		fragment = mailListFragment3;
	}

	public void onResponse(Object obj) {
		onUserInfoLoaded((String) obj);
	}

	public void onUserInfoLoaded(String s) {
	}
}
