/*
 * Opens the attachment file picker of the write-mail fragment, starting at the external storage
 * root, whenever the attach button is tapped.
 */
package com.cyvavex.gdufmail.mail;

import android.os.Environment;
import android.view.View;

class AttachButtonListener implements View.OnClickListener
{
    final MailWriteFragment owner;

    AttachButtonListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.showFileDialog(Environment.getExternalStorageDirectory());
    }
}
