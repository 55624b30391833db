package com.cyvavex.gdufmail.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 打开发件箱中的邮件
class SendItemClickListener implements AdapterView.OnItemClickListener {

    private final MailSendActivity activity;

    SendItemClickListener(MailSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MailDetailActivity.class);
        intent.putExtra("mailUrl", activity.mails.get(position).getUrl());
        activity.startActivity(intent);
    }
}
