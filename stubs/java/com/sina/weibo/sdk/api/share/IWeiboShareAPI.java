/*
 * Stand-in for the Weibo SDK: the app's handle on Weibo.
 * Requests are recorded in sent instead of reaching a Weibo app; Weibo's answer comes back as
 * the "errCode" extra of a new intent, which handleWeiboResponse passes to the handler.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IWeiboShareAPI {

    public static final List<SendMultiMessageToWeiboRequest> sent = new ArrayList<>();

    IWeiboShareAPI() {
    }

    /** Registers the app with Weibo. */
    public boolean registerApp() {
        return true;
    }

    /** Sends a share request. */
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        sent.add(request);
        return true;
    }

    /** Hands Weibo's answer in the intent to the handler. */
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || !intent.hasExtra("errCode")) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra("errCode", 0);
        handler.onResponse(response);
        return true;
    }
}
