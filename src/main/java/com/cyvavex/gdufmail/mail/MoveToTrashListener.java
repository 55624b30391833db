/*
 * Handles the move-to-trash button of the inbox action dialog. It stores a new progress dialog on
 * the inbox fragment before asking that fragment to move the mail with this cid.
 */
package com.cyvavex.gdufmail.mail;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class MoveToTrashListener implements DialogInterface.OnClickListener{final InboxItemLongClickListener parent;
	final String cid;

	MoveToTrashListener(InboxItemLongClickListener parent, String cid) {
		this.parent = parent;
		this.cid = cid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.progressDialog = ProgressDialog.show(parent.fragment.context, null, "移动邮件ing...");
		parent.fragment.moveMail(cid);
	}
}
