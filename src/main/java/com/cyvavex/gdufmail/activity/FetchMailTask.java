/*
 * Base for the mailbox list tasks. The background step fetches one list page with the stored
 * cookie, decodes it as GBK and parses it into mails for the folder type given by the subclass.
 * Subclasses call the static show helper from onPostExecute to stop the loading indicators,
 * rebuild the row maps and set a new MailListAdapter. Any exception yields null, which show turns
 * into a failure toast.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.cyvavex.gdufmail.adapter.MailListAdapter;
import com.cyvavex.gdufmail.entity.Mail;
import com.cyvavex.gdufmail.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带Cookie获取一页邮件列表，失败时结果为null
 */
abstract class FetchMailTask extends AsyncTask<String, Void, List<Mail>> {

    final Context context;
    private final int folderType;

    FetchMailTask(Context context, int folderType) {
        this.context = context;
        this.folderType = folderType;
    }

    @Override
    protected List<Mail> doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestProperty("Cookie", AppUtils.getCookie(context));
            // The whole body is read before decoding, so multi-byte GBK characters are never split
            // across buffer reads.
            return Mail.parse(new String(read(connection), "GBK"), folderType);
        } catch (Exception e) {
            AppUtils.writeLog(context, "获取邮件失败：" + e);
            return null;
        }
    }

    // 读取整个响应
    static byte[] read(HttpURLConnection connection) throws java.io.IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // Reads up to 1024 bytes at a time until the stream reports -1, so a body of 2500 bytes
        // takes three filled reads.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * 结束加载：关闭刷新和进度框，把邮件放入列表项并显示，失败时提示
     *
     * @return 是否获取到了邮件
     */
    static boolean show(Context context, SwipeRefreshLayout refreshLayout, ProgressDialog progressDialog,
                        ListView listView, List<Mail> mails, List<Map<String, Object>> items) {
        // Both indicators are stopped before the null check, so neither keeps spinning after a
        // failed fetch.
        refreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        if (mails == null) {
            AppUtils.showToast(context, "获取邮件失败");
            return false;
        }
        // On failure, items is left untouched and the old list stays on screen; on success it is
        // cleared and refilled with one map per mail.
        items.clear();
        for (Mail mail : mails) {
            Map<String, Object> item = new HashMap<>();
            item.put("from", mail.getFrom());
            item.put("title", mail.getTitle());
            item.put("time", mail.getTime());
            item.put("mailUrl", mail.getUrl());
            item.put("fileUrl", mail.getFileUrl());
            item.put("cid", mail.getCid());
            items.add(item);
        }
        listView.setAdapter(new MailListAdapter(context, items));
        return true;
    }
}
