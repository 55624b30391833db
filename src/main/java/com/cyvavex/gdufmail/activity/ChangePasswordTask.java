/*
 * Changes the campus mail password in the background by posting the student ID, old password and
 * new password as a GBK-encoded form, then on the main thread either stores the new password and
 * updates PersonInfoActivity's fields or shows a failure toast. Parameters must arrive in the
 * order ID, old, new.
 */
package com.cyvavex.gdufmail.activity;

import android.os.AsyncTask;

import com.cyvavex.gdufmail.util.AppUtils;

import java.net.URLEncoder;

// 修改校内邮箱密码
class ChangePasswordTask extends AsyncTask<String, Void, Boolean> {

    private final PersonInfoActivity activity;
    private String newPassword;

    ChangePasswordTask(PersonInfoActivity activity) {
        this.activity = activity;
    }

    // 参数 0：学号  1：旧密码  2：新密码
    @Override
    protected Boolean doInBackground(String... params) {
        // Kept in a field because onPostExecute only receives the Boolean result.
        newPassword = params[2];
        try {
            String page = MailChangeTask.post(activity, "http://www.gduf.edu.cn/password/submit.jsp", "DLZH="
                    + URLEncoder.encode(params[0], "GBK") + "&old_MM=" + URLEncoder.encode(params[1], "GBK")
                    + "&MM=" + URLEncoder.encode(params[2], "GBK"));
            // A missing page, a page without the success text and any encoding or network
            // exception all count as failure.
            return page != null && page.contains("成功");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            AppUtils.setPassword(activity, newPassword);
            activity.oldPasswordEdit.setText(newPassword);
            activity.newPasswordEdit.setText("");
            AppUtils.showToast(activity, "密码修改成功");
        } else {
            AppUtils.showToast(activity, "密码修改失败");
        }
    }
}
