/*
 * Volley string request that posts one feedback entry as a form with the stored username and name
 * and the submitted text.
 */
package com.cyvavex.gdufmail.mail;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

class FeedbackSubmitRequest extends StringRequest {
    final FeedbackFragment feedbackFragment;
    final String content;

    FeedbackSubmitRequest(FeedbackFragment feedbackFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String content) {
        super(method, url, listener, errorListener);
        this.feedbackFragment = feedbackFragment;
        this.content = content;
    }

    // 提交的表单参数
    @Override
    protected Map getParams() {
        Map params = new HashMap();
        // Username and name are read from storage when Volley builds the body, so they reflect the
        // values at send time, not at construction.
        params.put("username", AppUtils.getUsername(feedbackFragment.context));
        params.put("name", AppUtils.getName(feedbackFragment.context));
        params.put("submit", content);
        return params;
    }
}
