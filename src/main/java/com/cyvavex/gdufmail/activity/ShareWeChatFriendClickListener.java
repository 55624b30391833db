/*
 * Closes the share popup, then calls shareToWechat with argument 1 if the WeChat package is
 * installed; the moments listener passes 0 instead. Otherwise a toast says WeChat is missing.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.isPackageInstalled;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import android.view.View;

class ShareWeChatFriendClickListener implements View.OnClickListener {

    final SearchItemDetailActivity activity;

    ShareWeChatFriendClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        if (isPackageInstalled(activity, "com.tencent.mm"))
            activity.shareToWechat(1);
        else
            showToast(activity, "你没有安装微信，无法分享给微信好友");
    }
}
