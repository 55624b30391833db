/*
 * Success callback for feedback submission: clears the input box and reloads the list so the new
 * entry can appear.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;

class FeedbackSubmitListener implements Response.Listener {
    final FeedbackFragment feedbackFragment;

    FeedbackSubmitListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    public void onSubmitted(String response) {
        feedbackFragment.inputEdit.setText("");
        feedbackFragment.loadFeedbacks();
    }

    @Override
    public void onResponse(Object response) {
        // The body is not inspected; any response Volley delivers as a success clears the input
        // and reloads.
        onSubmitted((String) response);
    }
}
