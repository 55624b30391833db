/*
 * Error callback for the mail password request: logs the Volley error and shows a generic failure
 * toast, leaving the stored password and the inputs unchanged.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyvavex.gdufmail.util.AppUtils;

class PasswordChangeErrorListener implements Response.ErrorListener {
    final PersonalInfoFragment fragment;

    PasswordChangeErrorListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.writeLog(fragment.context, "修改校内邮箱密码失败：" + error);
        AppUtils.showToast(fragment.context, "修改密码失败");
    }
}
