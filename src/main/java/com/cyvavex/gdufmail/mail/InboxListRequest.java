/*
 * A GET request for an inbox list page that adds the saved login cookie. fetchMailList builds it
 * with a MailListListener and an InboxListErrorListener, and sets its retry policy.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class InboxListRequest extends StringRequest {
	final InboxFragment fragment;

	InboxListRequest(InboxFragment fragment, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.fragment = fragment;
	}

	public Map getHeaders() throws AuthFailureError {
		Map map = new HashMap();
		map.put("Cookie", AppUtils.getCookie(fragment.context));
		return map;
	}
}
