/*
 * Receives the status string posted by SearchThread on the main thread. Any string other than the
 * success text is shown as a toast. On success it copies each contact's label into contactNames in
 * list order and sets them as the spinner's items, so spinner position i stands for
 * contacts.get(i). The weak reference lets a finished activity be collected, and messages arriving
 * after that are dropped.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.cyvavex.gdufmail.util.AppUtils;

import java.lang.ref.WeakReference;

// 在主线程中显示收件人查询结果
class WriteHandler extends Handler {

    private final WeakReference<MailWriteActivity> activityRef;

    WriteHandler(MailWriteActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MailWriteActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (!"查询邮件接收人成功".equals(msg.obj)) {
            AppUtils.showToast(activity, (String) msg.obj);
            return;
        }
        activity.contactNames = new String[activity.contacts.size()];
        for (int i = 0; i < activity.contactNames.length; i++) {
            activity.contactNames[i] = activity.contacts.get(i).getLabel();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.contactNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.nameSpinner.setAdapter(adapter);
    }
}
