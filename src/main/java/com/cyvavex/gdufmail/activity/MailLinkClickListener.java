/*
 * Click handler that asks MailDetailActivity to confirm downloading the link found in a parsed
 * mail document.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import org.jsoup.nodes.Document;

class MailLinkClickListener implements View.OnClickListener {

	private final MailDetailActivity activity;
	private final Document document;
	
	MailLinkClickListener(MailDetailActivity activity, Document document) {
		this.activity = activity;
		this.document = document;
	}
	
	@Override
	public void onClick(View v) {
		// Jsoup returns the href of the first link that has one, or an empty string when no link
		// does.
		activity.confirmDownloadAttachment(document.select("a").attr("href"));
	}
	
}
