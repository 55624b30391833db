/*
 * Gives MailRecycleActivity the DialogKeyListener behaviour unchanged and adds no code of its own.
 */
package com.cyvavex.gdufmail.activity;

// 按返回键关闭回收站的进度框
class RecycleDialogKeyListener extends DialogKeyListener {

    RecycleDialogKeyListener(MailRecycleActivity activity) {
        super(activity);
    }
}
