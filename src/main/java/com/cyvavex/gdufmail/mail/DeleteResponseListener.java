/*
 * Runs after a delete succeeds. It ignores the response body and reloads the first page of the
 * mail list, clearing the rows shown before.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class DeleteResponseListener implements Response.Listener {
	final MailListFragment fragment;

	DeleteResponseListener(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		handleDeleteResponse((String) response);
	}

	//处理删除响应
	public void handleDeleteResponse(String response) {
		fragment.loadMails(true);
	}
}
