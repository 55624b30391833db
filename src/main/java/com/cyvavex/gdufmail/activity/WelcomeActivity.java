/*
 * Splash screen that fades the logo in and shows the installed version name;
 * WelcomeAnimationListener, which receives this activity, handles what follows the fade.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 欢迎界面类
 * <p>
 * 显示Logo和版本号
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * 初始化视图
     */
    private void initViews() {
        final ImageView logo = (ImageView) findViewById(R.id.imgLogo);
        // 设置淡入动画
        final AlphaAnimation animation = new AlphaAnimation(0, 1);
        // Fades from fully transparent to opaque over 3500 ms; setAnimation starts it when the
        // logo is next drawn rather than at once.
        animation.setDuration(3500);
        animation.setAnimationListener(new WelcomeAnimationListener(this));
        logo.setAnimation(animation);

        // 显示版本名称
        final TextView version = (TextView) findViewById(R.id.txtVersion);
        version.setText("当前版本：V" + AppUtils.getVersionName(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();
        ActivityTracker.track(this);
    }
}
