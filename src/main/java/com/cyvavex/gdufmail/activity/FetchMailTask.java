package com.cyvavex.gdufmail.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.cyvavex.gdufmail.adapter.MailListAdapter;
import com.cyvavex.gdufmail.entity.Mail;
import com.cyvavex.gdufmail.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "GBK"));
            StringBuilder html = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                html.append(line);
            }
            reader.close();
            return Mail.parse(html.toString(), folderType);
        } catch (Exception e) {
            AppUtils.writeLog(context, "获取邮件失败：" + e);
            return null;
        }
    }

    // 把邮件放入列表项并显示
    static void show(Context context, ListView listView, List<Mail> mails, List<Map<String, Object>> items) {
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
    }
}
