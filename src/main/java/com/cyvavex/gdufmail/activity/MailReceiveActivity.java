/*
 * Shows the inbox list. onCreate wires the list, pull-to-refresh and floating-button listeners,
 * saves a date preference when the date file is absent, covers the screen with a progress dialog,
 * and starts the login and sync tasks. A stored "login" flag then picks the path. On first launch
 * the flag is set and the folder-type-1 list page is fetched; otherwise a login check and a local
 * mail load run. A long press maps the pressed row to a mail cid in mails and starts a
 * move-to-recycle or delete task behind a new progress dialog.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.task.LoginTask;
import com.cyvavex.gdufmail.task.SyncMailTask;
import com.cyvavex.gdufmail.util.AppUtils;
import com.cyvavex.gdufmail.entity.Mail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MailReceiveActivity extends Activity {
	ListView mailList;
	SwipeRefreshLayout refreshLayout;
	ProgressDialog progressDialog;
	/**
	 * Indexed by the context menu's row position to find the pressed mail's cid, so it must hold
	 * that position before a menu item is chosen.
	 */
	List<Mail> mails;

	List<Map<String, Object>> mailItems = new ArrayList<>();
	int folderType = 2;
	/**
	 * Formats both the first-run saved date and the sync task's argument, so both strings carry
	 * minute precision.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.CHINA);

	boolean isLoading, isSyncing, isDeleting;
	boolean autoRefresh = true;
	String account;
	boolean isReloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_receive);

		mailList = (ListView) findViewById(R.id.listMail);
		// 为邮件列表项设置监听
		mailList.setOnItemClickListener(new MailItemClickListener(this));
		// 长按邮件时弹出上下文菜单
		registerForContextMenu(mailList);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.item_refresh);
		// 设置下拉刷新的进度条颜色
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		refreshLayout.setOnRefreshListener(new MailRefreshListener(this));

		// 设定悬浮按钮的监听器
		findViewById(R.id.fab).setOnClickListener(new FabClickListener(this));

		// date.xml 不存在时写入当前日期
		if (!new File("/data/data/" + getPackageName()
				+ "/shared_prefs/date.xml").exists())
			AppUtils.saveDate(MailReceiveActivity.this,
					dateFormat.format(new Date(System.currentTimeMillis())));

		account = AppUtils.getUsername(this);

		progressDialog = ProgressDialog
				.show(MailReceiveActivity.this, null, "邮件获取ing...");
		progressDialog.setOnKeyListener(new DialogKeyListener(this));

		// Both tasks get the username read from preferences; the sync task also gets the current
		// time in dateFormat.
		new LoginTask().execute(AppUtils.getUserKey(this), AppUtils.getUsername(this));
		new SyncMailTask().execute(
				dateFormat.format(new Date(System.currentTimeMillis())),
				AppUtils.getUsername(this));

		// 首次登陆系统会保存一个登陆成功的标志
		SharedPreferences isLogin = getSharedPreferences("isLogin",
				Context.MODE_PRIVATE);
		// The default of false means a missing preference counts as a first launch.
		boolean hasLogin = isLogin.getBoolean("login", false);
		// The flag is written with apply() before the fetch starts, so the next launch takes the
		// else branch even if this fetch never finishes.
		if (!hasLogin) {
			SharedPreferences.Editor editor = isLogin.edit();
			editor.putBoolean("login", true);
			editor.apply();
			new FetchInboxTask(this).execute("http://www.gduf.cn/mail/mail_list.jsp?foldertype=1");
		} else {
			new LoginCheckTask(this).execute(AppUtils.getUsername(this),
					AppUtils.getPassword(this));
			new LoadMailTask(this).execute();
		}
	}

	// 上下文菜单，长按列表项时弹出
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Ids 0 and 1 are the values switched on in onContextItemSelected, so changing them here
		// needs the same change there.
		menu.add(0, 0, 0, "移到回收站");
		menu.add(0, 1, 0, "永久删除");
		menu.setHeaderTitle("你打算怎么处理这邮件？");
	}

	// 上下文菜单的项被选中之后
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The info is adapter info because the menu was registered on the ListView; position is
		// the pressed row's index.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = info.position;
		String cid = mails.get(position).getCid();
		switch (item.getItemId()) {
		case 0:
			// Replaces the dialog field with a new dialog, then passes the action word "change"
			// and the cid to the action task.
			progressDialog = ProgressDialog.show(this, null, "移动邮件到回收站ing...");
			// 到回收站
			new MailActionTask(this).execute("change", cid);
			break;
		case 1:
			progressDialog = ProgressDialog.show(this, null, "删除邮件ing...");
			// 永久删除
			new MailActionTask(this).execute("delete", cid);
			break;
		default:
			break;
		}
		// Returns true for every id, unknown ones included, so the selection is always treated as
		// handled.
		return true;
	}
}
