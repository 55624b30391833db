/*
 * Shows the fetched update log as-is: the response is cast to String and replaces whatever text
 * the update log screen's view held.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;

class UpdateLogResponseListener implements Response.Listener {
    final UpdateLogActivity activity;

    UpdateLogResponseListener(UpdateLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        onContentLoaded((String) response);
    }

    public void onContentLoaded(String content) {
        this.activity.updateLogView.setText(content);
    }
}
