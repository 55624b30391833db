/*
 * Runs the article screens under Robolectric against the server from TestSupport.server(), whose
 * state is reset to the seed data for each test. It covers the whole path: search lists accounts,
 * an account's article list opens a detail screen, the detail menu collects, opens the browser and
 * shares, and the collect list sorts, opens and deletes. Failures are forced by adding a host to
 * server.state.down or server.state.garbled, and the tests then wait for the screen's failure
 * toast. Replies that arrive in the background are picked up by waitFor and waitForToast, which
 * run the main looper until the expected state shows.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.pull;
import static com.cyvavex.gdufmail.TestSupport.tapRow;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.util.AppUtils;
import com.cyvavex.gdufmail.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Article search, article list, article detail with its menu, and the collect list. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    /**
     * The first article of account wx1001 in the seed data. It is the detail screen's url extra
     * and comes back as the loaded page, the browser intent's data and each share's link.
     */
    private static final String URL = "http://wx.html5.qq.com/articles/wx1001/1.html";

    private StubServer server;

    /**
     * Every test starts from the seed data and a saved user 201110001, the id the seeded collect
     * rows carry in their first field.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
    }

    /**
     * Registers a package with Robolectric's package manager so the detail screen's installed-app
     * check finds it. The application info carries the same package name as the package info.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void searchListsTheAccountsAndOpensOne() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listSearch);
        activity.queryInput.setText("广金");
        activity.findViewById(R.id.btnQuery).performClick();
        // The query runs in the background, so the count is polled. Two is the number of seeded
        // accounts that match the keyword, and the rows must exist before one can be tapped.
        waitFor("results", () -> list.getCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmpty).getVisibility());
        tapRow(list, 0);
        // The intent started by tapping row 0 must carry the appId and appName of the first
        // result.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx1001", next.getStringExtra("appId"));
        assertEquals("广金校园", next.getStringExtra("appName"));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndToastsNoRecordsAndFailures() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        // An empty keyword is refused with a toast before any request is made.
        activity.findViewById(R.id.btnQuery).performClick();
        waitForToast("要搜索什么？");
        activity.queryInput.setText("天气");
        activity.findViewById(R.id.btnQuery).performClick();
        waitForToast("暂无 \u201C天气\u201D 的相关内容");
        // A keyword with no matches both toasts and shows the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        // Once the search host is in down, the same search toasts a failure instead of the
        // no-records message.
        server.state.down.add("wx.html5.qq.com");
        activity.findViewById(R.id.btnQuery).performClick();
        waitForToast("搜索 \u201C天气\u201D 失败");
    }

    @Test
    public void articleListShowsTheArticlesAndOpensOne() {
        Intent intent = new Intent(app(), SearchItemActivity.class).putExtra("appId", "wx1001").putExtra("appName", "广金校园");
        SearchItemActivity activity = Robolectric.buildActivity(SearchItemActivity.class, intent).setup().get();
        // Three is the number of seeded articles for wx1001. The progress dialog shown while
        // loading must be gone once the list is filled.
        waitFor("articles", () -> activity.listView.getCount() == 3);
        assertFalse(activity.progressDialog.isShowing());
        tapRow(activity.listView, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchItemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新学期选课指南", next.getStringExtra("title"));
        assertEquals(URL, next.getStringExtra("url"));
        assertEquals("http://wx.html5.qq.com/thumbs/1.png", next.getStringExtra("imageUrl"));
        // The account name passed in as appName reaches the detail screen as its keyword extra.
        assertEquals("广金校园", next.getStringExtra("keyword"));

        // With the host garbled, the list load ends in a failure toast, and the progress dialog is
        // still dismissed on that path.
        server.state.garbled.add("wx.html5.qq.com");
        SearchItemActivity garbled = Robolectric.buildActivity(SearchItemActivity.class, intent).setup().get();
        waitForToast("获取文章列表失败");
        assertFalse(garbled.progressDialog.isShowing());
    }

    /**
     * Takes the detail screen through setup with the extras the article list sends for row 0. It
     * returns the controller so a test can finish the lifecycle itself.
     */
    private ActivityController<SearchItemDetailActivity> detail() {
        Intent intent = new Intent(app(), SearchItemDetailActivity.class).putExtra("title", "新学期选课指南")
                .putExtra("url", URL).putExtra("imageUrl", "http://wx.html5.qq.com/thumbs/1.png").putExtra("keyword", "广金校园");
        return Robolectric.buildActivity(SearchItemDetailActivity.class, intent).setup();
    }

    /**
     * Opens the share popup from the settings view, clicks one item and checks that the click also
     * closes the popup, so each menu action starts from a fresh popup.
     */
    private static void menu(SearchItemDetailActivity activity, int item) {
        activity.findViewById(R.id.txtSetting).performClick();
        assertTrue(activity.sharePopup.isShowing());
        activity.sharePopup.getContentView().findViewById(item).performClick();
        assertFalse(activity.sharePopup.isShowing());
    }

    @Test
    public void detailLoadsTheArticleCollectsItOnceOpensTheBrowserAndGoesBack() throws Exception {
        // Records the threads alive before the screen opens, so that only the network dispatchers
        // the screen starts are checked at the end.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SearchItemDetailActivity> controller = detail();
        SearchItemDetailActivity activity = controller.get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // The thumbnail is fetched in the background from the imageUrl extra; the test waits until
        // it is set.
        waitFor("thumbnail", () -> activity.thumbnail != null);

        // The first collect is stored on the server with the keyword as field 4.
        menu(activity, R.id.txtCollect);
        waitForToast("收藏成功");
        assertEquals("广金校园", server.state.collects.get(0)[4]);
        // Clearing the recorded toasts makes the next wait see only what the second collect shows.
        ShadowToast.reset();
        menu(activity, R.id.txtCollect);
        // A second collect of the same article toasts that it is already listed and adds no row,
        // so exactly one row stays on the server.
        waitForToast("已在收藏列表");
        assertEquals(1, server.state.collects.size());

        menu(activity, R.id.txtBrowser);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());

        // Two history entries let the web view go back, so the back key is consumed with one
        // goBack instead of closing the screen.
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory("http://wx.html5.qq.com/articles/wx1001/2.html");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // the screen's network threads end with it
        controller.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread instanceof com.android.volley.NetworkDispatcher) {
                // join waits up to 5000 ms for each new dispatcher, and any dispatcher still alive
                // after that fails the test.
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void detailSharesOnlyToInstalledAppsAndShowsTheirAnswers() {
        ActivityController<SearchItemDetailActivity> controller = detail();
        SearchItemDetailActivity activity = controller.get();
        // Without com.tencent.mm installed, the timeline share only toasts.
        menu(activity, R.id.txtCircle);
        waitForToast("你没有安装微信，无法分享到朋友圈");

        install("com.tencent.mm");
        menu(activity, R.id.txtCircle);
        // After install, the newest request in IWXAPI.sent must target the timeline scene with the
        // article URL as its web page.
        SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.sent.get(IWXAPI.sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(URL, req.message.mediaObject.webpageUrl);
        // WXEntryActivity reads errCode from its intent and finishes at once. Here -4 toasts a
        // failure and 0 toasts success, and the success toast is already shown when setup returns.
        WXEntryActivity failed = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("errCode", -4)).setup().get();
        waitForToast("微信分享失败");
        assertTrue(failed.isFinishing());
        WXEntryActivity ok = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("errCode", 0)).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ok.isFinishing());

        install("com.tencent.mobileqq");
        menu(activity, R.id.txtQQ);
        // The share through com.tencent.mobileqq is recorded in Tencent.shared and goes out as an
        // activity started for result. Handing RESULT_OK back through receiveResult must toast
        // success.
        assertEquals("新学期选课指南", com.tencent.tauth.Tencent.shared.get(com.tencent.tauth.Tencent.shared.size() - 1).getString("title"));
        Intent toQq = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(toQq, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        install("com.sina.weibo");
        menu(activity, R.id.txtWeibo);
        assertEquals(URL, com.sina.weibo.sdk.api.share.IWeiboShareAPI.sent.get(com.sina.weibo.sdk.api.share.IWeiboShareAPI.sent.size() - 1).multiMessage.mediaObject.actionUrl);
        // The answer for the com.sina.weibo share arrives as a new intent to the detail screen,
        // and errCode 1 in it toasts a cancel.
        controller.newIntent(new Intent().putExtra("errCode", 1));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectListSortsBothWaysDeletesAndReportsFailures() {
        // Both rows belong to the saved user. The row added last is expected first, and pulling up
        // from the last row reloads the list oldest first.
        server.state.collects.add(new String[]{"201110001", "旧文章", URL, "", "广金校园"});
        server.state.collects.add(new String[]{"201110001", "新文章", URL, "", "广金校园"});
        CollectListActivity activity = Robolectric.setupActivity(CollectListActivity.class);
        ListView list = activity.collectList.getRefreshableView();
        waitFor("collects", () -> list.getCount() == 2);
        assertEquals("新文章", title(list, 0));
        pull(activity.collectList, false);
        waitFor("oldest first", () -> "旧文章".equals(title(list, 0)));

        tapRow(list, 0);
        assertEquals("旧文章", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        // A long press asks for confirmation; the positive button deletes row 0 on the server,
        // after which the list reloads with one row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> list.getCount() == 1);
        assertEquals("新文章", title(list, 0));

        // With the app server down, pulling down from the start toasts a fetch failure, and a
        // confirmed delete toasts a failure of its own.
        server.state.down.add("www.mailapp.example");
        pull(activity.collectList, true);
        waitForToast("获取收藏列表失败");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除收藏失败");
    }

    /**
     * Rows are JSONObjects, and optString gives an empty string for a missing title, so the
     * polling waits above never throw here.
     */
    private static String title(ListView list, int position) {
        return ((org.json.JSONObject) list.getItemAtPosition(position)).optString("title");
    }
}
