/*
 * Stand-in for the WeChat open SDK: the app's handle on WeChat. Requests are recorded in sent
 * instead of reaching a WeChat app; WeChat's answer comes back as the intent extra "errCode"
 * of the entry activity, which handleIntent passes to the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    public static final List<BaseReq> sent = new ArrayList<>();

    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(BaseReq req) {
        sent.add(req);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("errCode")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra("errCode", 0);
        handler.onResp(resp);
        return true;
    }
}
