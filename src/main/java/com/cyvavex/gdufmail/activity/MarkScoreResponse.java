/*
 * Decodes the grade query response as GBK and passes it to MarkActivity.parseMarks. A failed
 * request is only written to the log.
 */
package com.cyvavex.gdufmail.activity;

import org.apache.http.Header;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MarkScoreResponse extends AsyncHttpResponseHandler {

	private final MarkActivity activity;

	MarkScoreResponse(MarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// Any exception thrown while decoding or parsing ends this callback with no message
			// shown to the user.
			activity.parseMarks(new String(responseBody, "GBK"));
		} catch (Exception e) {}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		AppUtils.writeLog(activity, "获取成绩失败：" + error);
	}

}
