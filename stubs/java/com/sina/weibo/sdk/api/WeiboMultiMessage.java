/*
 * Stand-in for the Weibo SDK (no registry serves it): the message shared, with its media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
