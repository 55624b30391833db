/*
 * Opens the main activity's sliding pane when the write screen's menu text is tapped; the
 * fragment's context must be a MainActivity, or the cast throws.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.MainActivity;

class MenuClickListener implements View.OnClickListener
{
    final MailWriteFragment owner;

    MenuClickListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        ((MainActivity)owner.context).getSlidingPane().openPane();
    }
}
