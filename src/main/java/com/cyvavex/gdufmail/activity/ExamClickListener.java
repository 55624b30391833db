/*
 * Forwards a tap on the exam entry straight to the settings screen's CET query dialog, with no
 * checks.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

class ExamClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ExamClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showCetQueryDialog();
    }
}
