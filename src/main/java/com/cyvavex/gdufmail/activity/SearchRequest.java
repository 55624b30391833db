/*
 * Runs a keyword-search GET for SearchActivity and delivers the whole body as a string to the
 * listener given at construction, keeping the response's cache headers. A decoding failure becomes
 * a ParseError for the error listener.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;

class SearchRequest extends StringRequest {

    final SearchActivity activity;

    SearchRequest(SearchActivity activity, String url, Response.Listener<String> searchResponseListener, Response.ErrorListener errorListener) {
        super(url, searchResponseListener, errorListener);
        this.activity = activity;
    }

    // Decodes the response body as UTF-8
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // UTF-8 is used whatever charset the server declares.
            return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
