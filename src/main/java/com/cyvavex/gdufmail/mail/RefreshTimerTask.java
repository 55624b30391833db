package com.cyvavex.gdufmail.mail;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final MailListFragment3 fragment;

	RefreshTimerTask(MailListFragment3 maillistfragment3) {
		super();
		fragment = maillistfragment3;
	}

	public void run() {
		fragment.checkLogin();
	}
}
