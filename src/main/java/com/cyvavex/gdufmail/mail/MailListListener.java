/*
 * Handles a successful mail-list download. The fragment parses the text into its list. On the
 * first load the view is set up; on later loads it is told the data changed. In both cases the
 * pull-to-refresh indicator and the progress dialog are then closed.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.cyvavex.gdufmail.adapter.MailListAdapter;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.Date;

class MailListListener implements Response.Listener {
	final InboxFragment fragment;
	final boolean refresh;

	MailListListener(InboxFragment fragment, boolean refresh) {
		super();
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void onResponse(Object response) {
		onResponse((String) response);
	}

	public void onResponse(String response) {
		// Parsing must come first so that mailList holds the new entries before the adapter is
		// created or notified.
		fragment.parseMailList(response, refresh);
		if (fragment.firstLoad) {
			fragment.lastCheckTime = fragment.dateFormat
					.format(new Date(System.currentTimeMillis()));
			AppUtils.setTime(fragment.context,
					fragment.lastCheckTime);
			fragment.mailAdapter = new MailListAdapter(
					fragment.context, fragment.mailList);
			fragment.mailListView.setAdapter(fragment.mailAdapter);
			// Clearing the flag sends every later response to the notify branch, so the check time
			// is saved and the update check runs just once.
			fragment.firstLoad = false;
			if (AppUtils.isAutoUpdate(fragment.context)) {
				fragment.checkVersion();
			}
		} else {
			fragment.mailAdapter.notifyDataSetChanged();
		}
		fragment.mailListView.onRefreshComplete();
		fragment.progressDialog.dismiss();
	}
}
