/*
 * Turns the spinner's selected position into the column name kept in searchField. Both the search
 * and refresh listeners send that name with each query.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;
import android.widget.AdapterView;

class QueryTeacherSpinnerListener implements AdapterView.OnItemSelectedListener {

	private final QueryTeacherActivity activity;

	QueryTeacherSpinnerListener(QueryTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Reads the spinner's current selection instead of the position argument; any other
		// position leaves searchField unchanged.
		switch (activity.searchSpinner.getSelectedItemPosition()) {
			case 0:
				activity.searchField = "a.NAME";
				break;
			case 1:
				activity.searchField = "a.TEL_OFFICE";
				break;
			case 2:
				activity.searchField = "a.CELLPHONE";
				break;
			case 3:
				activity.searchField = "a.DEPARTMENT";
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {}

}
