/*
 * Ends MailListFragment's pull animation and shows a last-page toast when no further page is to be
 * loaded.
 */
package com.cyvavex.gdufmail.mail;

import com.cyvavex.gdufmail.util.AppUtils;

class LastPageRunnable implements Runnable {
	final MailListFragment fragment;

	LastPageRunnable(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mailListView.onRefreshComplete();
		AppUtils.showToast(fragment.context, "已是最后一页");
	}
}
