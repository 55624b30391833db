/*
 * Fetches one page of staff directory results on a background thread and appends them to a
 * pull-to-refresh list. The background step posts the search field, keyword and page number with
 * the stored login cookie. It stops with a no-more status when the page number passes the page
 * count in the reply; otherwise it turns each table row into a map of six named cells collected in
 * found. On the main thread, handleResult ends the refresh animation, appends found to the shared
 * teachers list, refreshes the adapter and, if asked, scrolls to the top.
 */
package com.cyvavex.gdufmail.query;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.cyvavex.gdufmail.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

/**
 * 查询教职工信息异步任务类
 *
 */
public class TeacherQueryTask extends AsyncTask<String, Void, String> {

    // 上下文
    private Context context;
    // 查询结果列表
    private List teachers;
    private SimpleAdapter adapter;
    private PullToRefreshListView listView;
    // 是否返回顶部
    private boolean scrollToTop;
    // 本页查到的结果，回到主线程后才加入列表
    private List found = new ArrayList();

    public TeacherQueryTask(Context context,List teachers,SimpleAdapter adapter,PullToRefreshListView listView,boolean scrollToTop){
        this.context = context;
        this.teachers = teachers;
        this.adapter = adapter;
        this.listView = listView;
        this.scrollToTop = scrollToTop;
    }

    // 请求查询教职工信息
    // 0：条件	1：关键字	2：页码
    protected String queryTeachers(String... params){
        String result = null;
        PrintWriter printWriter = null;
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            // url
            URL url = new URL("http://www.gduf.edu.cn/address/addresslist_new.jsp");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            // 设置请求方式
            connection.setRequestMethod("POST");
            // 设置Cookie
            connection.setRequestProperty("Cookie",AppUtils.getCookie(context));
            connection.setRequestProperty("Referer", "http://www.gduf.edu.cn/address/addresslist_new.jsp");
            connection.setDoOutput(true);
            printWriter = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "GBK"));
            // 发送请求数据
            printWriter.print("searchFieldName=" + URLEncoder.encode(params[0], "GBK") + "&searchKey=" + URLEncoder.encode(params[1], "GBK") + "&page=" + URLEncoder.encode(params[2], "GBK"));
            printWriter.flush();
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"GBK"));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            // Lines are joined with no newline, so the later patterns, where '.' does not match a
            // line break, can still match a cell that was split across lines in the source.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            Matcher matcher;
            // 从“共N页”中取总页数，判断请求页码是否已超过最后一页
            matcher = Pattern.compile("共([\\d]+)页").matcher(stringBuilder);
            // If no page count is found, the check is skipped and parsing goes ahead. A
            // non-numeric page parameter throws NumberFormatException into the catch. Example:
            // page 3 with 共2页 gives 3 > 2 and returns the no-more status.
            if (matcher.find() && Integer.parseInt(params[2]) > Integer.parseInt(matcher.group(1))) {
                return "没有更多";
            }
            // 提取表格中的信息
            matcher = Pattern.compile("<tr class=\"toptr3\"([\\w\\W]*?)</tr>").matcher(stringBuilder);
            while(matcher.find()){
                Map<String,String> map = null;
                // 每项具体的值有：院系、姓名、职位、教研室、办公电话、手机号
                Matcher valueMatcher = Pattern.compile("<td>(.*?)</td>").matcher(matcher.group());
                // 标记第几项
                int count = 0;
                while(valueMatcher.find()){
                    String group = valueMatcher.group(1);
                    // Cells are mapped by position. The map is created at cell 0 and added only at
                    // cell 5, so a row with fewer than six cells is dropped and any cells after
                    // the sixth are ignored.
                    switch(count++){
                        case 0 :
                            // 解析html标记
                            map = new HashMap<>();
                            // Only the department cell is stripped of markup through Jsoup; the
                            // other five are stored as the raw cell contents.
                            map.put("dept", Jsoup.parse(group).text());
                            break;
                        case 1 :
                            map.put("name", group);
                            break;
                        case 2 :
                            map.put("office", group);
                            break;
                        case 3 :
                            map.put("roomNum", group);
                            break;
                        case 4 :
                            map.put("phone", group);
                            break;
                        case 5 :
                            map.put("telephone", group);
                            // 添加到list中
                            found.add(map);
                            break;
                    }
                }
            }
            bufferedReader.close();
            printWriter.close();
            connection.disconnect();
            return "查询成功";
        } catch (Exception e) {
            AppUtils.writeLog(context,"查询教职工失败：" + e);
            result = "查询失败";
        }
        return result;
    }

    protected void handleResult(String result){
        // Called before the status check so the refresh indicator stops on failure as well as on
        // success.
        listView.onRefreshComplete();
        switch(result){
            case "查询成功" :
                AppUtils.hideKeyboard(context);
                // found is merged only here on the main thread, after parsing has finished, so
                // teachers is not touched by the background step.
                teachers.addAll(found);
                adapter.notifyDataSetChanged();
                if(scrollToTop){
                    listView.getRefreshableView().setSelection(0);
                }
                // This checks the whole accumulated list, not just this page, so the toast appears
                // only when teachers is still empty after the merge.
                if(teachers.size() == 0){
                    AppUtils.showToast(context,"没有任何记录");
                }
                break;
            default:
                AppUtils.showToast(context,result);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return queryTeachers(params);
    }

    @Override
    protected void onPostExecute(String result){
        handleResult(result);
    }

}
