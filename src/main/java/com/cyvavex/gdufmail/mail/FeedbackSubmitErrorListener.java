package com.cyvavex.gdufmail.mail;

import com.android.volley.VolleyError;
import com.android.volley.o;
import com.cyvavex.gdufmail.util.AppUtils;

class FeedbackSubmitErrorListener implements o {
    final FeedbackFragment feedbackFragment;

    FeedbackSubmitErrorListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void a(VolleyError error) {
        AppUtils.logMessage(feedbackFragment.context, "提交反馈失败：" + error);
        AppUtils.showToast(feedbackFragment.context, "提交反馈失败");
    }
}
