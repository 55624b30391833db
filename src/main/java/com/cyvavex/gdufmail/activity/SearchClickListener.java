/*
 * Search button handler that trims the query input and shows a toast when it is empty or only
 * spaces. Otherwise it calls SearchActivity.search with the trimmed text.
 */
package com.cyvavex.gdufmail.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

// 查询按钮的点击事件监听器 (SearchActivity)
class SearchClickListener implements View.OnClickListener {

	private final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String queryString = activity.queryInput.getText().toString().trim();
		if (TextUtils.isEmpty(queryString)) {
			AppUtils.showToast(activity, "要搜索什么？");
			return;
		}
		activity.search(queryString);
	}

}
