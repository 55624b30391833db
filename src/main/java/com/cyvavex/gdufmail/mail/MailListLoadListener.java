/*
 * Handles a loaded page for MailListFragment. It has the fragment parse the page, clearing the
 * list first when clear is set. It then binds an adapter on the first response or notifies the
 * existing one. Finally it clears needPageCount and ends the pull and progress UI.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.cyvavex.gdufmail.adapter.MailListAdapter;

class MailListLoadListener implements Response.Listener {
	final MailListFragment fragment;
	final boolean clear;

	MailListLoadListener(MailListFragment fragment, boolean clear) {
		this.fragment = fragment;
		this.clear = clear;
	}

	@Override
	public void onResponse(Object response) {
		// Volley delivers the body as an Object; a StringRequest's response is a String, so the
		// cast holds.
		onMailListLoaded((String) response);
	}

	//显示邮件列表，总页数只在第一次加载时读取
	public void onMailListLoaded(String response) {
		fragment.parseMailList(response, clear);
		if (fragment.adapter == null) {
			fragment.adapter = new MailListAdapter(fragment.context, fragment.mailList);
			fragment.mailListView.setAdapter(fragment.adapter);
		} else {
			fragment.adapter.notifyDataSetChanged();
		}
		// Cleared after the first handled response, so later pages skip the page count.
		fragment.needPageCount = false;
		fragment.mailListView.onRefreshComplete();
		fragment.progressDialog.dismiss();
	}
}
