/*
 * Shows a dialog listing the tapped teacher's name, department, office building, room number,
 * office phone and mobile, read from the row's TextViews.
 */
package com.cyvavex.gdufmail.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

// 列表项的点击事件监听器（QueryTeacherActivity）
class TeacherItemClickListener implements AdapterView.OnItemClickListener {

	private final QueryTeacherActivity activity;

	TeacherItemClickListener(QueryTeacherActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Unlike the grade list, this handler treats every position, including 0, as a data row.
		StringBuilder message = new StringBuilder();
		// The name comes from txtBookName, the same id the book and grade rows use.
		message.append("姓名：")
				.append(((TextView) view.findViewById(R.id.txtBookName)).getText())
				.append("\n").append("部门：")
				.append(((TextView) view.findViewById(R.id.txtDept)).getText())
				.append("\n").append("办公楼：")
				.append(((TextView) view.findViewById(R.id.txtOffice)).getText())
				.append("\n").append("房间号：")
				.append(((TextView) view.findViewById(R.id.txtRoomNum)).getText())
				.append("\n").append("办公电话：")
				.append(((TextView) view.findViewById(R.id.txtPhone)).getText())
				.append("\n").append("手机号码：")
				.append(((TextView) view.findViewById(R.id.txtTelephone)).getText());
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.create()
				.show();
	}

}
