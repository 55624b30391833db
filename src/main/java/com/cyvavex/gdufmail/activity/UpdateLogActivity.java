/*
 * Screen that shows the update log: it hides the shared header's menu and settings buttons, then
 * requests the version XML with Volley, whose response and error listeners receive this activity.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;

/**
 * 应用更新日志类
 */
public class UpdateLogActivity extends BaseActivity {

    TextView updateLogView;

    /**
     * 初始化视图
     */
    private void initViews() {
        // 隐藏菜单按钮
        findViewById(R.id.txtMenu).setVisibility(View.GONE);

        // 隐藏setting按钮
        findViewById(R.id.txtSetting).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.txtTitle)).setText("更新日志");
        // Stored before loadUpdateLog runs, so the view exists by the time the asynchronous
        // listeners, which hold this activity, are called.
        updateLogView = (TextView) findViewById(R.id.txtUpdateLog);
        ActivityTracker.track(this);
    }

    /**
     * 加载更新日志
     */
    private void loadUpdateLog() {
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        final UpdateLogRequest request = new UpdateLogRequest(this,
                "http://updates.example/apks/gdufmail_version.xml", new UpdateLogResponseListener(
                this), new UpdateLogErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_log);
        initViews();
        loadUpdateLog();
    }
}
