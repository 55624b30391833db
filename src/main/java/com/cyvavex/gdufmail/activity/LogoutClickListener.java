/*
 * Forwards a tap to SettingActivity.showLogoutDialog and leaves all further work to that method.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLogoutDialog();
    }
}
