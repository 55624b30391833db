/*
 * Records the chosen recipient's display name from the spinner and its id from the contact at the
 * same position in the shared contacts list, so both must be in the same order.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;
import android.widget.AdapterView;

import com.cyvavex.gdufmail.model.MailContact;

class ReceiverSelectListener implements AdapterView.OnItemSelectedListener
{
    final MailWriteFragment owner;

    ReceiverSelectListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        owner.receiverName = owner.nameSpinner.getSelectedItem().toString();
        owner.receiverId = ((MailContact) MailWriteFragment.contacts.get(position)).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
