/*
 * Shows the sent folder the same way as the inbox. onCreate wires the list, refresh and dialog-key
 * listeners, shows a progress dialog and fetches the folder-type-2 list page. A long press maps
 * the row to a cid in mails and starts a task with "change" (to recycle) or "delete". Separately,
 * counter and lastDigitOf give the last decimal character of counter plus a position.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.entity.Mail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailSendActivity extends Activity {
    ListView mailList;
    SwipeRefreshLayout refreshLayout;
    ProgressDialog progressDialog;
    List<Mail> mails;

    // 返回 counter + position 的最后一位数字
    final String lastDigitOf(int position) {
        // Builds the decimal string of the sum and keeps its final character. For example, counter
        // 7 and position 15 give "22", which returns "2". A negative sum such as -3 gives "-3",
        // which returns "3".
        return (counter + position + "").substring((counter
                + position + "").length() - 1);
    }

    boolean isSyncing,isDeleting;
    int folderType = 2;
    List<Map<String, Object>> mailItems = new ArrayList<>();
    /**
     * Starts at 0 and is read only by lastDigitOf; at 0 that method returns the last digit of the
     * position alone.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_send);

        mailList = (ListView) findViewById(R.id.listMail);
        mailList.setOnItemClickListener(new SendItemClickListener(this));
        registerForContextMenu(mailList);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.item_refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SendRefreshListener(this));

        progressDialog = ProgressDialog.show(MailSendActivity.this, null, "邮件获取ing...");
        progressDialog.setOnKeyListener(new SendDialogKeyListener(this));

        new FetchSendTask(this).execute("http://www.gduf.cn/mail/mail_list.jsp?foldertype=2");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "移到回收站");
        menu.add(0, 1, 0, "永久删除");
        menu.setHeaderTitle("你打算怎么处理这邮件？");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        // The cid is read before the switch, so mails must cover the pressed position whichever
        // item is chosen.
        String cid = mails.get(position).getCid();
        switch (item.getItemId()) {
            case 0:
                progressDialog = ProgressDialog.show(this, null, "移动邮件到回收站ing...");
                // The action words "change" and "delete" for ids 0 and 1 match those the inbox
                // activity passes.
                new SendMailActionTask(this).execute("change", cid);
                break;
            case 1:
                progressDialog = ProgressDialog.show(this, null, "删除邮件ing...");
                new SendMailActionTask(this).execute("delete", cid);
                break;
            default:
                break;
        }
        return true;
    }
}
