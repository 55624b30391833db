/*
 * A Volley string request for fitness-test scores. It sends the student ID and birthday as form
 * parameters, uses the HTTP method its caller chooses, and decodes the reply body as GBK text.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class GradeRequest extends StringRequest {
    final SettingActivity activity;
    final String studentId;
    final String birthday;

    GradeRequest(SettingActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String studentId, String birthday) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.studentId = studentId;
        this.birthday = birthday;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as GBK whatever the response headers say. Any failure here
            // becomes a ParseError, which Volley delivers to the error listener instead of the
            // response listener.
            String text = new String(response.data, "GBK");
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Map getParams() {
        HashMap params = new HashMap();
        // The parameter names must match the field names of the server's form; the values are sent
        // exactly as passed to the constructor.
        params.put("xuehao", this.studentId);
        params.put("birthday", this.birthday);
        return params;
    }
}
