/*
 * Closes SearchItemDetailActivity by calling finish on it when the view is tapped.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SearchItemDetailActivity activity;

    FinishClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
