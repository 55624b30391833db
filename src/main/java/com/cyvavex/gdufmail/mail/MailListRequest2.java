package com.cyvavex.gdufmail.mail;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class MailListRequest2 extends StringRequest {
	final MailListFragment3 fragment;

	MailListRequest2(MailListFragment3 mailListFragment3, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		fragment = mailListFragment3;
	}

	public Map getHeaders() throws AuthFailureError {
		Map map = new HashMap();
		map.put("Cookie", AppUtils.getCookie((fragment.context)));
		return map;
	}
}
