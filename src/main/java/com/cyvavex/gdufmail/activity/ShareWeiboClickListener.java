/*
 * Closes the share popup, then shares the article through SearchItemDetailActivity.shareToWeibo if
 * the Weibo package is installed. Otherwise a toast says Weibo is missing and nothing is shared.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.isPackageInstalled;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import android.view.View;

class ShareWeiboClickListener implements View.OnClickListener {

    final SearchItemDetailActivity activity;

    ShareWeiboClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        if (isPackageInstalled(activity, "com.sina.weibo"))
            activity.shareToWeibo();
        else
            showToast(activity, "你没有安装新浪微博，无法进行分享");
    }
}
