/*
 * Volley string request that reports usage: it posts the saved username, the current time in the
 * fragment's date format, and the installed app version name.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class UserInfoRequest extends StringRequest {
	final InboxFragment fragment;
	
	UserInfoRequest(InboxFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}
	
	protected Map getParams() throws AuthFailureError{
		Map map = new HashMap();
		map.put("username", AppUtils.getUsername(fragment.context));
		// The time is taken when Volley builds the body, not when the request object is created.
		map.put("lastUseTime", fragment.dateFormat.format(new Date(System.currentTimeMillis())));
		map.put("apkVersion", AppUtils.getVersionName(fragment.context));
		return map;
	}
}
