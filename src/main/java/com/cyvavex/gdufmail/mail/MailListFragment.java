/*
 * Shows a paged mail folder (foldertype=4, titled as the recycle bin) scraped from the school mail
 * site's HTML. Pulling down reloads the list and pulling up loads the next page. loadMails builds
 * the page URL and, unless the known last page has been passed, queues a CookieListRequest whose
 * reply goes to MailListLoadListener together with the clear flag. parseMailList turns such a page
 * into row maps in mailList. These two methods share currentPage, totalPages and needPageCount.
 * progressDialog is opened in initViews and dismissed by listeners such as DeleteErrorListener.
 */
package com.cyvavex.gdufmail.mail;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.adapter.MailListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MailListFragment extends Fragment {
	Context context;
	private View rootView;

	PullToRefreshListView mailListView;

	/**
	 * Holds the adapter rows. Each map may contain from, title, time, mailUrl, fileUrl and cid,
	 * depending on what the row's HTML supplied.
	 */
	List mailList = new ArrayList();
	MailListAdapter adapter;
	/**
	 * This is the last page requested. loadMails increments it before building a next-page URL, so
	 * the first pull-up asks for page 2.
	 */
	private int currentPage = 1;
	/**
	 * It is read from the page's 共N页 text and stays 0 until a page containing that text has been
	 * parsed.
	 */
	private int totalPages;

	/**
	 * While this is true, parseMailList rereads totalPages on every parse and loadMails skips its
	 * last-page check.
	 */
	boolean needPageCount = true;

	ProgressDialog progressDialog;

	private void initViews() {
		//设置按钮监听器
		rootView.findViewById(R.id.txtMenu).setOnClickListener(new MailMenuClickListener(this));
		rootView.findViewById(R.id.txtSetting).setOnClickListener(new MailSettingListener(this));
		((TextView) rootView.findViewById(R.id.txtTitle)).setText("回收站");

		//设置下拉刷新监听器
		mailListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
		// BOTH enables both gestures: pull-down calls loadMails(true) and pull-up calls
		// loadMails(false) through MailListRefreshListener.
		mailListView.setMode(PullToRefreshBase.Mode.BOTH);
		mailListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载旧邮件");
		mailListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("玩命加载ing...");
		mailListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松手试试看~");
		mailListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载新邮件");
		mailListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("玩命加载ing...");
		mailListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松手试试看~");
		mailListView.setOnRefreshListener(new MailListRefreshListener(this));

		//设置列表项监听器
		mailListView.setOnItemClickListener(new MailItemClickListener(this));
		mailListView.getRefreshableView().setOnItemLongClickListener(new RecycleItemLongClickListener(this));

		// The dialog can be cancelled by the user; otherwise it stays open until a listener
		// dismisses it.
		progressDialog = ProgressDialog.show(context, null, "邮件获取ing...", false, true);

		//设置空提示
		mailListView.setEmptyView(rootView.findViewById(R.id.txtMail));
	}

	//解析邮件列表
	void parseMailList(String response, boolean clear) {
		try {
			if (needPageCount) {
				Matcher matcher = Pattern.compile("共([\\d]+)页").matcher(response);
				// For example, a page containing 共12页 sets totalPages to 12. If the text is
				// absent, the previous value is kept.
				if (matcher.find()) {
					totalPages = Integer.parseInt(matcher.group(1));
				}
			}

			// The list is also reset when it holds fewer than 20 rows. For example, with 15 rows a
			// pull-up requests page 2, and then this clears the list and sets currentPage back to
			// 1, so the list holds only that page's rows. With 25 rows and clear false, new rows
			// are appended.
			if (clear || mailList.size() < 20) {
				mailList.clear();
				currentPage = 1;
			}

			// Each mail row is a tr element with class toptr3, with two spaces before class. The
			// lazy group stops at the first closing tr, so each match is one row.
			Matcher matcher = Pattern.compile("<tr  class=\"toptr3\"([\\w\\W]*?)</tr>").matcher(response);
			while (matcher.find()) {
				Document document = Jsoup.parse(matcher.group());
				// Every occurrence of the text Jsoup produces for &nbsp; becomes the @#@#@#
				// marker, which split then uses as the cell separator. Runs of five dashes are
				// removed first.
				String mailInfo = document.text().replaceAll(Jsoup.parse("&nbsp;").text(), "@#@#@#").replaceAll("-----", "");

				String[] info = mailInfo.split("@#@#@#");
				Map<String, String> mail = new HashMap<String, String>();

				// Only pieces 0, 2 and 3 are kept, as from, title and time. A row with fewer
				// pieces simply lacks the later keys.
				for (int i = 0; i < info.length; i++) {
					String s = info[i];
					switch (i) {
						case 0://邮件发送者
							mail.put("from", s);
							break;
						case 2://邮件标题
							mail.put("title", s);
							break;
						case 3://邮件收到时间
							mail.put("time", s);
							break;
						default://其他信息
							break;
					}
				}

				String onclickStr = document.select("a").attr("onClick");
				// The id is the second comma-separated argument in the first link's onClick, and
				// the substring drops its first and last characters, so '123' becomes 123. If
				// there is no comma, this throws and the outer catch ends parsing of the whole
				// page, keeping the rows added before.
				String mailId = onclickStr.split(",")[1];

				mail.put("mailUrl", "http://www.gduf.cn/mail/mail_read.jsp?foldertype=4&id=" + mailId.substring(1, mailId.length() - 1));
				try {
					// The href of the row's second link, minus its first two characters, is
					// appended to the host. A row with only one link throws here, and fileUrl is
					// then left unset without ending the loop.
					mail.put("fileUrl", "http://www.gduf.edu.cn" + document.select("a").get(1).attr("href").substring(2));
				} catch (Exception ignored) {
				}

				// This is the value of the row's first input element. Jsoup gives an empty string
				// when there is none.
				mail.put("cid", document.select("input").attr("value"));
				mailList.add(mail);
			}
		} catch (Exception ignored) {
		}
	}

	void deleteMail(String cid) {
		// Posts the cid to the delete page. On success DeleteResponseListener reloads the first
		// page, and on failure DeleteErrorListener reports the error.
		Volley.newRequestQueue(context).add(new DeleteMailRequest(this, Request.Method.POST,
				"http://www.gduf.edu.cn/mail/mail_delete.jsp",
				new DeleteResponseListener(this),
				new DeleteErrorListener(this),
				cid));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mail, container, false);
		context = getActivity();

		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews();
		// This runs after initViews so that mailListView and progressDialog exist before any reply
		// arrives.
		loadMails(true);
		super.onViewCreated(view, savedInstanceState);
	}

	void loadMails(boolean clear) {
		String url;
		if (clear) {//刷新
			// The reset happens here as well, so the next pull-up continues from page 2.
			currentPage = 1;
			url = "http://www.gduf.cn/mail/mail_list.jsp?foldertype=4";
		} else {//分页加载
			// The pre-increment means a pull-up from page 1 requests page=2, and currentPage stays
			// advanced whether or not that request succeeds.
			url = "http://www.gduf.cn/mail/mail_list.jsp?foldertype=4&page=" + ++currentPage;
		}

		// For example, with totalPages 5 and currentPage now 6, no request is sent. Instead
		// LastPageRunnable is posted to the view's UI thread, so it runs after this call returns.
		if (!needPageCount && currentPage > totalPages) {
			mailListView.postDelayed(new LastPageRunnable(this), 0);
		} else {
			Volley.newRequestQueue(context).add(new CookieListRequest(this, url,
					new MailListLoadListener(this, clear),
					new MailListErrorListener(this))
			);
		}
	}
}
