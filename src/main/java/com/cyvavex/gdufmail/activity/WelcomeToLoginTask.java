/*
 * Opens the login screen from the welcome activity through AppUtils.startActivity with its flag
 * set to true.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 伪线程，进入登录界面
 */
class WelcomeToLoginTask implements Runnable {

    private final WelcomeAnimationListener parent;

    WelcomeToLoginTask(WelcomeAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AppUtils.startActivity(parent.activity, LoginActivity.class, true);
    }
}
