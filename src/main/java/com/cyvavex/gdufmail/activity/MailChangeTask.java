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
        String url = params[0].equals("change")
                ? "http://www.gduf.edu.cn/mail/mail_change.jsp?foldertype=4&folder=" + folderType
                : "http://www.gduf.edu.cn/mail/mail_delete.jsp";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Cookie", AppUtils.getCookie(context));
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("C_id=" + URLEncoder.encode(params[1], "GBK")).getBytes("GBK"));
            out.close();
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            AppUtils.writeLog(context, "处理邮件失败：" + e);
            return false;
        }
    }
}
