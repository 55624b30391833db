/*
 * Forwards a tapped list row to the library activity's book detail display by passing the row view
 * itself; position and id are ignored.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;
import android.widget.AdapterView;

class BookDetailItemClickListener implements AdapterView.OnItemClickListener {
    final LibraryActivity activity;

    BookDetailItemClickListener(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.showBookDetail(view);
    }
}
