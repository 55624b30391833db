/*
 * Loads the inbox (folder type 1) into MailReceiveActivity, keeping isLoading true while the task
 * runs and replacing the activity's mails only on success. When executed without a URL, it fetches
 * the default inbox list page; otherwise the first URL given is used.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.entity.Mail;

import java.util.List;

// 加载收件箱
class LoadMailTask extends FetchMailTask {

    final MailReceiveActivity activity;

    LoadMailTask(MailReceiveActivity activity) {
        super(activity, 1);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isLoading = true;
    }

    @Override
    protected List<Mail> doInBackground(String... urls) {
        return super.doInBackground(urls.length > 0 ? urls[0] : "http://www.gduf.cn/mail/mail_list.jsp?foldertype=1");
    }

    @Override
    protected void onPostExecute(List<Mail> mails) {
        activity.isLoading = false;
        if (show(activity, activity.refreshLayout, activity.progressDialog, activity.mailList, mails, activity.mailItems)) {
            activity.mails = mails;
        }
    }
}
