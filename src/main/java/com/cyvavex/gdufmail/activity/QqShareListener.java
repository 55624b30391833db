/*
 * Receives the outcome of a QQ share started from SearchItemDetailActivity and turns each of the
 * three results into user feedback: a cancel message, a success message or a failure toast.
 * Neither the payload of a completed share nor the details of an error are inspected.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.showShareCancel;
import static com.cyvavex.gdufmail.util.AppUtils.showShareSuccess;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

class QqShareListener implements com.tencent.tauth.IUiListener {

    final SearchItemDetailActivity activity;

    QqShareListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        showShareCancel(activity);
    }

    @Override
    public void onComplete(Object o) {
        showShareSuccess(activity);
    }

    @Override
    public void onError(com.tencent.tauth.UiError uiError) {
        showToast(activity, "QQ分享失败");
    }
}
