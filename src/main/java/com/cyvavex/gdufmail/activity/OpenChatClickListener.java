/*
 * Opens ChatActivity from the settings screen through AppUtils.startActivity. The false third
 * argument is passed through unchanged, and that helper decides its meaning.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.startActivity;

import android.view.View;

class OpenChatClickListener implements View.OnClickListener {

    final SettingActivity activity;

    OpenChatClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        startActivity(activity, ChatActivity.class, false);
    }
}
