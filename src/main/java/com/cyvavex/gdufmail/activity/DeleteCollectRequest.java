/*
 * Builds a Volley string request that deletes one collection item, naming it by username and title
 * sent as form parameters.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除收藏请求
 */
class DeleteCollectRequest extends StringRequest {

    private final CollectListActivity activity;
    private final String username;
    private final String title;

    DeleteCollectRequest(CollectListActivity activity, int method, String url, Response.Listener listener,
                         Response.ErrorListener errorListener, String username, String title) {
        super(method, url, listener, errorListener);

        this.activity = activity;
        this.username = username;
        this.title = title;

    }

    /**
     * The item is picked by the pair of username and title, so two items with the same title share
     * one key.
     */
    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("username", username);
        params.put("title", title);
        return params;
    }
}
