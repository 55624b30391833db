/*
 * Cancel button handler for a mail dialog. It only clears the activity's loading state through
 * AppUtils.setLoadingState with false.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;

import com.cyvavex.gdufmail.util.AppUtils;

class MailDialogCancelListener implements DialogInterface.OnClickListener {

	private final MailDetailActivity activity;
	
	MailDialogCancelListener(MailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.setLoadingState(activity, false);
	}

}
