/*
 * Gives MailSendActivity the DialogKeyListener behaviour unchanged and adds no code of its own.
 */
package com.cyvavex.gdufmail.activity;

// 按返回键关闭发件箱的进度框
class SendDialogKeyListener extends DialogKeyListener {

    SendDialogKeyListener(MailSendActivity activity) {
        super(activity);
    }
}
