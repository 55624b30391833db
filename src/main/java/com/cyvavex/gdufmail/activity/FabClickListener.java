/*
 * Opens the mail compose screen when the inbox's floating action button is tapped.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

// 悬浮按钮：写邮件
class FabClickListener implements View.OnClickListener {

    private final MailReceiveActivity activity;

    FabClickListener(MailReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivity(activity, MailWriteActivity.class, false);
    }
}
