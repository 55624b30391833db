/*
 * Builds a Volley request for the update log that bypasses string decoding: the raw bytes go to
 * VersionXmlParser, whose log text becomes the result and is cached by the response's headers.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.VersionXmlParser;

import java.io.ByteArrayInputStream;

/**
 * 获取更新日志的请求
 */
class UpdateLogRequest extends StringRequest {
    private final UpdateLogActivity activity;

    UpdateLogRequest(UpdateLogActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * 直接从响应字节解析出更新日志文本
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        Response result;

        try {

            // The raw bytes are handed over, so decoding is left to the XML parser instead of the
            // header charset that StringRequest would use.
            ByteArrayInputStream stream = new ByteArrayInputStream(response.data);

            result = Response.success(VersionXmlParser.parse(stream).getLog(),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {
            // Any parse exception becomes a ParseError, which Volley delivers to the error
            // listener.
            result = Response.error(new ParseError(e));
        }

        return result;
    }
}
