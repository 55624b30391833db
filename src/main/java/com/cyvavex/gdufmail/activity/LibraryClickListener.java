/*
 * Opens the library screen when a library password is stored. When getLibraryPassword returns
 * null, it shows the library login dialog instead.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class LibraryClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LibraryClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.getLibraryPassword(this.activity) == null) {
            this.activity.showLibraryLoginDialog();
            return;
        }
        AppUtils.startActivity(this.activity, LibraryActivity.class, false);
    }
}
