/*
 * Starts the save-path picker in SettingActivity at the external storage root returned by
 * Environment.getExternalStorageDirectory at the time of the tap.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Environment;
import android.view.View;

class SelectSavePathClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SelectSavePathClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFileChooser(Environment.getExternalStorageDirectory());
    }
}
