/*
 * Stand-in for the Weibo SDK: Weibo's answer, errCode being 0 for success, 1 for cancelled,
 * 2 for failed.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
