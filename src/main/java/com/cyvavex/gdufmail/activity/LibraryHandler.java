/*
 * Main-thread handler that applies results for LibraryActivity according to msg.what. With 0 it
 * builds the history adapter, closes the progress dialog and then loads the borrow list. With 1 it
 * refreshes history after a pull, with 2 it shows the borrow list carried in msg.obj, and with 3
 * it reports failure. The activity is held weakly, so a message that arrives after the activity is
 * gone is dropped.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

class LibraryHandler extends Handler {

	private WeakReference activityRef;

	public LibraryHandler(LibraryActivity activity) {
		activityRef = new WeakReference<LibraryActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		LibraryActivity activity = (LibraryActivity) activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
			case 0:
				activity.historyAdapter = new SimpleAdapter(activity,
						activity.historyRecords, R.layout.book_list, new String[] {"name", "borrowTime", "returnTime", "type", "id"},
						new int[] {R.id.txtBookName, R.id.txtBookBorrowTime, R.id.txtBookReturnTime, R.id.txtBookType, R.id.txtBookId});
				activity.historyList.setAdapter(activity.historyAdapter);
				activity.progressDialog.dismiss();
				activity.loadBorrowList();
				break;
			case 1:
				// Case 1 uses historyAdapter, so it relies on case 0 having run first.
				activity.historyAdapter.notifyDataSetChanged();
				activity.historyList.onRefreshComplete();
				break;
			case 2:
				// msg.obj must be a list of string maps that have the same five keys the history
				// adapter uses.
				activity.borrowList.setAdapter(new SimpleAdapter(activity,
						(List<HashMap<String, String>>)msg.obj, R.layout.book_list,
						new String[] {"name", "borrowTime", "returnTime", "type", "id"},
						new int[] {R.id.txtBookName, R.id.txtBookBorrowTime, R.id.txtBookReturnTime, R.id.txtBookType, R.id.txtBookId}));
				break;
			case 3:
				activity.progressDialog.dismiss();
				AppUtils.showToast(activity, "获取数据失败");
				break;
		}
	}

}
