/*
 * Fetches the sent folder (folder type 2) into MailSendActivity, keeping isSyncing true while the
 * task runs, and replaces the activity's mails only when the fetch succeeds, so a failure keeps
 * the old list.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.entity.Mail;

import java.util.List;

// 获取发件箱
class FetchSendTask extends FetchMailTask {

    private final MailSendActivity activity;

    FetchSendTask(MailSendActivity activity) {
        super(activity, 2);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isSyncing = true;
    }

    @Override
    protected void onPostExecute(List<Mail> mails) {
        activity.isSyncing = false;
        if (show(activity, activity.refreshLayout, activity.progressDialog, activity.mailList, mails, activity.mailItems)) {
            activity.mails = mails;
        }
    }
}
