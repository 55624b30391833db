/*
 * Reuses MailItemClickListener unchanged for MailRecycleActivity rows, so it opens the tapped
 * mail's detail page.
 */
package com.cyvavex.gdufmail.activity;

// 打开回收站中的邮件
class RecycleItemClickListener extends MailItemClickListener {

    RecycleItemClickListener(MailRecycleActivity activity) {
        super(activity);
    }
}
