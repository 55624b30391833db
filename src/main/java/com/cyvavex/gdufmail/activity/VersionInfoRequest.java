/*
 * Fetches the version XML with a GET request and parses it with VersionXmlParser during Volley's
 * response parsing. The parsed object is kept in SettingActivity's static versionInfo, and only
 * its version string is delivered to the listener.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.VersionXmlParser;

import java.io.ByteArrayInputStream;

class VersionInfoRequest extends StringRequest {
    final SettingActivity activity;

    VersionInfoRequest(SettingActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(response.data);
            // The static field is written on Volley's parsing thread before the result is
            // delivered, so VersionCheckListener can read it. Any parse exception becomes a
            // ParseError, which goes to the error listener.
            SettingActivity.versionInfo = VersionXmlParser.parse(input);
            String version = SettingActivity.versionInfo.getVersion();
            return Response.success(version, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
