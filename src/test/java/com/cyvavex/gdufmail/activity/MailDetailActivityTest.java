/*
 * Drives the mail detail activity against the stub server, with one student logged in before each
 * test through a campus session cookie. The first test opens mail 1 and waits for it to load. It
 * checks the header fields, the body and link handling in the WebView, then downloads the
 * attachment through the confirm dialog and an editor upload through the body's context menu. Each
 * DownloadService intent is run by hand, and the test checks the saved files, the toasts and the
 * notification. The second test covers a host that is down, an attachment name that leads outside
 * the save folder, and a service restarted without its intent.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.latestDialog;
import static com.cyvavex.gdufmail.TestSupport.notificationTitle;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.service.DownloadService;
import com.cyvavex.gdufmail.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import stubserver.State;
import stubserver.StubServer;

/** The mail detail screen and attachment downloads. */
@RunWith(RobolectricTestRunner.class)
public class MailDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
        // Uses the same Set-Cookie value that the portal login answers with, so the mail pages,
        // which refuse a request without a live session, answer at once.
        AppUtils.setCookie(app(), server.state.campusLogin("201110001") + "; Path=/");
    }

    private MailDetailActivity open(int id) {
        // setup() takes the activity through create, start and resume, so loading begins here; the
        // mail page answers only for mails owned by the saved user.
        return Robolectric.buildActivity(MailDetailActivity.class, new Intent().putExtra("mailUrl",
                "http://www.gduf.cn/mail/mail_read.jsp?foldertype=1&id=" + id)).setup().get();
    }

    private static void download(Intent service) {
        // Robolectric only records the services an activity starts, so the intent is run here by
        // hand, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void detailShowsTheMailAndItsAttachmentDownloadsIntoTheSaveFolder() throws Exception {
        MailDetailActivity activity = open(1);
        TextView title = (TextView) activity.findViewById(R.id.txtMailTitle);
        // The mail loads off the main thread, so the title stays empty until the page has been
        // parsed.
        waitFor("mail", () -> title.getText().length() > 0);
        assertEquals("关于期末考试安排的通知", title.getText().toString());
        assertEquals("教务处", ((TextView) activity.findViewById(R.id.txtFrom)).getText().toString());
        assertEquals("2013-01-05 09:30", ((TextView) activity.findViewById(R.id.txtTime)).getText().toString());
        WebView body = (WebView) activity.findViewById(R.id.webView);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("考场表"));
        // Reporting full progress is what is expected to close the loading dialog.
        shadowOf(body).getWebChromeClient().onProgressChanged(body, 100);
        assertFalse(activity.loadingDialog.isShowing());
        // Returning true means the activity loads the link itself, in the same WebView.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://www.gduf.cn/a.html"));
        assertEquals("http://www.gduf.cn/a.html", shadowOf(body).getLastLoadedUrl());

        TextView attachment = (TextView) activity.findViewById(R.id.txtFile);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        attachment.performClick();
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the cancelled dialog posted, so a late service start would still show up
        // in the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedService());
        attachment.performClick();
        TestSupport.confirm(latestDialog());
        Intent service = shadowOf(activity).getNextStartedService();
        download(service);
        // Expected place of the saved attachment, under the 广金校内邮箱 folder of external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "广金校内邮箱/考试安排.txt");
        waitForToast("保存到->" + saved.getAbsolutePath());
        assertEquals("第一周：货币银行学\n第二周：高等数学", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertEquals("下载完毕", notificationTitle());

        // A hit test of type SRC_ANCHOR_TYPE stands for a long press on a link; the context menu
        // reads its URL, and the first item starts a download with that URL as fileUrl.
        shadowOf(body).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE,
                "http://www.gduf.edu.cn/eWebEditor/UploadFile/20130105.doc"));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, body, null);
        menu.performItemAction(menu.getItem(0), 0);
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals("http://www.gduf.edu.cn/eWebEditor/UploadFile/20130105.doc", upload.getStringExtra("fileUrl"));
        download(upload);
        // The upload's saved name is not known in advance, so its path is taken from the toast,
        // after the 保存到-> prefix.
        waitFor("saved upload", () -> ShadowToast.getTextOfLatestToast().endsWith(".doc"));
        File doc = new File(ShadowToast.getTextOfLatestToast().substring("保存到->".length()));
        assertEquals(saved.getParentFile(), doc.getParentFile());
        // The stub server serves an upload's stored text as UTF-8 bytes.
        assertEquals("考场表\n货币银行学：教1-201\n高等数学：教1-101", new String(Files.readAllBytes(doc.toPath()), "UTF-8"));
    }

    @Test
    public void failedLoadToastsAndClosesTheDialogAndAFailedDownloadNotifies() {
        server.state.down.add("www.gduf.cn");
        MailDetailActivity activity = open(1);
        waitForToast("邮件解析失败");
        assertFalse(activity.loadingDialog.isShowing());

        // Mail 9 belongs to the saved user and sits in folder 1, with an empty body and an
        // attachment named ../out.txt that holds one byte; the download URL below carries that
        // name with the slash escaped as %2F.
        server.state.mails.add(new State.Mail(9, "201110001", 1, "教务处", "附件", "2013-01-07 08:00", "", "../out.txt", new byte[1]));
        download(new Intent().putExtra("fileUrl", "http://www.gduf.edu.cn/mail/download.jsp?id=9&fileName=..%2Fout.txt"));
        waitFor("failure notice", () -> "下载失败".equals(notificationTitle()));
        // The save folder sits under external storage, so ../out.txt would land at its root; the
        // test expects no file there.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "out.txt").exists());

        // the system restarts an ended service without its intent
        DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
        // A retry start with a null intent and start id 2; the service is expected to stop itself
        // instead of starting a download.
        restarted.onStartCommand(null, android.app.Service.START_FLAG_RETRY, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
