/*
 * Opens SettingActivity when the mail list's settings button is tapped, using the fragment's
 * context to start it.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.SettingActivity;
import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 设置按钮监听器
 */
class MailSettingListener implements View.OnClickListener{
	final MailListFragment fragment;

	MailSettingListener(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//前往设置界面
		AppUtils.startActivity(fragment.context, SettingActivity.class, false);
	}
}
