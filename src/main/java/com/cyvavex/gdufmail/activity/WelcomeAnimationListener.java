/*
 * Sends the user on from the welcome screen when its animation ends, to the login screen if not
 * logged in and to the main screen otherwise.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Handler;
import android.view.animation.Animation;

import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 欢迎界面动画结束监听器
 */
class WelcomeAnimationListener implements Animation.AnimationListener {

    /**
     * Package-visible so that the two task classes can reach the activity through this listener.
     */
    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 如果未登录则进入登录界面而不是主界面
        if (!AppUtils.isLoggedIn(activity)) {
            // A zero delay still queues the switch on the handler's looper instead of running it
            // inside the animation callback.
            new Handler().postDelayed(new WelcomeToLoginTask(WelcomeAnimationListener.this), 0);
        } else {
            new Handler().postDelayed(new WelcomeToMainTask(WelcomeAnimationListener.this), 0);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
