/*
 * Builds the Volley request that logs into the school mail site, sending the stored username and
 * password as form fields. It also saves the server's Set-Cookie header, which later requests such
 * as deletes send back.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

//登录校内邮箱请求
class LoginRequest extends StringRequest {
	final InboxFragment fragment;

	LoginRequest(InboxFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		// The cookie is saved before decoding, so it is stored even when decoding fails. If the
		// header is missing, null is passed on.
		AppUtils.setCookie(fragment.context, response.headers.get("Set-Cookie"));

		try {
			// The body is always decoded as GBK, whatever the headers declare.
			// LoginResponseListener then searches this text for Chinese markers.
			return Response.success(new String(response.data, "GBK"), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	//提交的登录参数
	@Override
	protected Map getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", AppUtils.getUsername(fragment.context));
		params.put("password", AppUtils.getPassword(fragment.context));
		return params;
	}
}
