/*
 * The library login form POST built from a previously fetched login page. It copies that page's
 * __VIEWSTATE and __EVENTVALIDATION hidden inputs and adds the student ID, the password, and the
 * login button value held by the pre-login listener.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.nodes.Document;

class LibraryLoginRequest extends StringRequest {
    final LibraryPreLoginListener preLoginListener;
    final Document pageDocument;

    LibraryLoginRequest(LibraryPreLoginListener preLoginListener, int method, String url,
                        Response.Listener listener, Response.ErrorListener errorListener, Document pageDocument) {
        super(method, url, listener, errorListener);
        this.preLoginListener = preLoginListener;
        this.pageDocument = pageDocument;
    }

    @Override
    public Map getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept-Language", "zh-cn");
        return headers;
    }

    @Override
    protected Map getParams() {
        HashMap params = new HashMap();
        // If the page lacks either hidden element, getElementById returns null and building the
        // parameters throws a NullPointerException, so no login form is sent.
        params.put("__VIEWSTATE", this.pageDocument.getElementById("__VIEWSTATE").val());
        params.put("__EVENTVALIDATION", this.pageDocument.getElementById("__EVENTVALIDATION").val());
        params.put("txtUsername_Lib", this.preLoginListener.studentId);
        params.put("txtPas_Lib", this.preLoginListener.password);
        // The button's name and value are posted as well, because ASP.NET forms use that field to
        // tell which button submitted the form.
        params.put("btnLogin_Lib", "登录");
        return params;
    }
}
