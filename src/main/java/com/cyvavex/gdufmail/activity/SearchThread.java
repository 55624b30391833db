/*
 * Runs a recipient query off the main thread. It puts a new empty contacts list on the activity
 * and lets SearchRecipientTask fill it for the given rule. It then posts the returned status
 * string as message 0 to activity.handler.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.query.SearchRecipientTask;

import java.util.ArrayList;

// 在子线程中查询收件人，结果交给WriteHandler
class SearchThread extends Thread {

    private final MailWriteActivity activity;
    private final String rule;

    SearchThread(MailWriteActivity activity, String rule) {
        this.activity = activity;
        this.rule = rule;
    }

    @Override
    public void run() {
        activity.contacts = new ArrayList<>();
        String result = new SearchRecipientTask(activity, activity.contacts, activity.nameSpinner).queryRecipients(rule);
        activity.handler.obtainMessage(0, result).sendToTarget();
    }
}
