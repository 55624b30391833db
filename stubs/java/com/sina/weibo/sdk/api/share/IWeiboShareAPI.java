/*
 * Stand-in for the Weibo SDK, under the name its caller uses: the app's handle on Weibo.
 * Requests are recorded in sent instead of reaching a Weibo app; Weibo's answer comes back as
 * the "errCode" extra of a new intent, which a(Intent, f) passes to the handler.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class g {

    public static final List<i> sent = new ArrayList<>();

    g() {
    }

    /** Registers the app with Weibo. */
    public boolean a() {
        return true;
    }

    /** Sends a share request. */
    public boolean a(Activity activity, i request) {
        sent.add(request);
        return true;
    }

    /** Hands Weibo's answer in the intent to the handler. */
    public boolean a(Intent intent, f handler) {
        if (intent == null || !intent.hasExtra("errCode")) {
            return false;
        }
        c response = new c();
        response.b = intent.getIntExtra("errCode", 0);
        handler.a(response);
        return true;
    }
}
