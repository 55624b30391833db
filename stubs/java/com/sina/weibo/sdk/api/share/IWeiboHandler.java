/*
 * Stand-in for the Weibo SDK, under the name its caller uses: receives Weibo's answer.
 */
package com.sina.weibo.sdk.api.share;

public interface f {
    void a(c response);
}
