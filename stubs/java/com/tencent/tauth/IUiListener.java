/*
 * Stand-in for the QQ open SDK (no registry serves it): the app's listener for a share's result.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
