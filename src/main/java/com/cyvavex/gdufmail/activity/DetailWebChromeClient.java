/*
 * Watches page-load progress in the detail WebView and closes the activity's progress dialog once
 * loading reaches 100 percent.
 */
package com.cyvavex.gdufmail.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailWebChromeClient extends WebChromeClient {

    final SearchItemDetailActivity activity;

    DetailWebChromeClient(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Lower values are ignored, so the dialog stays up while the page is still loading.
        if (newProgress == 100)
            activity.progressDialog.dismiss();
    }
}
