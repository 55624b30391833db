/*
 * A mail-list GET request that sends the saved login cookie, which it reads through the owning
 * MailListFragment's context. Responses and errors go to the listeners passed in.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

//带Cookie获取邮件列表的请求
class CookieListRequest extends StringRequest {
	final MailListFragment fragment;

	CookieListRequest(MailListFragment fragment, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	public Map<String, String> getHeaders() {
		// A new map on each call, so Cookie is the only header this request adds.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", AppUtils.getCookie(fragment.context));
		return headers;
	}
}
