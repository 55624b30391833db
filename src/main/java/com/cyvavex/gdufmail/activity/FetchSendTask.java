package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.entity.Mail;
import com.cyvavex.gdufmail.util.AppUtils;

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
        activity.refreshLayout.setRefreshing(false);
        activity.progressDialog.dismiss();
        if (mails == null) {
            AppUtils.showToast(activity, "获取邮件失败");
            return;
        }
        activity.mails = mails;
        show(activity, activity.mailList, mails, activity.mailItems);
    }
}
