/*
 * Keeps link navigation inside the detail WebView instead of handing it to another app.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

    final SearchItemDetailActivity activity;

    DetailWebViewClient(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    // QQ open-SDK links are refused; everything else loads inside the WebView
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mqqopensdkapi")) {
            showToast(activity, "暂不支持此类链接");
        } else
            view.loadUrl(url);
        // Returning true in both branches means the WebView never loads the url on its own, so a
        // refused link loads nothing at all.
        return true;
    }
}
