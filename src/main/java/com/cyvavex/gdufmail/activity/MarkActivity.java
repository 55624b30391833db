/*
 * Shows the user's grades from the local tb_mark table and fetches them from the academic system
 * only when the table is empty. The fetch is a chain of AsyncHttpClient calls through response
 * handlers. loginJwc logs in, and loadMarkPage opens the grade page to collect its hidden
 * parameter. queryMarks posts that parameter back, and parseMarks stores the returned rows and
 * redisplays the list. One client instance serves every call.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.cyvavex.gdufmail.util.DatabaseHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * 成绩查询：第一次从教务系统获取并存入数据库，以后直接读取数据库
 */
public class MarkActivity extends BaseActivity {

    // tb_mark的列，也是成绩表格各列的顺序
    private static final String[] COLUMNS = {"name", "type", "belong", "score", "point", "mark", "remedy", "repeat", "open"};
    private static final String[] HEADERS = {"课程名称", "课程性质", "课程归属", "学分", "绩点", "成绩", "补考成绩", "重修成绩", "开课学院"};

    ProgressDialog loadingDialog;
    // 成绩页面的隐藏参数
    String viewState;
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    private ListView markList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("成绩查询");
        markList = (ListView) findViewById(R.id.listMark);
        markList.setOnItemClickListener(new MarkItemClickListener(this));

        // showMarks runs first and returns false when no stored grade exists. Only then does the
        // code show the dialog and start the login, with the stored student number, the system
        // password and a fixed initial view-state string.
        if (!showMarks()) {
            loadingDialog = ProgressDialog.show(this, null, "正在获取成绩...", false, true);
            loginJwc(AppUtils.getUsername(this), AppUtils.getSystemPassword(this), "dDymFNP0ETB0AKz1Ni4rpNj2vMAjgENtbm3/1KMq0UorQA==");
        }
        ActivityTracker.track(this);
    }

    final void loginJwc(String username, String password, String viewstate) {
        httpClient.post("http://jwc.gduf.edu.cn/default2.aspx", AppUtils.jwcLoginParams(username, password, viewstate),
                new MarkLoginResponse(this, username, password, viewstate));
    }

    // 成绩页面地址
    private String markUrl() {
        // The student number is appended without URL encoding, e.g. 2012123 gives
        // ...xscj_gc.aspx?xh=2012123&gnmkdm=N121605.
        return "http://jwc.gduf.edu.cn/xscj_gc.aspx?xh=" + AppUtils.getUsername(this) + "&gnmkdm=N121605";
    }

    // 先打开成绩页面获取隐藏参数
    final void loadMarkPage() {
        // A header added with addHeader stays on the client, so the later queryMarks post carries
        // the same Referer.
        httpClient.addHeader("Referer", markUrl());
        httpClient.get(markUrl(), new MarkHiddenParamsResponse(this));
    }

    // 查询在校学习成绩
    final void queryMarks() {
        RequestParams params = new RequestParams();
        // viewState must already hold the grade page's hidden parameter; the year and term fields
        // are both sent empty.
        params.put("__VIEWSTATE", viewState);
        params.put("ddlXN", "");
        params.put("ddlXQ", "");
        params.put("Button2", "在校学习成绩查询");
        httpClient.post(markUrl(), params, new MarkScoreResponse(this));
    }

    /**
     * 解析成绩表格，存入数据库后显示
     *
     * @param html 成绩页面
     */
    void parseMarks(String html) {
        Elements rows = Jsoup.parse(html).select("#Datagrid1 tr");
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        // 第一行是表头
        for (int i = 1; i < rows.size(); i++) {
            // Each data row needs at least as many cells as COLUMNS has entries, or cells.get
            // throws. Non-breaking spaces are stripped and the text is trimmed, so a cell holding
            // only &nbsp; is stored as an empty string.
            Elements cells = rows.get(i).select("td");
            ContentValues values = new ContentValues();
            for (int column = 0; column < COLUMNS.length; column++) {
                values.put(COLUMNS[column], cells.get(column).text().replace("\u00a0", "").trim());
            }
            db.insert("tb_mark", null, values);
        }
        db.close();
        showMarks();
        loadingDialog.dismiss();
    }

    // 显示数据库中的成绩，没有成绩时返回false
    private boolean showMarks() {
        List<Map<String, String>> marks = new ArrayList<>();
        Map<String, String> header = new HashMap<>();
        for (int column = 0; column < COLUMNS.length; column++) {
            header.put(COLUMNS[column], HEADERS[column]);
        }
        marks.add(header);

        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        // Ordering by _id returns rows in insertion order, which is the order of the page's table.
        // The projection is COLUMNS, so cursor index column matches COLUMNS[column].
        Cursor cursor = db.query("tb_mark", COLUMNS, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            Map<String, String> mark = new HashMap<>();
            for (int column = 0; column < COLUMNS.length; column++) {
                mark.put(COLUMNS[column], cursor.getString(column));
            }
            marks.add(mark);
        }
        cursor.close();
        db.close();

        markList.setAdapter(new SimpleAdapter(this, marks, R.layout.mark_list, COLUMNS,
                new int[]{R.id.txtBookName, R.id.txtBookType, R.id.txtBelong, R.id.txtScore, R.id.txtPoint,
                        R.id.txtMark, R.id.txtRemedy, R.id.txtRepeat, R.id.txtOpen}));
        // The header row is always present, so a size above one means at least one stored grade.
        return marks.size() > 1;
    }
}
