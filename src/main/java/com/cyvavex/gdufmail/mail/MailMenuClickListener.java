/*
 * Opens the sliding side pane of the hosting activity. fragment.context must be a MainActivity, or
 * the cast throws.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class MailMenuClickListener implements View.OnClickListener{final MailListFragment fragment;

	MailMenuClickListener(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) fragment.context).getSlidingPane().openPane();
	}
}
