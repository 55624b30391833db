/*
 * Opens the main screen from the welcome activity through AppUtils.startActivity with its flag set
 * to true.
 */
package com.cyvavex.gdufmail.activity;

import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 伪线程，进入主界面
 */
class WelcomeToMainTask implements Runnable {

    private final WelcomeAnimationListener parent;

    WelcomeToMainTask(WelcomeAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AppUtils.startActivity(parent.activity, MainActivity.class, true);
    }
}
