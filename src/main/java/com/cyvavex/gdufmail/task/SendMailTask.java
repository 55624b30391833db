/*
 * Posts a mail as a GBK multipart form with an optional attachment, using the caller's HttpClient
 * and the saved login cookie. The seven string parts come from the constructor in a fixed order
 * and are matched to form names by index. The send counts as successful only if the GBK-decoded
 * response body contains "成功". onPostExecute shows a toast either way, and exceptions are also
 * written to the log.
 */
package com.cyvavex.gdufmail.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavex.gdufmail.util.AppUtils;

import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

/**
 * 发送邮件（GBK编码的multipart表单），可带一个附件
 */
public class SendMailTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final HttpClient httpClient;
    // 收件人、收件人编号、标题、正文、重要性、文件夹、保存到
    private final StringBody[] fields;
    private final FileBody file;
    private final String url;

    /**
     * Same as the full constructor with a null file, so no attachment part is added.
     */
    public SendMailTask(Context context, HttpClient httpClient, StringBody to, StringBody toId, StringBody title,
                        StringBody content, StringBody importance, StringBody folder, StringBody saveTo, String url) {
        this(context, httpClient, to, toId, title, content, importance, folder, saveTo, null, url);
    }

    public SendMailTask(Context context, HttpClient httpClient, StringBody to, StringBody toId, StringBody title,
                        StringBody content, StringBody importance, StringBody folder, StringBody saveTo, FileBody file,
                        String url) {
        this.context = context;
        this.httpClient = httpClient;
        // This order must match the names array: to→addr, toId→addr_id, title, content,
        // importance, folder, saveTo→saveto.
        this.fields = new StringBody[]{to, toId, title, content, importance, folder, saveTo};
        this.file = file;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Browser-compatible mode with the GBK charset, so the part headers are written in
            // GBK; the null boundary lets the library generate one.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("GBK"));
            String[] names = {"addr", "addr_id", "title", "content", "importance", "folder", "saveto"};
            for (int i = 0; i < names.length; i++) {
                entity.addPart(names[i], fields[i]);
            }
            if (file != null) {
                entity.addPart("FJMJ1", file);
            }
            HttpPost post = new HttpPost(url);
            post.setEntity(entity);
            post.addHeader("Cookie", AppUtils.getCookie(context));
            HttpResponse response = httpClient.execute(post);
            // Reads the whole response body and decodes it as GBK before searching it.
            return new String(EntityUtils.toByteArray(response.getEntity()), "GBK").contains("成功");
        } catch (Exception e) {
            AppUtils.writeLog(context, "发送邮件失败：" + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        AppUtils.showToast(context, success ? "邮件发送成功" : "邮件发送失败");
    }
}
