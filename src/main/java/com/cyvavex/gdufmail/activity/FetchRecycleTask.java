/*
 * Fetches the recycle bin (folder type 4) and shows it in MailRecycleActivity, keeping isLoading
 * true while the task runs. The activity's mails list is replaced only on success, so a failed
 * refresh keeps the previous list.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.entity.Mail;

import java.util.List;

// 获取回收站
class FetchRecycleTask extends FetchMailTask {

    private final MailRecycleActivity activity;

    FetchRecycleTask(MailRecycleActivity activity) {
        super(activity, 4);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isLoading = true;
    }

    @Override
    protected void onPostExecute(List<Mail> mails) {
        activity.isLoading = false;
        if (show(activity, activity.refreshLayout, activity.progressDialog, activity.mailList, mails, activity.mailItems)) {
            activity.mails = mails;
        }
    }
}
