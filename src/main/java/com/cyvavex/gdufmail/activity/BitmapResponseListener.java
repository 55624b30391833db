package com.cyvavex.gdufmail.activity;

import android.graphics.Bitmap;

/**
 * Stores the downloaded thumbnail on the detail screen.
 */
class BitmapResponseListener implements com.android.volley.p<Bitmap> {

    final SearchItemDetailActivity activity;

    BitmapResponseListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap) {
        // This replaces any earlier thumbnail.
        activity.thumbnail = bitmap;
    }
}
