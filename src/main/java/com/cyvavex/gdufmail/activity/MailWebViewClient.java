/*
 * Keeps link navigation inside the mail WebView by loading each requested URL in the same view and
 * returning true, so no outside handler opens it.
 */
package com.cyvavex.gdufmail.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MailWebViewClient extends WebViewClient {
	
	private final MailDetailActivity activity;
	
	MailWebViewClient(MailDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
}
