/*
 * Closes a dialog when the back key is pressed and consumes that key; every other key returns
 * false, so the dialog handles it as usual.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

// 按返回键关闭界面上的进度框
class DialogKeyListener implements DialogInterface.OnKeyListener {

    DialogKeyListener(Activity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
