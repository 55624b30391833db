/*
 * Builds the Volley POST request that deletes one mail. The form body carries the mail's C_id, and
 * the headers carry the cookie saved at login, so the server links the request to the logged-in
 * session.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

//删除邮件请求
class DeleteMailRequest extends StringRequest {
	final String cid;
	final MailListFragment fragment;

	DeleteMailRequest(MailListFragment fragment, int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener, String cid) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
		this.cid = cid;
	}

	//提交的删除参数
	@Override
	protected Map getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The cid is passed in by the caller unchanged; an empty value is still sent as an empty
		// field.
		params.put("C_id", cid);

		return params;
	}

	//带上登录后保存的Cookie
	@Override
	public Map<String, String> getHeaders() {
		// This replaces Volley's default empty header map, so Cookie is the only header added
		// here.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", AppUtils.getCookie(fragment.context));
		return headers;
	}
}
