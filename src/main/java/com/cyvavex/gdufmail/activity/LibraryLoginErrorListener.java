/*
 * Handles a failed library login POST by logging the error, closing the settings screen's progress
 * dialog, and showing a failure toast. It reaches the activity through the pre-login listener that
 * created it.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

class LibraryLoginErrorListener implements Response.ErrorListener {
    final LibraryPreLoginListener preLoginListener;

    LibraryLoginErrorListener(LibraryPreLoginListener preLoginListener) {
        this.preLoginListener = preLoginListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.writeLog(this.preLoginListener.activity, "登录图书馆失败：" + error);
        this.preLoginListener.activity.progressDialog.dismiss();
        AppUtils.showToast(this.preLoginListener.activity, "登录图书馆失败");
    }
}
