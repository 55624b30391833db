/*
 * Volley string request that sends the student ID and password as form parameters. They are read
 * from LoginActivity's fields when Volley asks for the parameters, not when the request is built.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

// 登录的请求 (LoginActivity)
class LoginRequest extends StringRequest {

	private final LoginActivity activity;

	LoginRequest(LoginActivity activity, int method, String url, Response.Listener<String> lis, Response.ErrorListener err) {
		super(method, url, lis, err);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", activity.studentId);
		map.put("password", activity.password);
		return map;
	}

}
