package com.cyvavex.gdufmail.mail;

import com.android.volley.p;

class FeedbackSubmitListener implements p {
    final FeedbackFragment feedbackFragment;

    FeedbackSubmitListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    public void onSubmitted(String response) {
        feedbackFragment.inputEdit.setText("");
        feedbackFragment.loadFeedbacks();
    }

    @Override
    public void a(Object response) {
        onSubmitted((String) response);
    }
}
