/*
 * Context-menu action for a link hit in the mail WebView. It starts DownloadService with the hit
 * result's extra as the file URL.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.cyvavex.gdufmail.service.DownloadService;

class MailLinkMenuListener implements MenuItem.OnMenuItemClickListener {

	private final MailDetailActivity activity;
	private final WebView.HitTestResult hitResult;

	MailLinkMenuListener(MailDetailActivity activity, WebView.HitTestResult hitResult) {
		this.activity = activity;
		this.hitResult = hitResult;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(activity, DownloadService.class);
		intent.putExtra("fileUrl", hitResult.getExtra());
		activity.startService(intent);
		// Returning true marks the menu click as handled, so no further handling runs.
		return true;
	}

}
