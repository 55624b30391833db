/*
 * Stand-in for the QQ open SDK's entry class (no registry serves it). A share starts
 * QQ for a result (request code 10103 to a friend, 10104 to Qzone) and records its parameters;
 * the result that QQ hands back goes through onActivityResultData:
 * RESULT_CANCELED cancels, an "errorCode" extra is an error, anything else completes.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

    public static final List<Bundle> shared = new ArrayList<>();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, android.content.Context context) {
        return new Tencent();
    }

    /** Shares to a QQ friend. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, 10103);
    }

    /** Shares to Qzone. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, 10104);
    }

    private void share(Activity activity, Bundle params, int requestCode) {
        shared.add(params);
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq")
                .putExtras(params), requestCode);
    }

    /** Hands QQ's result to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data != null && data.hasExtra("errorCode")) {
            listener.onError(new UiError());
        } else {
            listener.onComplete(data == null ? null : data.getExtras());
        }
        return true;
    }
}
