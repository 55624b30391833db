/*
 * Opens SearchItemActivity for a tapped search result, passing the appId and appName shown in the
 * row's text views as extras. The values are whatever the result adapter bound to those views.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SearchItemActivity.class);
        intent.putExtra("appId", ((TextView) view.findViewById(R.id.txtAppId)).getText());
        intent.putExtra("appName", ((TextView) view.findViewById(R.id.txtAppName)).getText());
        activity.startActivity(intent);
    }
}
