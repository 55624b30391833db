/*
 * Forwards a tap to SettingActivity.showPeQueryDialog and leaves all further work to that method.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

class PeQueryClickListener implements View.OnClickListener {

    final SettingActivity activity;

    PeQueryClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPeQueryDialog();
    }
}
