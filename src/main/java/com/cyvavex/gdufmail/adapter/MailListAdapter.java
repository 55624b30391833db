/*
 * Binds the from, title, time, mailUrl, fileUrl and cid keys in order to the row's views.
 * MailItemClickListener later reads the mailUrl value back from txtMailUrl.
 */
package com.cyvavex.gdufmail.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.cyvavex.gdufmail.R;

import java.util.List;
import java.util.Map;

/**
 * 邮件列表适配器：显示发件人、标题和时间，链接、附件和编号留给点击和长按时读取
 */
public class MailListAdapter extends SimpleAdapter {

    public MailListAdapter(Context context, List<? extends Map<String, ?>> mails) {
        super(context, mails, R.layout.mail_list,
                new String[]{"from", "title", "time", "mailUrl", "fileUrl", "cid"},
                new int[]{R.id.txtFrom, R.id.txtMailTitle, R.id.txtTime, R.id.txtMailUrl, R.id.txtFileUrl, R.id.txtCid});
    }
}
