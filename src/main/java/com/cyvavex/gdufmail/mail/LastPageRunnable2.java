package com.cyvavex.gdufmail.mail;

import com.cyvavex.gdufmail.util.AppUtils;

class LastPageRunnable2 implements Runnable {
	final MailListFragment3 fragment;

	LastPageRunnable2(MailListFragment3 mailListFragment3) {
		super();
		fragment = mailListFragment3;
	}

	public void run() {
		fragment.mailListView.j();
		AppUtils.showToast(fragment.context, "已是最后一页");
	}
}
