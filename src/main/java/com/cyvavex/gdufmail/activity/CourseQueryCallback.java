/*
 * Handles the timetable page from the academic system. On success it decodes the body as GBK,
 * saves it to the private file course.html and passes a Jsoup-parsed copy to the activity's
 * parseTimetable. A network failure is only logged.
 */
package com.cyvavex.gdufmail.activity;

import android.content.Context;

import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 教务系统查询课表回调
 */
class CourseQueryCallback extends AsyncHttpResponseHandler {

    private final CourseActivity activity;

    CourseQueryCallback(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        try {

            // Decoding as GBK turns the bytes into text before the file is written and before
            // parsing.
            String html = new String(responseBody, "GBK");

            // 保存课表
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(
                    activity.openFileOutput("course.html", Context.MODE_PRIVATE)));
            bufferedWriter.write(html);
            bufferedWriter.flush();
            // MODE_PRIVATE overwrites any earlier saved timetable instead of appending to it.
            bufferedWriter.close();

            // 录入课表
            Document document = Jsoup.parse(html);

            // The page is parsed and serialised back, so parseTimetable gets Jsoup's normalised
            // HTML and not the raw text.
            activity.parseTimetable(document.toString());

        } catch (Exception e) {
            // PASS
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only logged: no toast is shown and no dialog is dismissed.
        AppUtils.writeLog(activity, "查询课程失败：" + error);
    }
}
