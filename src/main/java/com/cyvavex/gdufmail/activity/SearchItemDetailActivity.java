/*
 * Shows one article in a WebView and offers a popup menu that shares it to WeChat, QQ, Qzone or
 * Weibo, saves it as a collect, or opens it in a browser. onCreate reads title, url, imageUrl and
 * keyword from the intent. It then starts the thumbnail download on the activity's single request
 * queue, builds the views and popup, and finally creates the share SDK clients. QQ and Qzone
 * results return through onActivityResult. Weibo results return through onNewIntent, which feeds
 * onResponse. The WebView is paused and resumed with the activity, and onDestroy tears it down and
 * stops the queue.
 */
package com.cyvavex.gdufmail.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class SearchItemDetailActivity extends BaseActivity implements IWeiboHandler.Response {

    /**
     * tencent, wxApi and weiboShareApi stay null until initShareSdks runs at the end of onCreate,
     * so share methods may only be called after that.
     */
    private Tencent tencent;
    /**
     * One listener instance serves both QQ and Qzone shares. It is also the one handed to
     * onActivityResultData, so results come back to the same handler.
     */
    private com.tencent.tauth.IUiListener tencentListener = new QqShareListener(this);
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboShareApi;

    private WebView webView;
    // one queue for the thumbnail and the collects, stopped with the screen
    private RequestQueue requestQueue;
    /**
     * These fields are package-visible, unlike the ones above.
     */
    ProgressDialog progressDialog;
    Bitmap thumbnail;
    PopupWindow sharePopup;

    String title, url, imageUrl, keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_item_detail);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        imageUrl = intent.getStringExtra("imageUrl");
        // A missing imageUrl becomes an empty string, so loadThumbnail and the QQ and Qzone
        // methods never receive null. Those two methods then skip the image with
        // TextUtils.isEmpty.
        if (imageUrl == null) {
            imageUrl = "";
        }
        keyword = intent.getStringExtra("keyword");
        // The thumbnail loads in the background, so thumbnail stays null until
        // BitmapResponseListener sets it; shareToWechat passes whatever value it holds at that
        // moment.
        requestQueue = Volley.newRequestQueue(this);
        loadThumbnail(imageUrl);

        initViews();
        initShareSdks();

        ActivityTracker.track(this);
    }

    private void initViews() {
        TextView txtMenu = (TextView) findViewById(R.id.txtMenu);
        txtMenu.setBackgroundResource(R.drawable.ic_back);
        txtMenu.setOnClickListener(new FinishClickListener(this));

        TextView txtSetting = (TextView) findViewById(R.id.txtSetting);
        txtSetting.setBackgroundResource(R.drawable.ic_more);
        txtSetting.setOnClickListener(new ShowMenuClickListener(this));

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("文章详情");

        // Passing true makes the popup focusable. Together with outside touch and a background
        // drawable, this lets a tap outside the popup dismiss it.
        sharePopup = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.share, null), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // Each of the seven popup entries gets its own listener class, and each listener holds
        // this activity.
        sharePopup.getContentView().findViewById(R.id.txtCircle).setOnClickListener(new ShareWeChatClickListener(this));
        sharePopup.getContentView().findViewById(R.id.txtWechat).setOnClickListener(new ShareWeChatFriendClickListener(this));
        sharePopup.getContentView().findViewById(R.id.txtQzone).setOnClickListener(new ShareQqZoneClickListener(this));
        sharePopup.getContentView().findViewById(R.id.txtQQ).setOnClickListener(new ShareQqFriendClickListener(this));
        sharePopup.getContentView().findViewById(R.id.txtWeibo).setOnClickListener(new ShareWeiboClickListener(this));
        sharePopup.getContentView().findViewById(R.id.txtCollect).setOnClickListener(new CollectClickListener(this));
        sharePopup.getContentView().findViewById(R.id.txtBrowser).setOnClickListener(new OpenInBrowserClickListener(this));

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // Page loading and progress events go to DetailWebViewClient and DetailWebChromeClient,
        // both constructed with this activity.
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailWebChromeClient(this));
        webView.setOnLongClickListener(new NoopLongClickListener(this));
        registerForContextMenu(webView);
        webView.loadUrl(url);

        // The dialog is shown after loadUrl and is cancelable, so back can close it before the
        // page finishes.
        progressDialog = ProgressDialog.show(this, null, "文章加载ing...", false, true);
    }

    /**
     * The scene is chosen from the code: 0 selects the timeline, and any other value, such as 1,
     * selects a session. The transaction id is the current time in milliseconds.
     */
    void shareToWechat(int wxSceneCode/*0: to wechat circle; otherwise: to friends*/) {
        WXWebpageObject wwo = new WXWebpageObject();
        WXMediaMessage wmm = new WXMediaMessage(wwo);
        wwo.webpageUrl = url;
        wmm.title = title;
        wmm.setThumbImage(thumbnail);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wmm;
        req.scene = wxSceneCode == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void loadThumbnail(String url) {
        // Volley scales the decoded bitmap down to fit within 85 by 85. The error listener is
        // null, so a failed download reports nothing and thumbnail stays null.
        ImageRequest bitmapRequest = new ImageRequest(url, new BitmapResponseListener(this), 85, 85, null, null);
        requestQueue.add(bitmapRequest);
    }

    final void addCollect(String userName, String title, String url) {
        // The POST carries userName, title and url. It runs on the shared queue, so it stops being
        // dispatched once onDestroy stops that queue.
        CollectRequest collectRequest = new CollectRequest(this, Request.Method.POST, "http://www.mailapp.example:8080/gdufmail/addCollect.action", new CollectResponseListener(this), new CollectErrorListener(this), userName, title, url);
        requestQueue.add(collectRequest);
    }

    private void initShareSdks() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The WeChat app is registered under the same id used to create the client.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
    }

    final void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", url);
        // Qzone takes a list of image URLs. When no image is present, an empty list is sent rather
        // than a null one.
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(imageUrl))
            imageUrls.add(imageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(this, params, tencentListener);
    }

    final void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", url);
        if (!TextUtils.isEmpty(imageUrl))
            params.putString("imageUrl", imageUrl);
        params.putString("appName", "广金校内邮箱");
        tencent.shareToQQ(this, params, tencentListener);
    }

    final void shareToWeibo() {
        WeiboMultiMessage weiboMsg = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.actionUrl = url;
        mediaObject.description = "";
        // If the thumbnail has not arrived yet, the launcher icon is decoded and used instead, so
        // Weibo always receives an image.
        mediaObject.setThumbImage(thumbnail == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : thumbnail);
        weiboMsg.mediaObject = mediaObject;
        SendMultiMessageToWeiboRequest weiboRequest = new SendMultiMessageToWeiboRequest();
        // This is the same millisecond transaction id scheme that shareToWechat uses.
        weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
        weiboRequest.multiMessage = weiboMsg;
        weiboShareApi.sendRequest(SearchItemDetailActivity.this, weiboRequest);
    }

    // Weibo share result: 0 success, 1 canceled, 2 failed
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes other than 0, 1 and 2 show nothing.
        switch (baseResponse.errCode) {
            case 0:
                AppUtils.showShareSuccess(this);
                break;
            case 1:
                AppUtils.showShareCancel(this);
                break;
            case 2:
                AppUtils.showToast(this, "新浪微博分享失败");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes of QQ and Qzone share
        if (requestCode == 10103 || requestCode == 10104) {
            // Other request codes are neither forwarded nor passed to super.
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns its share result through a new intent, which is passed back to this
        // activity as the response callback onResponse.
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onDestroy() {
        webView.loadUrl("");
        // The queue is stopped before super.onDestroy, so no further queued thumbnail or collect
        // requests are dispatched after teardown.
        webView.destroy();
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity and pauses before it, which keeps page work
        // suspended while the screen is not in front.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's page history. Only when no earlier page remains
        // does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
