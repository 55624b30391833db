/*
 * Receives WeChat callbacks for this app. onCreate passes the launching intent to the WeChat API
 * with this activity as the handler, and onResp turns the share result code into a toast or
 * message and finishes the activity in every case.
 */
package com.cyvavex.gdufmail.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cyvavex.gdufmail.util.AppUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Code -4 shows a failure toast; codes other than the three handled ones just close the
		// activity.
		switch (resp.errCode) {
			case -4:
				AppUtils.showToast(this, "微信分享失败");
				this.finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				AppUtils.showShareSuccess(this);
				this.finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				AppUtils.showShareCancel(this);
				this.finish();
				break;
			default:
				this.finish();
		}
	}
}
