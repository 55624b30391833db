/*
 * Opens the main activity's sliding pane from the inbox menu button, which requires the fragment's
 * context to be a MainActivity.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class InboxMenuClickListener implements View.OnClickListener {
	final InboxFragment fragment;

	InboxMenuClickListener(InboxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View view) {
		((MainActivity) fragment.context).getSlidingPane().openPane();
	}
}
