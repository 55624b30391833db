/*
 * Reads the server's plain-text reply to a collect request: "0" means the article was already in
 * the collect list, and "1" means it was added.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import com.android.volley.Response;

class CollectResponseListener implements Response.Listener<String> {

    final SearchItemDetailActivity activity;

    CollectResponseListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Any other reply, including an empty body, matches no case and shows nothing.
        switch (response) {
            case "0":
                showToast(activity, "已在收藏列表");
                break;
            case "1":
                showToast(activity, "收藏成功");
                break;
        }
    }
}
