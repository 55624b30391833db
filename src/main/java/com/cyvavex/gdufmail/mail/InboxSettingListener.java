/*
 * Starts SettingActivity through AppUtils with the fragment's context when the inbox's settings
 * button is clicked.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.SettingActivity;
import com.cyvavex.gdufmail.util.AppUtils;

class InboxSettingListener implements View.OnClickListener{
	final InboxFragment fragment;

	InboxSettingListener(InboxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.startActivity(fragment.context, SettingActivity.class, false);
	}
}
