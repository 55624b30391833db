package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.CommonUtils.logError;
import static com.cyvavex.gdufmail.util.CommonUtils.showToast;

import com.android.volley.VolleyError;

/**
 * Reports a failed collect request.
 */
class CollectErrorListener implements com.android.volley.o {

    final SearchItemDetailActivity activity;

    CollectErrorListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(VolleyError e) {
        // The VolleyError is logged, and the user sees only a short failure message.
        logError(activity, "收藏文章失败：" + e);
        showToast(activity, "收藏失败");
    }
}
