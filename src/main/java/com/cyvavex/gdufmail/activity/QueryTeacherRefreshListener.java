/*
 * Pull-to-refresh handler that loads the next page of teacher results, using the current search
 * field and keyword, into the activity's shared list and adapter.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.query.TeacherQueryTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QueryTeacherRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final QueryTeacherActivity activity;

	QueryTeacherRefreshListener(QueryTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The pre-increment advances pageIndex before it is sent; for example, the first pull
		// after a search asks for page 2.
		new TeacherQueryTask(activity, activity.teachers, activity.adapter,
				activity.teacherListView, false).execute(activity.searchField,
				activity.searchKeyword, ++activity.pageIndex + "");
	}

}
