/*
 * Stand-in for the Weibo SDK, under the name its caller uses: a share request with a
 * transaction id (a) and the message (b).
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.h;

public class i {
    public String a;
    public h b;
}
