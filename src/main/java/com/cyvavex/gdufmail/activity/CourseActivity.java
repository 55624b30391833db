/*
 * Shows the timetable as plain text grouped by weekday. If the cached course.html file exists, it
 * is parsed directly. Otherwise a progress dialog opens and the academic system login is posted,
 * with callbacks handling each response and fetchTimetable loading the timetable page. One
 * AsyncHttpClient serves both calls so that the login session cookie goes with the timetable
 * request.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 课程表：第一次从教务系统获取并保存为course.html，以后直接读取保存的课表
 */
public class CourseActivity extends BaseActivity {

    ProgressDialog progressDialog;
    // 同一个客户端保存教务系统的会话Cookie
    private AsyncHttpClient httpClient = new AsyncHttpClient();
    private TextView courseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("课程表");
        courseView = (TextView) findViewById(R.id.txtCourse);

        // A cached page means no network access and no progress dialog, so progressDialog stays
        // null on this path.
        if (getFileStreamPath("course.html").exists()) {
            parseTimetable(AppUtils.readFile(this, "course.html"));
        } else {
            progressDialog = ProgressDialog.show(this, null, "正在获取课表...", false, true);
            login(AppUtils.getUsername(this), AppUtils.getSystemPassword(this), "dDymFNP0ETB0AKz1Ni4rpNj2vMAjgENtbm3/1KMq0UorQA==");
        }
        ActivityTracker.track(this);
    }

    /**
     * 登录教务系统
     *
     * @param viewstate ViewState值
     */
    final void login(String username, String password, String viewstate) {
        // The callback receives the same credentials and viewstate as the request.
        httpClient.post("http://jwc.gduf.edu.cn/default2.aspx", AppUtils.jwcLoginParams(username, password, viewstate),
                new LoginCallback(this, username, password, viewstate));
    }

    /**
     * 获取课表页面
     */
    final void fetchTimetable() {
        String url = "http://jwc.gduf.edu.cn/xskbcx.aspx?xh=" + AppUtils.getUsername(this) + "&gnmkdm=N121603";
        // The timetable URL is also sent as its own Referer; the header is added to the shared
        // client, so later requests from it carry it too.
        httpClient.addHeader("Referer", url);
        httpClient.get(url, new CourseQueryCallback(this));
    }

    /**
     * 解析课表，按星期显示每天的课程
     *
     * @param html 课表页面
     */
    void parseTimetable(String html) {
        StringBuilder builder = new StringBuilder();
        Element table = Jsoup.parse(html).getElementById("Table1");
        if (table != null) {
            Elements rows = table.select("tr");
            Elements days = rows.get(0).select("td");
            // Column 0 holds each row's period label, so weekdays start at column 1 of the header
            // row, and row 0, the header, is skipped by the inner loop.
            for (int day = 1; day < days.size(); day++) {
                StringBuilder courses = new StringBuilder();
                for (int row = 1; row < rows.size(); row++) {
                    Elements cells = rows.get(row).select("td");
                    // Non-breaking spaces are removed so a cell holding only one counts as empty.
                    // For example, header ["", Mon, Tue] and row [Period 1, Math, nbsp] produce a
                    // Mon heading followed by "Period 1  Math", and Tue is left out.
                    String course = cells.get(day).text().replace("\u00a0", "").trim();
                    if (!course.isEmpty()) {
                        courses.append(cells.get(0).text()).append("  ").append(course).append("\n");
                    }
                }
                if (courses.length() > 0) {
                    builder.append(days.get(day).text()).append("\n").append(courses).append("\n");
                }
            }
        }
        // With no Table1 or no non-empty cell, the builder stays empty and the no-classes text is
        // shown; trim drops the trailing blank lines.
        courseView.setText(builder.length() == 0 ? "本周没有课" : builder.toString().trim());
        // Null when the timetable came from the cache, because the dialog is only created before a
        // network login.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
