/*
 * Handles the attachment button of the inbox action dialog. It starts DownloadService with the
 * attachment URL in the fileUrl extra, so the download is handed to the service and the dialog
 * does not wait for it.
 */
package com.cyvavex.gdufmail.mail;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvavex.gdufmail.service.DownloadService;

class DownloadAttachmentListener implements DialogInterface.OnClickListener{final InboxItemLongClickListener parent;
	final String fileUrl;

	DownloadAttachmentListener(InboxItemLongClickListener parent, String fileUrl) {
		this.parent = parent;
		this.fileUrl = fileUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent downloadIntent = new Intent(parent.fragment.context, DownloadService.class);
		downloadIntent.putExtra("fileUrl", fileUrl);
		parent.fragment.context.startService(downloadIntent);
	}
}
