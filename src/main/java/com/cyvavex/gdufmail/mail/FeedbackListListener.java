package com.cyvavex.gdufmail.mail;

import com.android.volley.p;

import org.json.JSONArray;

class FeedbackListListener implements p {
    final FeedbackFragment feedbackFragment;

    FeedbackListListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    public void showFeedbacks(JSONArray feedbackJsonArray) {
        feedbackFragment.parseFeedbacks(feedbackJsonArray);
    }

    @Override
    public void a(Object response) {
        showFeedbacks((JSONArray) response);
    }
}
