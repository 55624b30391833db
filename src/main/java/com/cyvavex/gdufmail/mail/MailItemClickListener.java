/*
 * Opens MailDetailActivity for a tapped row of the mail list fragment, passing the trimmed text of
 * the row's hidden txtMailUrl view. Unlike the inbox click handler, it leaves the row's time text
 * unchanged.
 */
package com.cyvavex.gdufmail.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.activity.MailDetailActivity;

class MailItemClickListener implements AdapterView.OnItemClickListener{
	final MailListFragment fragment;

	MailItemClickListener(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(fragment.context, MailDetailActivity.class);
		i.putExtra("mailUrl", ((TextView) view.findViewById(R.id.txtMailUrl)).getText().toString().trim());
		fragment.startActivity(i);
	}
}
