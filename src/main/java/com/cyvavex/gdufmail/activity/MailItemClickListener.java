/*
 * Opens MailDetailActivity for a tapped row. It takes the mail address from the row's txtMailUrl
 * view, which MailListAdapter fills from the mailUrl key, and passes it as the mailUrl extra that
 * MailDetailActivity reads.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

// 打开点击的邮件
class MailItemClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    MailItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MailDetailActivity.class);
        intent.putExtra("mailUrl", ((TextView) view.findViewById(R.id.txtMailUrl)).getText().toString());
        activity.startActivity(intent);
    }
}
