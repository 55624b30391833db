/*
 * Loads the inbox after first logging in on the same background thread, so the listing request is
 * made only once the login call returns. The login result is reported after the list has been
 * shown.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.entity.Mail;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.List;

// 第一次运行时先登录，再获取收件箱
class FetchInboxTask extends LoadMailTask {

    private boolean loggedIn;

    FetchInboxTask(MailReceiveActivity activity) {
        super(activity);
    }

    @Override
    protected List<Mail> doInBackground(String... urls) {
        loggedIn = LoginCheckTask.login(activity, AppUtils.getUsername(activity), AppUtils.getPassword(activity));
        return super.doInBackground(urls);
    }

    @Override
    protected void onPostExecute(List<Mail> mails) {
        super.onPostExecute(mails);
        LoginCheckTask.tell(activity, loggedIn);
    }
}
