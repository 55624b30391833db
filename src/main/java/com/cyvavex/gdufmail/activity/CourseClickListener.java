/*
 * Opens the course screen only when a teaching-system password is stored. When the stored password
 * is an empty string, it shows the system login prompt instead.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class CourseClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CourseClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.getSystemPassword(this.activity).equals("")) {
            this.activity.showSystemLogin();
            return;
        }
        AppUtils.startActivity(this.activity, CourseActivity.class, false);
    }
}
