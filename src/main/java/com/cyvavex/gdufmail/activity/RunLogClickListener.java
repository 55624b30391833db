/*
 * Opens the run log screen from settings through the shared AppUtils launch helper, passing the
 * same false flag as the other entries.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class RunLogClickListener implements View.OnClickListener {
    final SettingActivity activity;

    RunLogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivity(this.activity, RunLogActivity.class, false);
    }
}
