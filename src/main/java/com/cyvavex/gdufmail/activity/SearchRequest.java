package com.cyvavex.gdufmail.activity;

import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.aa;
import com.android.volley.toolbox.h;

/**
 * String request for search results that always decodes the body as UTF-8 instead of any charset
 * the response headers give.
 */
class SearchRequest extends aa {

    final SearchActivity activity;

    SearchRequest(SearchActivity activity, String url, com.android.volley.p<String> searchResponseListener, com.android.volley.o errorListener) {
        super(url, searchResponseListener, errorListener);
        this.activity = activity;
    }

    // Decodes the response body as UTF-8
    @Override
    protected n<String> a(k response) {
        try {
            // Cache headers from the response are kept with the decoded string.
            return n.a(new String(response.b, "UTF-8"), h.a(response));
        } catch (Exception e) {
            // A decoding failure is delivered as a ParseError to the error listener instead of a
            // result.
            return n.a(new ParseError(e));
        }
    }
}
