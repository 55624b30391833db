/*
 * Opens the main activity's sliding pane when the feedback screen's menu button is clicked, which
 * requires the fragment's context to be a MainActivity.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class FeedbackMenuClickListener implements View.OnClickListener {
	final FeedbackFragment fragment;

	FeedbackMenuClickListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.context).getSlidingPane().openPane();
	}
}
