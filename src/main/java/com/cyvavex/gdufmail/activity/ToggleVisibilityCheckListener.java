/*
 * Keeps the manual check-update entry and the auto-update setting opposite each other. Turning the
 * switch on stores auto-update as true and hides the entry. Turning it off stores false and shows
 * the entry, so updates can be checked by hand.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.setAutoUpdate;

import android.view.View;
import android.widget.CompoundButton;

class ToggleVisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    ToggleVisibilityCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            activity.checkUpdateView.setVisibility(View.VISIBLE);
            setAutoUpdate(activity, false);
        } else {
            activity.checkUpdateView.setVisibility(View.GONE);
            setAutoUpdate(activity, true);
        }
    }
}
