/*
 * Moves a mail or deletes it on the mail server by form post. doInBackground picks the page from
 * the operation name and posts the mail id. The static post helper sends the stored cookie, saves
 * any new one and returns the page text. Callers pass two strings to execute, the operation and
 * then the id. Success only means the server answered 200 with a readable body; the page content
 * is not checked.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavex.gdufmail.util.AppUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 把邮件移到回收站（"change"）或永久删除（"delete"）
 */
abstract class MailChangeTask extends AsyncTask<String, Void, Boolean> {

    final Context context;
    // 邮件所在的文件夹
    private final int folderType;

    MailChangeTask(Context context, int folderType) {
        this.context = context;
        this.folderType = folderType;
    }

    // 参数 0：操作  1：邮件编号
    @Override
    protected Boolean doInBackground(String... params) {
        // Any operation other than "change" goes to the delete page; for "change" the folder field
        // fills the folder value, e.g. 1 gives ...foldertype=4&folder=1.
        String url = params[0].equals("change")
                ? "http://www.gduf.edu.cn/mail/mail_change.jsp?foldertype=4&folder=" + folderType
                : "http://www.gduf.edu.cn/mail/mail_delete.jsp";
        try {
            return post(context, url, "C_id=" + URLEncoder.encode(params[1], "GBK")) != null;
        } catch (Exception e) {
            AppUtils.writeLog(context, "处理邮件失败：" + e);
            return false;
        }
    }

    /**
     * 带Cookie提交表单，页面设置的新Cookie会保存下来
     *
     * @return GBK解码的页面，失败时为null
     */
    static String post(Context context, String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Cookie", AppUtils.getCookie(context));
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("GBK"));
            out.close();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            // getHeaderField returns a single value, so only that one cookie string reaches
            // setCookie.
            String cookie = connection.getHeaderField("Set-Cookie");
            if (cookie != null) {
                AppUtils.setCookie(context, cookie);
            }
            return new String(FetchMailTask.read(connection), "GBK");
        } catch (Exception e) {
            AppUtils.writeLog(context, "提交失败：" + e);
            return null;
        }
    }
}
