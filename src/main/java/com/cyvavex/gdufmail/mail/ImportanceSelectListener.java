/*
 * Keeps the write fragment's importance field in sync with the importance spinner; that value is
 * what SendClickListener later passes into the send task.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;
import android.widget.AdapterView;

class ImportanceSelectListener implements AdapterView.OnItemSelectedListener
{
    final MailWriteFragment owner;

    ImportanceSelectListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Labels must have at least three characters, or the substring below throws.
        owner.importance = owner.importanceSpinner.getSelectedItem().toString();
        // strip the three-character suffix of the spinner label
        owner.importance = owner.importance.substring(0, owner.importance.length() - 3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
