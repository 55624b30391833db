/*
 * Dialog button handler that only dismisses the dialog and keeps no reference to the activity it
 * is built with.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;

// 以后再说：关闭更新提示
class UpdateCancelListener implements DialogInterface.OnClickListener {

    UpdateCancelListener(UpdateActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
