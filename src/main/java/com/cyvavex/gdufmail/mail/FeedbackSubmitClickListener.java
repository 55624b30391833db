/*
 * Submit button handler for feedback: trims the typed text, then either warns on empty input or
 * asks the fragment to send it.
 */
package com.cyvavex.gdufmail.mail;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackFragment feedbackFragment;

    FeedbackSubmitClickListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        String content = feedbackFragment.inputEdit.getText().toString().trim();
        // Whitespace-only input is empty after trim, so it also gets the warning and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(feedbackFragment.context, "要反馈什么？");
        } else {
            feedbackFragment.sendFeedback(content);
        }
    }
}
