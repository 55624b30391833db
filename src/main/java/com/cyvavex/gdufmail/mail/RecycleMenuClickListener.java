package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class RecycleMenuClickListener implements View.OnClickListener {
	final FeedbackFragment fragment;

	RecycleMenuClickListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.context).getSlidingPane().openPane();
	}
}
