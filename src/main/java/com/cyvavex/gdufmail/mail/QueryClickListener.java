/*
 * Starts a recipient search for the trimmed text in the query box, handing the task the shared
 * contacts list and the name spinner; blank or whitespace-only input only shows a toast.
 */
package com.cyvavex.gdufmail.mail;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.gdufmail.query.SearchRecipientTask;
import com.cyvavex.gdufmail.util.AppUtils;

class QueryClickListener implements View.OnClickListener
{
    final MailWriteFragment owner;

    QueryClickListener(MailWriteFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        String searchKey = owner.queryInput.getText().toString().trim();

        if (TextUtils.isEmpty(searchKey))
            AppUtils.showToast(owner.context, "要查询谁？");
        else
            new SearchRecipientTask(owner.context, MailWriteFragment.contacts, owner.nameSpinner).execute(searchKey);
    }
}
