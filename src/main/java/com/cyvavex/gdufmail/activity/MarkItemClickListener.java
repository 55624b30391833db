/*
 * Shows a dialog with every grade field of the tapped row. The values are read back from that
 * row's TextViews, not from the underlying data.
 */
package com.cyvavex.gdufmail.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

class MarkItemClickListener implements AdapterView.OnItemClickListener {

	private final MarkActivity activity;

	MarkItemClickListener(MarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 第一行是表头，不弹出详情
		if (position != 0) {
			// Each line pairs a label with the text of one view in the row layout. The course name
			// is read from the view with the id txtBookName.
			StringBuilder message = new StringBuilder();
			message.append("课程名称：")
					.append(((TextView) view.findViewById(R.id.txtBookName)).getText())
					.append("\n课程性质：")
					.append(((TextView) view.findViewById(R.id.txtBookType)).getText())
					.append("\n课程归属：")
					.append(((TextView) view.findViewById(R.id.txtBelong)).getText())
					.append("\n课程学分：")
					.append(((TextView) view.findViewById(R.id.txtScore)).getText())
					.append("\n课程绩点：")
					.append(((TextView) view.findViewById(R.id.txtPoint)).getText())
					.append("\n课程成绩：")
					.append(((TextView) view.findViewById(R.id.txtMark)).getText())
					.append("\n补考成绩：")
					.append(((TextView) view.findViewById(R.id.txtRemedy)).getText())
					.append("\n重修成绩：")
					.append(((TextView) view.findViewById(R.id.txtRepeat)).getText())
					.append("\n开课学院：")
					.append(((TextView) view.findViewById(R.id.txtOpen)).getText());
			// A message-only dialog with no buttons added.
			new AlertDialog.Builder(activity)
					.setMessage(message)
					.create()
					.show();
		}
	}

}
