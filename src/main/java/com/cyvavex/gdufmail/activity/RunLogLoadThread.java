/*
 * Reads the log off the main thread and posts the text to the activity's logRefresher handler,
 * which shows it.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Message;

import com.cyvavex.gdufmail.util.AppUtils;

class RunLogLoadThread extends Thread {

	private final RunLogActivity activity;

	RunLogLoadThread(RunLogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.obj = AppUtils.readLog(activity);
		activity.logRefresher.sendMessage(message);
	}

}
