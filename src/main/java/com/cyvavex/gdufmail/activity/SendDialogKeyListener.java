package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 按返回键关闭发件箱的进度框
class SendDialogKeyListener implements DialogInterface.OnKeyListener {

    private final MailSendActivity activity;

    SendDialogKeyListener(MailSendActivity activity) {
        this.activity = activity;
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
