/*
 * Moves the attachment picker one directory up and relists it, stopping at the external storage
 * root. Canonical paths are compared so that other forms of the root path still match.
 */
package com.cyvavex.gdufmail.mail;

import android.os.Environment;
import android.view.View;

class ParentDirClickListener implements View.OnClickListener
{
    final MailWriteFragment owner;

    ParentDirClickListener(MailWriteFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // getCanonicalPath may throw IOException; any failure leaves the picker where it is.
        try
        {
            // never go above the external storage root
            if (!owner.currentDir.getCanonicalPath()
                    .equals(Environment.getExternalStorageDirectory().getCanonicalPath()))
            {
                owner.currentDir = owner.currentDir.getParentFile();
                owner.currentFiles = owner.currentDir
                                               .listFiles();
                owner.showFiles(owner.currentFiles);
            }
        }
        catch (Exception ignored)
        {
        }
    }
}
