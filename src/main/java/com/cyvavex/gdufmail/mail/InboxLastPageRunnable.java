/*
 * Ends the inbox list's pull animation and shows a last-page toast; fetchMailList posts it when
 * the next page would exceed totalPages.
 */
package com.cyvavex.gdufmail.mail;

import com.cyvavex.gdufmail.util.AppUtils;

class InboxLastPageRunnable implements Runnable {
	final InboxFragment fragment;

	InboxLastPageRunnable(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void run() {
		fragment.mailListView.onRefreshComplete();
		AppUtils.showToast(fragment.context, "已是最后一页");
	}
}
