/*
 * Main-thread handler that puts the log text from msg.obj into the log view and closes the loading
 * dialog. It skips both once the weakly held activity is gone.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RunLogHandler extends Handler {

	private WeakReference activityRef;
	
	public RunLogHandler(RunLogActivity activity) {
		activityRef = new WeakReference<RunLogActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		RunLogActivity activity = (RunLogActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		activity.logView.setText((String) msg.obj);
		activity.loadingDialog.dismiss();
	}
	
}
