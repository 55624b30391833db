/*
 * Volley string request that posts a mail password change as a form. It carries the stored session
 * cookie plus the username, old password and new password captured when the request was built.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordRequest extends StringRequest {
    final PersonalInfoFragment fragment;
    final String username;
    final String oldPassword;
    final String newPassword;

    ChangePasswordRequest(PersonalInfoFragment fragment, int method, String url, Response.Listener listener,
                          Response.ErrorListener errorListener, String username, String oldPassword, String newPassword) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    // 添加请求头
    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        // The cookie is read when Volley asks for headers, not at construction; the click listener
        // only sends this request when the stored cookie is non-null.
        headers.put("Cookie", AppUtils.getCookie(fragment.context));
        return headers;
    }

    // 提交的表单参数
    @Override
    protected Map getParams() {
        // The keys are sent as the form field names: DLZH carries the username, old_MM the old
        // password and MM the new one.
        Map params = new HashMap();
        params.put("DLZH", username);
        params.put("old_MM", oldPassword);
        params.put("MM", newPassword);
        return params;
    }
}
