/*
 * Dialog confirm handler that clears the stored user data through AppUtils first and then calls
 * ActivityTracker.finishAll. The data is therefore gone before any screen is closed.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;

import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.clearUserData(this.activity);
        ActivityTracker.finishAll();
    }
}
