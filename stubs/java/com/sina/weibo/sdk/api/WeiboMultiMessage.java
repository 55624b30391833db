/*
 * Stand-in for the Weibo SDK, under the name its caller uses: the message shared, whose media
 * object is c.
 */
package com.sina.weibo.sdk.api;

public class h {
    public WebpageObject c;
}
