/*
 * On a long press, shows a dialog titled as the attachment save path, with the path returned by
 * AppUtils.getPath as its message.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.getPath;

import android.app.AlertDialog;
import android.view.View;

class ShowSavePathLongClickListener implements View.OnLongClickListener {

    final SettingActivity activity;

    ShowSavePathLongClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(activity).setTitle("附件保存路径")
                .setMessage(getPath(activity)).create().show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
