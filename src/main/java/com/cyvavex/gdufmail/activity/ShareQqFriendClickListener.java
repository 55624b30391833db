/*
 * Closes the share popup, then shares the article to a QQ friend through SearchItemDetailActivity
 * if the QQ package is installed. Otherwise a toast says QQ is missing and nothing is shared.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.isPackageInstalled;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import android.view.View;

class ShareQqFriendClickListener implements View.OnClickListener {

    final SearchItemDetailActivity activity;

    ShareQqFriendClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        if (isPackageInstalled(activity, "com.tencent.mobileqq"))
            activity.shareToQQ();
        else
            showToast(activity, "你没有安装QQ，无法分享给QQ好友");
    }
}
