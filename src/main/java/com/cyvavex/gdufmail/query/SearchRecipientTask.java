/*
 * Looks up mail recipients by name on a background thread and fills a spinner with the matches.
 * The background step requests the lookup page with the GBK-encoded name and reads each
 * selectperson element's text and value children into MailContact objects in the shared recipients
 * list. It then copies their labels into the results array. onPostExecute binds that array to the
 * spinner on success and shows a toast otherwise, including the no-match case.
 */
package com.cyvavex.gdufmail.query;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cyvavex.gdufmail.model.MailContact;
import com.cyvavex.gdufmail.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 查询邮件接收人异步任务类
 *
 */
public class SearchRecipientTask extends AsyncTask<String, Void, String>{

    // 上下文
    private Context context;
    // 收件人列表
    private List recipients;
    // 保存结果
    private String[] results;
    // 收件人下拉框
    private Spinner spinner;

    public SearchRecipientTask(Context context,List recipients,Spinner spinner){
        this.context = context;
        this.recipients = recipients;
        this.spinner = spinner;
    }

    // 请求查询接收人
    // 0：姓名
    public String queryRecipients(String... params){
        String result = null;
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            // url
            // 注意要转码，GBK编码
            URL url = new URL("http://www.gduf.cn/mailPersonAjaxSelect.jsp?flag=@%23" + URLEncoder.encode(params[0],"GBK"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            StringBuilder stringBuilder = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"GBK"));
            String line = null;
            while ((line = bufferedReader.readLine())!= null) {
                stringBuilder.append(line);
            }
            String html = stringBuilder.toString();
            // 使用jsoup的选择器
            Elements elements = Jsoup.parse(html,"GBK").select("selectperson");
            // The list is cleared before refilling, so both the list and the results array follow
            // the element order and index i means the same contact in each.
            recipients.clear();
            for(Element element : elements){
                String label = element.select("text").text();
                String id = element.select("value").text();
                MailContact mailContact = new MailContact(label,id);
                recipients.add(mailContact);
            }
            results = new String[elements.size()];
            for(int i = 0;i < elements.size();i++){
                results[i] = ((MailContact) recipients.get(i)).getLabel();
            }
            // An empty match gets its own status. handleResult treats it like any failure, showing
            // it as a toast and leaving the spinner unchanged.
            result = results.length == 0 ? "查无此人" : "查询邮件接收人成功";
        } catch (Exception e) {
            AppUtils.writeLog(context,"查询邮件接收人失败：" + e);
            result = "查询邮件接收人失败";
        }
        return result;
    }

    protected void handleResult(String result){
        switch(result){
            case "查询邮件接收人成功" :
                // The adapter holds only labels; the contact for a selected spinner position is at
                // the same index in recipients.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, results);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(arrayAdapter);
                break;
            default:
                AppUtils.showToast(context,result);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return queryRecipients(params);
    }

    @Override
    protected void onPostExecute(String result){
        handleResult(result);
    }

}
