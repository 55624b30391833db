/*
 * Success callback for the feedback list request: casts the Volley response to a JSONArray and
 * hands it to the fragment for parsing.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

import org.json.JSONArray;

class FeedbackListListener implements Response.Listener {
    final FeedbackFragment feedbackFragment;

    FeedbackListListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    public void showFeedbacks(JSONArray feedbackJsonArray) {
        feedbackFragment.parseFeedbacks(feedbackJsonArray);
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException unless the request delivers a JSONArray.
        showFeedbacks((JSONArray) response);
    }
}
