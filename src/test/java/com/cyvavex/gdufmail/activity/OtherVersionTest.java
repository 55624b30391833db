/*
 * Covers the inbox, recycle bin, compose, personal info, update and recommend screens, each
 * started directly with Robolectric against the StubServer. setUp only stores the user, so the
 * inbox test exercises the screen's own login, while the other mail screens get a campus cookie
 * first. Assertions read both the activities' fields and the StubServer's state, which shows what
 * each action changed on the server.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.latestDialog;
import static com.cyvavex.gdufmail.TestSupport.latestDialogMessage;
import static com.cyvavex.gdufmail.TestSupport.tapRow;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static com.cyvavex.gdufmail.activity.MailSendActivityTest.contextMenu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** The other version's screens, started directly. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
    }

    @Test
    public void receiveLogsInListsOpensMovesDeletesAndWrites() {
        // No cookie is stored, so this first start must log in with the saved password before it
        // can list the two inbox mails.
        MailReceiveActivity first = Robolectric.setupActivity(MailReceiveActivity.class);
        waitFor("inbox", () -> first.mailList.getCount() == 2);
        assertTrue(app().getSharedPreferences("date", Context.MODE_PRIVATE).contains("date"));
        // The report reaches the server in the background, hence the wait; the key sent must match
        // the one kept on the device.
        waitFor("reports", () -> server.state.userInfos.containsKey("201110001")
                && server.state.userInfos.get("201110001").containsKey("userKey")
                && server.state.userInfos.get("201110001").containsKey("date"));
        assertEquals(AppUtils.getUserKey(app()), server.state.userInfos.get("201110001").get("userKey"));

        // A second start uses the same account and must show the same two mails.
        MailReceiveActivity again = Robolectric.setupActivity(MailReceiveActivity.class);
        waitFor("inbox again", () -> again.mailList.getCount() == 2);
        again.progressDialog.show();
        again.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(again.progressDialog.isShowing());
        tapRow(again.mailList, 0);
        assertEquals("http://www.gduf.cn/mail/mail_read.jsp?foldertype=1&id=2",
                shadowOf(again).getNextStartedActivity().getStringExtra("mailUrl"));
        // Entry 0 moves mail 2 to folder 4 and entry 1 deletes the remaining row, as in the sent
        // box.
        contextMenu(again, 0, 0);
        waitFor("moved", () -> again.mailList.getCount() == 1);
        assertEquals(4, server.state.mails.stream().filter(m -> m.id == 2).findFirst().get().folder);
        contextMenu(again, 1, 0);
        waitFor("deleted", () -> again.mailList.getCount() == 0);

        again.findViewById(R.id.fab).performClick();
        assertEquals(MailWriteActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Even after the successful starts above, a wrong stored password makes a fresh start fail
        // its login and toast.
        AppUtils.setPassword(app(), "wrong");
        Robolectric.setupActivity(MailReceiveActivity.class);
        waitForToast("登录失败，学号或密码错误");
    }

    @Test
    public void firstReceiveWithAWrongPasswordSaysSo() {
        AppUtils.setPassword(app(), "wrong");
        MailReceiveActivity activity = Robolectric.setupActivity(MailReceiveActivity.class);
        waitForToast("登录失败，学号或密码错误");
        // The failed login leaves the list empty.
        assertEquals(0, activity.mailList.getCount());
    }

    @Test
    public void recycleListsOpensAndDeletesForever() {
        AppUtils.setCookie(app(), server.state.campusLogin("201110001"));
        MailRecycleActivity activity = Robolectric.setupActivity(MailRecycleActivity.class);
        waitFor("recycle bin", () -> activity.mailList.getCount() == 1);
        tapRow(activity.mailList, 0);
        assertEquals("http://www.gduf.cn/mail/mail_read.jsp?foldertype=4&id=4",
                shadowOf(activity).getNextStartedActivity().getStringExtra("mailUrl"));
        // In the recycle bin entry 0 deletes for good: mail 4 disappears from the server instead
        // of changing folder.
        contextMenu(activity, 0, 0);
        waitFor("deleted", () -> activity.mailList.getCount() == 0);
        assertTrue(server.state.mails.stream().noneMatch(m -> m.id == 4));
    }

    @Test
    public void writeChecksTheFormSearchesTheReceiverAndSendsWithAnAttachment() throws Exception {
        AppUtils.setCookie(app(), server.state.campusLogin("201110001"));
        MailWriteActivity activity = Robolectric.setupActivity(MailWriteActivity.class);
        // The form checks come in turn: an empty query, then a missing receiver, then an empty
        // title or body, each with its own toast.
        activity.findViewById(R.id.btnQuery).performClick();
        waitForToast("查询条件不能为空");
        activity.findViewById(R.id.btnSend).performClick();
        waitForToast("要发给谁？");
        ((EditText) activity.findViewById(R.id.edtQuery)).setText("李");
        activity.findViewById(R.id.btnQuery).performClick();
        // The search result sets ccRecipient to the bare number and recipient to the name(number)
        // form.
        waitFor("receiver", () -> "201110002".equals(activity.ccRecipient));
        assertEquals("李晓红(201110002)", activity.recipient);
        activity.findViewById(R.id.btnSend).performClick();
        waitForToast("邮件标题或正文不能为空");

        File file = new File(Environment.getExternalStorageDirectory(), "作业.txt");
        Files.write(file.toPath(), "第一题".getBytes("UTF-8"));
        // The file button opens a chooser listing the storage folder; each row is a map whose
        // fileName key names the entry, and the loop scans for the new file because its position
        // isn't fixed.
        activity.findViewById(R.id.btnFile).performClick();
        ListView files = (ListView) latestDialog().findViewById(R.id.listFile);
        int position = 0;
        while (!"作业.txt".equals(((java.util.Map<?, ?>) files.getItemAtPosition(position)).get("fileName"))) {
            position++;
        }
        tapRow(files, position);
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("作业");
        ((EditText) activity.findViewById(R.id.edtContent)).setText("见附件");
        activity.findViewById(R.id.btnSend).performClick();
        waitForToast("邮件发送成功");
        // Sending delivers to the receiver's folder 1 with the attachment bytes intact and keeps a
        // copy in the sender's folder 2.
        assertEquals("作业", server.state.mailsIn("201110002", 1).get(0).title);
        assertArrayEquals("第一题".getBytes("UTF-8"), server.state.mailsIn("201110002", 1).get(0).attachment);
        assertEquals("作业", server.state.mailsIn("201110001", 2).get(0).title);
    }

    @Test
    public void personInfoChangesTheMailPassword() {
        AppUtils.setCookie(app(), server.state.campusLogin("201110001"));
        PersonInfoActivity activity = Robolectric.setupActivity(PersonInfoActivity.class);
        assertEquals("张小明", ((TextView) activity.findViewById(R.id.edtName)).getText().toString());
        // An empty new-password field is refused with a toast.
        activity.findViewById(R.id.btnChangePassword).performClick();
        waitForToast("要修改成什么密码？");
        activity.newPasswordEdit.setText("mail0000");
        activity.findViewById(R.id.btnChangePassword).performClick();
        waitForToast("密码修改成功");
        // On success the new password is stored on the device and on the server, and is copied
        // into the old-password field.
        assertEquals("mail0000", AppUtils.getPassword(activity));
        assertEquals("mail0000", server.state.user("201110001")[1]);
        assertEquals("mail0000", activity.oldPasswordEdit.getText().toString());
    }

    @Test
    public void updateShowsTheNewVersionsLogAndDownloadsAndInstallsIt() {
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        // The title shows the installed version, while the dialog shows the server's version log
        // split into lines.
        assertEquals("广金校内邮箱 V3.2", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        waitFor("update dialog", () -> latestDialogMessage() != null);
        assertEquals("V3.3\n修复收件箱翻页的问题\n新增聊天中的成语接龙", latestDialogMessage());
        assertTrue(activity.introView.getText().toString().startsWith("V3.3"));
        // Confirming downloads the package and then starts an install intent for the saved apk
        // file.
        TestSupport.confirm(latestDialog());
        waitFor("install", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("gdufmail.apk"));

        // With the server at the installed version, a start only toasts that the app is current.
        server.state.versionXml = server.state.versionXml.replace("<version>3.3</version>", "<version>3.2</version>");
        Robolectric.setupActivity(UpdateActivity.class);
        waitForToast("已是最新版本");

        // a release that skips the next version number
        server.state.versionXml = server.state.versionXml.replace("<version>3.2</version>", "<version>3.4</version>").replace("V3.3", "V3.4");
        // A jump past the next number is still offered, so the check is not limited to the
        // immediately following version.
        Robolectric.setupActivity(UpdateActivity.class);
        waitFor("skipping update", () -> "V3.4\n修复收件箱翻页的问题\n新增聊天中的成语接龙".equals(latestDialogMessage()));
    }

    @Test
    public void recommendShowsTheQrCode() {
        RecommendActivity activity = Robolectric.setupActivity(RecommendActivity.class);
        // The recommend screen sets a drawable on its scan image when created.
        assertNotNull(((ImageView) activity.findViewById(R.id.imgScan)).getDrawable());
    }
}
