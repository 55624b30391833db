/*
 * Stand-in for the WeChat open SDK: a shared web page.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
