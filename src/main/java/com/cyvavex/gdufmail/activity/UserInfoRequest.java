/*
 * Volley request that sends the student ID, the name and the department name from LoginActivity as
 * form parameters, together with a first-use time.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class UserInfoRequest extends StringRequest {

	private final LoginActivity activity;

	UserInfoRequest(LoginActivity activity, int method, String url, Response.Listener<String> lis, Response.ErrorListener err) {
		super(method, url, lis, err);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", activity.studentId);
		map.put("name", activity.userName);
		map.put("major", activity.departName);
		// The time is taken when Volley builds the body and is also written back to
		// activity.firstUseTime. Its form is year-month-day, then hours:minutes:seconds on a
		// 24-hour clock.
		activity.firstUseTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
		map.put("firstUseTime", activity.firstUseTime);
		return map;
	}

}
