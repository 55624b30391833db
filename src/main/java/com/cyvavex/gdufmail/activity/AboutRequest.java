/*
 * Fetches a version document over HTTP for the about screen and delivers only its description text
 * to the listener. The body bytes are parsed as XML by VersionXmlParser.parse. Any exception from
 * parsing or from building the result becomes a Volley ParseError, which is routed to the error
 * listener.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.VersionXmlParser.parse;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;

class AboutRequest extends StringRequest {

    final AboutActivity activity;

    AboutRequest(AboutActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.activity = activity;
    }

    // Parses the version XML in the response body
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The response's cache headers go into the result so Volley's cache can serve this
            // entry again.
            return Response.success(
                    parse(new ByteArrayInputStream(response.data)).getDescription(),
                    HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
