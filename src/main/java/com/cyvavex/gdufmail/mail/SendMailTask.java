/*
 * Uploads one mail in the background as a multipart form POST and reports the outcome back to
 * MailWriteFragment. onPreExecute runs on the UI thread: it creates the fragment's notification
 * objects, posts a sending notification and disables the send button. doInBackground builds the
 * GBK-encoded form from the six string parameters and counts the send as successful if the
 * response text contains 成功. onPostExecute then calls onSendSuccess or onSendFailure, which reuse
 * the same notification id. Upload byte counts arrive through UploadProgressListener and
 * reportProgress.
 */
package com.cyvavex.gdufmail.mail;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.upload.ProgressMultipartEntity;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class SendMailTask extends AsyncTask<String, Integer, Boolean>
{
    final MailWriteFragment owner;

    SendMailTask(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute()
    {
        owner.notificationManager = (NotificationManager) owner.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityTracker.track(owner.notificationManager);
        owner.notificationBuilder = new NotificationCompat.Builder(owner.context);
        owner.notificationBuilder.setSmallIcon(R.mipmap.ic_launcher).setTicker("开始发送邮件")
                .setContentTitle("正在发送邮件").setContentText("请耐心等待")
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setProgress(0, 0, false);
        owner.notificationManager.notify(0, owner.notificationBuilder.build());
        owner.sendButton.setEnabled(false);
    }

    /**
     * params must be, in order: receiver name, receiver id, title, content, importance and
     * attachment path, which may be null.
     */
    protected Boolean doInBackground(String... params)
    {
        Boolean success = true;

        try
        {
            // The boundary given to the entity must be the same one written into the Content-Type
            // header below, or the server cannot split the parts.
            ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                    "----------ThIs_Is_tHe_bouNdaRY_$", Charset.forName("GBK"), new UploadProgressListener(this));
            multipartEntity.addPart("addr", new org.apache.http.entity.mime.content.StringBody(params[0],
                    Charset.forName("GBK")));
            // The id is sent with a "0," prefix, e.g. receiver id 123 is posted as 0,123.
            multipartEntity.addPart("addr_id", new org.apache.http.entity.mime.content.StringBody("0," + params[1],
                    Charset.forName("GBK")));
            multipartEntity.addPart("title", new org.apache.http.entity.mime.content.StringBody(params[2],
                    Charset.forName("GBK")));
            multipartEntity.addPart("content", new org.apache.http.entity.mime.content.StringBody(params[3],
                    Charset.forName("GBK")));
            multipartEntity.addPart("importance", new org.apache.http.entity.mime.content.StringBody(params[4],
                    Charset.forName("GBK")));
            // The file part is added only when an attachment path was given.
            if (params[5] != null) multipartEntity.addPart("FJMJ1", new org.apache.http.entity.mime.content.FileBody(new File(params[5])));
            multipartEntity.addPart("folder", new org.apache.http.entity.mime.content.StringBody("1",
                    Charset.forName("GBK")));
            multipartEntity.addPart("saveto", new org.apache.http.entity.mime.content.StringBody("2",
                    Charset.forName("GBK")));

            HttpPost post = new HttpPost("http://www.gduf.cn/mail/mail_addok.jsp");
            post.setEntity(multipartEntity);
            post.addHeader("Content-Type", "multipart/form-data; boundary=----------ThIs_Is_tHe_bouNdaRY_$");
            // Sends the cookie saved by AppUtils along with the form.
            post.addHeader("Cookie", AppUtils.getCookie(owner.context));
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.protocol.content-charset", "GBK");
            // Decodes the whole response body as GBK and checks for 成功; any page without that text
            // counts as failure.
            success = new String(EntityUtils.toByteArray(httpClient.execute(post).getEntity()), "GBK").contains("成功");
            // Not reached when execute throws; in that case the catch marks failure and logs the
            // exception.
            httpClient.getConnectionManager().shutdown();
        }
        catch (Exception e)
        {
            success = false;
            AppUtils.writeLog(owner.context, "发送邮件失败：" + e);
        }

        return success;
    }

    // publishProgress is protected, so the upload listener reports through here
    void reportProgress(int progress)
    {
        publishProgress(progress);
    }

    @Override
    protected void onPostExecute(Boolean success)
    {
        if (success) owner.onSendSuccess();
        else owner.onSendFailure();
    }
}
