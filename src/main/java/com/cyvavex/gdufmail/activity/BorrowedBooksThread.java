/*
 * Background thread that fetches the current-loans page with the activity's shared HTTP client,
 * which the library login sets up, and passes the HTML to parseBorrowList.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class BorrowedBooksThread extends Thread {
    final LibraryActivity activity;

    BorrowedBooksThread(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final HttpGet httpGet = new HttpGet(
                    "http://" + AppUtils.LIBRARY_HOST + "/user/bookborrowed.aspx");
            final HttpResponse response = activity.httpClient.execute(httpGet);
            final String result = EntityUtils.toString(response.getEntity());
            activity.parseBorrowList(result);
        } catch (Exception e) {
            // Any failure toasts the error and sends handler message 3, the same code the login
            // thread sends when it fails.
            AppUtils.postToast(activity, "获取当前借书情况失败：" + e);
            activity.handler.sendEmptyMessage(3);
        }
    }
}
