package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class DeleteSuccessListener implements Response.Listener {
	final MailListFragment3 fragment;

	DeleteSuccessListener(MailListFragment3 mailListFragment3) {
		super();
		fragment = mailListFragment3;
	}

	public void onResponse(Object obj) {
		onDeleteSuccess((String) obj);
	}

	public void onDeleteSuccess(String s) {
		fragment.fetchMailList(true);
	}
}
