/*
 * Shows the user's saved articles in a pull-to-refresh list; each pull goes to
 * CollectRefreshListener, and sortOrder keeps the current order, starting at "1". The activity
 * itself receives the list response and turns the JSON array into an ArticleListAdapter. Deleting
 * an item posts a request whose success listener reloads the list for the same user. Each request
 * creates a new Volley queue.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.adapter.ArticleListAdapter;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;

/**
 * 我的收藏：下拉和上拉按不同顺序排列，长按删除
 */
public class CollectListActivity extends BaseActivity implements Response.Listener<String> {

    PullToRefreshListView collectList;
    // 排序方式，删除后按同样的顺序重新加载
    String sortOrder = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("我的收藏");

        collectList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH allows pulling from the top and from the bottom, and either pull triggers the
        // refresh listener.
        collectList.setMode(PullToRefreshBase.Mode.BOTH);
        collectList.setOnRefreshListener(new CollectRefreshListener(this));
        collectList.setOnItemClickListener(new CollectItemClickListener(this));
        collectList.getRefreshableView().setOnItemLongClickListener(new CollectItemLongClickListener(this));

        loadCollects(AppUtils.getUsername(this), sortOrder);
        ActivityTracker.track(this);
    }

    /**
     * 获取收藏列表
     *
     * @param type 排序方式
     */
    final void loadCollects(String username, String type) {
        Volley.newRequestQueue(this).add(new CollectListRequest(this, Request.Method.POST,
                "http://www.mailapp.example:8080/gdufmail/getCollects.action", this,
                new CollectListErrorListener(this), username, type));
    }

    final void deleteCollect(String username, String title) {
        Volley.newRequestQueue(this).add(new DeleteCollectRequest(this, Request.Method.POST,
                "http://www.mailapp.example:8080/gdufmail/deleteCollect.action",
                new ReloadCollectListListener(this, username), new DeleteCollectErrorListener(this), username, title));
    }

    // 显示收藏列表
    @Override
    public void onResponse(String response) {
        try {
            // A new adapter replaces the old one on each response; if the body is not a JSON
            // array, the exception is logged and the previous list stays.
            collectList.setAdapter(new ArticleListAdapter(this, new JSONArray(response)));
        } catch (Exception e) {
            AppUtils.writeLog(this, "解析收藏列表失败：" + e);
        }
        // Called outside the try so the refresh indicator stops even when parsing fails.
        collectList.onRefreshComplete();
    }
}
