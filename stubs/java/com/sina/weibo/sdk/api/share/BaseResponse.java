/*
 * Stand-in for the Weibo SDK, under the name its caller uses: Weibo's answer, b being 0 for
 * success, 1 for cancelled, 2 for failed.
 */
package com.sina.weibo.sdk.api.share;

public class c {
    public int b;
}
