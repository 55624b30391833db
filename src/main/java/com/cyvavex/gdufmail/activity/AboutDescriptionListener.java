/*
 * Volley success listener that puts the response body into the activity's description text view;
 * it casts the result to String, so a response of any other type throws ClassCastException.
 */
package com.cyvavex.gdufmail.activity;

import android.widget.TextView;

import com.android.volley.Response;
import com.cyvavex.gdufmail.R;

class AboutDescriptionListener implements Response.Listener {
    final AboutActivity activity;

    AboutDescriptionListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        setDescription((String) result);
    }

    /**
     * 设置应用说明
     *
     * @param description 应用说明
     */
    public void setDescription(String description) {
        final TextView textView = (TextView) activity.findViewById(R.id.txtDescription);
        textView.setText(description);
    }
}
