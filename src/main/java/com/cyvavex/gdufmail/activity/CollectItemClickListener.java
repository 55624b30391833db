/*
 * Opens the detail screen for a tapped collection row, taking the title and URL from the row's own
 * text views instead of from adapter data.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

/**
 * 收藏列表点击监听器
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {

    private final CollectListActivity activity;

    CollectItemClickListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, SearchItemDetailActivity.class);

        // getText returns a CharSequence, so both extras go through the CharSequence overload of
        // putExtra.
        intent.putExtra("title", ((TextView) view.findViewById(R.id.txtTitle)).getText());
        intent.putExtra("url", ((TextView) view.findViewById(R.id.txtBookUrl)).getText());

        activity.startActivity(intent);

    }
}
