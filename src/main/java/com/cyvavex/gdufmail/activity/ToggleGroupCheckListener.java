/*
 * Mirrors a switch's checked state into a stored setting through setOpenExtra and into the
 * visibility of three SettingActivity views: article, collect list and chat. Checked shows them.
 * Unchecked sets GONE, so the views also give up their layout space.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.setOpenExtra;

import android.view.View;
import android.widget.CompoundButton;

class ToggleGroupCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    ToggleGroupCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored flag and the views change together, so the screen matches the saved setting.
        if (isChecked) {
            setOpenExtra(activity, true);
            activity.articleView.setVisibility(View.VISIBLE);
            activity.collectListView.setVisibility(View.VISIBLE);
            activity.chatView.setVisibility(View.VISIBLE);
        } else {
            setOpenExtra(activity, false);
            activity.articleView.setVisibility(View.GONE);
            activity.collectListView.setVisibility(View.GONE);
            activity.chatView.setVisibility(View.GONE);
        }
    }
}
