/*
 * Stand-in for the Weibo SDK, under the name its caller uses: creates the handle on Weibo.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class o {

    private o() {
    }

    public static g a(Context context, String appKey) {
        return new g();
    }
}
