/*
 * Opens the marks screen only when a teaching-system password is stored. When the stored password
 * is an empty string, it shows the system login prompt instead.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class MarkClickListener implements View.OnClickListener {
    final SettingActivity activity;

    MarkClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.getSystemPassword(this.activity).equals("")) {
            this.activity.showSystemLogin();
            return;
        }
        AppUtils.startActivity(this.activity, MarkActivity.class, false);
    }
}
