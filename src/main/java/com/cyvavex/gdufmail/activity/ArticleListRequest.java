/*
 * Issues a GET for the article list and returns the body as a string, along with the cache headers
 * parsed from the response. An encoding failure becomes a ParseError, which Volley hands to the
 * error listener.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;

class ArticleListRequest extends StringRequest {

    final SearchItemActivity activity;

    ArticleListRequest(SearchItemActivity activity, String url, Response.Listener<String> searchItemResponseListener, Response.ErrorListener errorListener) {
        super(url, searchItemResponseListener, errorListener);
        this.activity = activity;
    }

    // Decodes the response body as UTF-8
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is fixed to UTF-8, whatever the Content-Type header declares.
            return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
