/*
 * Sends a form in the background as a POST and ignores the result. The i-th argument to execute is
 * sent under the i-th name, URL-encoded as UTF-8. Reading the response code completes the
 * exchange. Any exception is swallowed, and the task always returns null.
 */
package com.cyvavex.gdufmail.task;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向应用服务器报告用户的使用情况，不关心结果
 */
abstract class ReportTask extends AsyncTask<String, Void, Void> {

    private final String url;
    // 参数依次对应的表单名
    private final String[] names;

    ReportTask(String url, String... names) {
        this.url = url;
        this.names = names;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                // Names {"date","username"} with arguments ("x", "y z") give date=x&username=y+z;
                // a null argument is sent as "null", and too few arguments throw here, so nothing
                // is sent.
                form.append(i == 0 ? "" : "&").append(names[i]).append("=")
                        .append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Sends the request and waits for the status line; the response body is not read.
            connection.getResponseCode();
        } catch (Exception e) {
            // 报告失败不影响使用
        }
        return null;
    }
}
