package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class MenuClickListener3 implements View.OnClickListener {
	final MailListFragment3 fragment;

	MenuClickListener3(MailListFragment3 mailListFragment3) {
		super();
		fragment = mailListFragment3;
	}

	public void onClick(View view) {
		((MainActivity) (fragment.context)).getSlidingPane().openPane();
	}
}
