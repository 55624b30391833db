/*
 * Checks the form before sending: a recipient must have been selected, and the title and content
 * must both be non-empty; otherwise a toast explains what is missing.
 */
package com.cyvavex.gdufmail.mail;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.util.AppUtils;

class SendClickListener implements View.OnClickListener
{
    final MailWriteFragment owner;

    SendClickListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if(TextUtils.isEmpty(owner.receiverName))
            AppUtils.showToast(owner.context, "要发给谁？");
        else
        {
            String title = owner.titleInput.getText().toString();
            String content = owner.contentInput.getText().toString();
            // Title and content are not trimmed, so whitespace-only text passes this check.
            if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content))
                AppUtils.showToast(owner.context, "邮件标题或正文不能为空");
            else
                owner.sendMail(owner.receiverName, owner.receiverId, title, content, owner.importance);
        }
    }
}
