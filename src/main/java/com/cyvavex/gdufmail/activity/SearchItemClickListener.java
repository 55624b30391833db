/*
 * Opens the detail screen for a tapped article row. The title, url and image url are read back
 * from text views in the row's layout rather than from adapter data. The activity's appName is
 * passed as the keyword extra.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchItemActivity activity;

    SearchItemClickListener(SearchItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SearchItemDetailActivity.class);
        // getText returns a CharSequence, so these extras are stored as CharSequence values, not
        // as String.
        intent.putExtra("title", ((TextView) view.findViewById(R.id.txtTitle)).getText());
        intent.putExtra("url", ((TextView) view.findViewById(R.id.txtBookUrl)).getText());
        intent.putExtra("imageUrl", ((TextView) view.findViewById(R.id.txtImageUrl)).getText());
        intent.putExtra("keyword", activity.appName);
        activity.startActivity(intent);
    }
}
