/*
 * Stand-in for the Weibo SDK (no registry serves it), under the field names its caller uses: a
 * shared web page with a (its url), c (an id), d (title), e (description).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String a;
    public String c;
    public String d;
    public String e;

    /** Sets the thumbnail, which the stand-in does not keep. */
    public void a(Bitmap thumb) {
    }
}
