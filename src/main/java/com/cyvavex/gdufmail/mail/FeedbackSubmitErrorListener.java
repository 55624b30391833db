/*
 * Error callback for feedback submission: logs the Volley error text and shows a generic failure
 * toast; nothing clears the input, so the typed text stays for another try.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyvavex.gdufmail.util.AppUtils;

class FeedbackSubmitErrorListener implements Response.ErrorListener {
    final FeedbackFragment feedbackFragment;

    FeedbackSubmitErrorListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.writeLog(feedbackFragment.context, "提交反馈失败：" + error);
        AppUtils.showToast(feedbackFragment.context, "提交反馈失败");
    }
}
