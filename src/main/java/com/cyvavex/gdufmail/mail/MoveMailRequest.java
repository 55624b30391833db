/*
 * Volley string request that sends one mail id as the form field C_id, authenticated with the
 * cookie saved at login; the caller supplies the URL, method and listeners.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class MoveMailRequest extends StringRequest {
	final InboxFragment fragment;
	final String cid;

	MoveMailRequest(InboxFragment fragment, int method,
			String url, Response.Listener listener, Response.ErrorListener errorListener, String cid) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
		this.cid = cid;
	}

	/**
	 * Volley encodes these fields into the request body only for methods that carry one, such as
	 * POST.
	 */
	protected Map getParams() throws AuthFailureError {
		Map map = new HashMap();
		map.put("C_id", cid);
		return map;
	}

	//带上登录后保存的Cookie
	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", AppUtils.getCookie(fragment.context));
		return headers;
	}
}
