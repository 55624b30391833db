/*
 * Opens the main activity's sliding pane from the personal info screen's menu button, which
 * requires the fragment's context to be a MainActivity.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class PersonalInfoMenuClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    PersonalInfoMenuClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.context).getSlidingPane().openPane();
    }
}
