/*
 * Forwards a tap straight to SettingActivity.checkUpdate and holds no state beyond the activity
 * reference.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

class CheckUpdateClickListener implements View.OnClickListener {

    final SettingActivity activity;

    CheckUpdateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate();
    }
}
