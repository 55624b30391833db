/*
 * Closes the share popup and asks SearchItemDetailActivity to collect the current article under
 * the stored username, passing the activity's title and url.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.getUsername;

import android.view.View;

class CollectClickListener implements View.OnClickListener {

    final SearchItemDetailActivity activity;

    CollectClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        activity.addCollect(getUsername(activity), activity.title, activity.url);
    }
}
