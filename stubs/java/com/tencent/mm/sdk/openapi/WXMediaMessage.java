/*
 * Stand-in for the WeChat open SDK: the message shared, with its title (the thumbnail is not kept).
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {

    public final WXWebpageObject mediaObject;
    public String title;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
    }
}
