/*
 * A Volley string request whose only customisation is its header set: every call to getHeaders
 * returns just an Accept-Language of zh-cn.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AcceptLanguageRequest extends StringRequest {
    final SettingActivity activity;

    AcceptLanguageRequest(SettingActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map getHeaders() {
        // A fresh map is built on each call and replaces the base request's headers, so this
        // single header is all that is sent.
        HashMap headers = new HashMap();
        headers.put("Accept-Language", "zh-cn");
        return headers;
    }
}
