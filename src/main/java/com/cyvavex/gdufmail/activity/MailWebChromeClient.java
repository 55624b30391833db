/*
 * Closes the mail detail loading dialog once the WebView reports progress of 100; all lower
 * progress values are ignored.
 */
package com.cyvavex.gdufmail.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MailWebChromeClient extends WebChromeClient {

	private final MailDetailActivity activity;
	
	MailWebChromeClient(MailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.loadingDialog.dismiss();
		}
	}
	
}
