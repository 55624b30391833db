/*
 * Starts SettingActivity through AppUtils with the owner's context when the write screen's
 * settings button is clicked.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

import com.cyvavex.gdufmail.activity.SettingActivity;
import com.cyvavex.gdufmail.util.AppUtils;

class WriteSettingClickListener implements View.OnClickListener
{
    final MailWriteFragment owner;

    WriteSettingClickListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        AppUtils.startActivity(owner.context, SettingActivity.class, false);
    }
}
