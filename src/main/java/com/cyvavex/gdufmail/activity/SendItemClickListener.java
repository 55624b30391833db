/*
 * Reuses MailItemClickListener unchanged for MailSendActivity rows, so it opens the tapped mail's
 * detail page.
 */
package com.cyvavex.gdufmail.activity;

// 打开发件箱中的邮件
class SendItemClickListener extends MailItemClickListener {

    SendItemClickListener(MailSendActivity activity) {
        super(activity);
    }
}
