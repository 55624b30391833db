/*
 * Stand-in for the WeChat open SDK: WeChat's answer to a request, read by IWXAPI.handleIntent
 * from the intent that WeChat starts the app's entry activity with.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;

        private ErrCode() {
        }
    }

    public int errCode;
}
