/*
 * Logs into the library with the stored username and library password on a background thread, then
 * loads the current loans and pages of loan history through further threads that share the
 * logged-in HttpClient. Pages are parsed with Jsoup into maps keyed by KEYS and handed to
 * LibraryHandler. History rows are appended to historyRecords on the main thread before message 0
 * or 1 is sent, while current loans travel inside message 2. Pulling from the end of the history
 * list calls LibraryRefreshListener, and tapping a current loan opens a detail dialog.
 */
package com.cyvavex.gdufmail.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 图书馆：当前借阅和借阅历史
 */
public class LibraryActivity extends BaseActivity {

    /**
     * Column order of the loan tables; the array length of five is also the filter that decides
     * which table rows count as books.
     */
    private static final String[] KEYS = {"name", "borrowTime", "returnTime", "type", "id"};

    // 登录后保存图书馆会话的客户端
    HttpClient httpClient;
    Handler handler = new LibraryHandler(this);
    ProgressDialog progressDialog;

    PullToRefreshListView historyList;
    ListView borrowList;
    List<Map<String, String>> historyRecords = new ArrayList<>();
    SimpleAdapter historyAdapter;
    // 当前页和借阅历史的总页数
    int historyPage = 1;
    int historyPageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("图书馆");

        borrowList = (ListView) findViewById(R.id.listBorrow);
        borrowList.setOnItemClickListener(new BookDetailItemClickListener(this));
        // 上拉加载下一页借阅历史
        historyList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        historyList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        historyList.setOnRefreshListener(new LibraryRefreshListener(this));
        historyList.setOnItemClickListener(new LibraryItemClickListener(this));

        progressDialog = ProgressDialog.show(this, null, "正在登录图书馆...", false, true);
        new LibraryLoginThread(this, AppUtils.getUsername(this), AppUtils.getLibraryPassword(this)).start();
        ActivityTracker.track(this);
    }

    final void loadHistoryPage(int page) {
        new BorrowHistoryPageThread(this, page).start();
    }

    final void loadBorrowList() {
        new BorrowedBooksThread(this).start();
    }

    // 解析一页借阅历史，在主线程中加入列表
    void parseHistory(String html) {
        // Parsing stays on the calling thread; only adding to historyRecords and notifying the
        // handler run on the main thread, so the list is changed only there.
        final List<HashMap<String, String>> books = parseBooks(html);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                historyRecords.addAll(books);
                // Message 0 is sent while no history adapter exists yet and message 1 afterwards,
                // so the handler can tell the first page from later ones.
                handler.sendEmptyMessage(historyAdapter == null ? 0 : 1);
            }
        });
    }

    // 解析当前借阅
    void parseBorrowList(String html) {
        // The parsed list is passed as the object of message 2 rather than stored in a field.
        handler.obtainMessage(2, parseBooks(html)).sendToTarget();
    }

    // 表格每行：书名、借书日期、还书日期、类型、条码号
    private static List<HashMap<String, String>> parseBooks(String html) {
        List<HashMap<String, String>> books = new ArrayList<>();
        Elements rows = Jsoup.parse(html).select("table.list tr");
        for (Element row : rows) {
            Elements cells = row.select("td");
            // Rows without exactly five td cells, such as a header made of th cells, are skipped;
            // for a row of five cells, the text of cell i goes under KEYS[i], so cell 0 becomes
            // name.
            if (cells.size() == KEYS.length) {
                HashMap<String, String> book = new HashMap<>();
                for (int i = 0; i < KEYS.length; i++) {
                    book.put(KEYS[i], cells.get(i).text());
                }
                books.add(book);
            }
        }
        return books;
    }

    // 显示一本书的详情
    final void showBookDetail(View view) {
        // The details come from the clicked row's own text views, so no record lookup is needed.
        StringBuilder message = new StringBuilder();
        message.append("书名：").append(((TextView) view.findViewById(R.id.txtBookName)).getText())
                .append("\n借书日期：").append(((TextView) view.findViewById(R.id.txtBookBorrowTime)).getText())
                .append("\n还书日期：").append(((TextView) view.findViewById(R.id.txtBookReturnTime)).getText())
                .append("\n类型：").append(((TextView) view.findViewById(R.id.txtBookType)).getText())
                .append("\n条码号：").append(((TextView) view.findViewById(R.id.txtBookId)).getText());
        new AlertDialog.Builder(this).setMessage(message).create().show();
    }
}
