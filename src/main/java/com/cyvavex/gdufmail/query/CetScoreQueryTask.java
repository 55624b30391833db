/*
 * Queries a CET score on a background thread. onPreExecute shows a cancelable progress dialog,
 * doInBackground posts the ticket number and name to the score service and parses the reply, and
 * onPostExecute dismisses the dialog and shows either the formatted result in an alert or a toast.
 * The background step returns a fixed status string and, on success, leaves the formatted text in
 * the resultBuilder field. handleResult reads that field only for the success status, and
 * AsyncTask runs it after the background step has finished.
 */
package com.cyvavex.gdufmail.query;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cyvavex.gdufmail.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 查询四六级成绩异步任务类
 *
 */
public class CetScoreQueryTask extends AsyncTask<String, Void, String> {

    // 上下文
    private Context context;
    /**
     * Created in onPreExecute and dismissed in handleResult, so handleResult relies on
     * onPreExecute having run first, as it does under execute().
     */
    private ProgressDialog progressDialog;
    // 将结果全部保存到这
    private StringBuilder resultBuilder;

    public CetScoreQueryTask(Context context) {
        this.context = context;
    }

    // 显示查询结果
    private void showResult(StringBuilder resultBuilder) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(resultBuilder);
        dialog.create().show();
    }

    // 请求查询成绩，返回查询结果
    // 0：准考证号	1：姓名
    protected String queryScore(String... params) {
        String result = null;
        PrintWriter printWriter = null;
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            // url
            URL url = new URL("http://cet.99sushe.com/findscore");
            // 发送请求
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            // 设置请求方式
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 设置来源
            connection.setRequestProperty("Referer", "http://cet.99sushe.com");
            // The request body, the encoded values and the reader below all use GBK, so the name
            // is sent and the reply is decoded in the same charset.
            printWriter = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(),"GBK"));
            // 发送请求数据
            printWriter.print("id=" + URLEncoder.encode(params[0], "GBK") + "&name=" + URLEncoder.encode(params[1], "GBK"));
            printWriter.flush();
            // 接收响应流，注意指定编码方式为GBK
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"GBK"));
            // Only the first line of the reply is read; on an empty stream readLine returns null,
            // the length call throws, and the catch turns that into the error status.
            String line = bufferedReader.readLine();
            int length = line.length();
            // 响应只有1位时表示查询失败，成功时以英文逗号分隔各项
            if (length == 1) {
                return "查询失败，可能准考证号或姓名填写错了";
            }
            // Fields are read by index: 1 listening, 2 reading, 3 writing and translation, 4
            // total, 5 school, 6 name. A success reply therefore needs at least seven
            // comma-separated fields, or the array access throws into the catch.
            String[] infos= line.split(",");
            // 第10位表示考试类别，1-4级；2-6级
            char type = params[0].charAt(9);
            String examType = null;
            if (String.valueOf(type).equals("1")) {
                examType = "英语四级";
            }else if (String.valueOf(type).equals("2")) {
                examType = "英语六级";
            }
            resultBuilder = new StringBuilder();
            resultBuilder.append("考试类别：");
            resultBuilder.append(examType);
            resultBuilder.append("\n学校：");
            resultBuilder.append(infos[5]);
            resultBuilder.append("\n考场：");
            resultBuilder.append(params[0].substring(10, 13));
            resultBuilder.append("\n座位号：");
            resultBuilder.append(params[0].substring(13, 15));
            resultBuilder.append("\n姓名：");
            resultBuilder.append(infos[6]);
            resultBuilder.append("\n准考证号：");
            resultBuilder.append(params[0]);
            resultBuilder.append("\n听力：");
            resultBuilder.append(infos[1]);
            resultBuilder.append("\n阅读：");
            resultBuilder.append(infos[2]);
            resultBuilder.append("\n写作和翻译：");
            resultBuilder.append(infos[3]);
            resultBuilder.append("\n总分：");
            resultBuilder.append(infos[4]);
            bufferedReader.close();
            printWriter.close();
            connection.disconnect();
            // handleResult matches this string literally, so changing it here needs the same
            // change there.
            return "查询成功";
        } catch (Exception e) {
            AppUtils.writeLog(context, "查询四六级成绩失败：" + e);
            result = "查询出错";
        }
        return result;
    }

    // 查询成绩完成后的执行操作
    protected void handleResult(String result) {
        progressDialog.dismiss();
        switch (result) {
            case "查询成功":
                showResult(resultBuilder);
                break;
            default:
                AppUtils.showToast(context, result);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return queryScore(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    // 查询前执行的操作
    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, null, "正在查询四六级成绩...", false, true);
    }

}
