/*
 * Stand-in for the Weibo SDK (no registry serves it): a shared web page.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;

    /** Sets the thumbnail, which the stand-in does not keep. */
    public void setThumbImage(Bitmap thumb) {
    }
}
