/*
 * Sends a collect request whose form body carries the username, article title and url given at
 * construction, plus the image url and keyword read from SearchItemDetailActivity. The HTTP method
 * and target address come from the caller. The plain-text reply goes to the response listener
 * passed in.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CollectRequest extends StringRequest {

    final SearchItemDetailActivity activity;
    final String username;
    final String title;
    final String url;

    CollectRequest(SearchItemDetailActivity activity, int method, String requestUrl, Response.Listener<String> collectResponseListener, Response.ErrorListener errorListener, String username, String title, String url) {
        super(method, requestUrl, collectResponseListener, errorListener);
        this.activity = activity;
        this.username = username;
        this.title = title;
        this.url = url;
    }

    // Form parameters sent with the request
    @Override
    protected Map<String, String> getParams() {
        // The activity's imageUrl and keyword are read when Volley builds the body, not at
        // construction, so any later change to them is what gets sent.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("title", title);
        params.put("url", url);
        params.put("imageUrl", activity.imageUrl);
        params.put("keyword", activity.keyword);
        return params;
    }
}
