/*
 * The first step of the library login. On receiving the login page, it parses it with Jsoup and
 * posts a LibraryLoginRequest built from it to the library's test.aspx. The result and error
 * listeners are both wired back to this object, which carries the student ID and password they
 * read.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.util.AppUtils;

import org.jsoup.nodes.Document;

class LibraryPreLoginListener implements Response.Listener {
    final SettingActivity activity;
    final String studentId;
    final String password;

    LibraryPreLoginListener(SettingActivity activity, String studentId, String password) {
        this.activity = activity;
        this.studentId = studentId;
        this.password = password;
    }

    @Override
    public void onResponse(Object response) {
        onPageLoaded((String) response);
    }

    public void onPageLoaded(String page) {
        Document html = org.jsoup.Jsoup.parse(page);
        String url = "http://" + AppUtils.LIBRARY_HOST + "/test.aspx";
        LibraryLoginRequest request = new LibraryLoginRequest(this, Request.Method.POST,
                url, new LibraryLoginResultListener(this), new LibraryLoginErrorListener(this), html);
        // A new Volley request queue is created from the activity context just for this one
        // request.
        Volley.newRequestQueue(this.activity).add(request);
    }
}
