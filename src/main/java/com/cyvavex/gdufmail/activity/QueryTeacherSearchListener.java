/*
 * Search button handler for teacher lookup. It trims the keyword and stores it in the activity,
 * rejects an empty keyword with a toast, and otherwise starts a TeacherQueryTask for page 1.
 */
package com.cyvavex.gdufmail.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.query.TeacherQueryTask;
import com.cyvavex.gdufmail.util.AppUtils;

// 查询按钮点击事件监听器 (QueryTeacherActivity)
class QueryTeacherSearchListener implements View.OnClickListener {

	private final QueryTeacherActivity activity;

	QueryTeacherSearchListener(QueryTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The keyword is stored before the empty check, so input made only of spaces still
		// replaces the earlier keyword that later refreshes use.
		activity.searchKeyword = activity.searchKeyInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.searchKeyword)) {
			AppUtils.showToast(activity, "要查询什么？");
			return;
		}
		// A new search starts again at page 1, without the old results.
		activity.pageIndex = 1;
		activity.teachers.clear();
		activity.adapter.notifyDataSetChanged();
		new TeacherQueryTask(activity, activity.teachers,
				activity.adapter, activity.teacherListView, true).execute(activity.searchField,
				activity.searchKeyword, activity.pageIndex + "");
	}

}
