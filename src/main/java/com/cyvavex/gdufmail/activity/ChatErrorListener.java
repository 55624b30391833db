/*
 * Logs a failed chat request against the activity and shows the user a short toast; the message
 * list and the current mode are left unchanged.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 聊天机器人错误监听器
 */
class ChatErrorListener implements Response.ErrorListener {

    private final ChatActivity activity;

    ChatErrorListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.writeLog(activity, "聊天服务器响应失败：" + volleyError);
        AppUtils.showToast(activity, "小琪睡着了");
    }
}
