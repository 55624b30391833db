/*
 * Closes the share popup and opens the article's url outside the app through an ACTION_VIEW
 * intent, so the system picks which app handles it.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenInBrowserClickListener implements View.OnClickListener {

    final SearchItemDetailActivity activity;

    OpenInBrowserClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.url)));
    }
}
