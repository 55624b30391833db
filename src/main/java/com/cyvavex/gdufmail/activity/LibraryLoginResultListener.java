/*
 * Judges the library login reply page and acts on the result. On success it logs, saves the
 * password, closes the progress dialog, and opens the library screen. Otherwise it logs, closes
 * the dialog, and shows a wrong-credentials toast.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.cyvavex.gdufmail.util.AppUtils;

class LibraryLoginResultListener implements Response.Listener {
    final LibraryPreLoginListener preLoginListener;

    LibraryLoginResultListener(LibraryPreLoginListener preLoginListener) {
        this.preLoginListener = preLoginListener;
    }

    @Override
    public void onResponse(Object response) {
        onLoginResult((String) response);
    }

    public void onLoginResult(String html) {
        // A successful login is recognised by the number of script elements on the returned page
        if (org.jsoup.Jsoup.parse(html).select("script").size() == 5) {
            AppUtils.writeLog(this.preLoginListener.activity, "登录图书馆成功");
            // The password is saved only after the success check passes, so a stored library
            // password always comes from a login that passed that check.
            AppUtils.setLibraryPassword(this.preLoginListener.activity, this.preLoginListener.password);
            this.preLoginListener.activity.progressDialog.dismiss();
            AppUtils.startActivity(this.preLoginListener.activity, LibraryActivity.class, false);
            return;
        }
        AppUtils.writeLog(this.preLoginListener.activity, "登录图书馆失败，学号或密码错误");
        // Both branches dismiss the progress dialog, so the spinner from LibraryLoginClickListener
        // closes whatever the outcome.
        this.preLoginListener.activity.progressDialog.dismiss();
        AppUtils.showToast(this.preLoginListener.activity, "登录失败，学号或密码错误");
    }
}
