/*
 * Stores a downloaded bitmap on SearchItemDetailActivity as its thumbnail, replacing any earlier
 * one, and does nothing else with the image.
 */
package com.cyvavex.gdufmail.activity;

import android.graphics.Bitmap;

import com.android.volley.Response;

class BitmapResponseListener implements Response.Listener<Bitmap> {

    final SearchItemDetailActivity activity;

    BitmapResponseListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        activity.thumbnail = bitmap;
    }
}
