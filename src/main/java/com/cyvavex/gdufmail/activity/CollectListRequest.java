/*
 * Builds a Volley string request for a user's collection list, sending the username and a type
 * value as form parameters with the given method and URL.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求获得指定用户的收藏列表
 */
class CollectListRequest extends StringRequest {

    private final CollectListActivity activity;
    private final String username;
    private final String type;

    CollectListRequest(CollectListActivity activity, int method, String url, Response.Listener listener,
                       Response.ErrorListener errorListener, String username, String type) {
        super(method, url, listener, errorListener);

        this.activity = activity;
        this.username = username;
        this.type = type;

    }

    /**
     * Volley encodes this map into the body only for methods that carry one, such as POST; with
     * GET these values are not sent.
     */
    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("username", username);
        params.put("type", type);
        return params;
    }
}
