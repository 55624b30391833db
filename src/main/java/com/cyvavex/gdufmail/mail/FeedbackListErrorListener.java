/*
 * Error callback for loading the feedback list; failures are ignored and nothing on screen
 * changes.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class FeedbackListErrorListener implements Response.ErrorListener {
    final FeedbackFragment feedbackFragment;

    FeedbackListErrorListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 获取反馈失败时不做处理
    }
}
