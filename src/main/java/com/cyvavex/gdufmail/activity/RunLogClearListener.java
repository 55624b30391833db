/*
 * Deletes the app's private file "log" and, only when the deletion succeeds, reloads the log view
 * through AppUtils.readLog.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class RunLogClearListener implements View.OnClickListener {

	private final RunLogActivity activity;

	RunLogClearListener(RunLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.deleteFile("log")) {
			activity.logView.setText(AppUtils.readLog(activity));
		}
	}

}
