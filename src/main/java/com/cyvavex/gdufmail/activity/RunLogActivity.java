/*
 * Shows the run log. onCreate hides the header buttons, wires the clear button, shows a cancelable
 * loading dialog and starts RunLogLoadThread with this activity. logRefresher is created along
 * with the activity object, before onCreate, so it already exists when the thread starts.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;

/**
 * 运行日志
 */
public class RunLogActivity extends BaseActivity {

    TextView logView;
    ProgressDialog loadingDialog;
    RunLogHandler logRefresher = new RunLogHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_log);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("运行日志");

        logView = (TextView) findViewById(R.id.txtLog);
        findViewById(R.id.btnClear).setOnClickListener(new RunLogClearListener(this));

        // 日志可能很长，在子线程中读取
        loadingDialog = ProgressDialog.show(this, null, "日志加载ing...", false, true);
        new RunLogLoadThread(this).start();
        ActivityTracker.track(this);
    }
}
