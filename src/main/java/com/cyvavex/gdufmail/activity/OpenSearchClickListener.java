/*
 * Opens SearchActivity from the settings screen through AppUtils.startActivity. The false third
 * argument is passed through unchanged, and that helper decides its meaning.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.startActivity;

import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {

    final SettingActivity activity;

    OpenSearchClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        startActivity(activity, SearchActivity.class, false);
    }
}
