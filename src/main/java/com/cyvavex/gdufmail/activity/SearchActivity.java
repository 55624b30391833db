/*
 * Shows a keyword field and a result list, and sends searches to a remote topic search service.
 * search() puts the keyword, UTF-8 encoded, into a query URL and queues a SearchRequest. Its
 * response and error listeners each receive this activity and the keyword. The list shows whatever
 * is placed in results, because the adapter wraps that same list instead of a copy.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    EditText queryInput;
    /**
     * The adapter renders this exact list, so each element must be a Map holding "appId" and
     * "appName" entries. Changes show only after the adapter is notified.
     */
    List results = new ArrayList();
    SimpleAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("搜索关键字");

        queryInput = (EditText) findViewById(R.id.edtQuery);
        findViewById(R.id.btnQuery).setOnClickListener(new SearchClickListener(this));

        ListView searchResult = (ListView) findViewById(R.id.listSearch);
        searchResult.setOnItemClickListener(new SearchResultClickListener(this));
        // Keys and view ids pair by index: "appId" fills txtAppId and "appName" fills txtAppName.
        resultAdapter = new SimpleAdapter(this, results, R.layout.search_list, new String[]{"appId", "appName"}, new int[]{R.id.txtAppId, R.id.txtAppName});
        searchResult.setAdapter(resultAdapter);

        ActivityTracker.track(this);
    }

    final void search(String keyword) {
        try {
            // Each call builds a fresh request queue rather than reusing one.
            RequestQueue requestQueue = Volley.newRequestQueue(SearchActivity.this);
            // URLEncoder turns spaces into '+' and other characters into UTF-8 percent escapes, so
            // "a b" is sent as "a+b". If encoding throws, control drops to the catch and no
            // request is queued.
            String url = "http://wx.html5.qq.com/api/searchtopic?keyword=" + URLEncoder.encode(keyword, "UTF-8");
            SearchRequest searchRequest = new SearchRequest(this, url, new SearchResponseListener(this, keyword), new SearchErrorListener(this, keyword));
            requestQueue.add(searchRequest);
        } catch (Exception e) {
        }
    }

}
