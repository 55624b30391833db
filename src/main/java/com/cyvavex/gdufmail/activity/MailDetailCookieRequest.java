/*
 * GET string request for mail detail pages that sends the stored session cookie from
 * AppUtils.getCookie as its Cookie header.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class MailDetailCookieRequest extends StringRequest {

	private final MailDetailActivity activity;
	
	MailDetailCookieRequest(MailDetailActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.activity = activity;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// The returned map holds only the Cookie header, which is read fresh each time Volley asks
		// for headers.
		Map<String, String> map = new HashMap<String, String>();
		map.put("Cookie", AppUtils.getCookie(activity));
		return map;
	}
	
}
