/*
 * Stand-in for the Weibo SDK, under the name its caller uses: a fresh unique id.
 */
package com.sina.weibo.sdk.c;

import java.util.UUID;

public final class p {

    private p() {
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
