package com.cyvavex.gdufmail.activity;

import com.android.volley.ParseError;
import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.toolbox.aa;
import com.android.volley.toolbox.h;

/**
 * String request for the article list that always decodes the body as UTF-8 instead of any charset
 * the response headers give.
 */
class ArticleListRequest extends aa {

    final SearchItemActivity activity;

    ArticleListRequest(SearchItemActivity activity, String url, com.android.volley.p<String> searchItemResponseListener, com.android.volley.o errorListener) {
        super(url, searchItemResponseListener, errorListener);
        this.activity = activity;
    }

    // Decodes the response body as UTF-8
    @Override
    protected n<String> a(k response) {
        try {
            // Response headers are passed along so caching still applies to the decoded result.
            return n.a(new String(response.b, "UTF-8"), h.a(response));
        } catch (Exception e) {
            // Any decoding exception becomes a ParseError, which goes to the error listener.
            return n.a(new ParseError(e));
        }
    }
}
