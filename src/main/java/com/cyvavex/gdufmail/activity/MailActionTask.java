/*
 * Runs a MailChangeTask on folder 1 while activity.isDeleting is set, then clears the flag,
 * dismisses the activity's progress dialog and either reloads the inbox with LoadMailTask or shows
 * a failure toast.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

// 处理收件箱中的邮件，完成后重新加载收件箱
class MailActionTask extends MailChangeTask {

    private final MailReceiveActivity activity;

    MailActionTask(MailReceiveActivity activity) {
        super(activity, 1);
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
            new LoadMailTask(activity).execute();
        } else {
            AppUtils.showToast(activity, "处理邮件失败");
        }
    }
}
