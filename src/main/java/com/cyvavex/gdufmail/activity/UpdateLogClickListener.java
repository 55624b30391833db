/*
 * Opens the update log screen from settings through the shared AppUtils launch helper.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class UpdateLogClickListener implements View.OnClickListener {
    final SettingActivity activity;

    UpdateLogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivity(this.activity, UpdateLogActivity.class, false);
    }
}
