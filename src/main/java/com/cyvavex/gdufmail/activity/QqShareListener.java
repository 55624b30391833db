package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.CommonUtils.shareCancelled;
import static com.cyvavex.gdufmail.util.CommonUtils.shareSucceeded;
import static com.cyvavex.gdufmail.util.CommonUtils.showToast;

/**
 * Maps QQ share callbacks to the shared cancel and success handling, and shows a QQ-specific
 * message on error.
 */
class QqShareListener implements com.tencent.tauth.IUiListener {

    final SearchItemDetailActivity activity;

    QqShareListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        shareCancelled(activity);
    }

    @Override
    public void onComplete(Object o) {
        shareSucceeded(activity);
    }

    @Override
    public void onError(com.tencent.tauth.UiError uiError) {
        // Error details from the UiError are not shown or logged.
        showToast(activity, "QQ分享失败");
    }
}
