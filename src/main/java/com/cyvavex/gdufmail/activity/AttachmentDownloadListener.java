/*
 * Dialog button handler that starts DownloadService with the attachment URL given at construction,
 * so the download runs in the service instead of the activity.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvavex.gdufmail.service.DownloadService;

class AttachmentDownloadListener implements DialogInterface.OnClickListener {

	private final MailDetailActivity activity;
	private final String fileUrl;

	AttachmentDownloadListener(MailDetailActivity activity,
			String fileUrl) {
		this.activity = activity;
		this.fileUrl = fileUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, DownloadService.class);
		// MailLinkMenuListener uses the same "fileUrl" extra key to pass the URL.
		intent.putExtra("fileUrl", fileUrl);
		activity.startService(intent);
	}

}
