/*
 * Dialog click handler that starts DownloadService with an explicit intent. The dialog and which
 * arguments are not read, so any button wired to it starts the service.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvavex.gdufmail.service.DownloadService;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    StartDownloadClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startService(new Intent(this.activity, DownloadService.class));
    }
}
