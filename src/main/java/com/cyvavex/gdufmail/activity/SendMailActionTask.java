/*
 * Follows the same flow as MailActionTask but on folder 2. It sets activity.isDeleting during the
 * change, then dismisses the progress dialog. On success it refetches the folder 2 list with
 * FetchSendTask; otherwise it shows a failure toast.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

// 处理发件箱中的邮件，完成后刷新发件箱
class SendMailActionTask extends MailChangeTask {

    private final MailSendActivity activity;

    SendMailActionTask(MailSendActivity activity) {
        super(activity, 2);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isDeleting = true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        activity.isDeleting = false;
        activity.progressDialog.dismiss();
        if (success) {
            new FetchSendTask(activity).execute("http://www.gduf.cn/mail/mail_list.jsp?foldertype=2");
        } else {
            AppUtils.showToast(activity, "处理邮件失败");
        }
    }
}
