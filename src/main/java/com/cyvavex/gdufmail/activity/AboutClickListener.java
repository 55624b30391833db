/*
 * Opens the about screen when the settings screen's about entry is tapped, going through the
 * shared AppUtils activity-launch helper.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class AboutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivity(this.activity, AboutActivity.class, false);
    }
}
