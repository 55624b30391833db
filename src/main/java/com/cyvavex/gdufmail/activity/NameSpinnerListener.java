/*
 * Copies the chosen contact's label into recipient and its id into ccRecipient. The position
 * indexes activity.contacts directly, which works because WriteHandler builds the spinner items
 * from contacts in the same order.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;
import android.widget.AdapterView;

// 选中收件人
class NameSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final MailWriteActivity activity;

    NameSpinnerListener(MailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.recipient = activity.contacts.get(position).getLabel();
        activity.ccRecipient = activity.contacts.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
