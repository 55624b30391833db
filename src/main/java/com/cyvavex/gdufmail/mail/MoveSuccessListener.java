package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class MoveSuccessListener implements Response.Listener {
	final MailListFragment3 fragment;

	MoveSuccessListener(MailListFragment3 mailListFragment3) {
		super();
		fragment = mailListFragment3;
	}

	public void onResponse(Object obj) {
		onMoveSuccess((String) obj);
	}

	public void onMoveSuccess(String s) {
		fragment.fetchMailList(true);
	}
}
