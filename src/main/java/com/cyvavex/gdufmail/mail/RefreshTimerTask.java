/*
 * Timer task that asks the fragment to check the login each time it fires.
 */
package com.cyvavex.gdufmail.mail;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final InboxFragment fragment;

	RefreshTimerTask(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void run() {
		fragment.checkLogin();
	}
}
