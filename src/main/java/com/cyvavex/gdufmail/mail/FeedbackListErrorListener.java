package com.cyvavex.gdufmail.mail;

import com.android.volley.VolleyError;
import com.android.volley.o;

class FeedbackListErrorListener implements o {
    final FeedbackFragment feedbackFragment;

    FeedbackListErrorListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void a(VolleyError error) {
        // 获取反馈失败时不做处理
    }
}
