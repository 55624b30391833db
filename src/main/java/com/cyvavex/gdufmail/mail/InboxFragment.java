/*
 * The inbox screen. It loads the mail list page by page over Volley with the saved cookie, parses
 * each row into a map in mailList, marks mails newer than the last check time and vibrates once
 * for new mail. onViewCreated sets up the views, reads the last check time, starts a timer that
 * runs RefreshTimerTask at once and then every 30 minutes, and posts user info. The paging state
 * in currentPage, totalPages and firstLoad is shared by fetchMailList, parseMailList and the
 * listeners in this package. The move, delete, login and version-check requests are also sent from
 * here.
 */
package com.cyvavex.gdufmail.mail;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.adapter.MailListAdapter;
import com.cyvavex.gdufmail.model.UpdateInfo;
import com.cyvavex.gdufmail.service.DownloadService;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;

public class InboxFragment extends Fragment {

	/**
	 * Set from getActivity in onCreateView; the listeners use it for toasts, dialogs, cookies and
	 * request queues.
	 */
	Context context;
	private View rootView;

	PullToRefreshListView mailListView;
	MailListAdapter mailAdapter;
	/**
	 * Holds HashMaps with keys from, title, time, mailUrl, fileUrl and cid; a key is absent when
	 * its cell is missing.
	 */
	List mailList = new ArrayList();
	/**
	 * The page last requested: fetchMailList resets it to 1 on refresh and pre-increments it for
	 * older pages.
	 */
	private int currentPage = 1;
	/**
	 * Stays 0 until a page containing the page-count text is parsed while firstLoad is set.
	 */
	private int totalPages;
	/**
	 * Keeps the vibration to at most once per fragment instance.
	 */
	private boolean newMailAlerted = false;
	/**
	 * Matches lastCheckTime, and row times once ":00" seconds are appended to them.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.CHINA);
	ProgressDialog progressDialog;
	String lastCheckTime;
	boolean firstLoad = true;
	public static UpdateInfo latestVersion;
	private Timer refreshTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mail, container, false);

		context = getActivity();
		// Detaches the view if it already has a parent, because a view that has a parent cannot be
		// added to another.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews();
		lastCheckTime = AppUtils.getTime(context);
		refreshTimer = new Timer();
		// A delay of 0 runs the first refresh right away, and the period is 30 × 60 × 1000 =
		// 1,800,000 ms; the task runs on the timer's own thread.
		refreshTimer.schedule(new RefreshTimerTask(this), 0, 30 * 60 * 1000);
		updateUserInfo();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Stops the periodic refresh once the view is gone; onViewCreated creates a new timer the
		// next time.
		refreshTimer.cancel();
		super.onDestroyView();
	}

	private void initViews() {
		rootView.findViewById(R.id.txtMenu)
				.setOnClickListener(new InboxMenuClickListener(this));
		rootView.findViewById(R.id.txtSetting)
				.setOnClickListener(new InboxSettingListener(this));
		((TextView) rootView.findViewById(R.id.txtTitle)).setText("收件箱");
		mailListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pullToRefreshListView);
		// BOTH enables pulling down at the start and pulling up at the end; the (true, false)
		// proxy sets the labels for the start and (false, true) for the end.
		mailListView.setMode(PullToRefreshBase.Mode.BOTH);

		mailListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载旧邮件");
		mailListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("玩命加载ing...");
		mailListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松手试试看~");
		mailListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载新邮件");
		mailListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("玩命加载ing...");
		mailListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松手试试看~");

		mailListView.setOnRefreshListener(new InboxRefreshListener(this));
		mailListView.setOnItemClickListener(new InboxItemClickListener(this));
		mailListView.getRefreshableView()
				.setOnItemLongClickListener(new InboxItemLongClickListener(this));
		// Shown at once and cancelable; the list and error listeners dismiss it.
		progressDialog = ProgressDialog.show(context, null, "邮件获取ing...",
				false, true);
		mailListView.setEmptyView(rootView.findViewById(R.id.txtMail));
	}

	/**
	 * Reads one list page into mailList, appending its rows or replacing the list first on a
	 * refresh.
	 */
	void parseMailList(String mailListText, boolean isRefresh) {
		try {
			// the total page count is only read on the first load
			if (firstLoad) {
				Pattern pagePattern = Pattern.compile("共([\\d]+)页");
				Matcher pageMatcher = pagePattern.matcher(mailListText);
				// If the text is absent, totalPages keeps its previous value.
				if (pageMatcher.find()) {
					totalPages = Integer.parseInt(pageMatcher.group(1));
				}
			}
			// With 15 mails loaded, even a pull-up result replaces them and sets currentPage back
			// to 1.
			if (isRefresh || mailList.size() < 20) {
				mailList.clear();
				currentPage = 1;
			}
			// each mail is one table row whose cells are separated by &nbsp;
			Pattern mailListPartPattern = Pattern
					.compile("<tr  class=\"toptr3\"([\\w\\W]*?)</tr>");
			Matcher mailListPartMatcher = mailListPartPattern
					.matcher(mailListText);
			while (mailListPartMatcher.find()) {
				Document mailDoc = org.jsoup.Jsoup.parse(mailListPartMatcher.group());
				String[] mailInfos = mailDoc.text()
						.replaceAll(org.jsoup.Jsoup.parse("&nbsp;").text(), "@#@#@#")
						.replaceAll("-----", "").split("@#@#@#");
				Map mailMap = new HashMap();
				// Cells 0, 2 and 3 become from, title and time; cell 1 and any cell past 3 are
				// skipped.
				for (int i = 0; i < mailInfos.length; i++) {
					switch (i) {
					case 0:
						mailMap.put("from", mailInfos[i]);
						break;

					case 2:
						mailMap.put("title", mailInfos[i]);
						break;

					case 3:
						// Row times have no seconds, so ":00" makes them fit the yyyy-MM-dd
						// HH:mm:ss format.
						Date mailTime = dateFormat.parse(mailInfos[i]
								+ ":00");
						Date lastTime = dateFormat.parse(lastCheckTime);
						// Strictly later only: a mail stamped exactly at the last check time is
						// not marked.
						if (mailTime.getTime() > lastTime.getTime()) {
							if (!newMailAlerted) {
								Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
								// Waits 100 ms, vibrates 300 ms, pauses 100 ms, vibrates 300 ms;
								// -1 means the pattern does not repeat.
								vibrator.vibrate(new long[] { 100, 300, 100, 300 }, -1);
								newMailAlerted = true;
							}
							mailInfos[i] += "（新邮件）";
						}
						mailMap.put("time", mailInfos[i]);
						break;
					}
				}
				String mailId = mailDoc.select("a").attr("onClick")
						.split(",")[1];
				mailMap.put("mailUrl", "http://www.gduf.cn/mail/mail_read.jsp?"
						+ "foldertype=1&id="
						+ mailId.substring(1, mailId.length() - 1));
				// A row without a second link throws here and gets an empty fileUrl instead.
				try {
					mailMap.put(
							"fileUrl",
							"http://www.gduf.edu.cn"
									+ mailDoc.select("a").get(1).attr("href")
											.substring(2));
				} catch (Exception e) {
					mailMap.put("fileUrl", "");
				}
				mailMap.put("cid", mailDoc.select("input").attr("value"));
				mailList.add(mailMap);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the cid in a POST to the mail-change endpoint with foldertype=4 and folder=1;
	 * MoveSuccessListener or MoveErrorListener gets the outcome. Each call makes a new request
	 * queue.
	 */
	void moveMail(final String cid) {
		Volley.newRequestQueue(context)
				.add(new MoveMailRequest
						(this,
						Request.Method.POST,
						"http://www.gduf.edu.cn/mail/mail_change.jsp?foldertype=4&folder=1",
						new MoveSuccessListener(this),
						new MoveErrorListener(this), cid));
	}

	void deleteMail(final String cid) {
		Volley.newRequestQueue(context)
				.add(new InboxDeleteMailRequest
						(this, 
						Request.Method.POST,
						"http://www.gduf.edu.cn/mail/mail_delete.jsp",
						new DeleteSuccessListener(this),
						new InboxDeleteErrorListener(this), cid));
	}

	/**
	 * Requests the version file with no response or error listener passed.
	 */
	final void checkVersion() {
		Volley
				.newRequestQueue(context)
				.add(new VersionCheckRequest(this,
						"http://www.appserver.example/apks/gdufmail_version.xml",
						null, null));
	}

	/**
	 * Uses notification id 0, so a newer update notice replaces an older one; setDefaults(-1) is
	 * DEFAULT_ALL, and a tap starts DownloadService and cancels the notice.
	 */
	final void showUpdateNotification() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityTracker.track(notificationManager);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				context);
		notificationBuilder
				.setSmallIcon(R.mipmap.ic_launcher)
				.setDefaults(-1).setTicker("程序更新提示")
				.setContentTitle("检测到程序有新版本").setContentText("点击我下载更新文件")
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getService(context, 0, new Intent(context,
						DownloadService.class), 0));
		notificationManager.notify(0, notificationBuilder.build());
	}

	/**
	 * POSTs to the portal login page, and LoginResponseListener and LoginErrorListener handle the
	 * result.
	 */
	final void checkLogin() {
		Volley
				.newRequestQueue(context)
				.add(new LoginRequest(this,
						Request.Method.POST,
						"http://www.gduf.cn/portaluser.jsp",
						new LoginResponseListener(this),
						new LoginErrorListener(this)));
	}

	/**
	 * A refresh loads the first page without a page parameter; otherwise the next page is
	 * requested. Example: with currentPage 2 and totalPages 2 after the first load, a pull-up
	 * makes currentPage 3, which is more than 2, so only the last-page runnable is posted.
	 * currentPage stays at 3.
	 */
	void fetchMailList(final boolean isRefresh) {
		String url = "";
		if (isRefresh) {
			currentPage = 1;
			url = "http://www.gduf.cn/mail/mail_list.jsp?foldertype=1";
		} else {
			url = "http://www.gduf.cn/mail/mail_list.jsp?foldertype=1&page="
					+ (++currentPage);
		}
		if (!firstLoad && currentPage > totalPages) {
			// Posted with no delay, so onRefreshComplete runs after the current touch handling.
			mailListView.postDelayed(new InboxLastPageRunnable(this), 0);
		} else {
			InboxListRequest request = new InboxListRequest
					(this,
					url, new MailListListener(this, isRefresh),
					new InboxListErrorListener(this));
			Volley
					.newRequestQueue(context).add(request);
			// 15-second timeout, one retry, and a backoff multiplier of 1.0, so the timeout does
			// not grow on the retry.
			request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
		}
	}

	/**
	 * POSTs to the app server's user-info action with UserInfoListener and UserInfoErrorListener.
	 */
	private void updateUserInfo() {
		Volley
				.newRequestQueue(context)
				.add(new UserInfoRequest(this,
						Request.Method.POST,
						"http://www.appserver.example:8080/gdufmail/updateUserInfo.action",
						new UserInfoListener(this), new UserInfoErrorListener(
								this)));
	}
}
