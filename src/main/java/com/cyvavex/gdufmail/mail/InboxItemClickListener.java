/*
 * Opens MailDetailActivity for a tapped inbox row, passing the trimmed text of the row's hidden
 * txtMailUrl view. Before that, it strips a trailing marker from the row's time text.
 */
package com.cyvavex.gdufmail.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.activity.MailDetailActivity;

class InboxItemClickListener implements AdapterView.OnItemClickListener{
	final InboxFragment fragment;

	InboxItemClickListener(InboxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView txtTime = (TextView) view.findViewById(R.id.txtTime);
		String title = txtTime.getText().toString();
		// A time text ending in the full-width ） is taken to carry a five-character suffix. For
		// example, a 15-character text is cut to its first 10 characters.
		if (title.endsWith("）")) {
			//点击之后去掉后缀
			txtTime.setText(title.substring(0, title.length() - 5));
		}
		
		Intent i = new Intent(fragment.context, MailDetailActivity.class);
		i.putExtra("mailUrl", ((TextView) view.findViewById(R.id.txtMailUrl)).getText().toString().trim());
		fragment.startActivity(i);
	}
}
