/*
 * Permanently deletes one mail from the recycle bin through MailChangeTask with the "delete"
 * action and folder type 4. It then dismisses the progress dialog and either refetches the recycle
 * bin list or shows a failure toast. The only parameter is the mail ID.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

// 永久删除回收站中的邮件，完成后刷新回收站
class DeleteRecycledMailTask extends MailChangeTask {

    private final MailRecycleActivity activity;

    DeleteRecycledMailTask(MailRecycleActivity activity) {
        super(activity, 4);
        this.activity = activity;
    }

    // 参数 0：邮件编号
    @Override
    protected Boolean doInBackground(String... params) {
        return super.doInBackground("delete", params[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        activity.progressDialog.dismiss();
        if (success) {
            new FetchRecycleTask(activity).execute("http://www.gduf.cn/mail/mail_list.jsp?foldertype=4");
        } else {
            AppUtils.showToast(activity, "删除邮件失败");
        }
    }
}
