/*
 * Lists the articles of one item chosen from the search screen. The item's appId and appName
 * arrive as intent extras. appName becomes the title, and appId goes into an article-list request
 * with a limit of 1024. The request and its response and error listeners receive this activity.
 * progressDialog and listView are package-visible, so same-package classes such as those listeners
 * can reach them.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;

public class SearchItemActivity extends BaseActivity {

    ProgressDialog progressDialog;
    ListView listView;
    /**
     * appName is kept as a field, while appId stays local and serves only the request URL.
     */
    String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_item);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);

        Intent intent = getIntent();
        String appId = intent.getStringExtra("appId");
        appName = intent.getStringExtra("appName");

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(appName);

        listView = (ListView) findViewById(R.id.listSearchItem);
        // Item clicks go to SearchItemClickListener, which holds this activity.
        listView.setOnItemClickListener(new SearchItemClickListener(this));

        // The request is queued before the dialog below is created. This is fine because Volley
        // delivers results on the main thread only after initViews returns, so the dialog already
        // exists when a callback runs.
        loadArticles(appId);

        // The dialog is not indeterminate and is cancelable, so the user can dismiss it with back
        // while loading.
        progressDialog = ProgressDialog.show(this, null, "加载文章ing...", false, true);

        ActivityTracker.track(this);
    }

    private void loadArticles(String appId) {
        // A new request queue is created for every load.
        RequestQueue requestQueue = Volley.newRequestQueue(SearchItemActivity.this);
        String url = "http://wx.html5.qq.com/api/getarticlelist?limit=1024&appId=" + appId;
        ArticleListRequest articleListRequest = new ArticleListRequest(this, url, new ArticleListResponseListener(this),
                new ArticleListErrorListener(this));
        requestQueue.add(articleListRequest);
    }

}
