/*
 * Decodes the grade page as GBK, stores a hidden form value from it in MarkActivity.viewState, and
 * then starts the grade query. A failed request is only logged and does not start the query.
 */
package com.cyvavex.gdufmail.activity;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MarkHiddenParamsResponse extends AsyncHttpResponseHandler {

	private final MarkActivity activity;

	MarkHiddenParamsResponse(MarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// Any exception thrown while decoding or while taking the third input is caught, so
			// viewState keeps its earlier value.
			Document document = Jsoup.parse(new String(responseBody, "GBK"));
			// 隐藏参数取自页面中第三个 input 的 value
			activity.viewState = document.getElementsByTag("input").get(2).attr("value");
		} catch (Exception e) {}
		// This runs whether or not parsing succeeded.
		activity.queryMarks();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		AppUtils.writeLog(activity, "获取成绩隐藏参数失败：" + error);
	}

}
