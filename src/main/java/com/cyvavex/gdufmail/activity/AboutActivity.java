/*
 * Shows the About screen: the title bar's menu and settings buttons are hidden, the title is set,
 * and the app description is fetched from the remote version file through a new Volley queue, with
 * AboutRequest and its two listeners handling the result or a failure.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;

/**
 * 关于应用
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // 隐藏菜单按钮和setting按钮
        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("关于");

        // 程序说明在版本文件里
        Volley.newRequestQueue(this).add(new AboutRequest(this,
                "http://updates.example/apks/gdufmail_version.xml",
                new AboutDescriptionListener(this), new AboutErrorListener(this)));
        ActivityTracker.track(this);
    }
}
