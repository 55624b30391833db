/*
 * Shows the recycle folder. onCreate wires the list-click, pull-to-refresh and dialog-key
 * listeners, then shows a progress dialog and fetches the folder-type-4 list page. A long press
 * offers a single permanent-delete item. That item looks up the pressed row's cid in mails and
 * hands it to a delete task behind a new progress dialog.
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

public class MailRecycleActivity extends Activity {
    ListView mailList;
    SwipeRefreshLayout refreshLayout;
    ProgressDialog progressDialog;

    int folderType = 2;
    List<Map<String, Object>> mailItems = new ArrayList<>();
    /**
     * Indexed by the pressed row position, so it must cover that position before a delete is
     * chosen.
     */
    List<Mail> mails;
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_recycle);

        mailList = (ListView) findViewById(R.id.listMail);
        mailList.setOnItemClickListener(new RecycleItemClickListener(this));
        registerForContextMenu(mailList);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.item_refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new RecycleRefreshListener(this));

        // The dialog is shown before the fetch task starts, so the list stays covered while it
        // loads.
        progressDialog = ProgressDialog.show(MailRecycleActivity.this, null, "邮件获取ing...");
        progressDialog.setOnKeyListener(new RecycleDialogKeyListener(this));

        new FetchRecycleTask(this).execute("http://www.gduf.cn/mail/mail_list.jsp?foldertype=4");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Only id 0 exists here, unlike the two-item inbox menu, so the switch below has a single
        // case.
        menu.add(0, 0, 0, "永久删除");
        menu.setHeaderTitle("你打算怎么处理这邮件？");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        String cid = mails.get(position).getCid();
        switch (item.getItemId()) {
            case 0:
                progressDialog = ProgressDialog.show(this, null, "删除邮件ing...");
                // Only the cid is passed, since recycled mail has just this one action and no
                // action word is needed.
                new DeleteRecycledMailTask(this).execute(cid);
                break;
            default:
                break;
        }
        return true;
    }
}
