/*
 * Background thread that downloads one page of library borrowing history through the activity's
 * shared HTTP client, so the library login must already have set up that client. On page 1 it also
 * reads the total page count, and it then hands the HTML to the activity's history parser.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class BorrowHistoryPageThread extends Thread {
    final LibraryActivity activity;
    final int page;

    BorrowHistoryPageThread(LibraryActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            final HttpGet httpGet = new HttpGet(
                    "http://" + AppUtils.LIBRARY_HOST + "/user/bookborrowedhistory.aspx?page=" + page);
            final HttpResponse response = activity.httpClient.execute(httpGet);
            final String result = EntityUtils.toString(response.getEntity());

            // 获取总页数
            if (page == 1) {
                // Captures the digits just before "</span>页"; with no match the stored page count
                // keeps its earlier value, and any exception ends the thread with no toast or
                // handler message.
                Pattern pattern = Pattern.compile("([\\d]+)</span>页");
                Matcher matcher = pattern.matcher(result);
                if (matcher.find()) {
                    activity.historyPageCount = Integer.parseInt(matcher.group(1));
                }
            }
            activity.parseHistory(result);
        } catch (Exception ignored) {
        }
    }
}
