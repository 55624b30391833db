/*
 * Shows the share popup anchored below the tapped view. The share, collect and browser listeners
 * in this package dismiss it again.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {

    final SearchItemDetailActivity activity;

    ShowMenuClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.showAsDropDown(v);
    }
}
