/*
 * Logs in to the library site on a background thread, then starts loading borrowing history. It
 * replaces the activity's HTTP client with a new one, so later requests from the history and loan
 * threads run in this session. It fetches the login page, copies the hidden __VIEWSTATE and
 * __EVENTVALIDATION values and posts them back with the credentials. Success and failure are both
 * reported by toast, and each failure path also sends handler message 3.
 */
package com.cyvavex.gdufmail.activity;

import java.util.ArrayList;
import java.util.List;

import com.cyvavex.gdufmail.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

class LibraryLoginThread extends Thread {
    final LibraryActivity activity;
    final String username;
    final String password;

    LibraryLoginThread(LibraryActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // A fresh client for each login; DefaultHttpClient keeps received cookies, so the
            // login session lives in this object.
            activity.httpClient = new DefaultHttpClient();
            final HttpGet httpGet = new HttpGet("http://" + AppUtils.LIBRARY_HOST + "/test.aspx");
            httpGet.addHeader("Accept-Language", "zh-cn");
            final HttpResponse response = activity.httpClient.execute(httpGet);
            final String result = EntityUtils.toString(response.getEntity());
            final Document document = Jsoup.parse(result);
            final List<NameValuePair> params = new ArrayList<>();
            // getElementById returns null when the page lacks a field, and the exception that
            // follows is caught below and reported as a data failure.
            params.add(new BasicNameValuePair("__VIEWSTATE",
                    document.getElementById("__VIEWSTATE").val()));
            params.add(new BasicNameValuePair("__EVENTVALIDATION",
                    document.getElementById("__EVENTVALIDATION").val()));
            params.add(new BasicNameValuePair("txtUsername_Lib", username));
            params.add(new BasicNameValuePair("txtPas_Lib", password));
            params.add(new BasicNameValuePair("btnLogin_Lib", "登录"));
            final HttpPost post = new HttpPost("http://" + AppUtils.LIBRARY_HOST + "/test.aspx");
            post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            final HttpResponse libResponse = activity.httpClient.execute(post);
            final Document doc = Jsoup.parse(EntityUtils.toString(libResponse.getEntity()));
            // Success is judged only by the response page holding exactly five script elements;
            // any other count is reported as a wrong student number or password.
            if (doc.select("script").size() == 5) {
                AppUtils.postToast(activity, "登录图书馆成功");
                // Page 1 is loaded first because only that page's fetch records the total page
                // count.
                activity.loadHistoryPage(1);
            } else {
                AppUtils.postToast(activity, "登录图书馆失败，学号或密码错误");
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            AppUtils.postToast(activity, "获取数据失败：" + e);
            activity.handler.sendEmptyMessage(3);
        }
    }
}
