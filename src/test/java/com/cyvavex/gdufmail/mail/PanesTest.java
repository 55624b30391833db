/*
 * Each test starts MainActivity for a stored user and waits until the login has stored a session
 * cookie. It opens one pane through the side menu and drives its form against a StubServer. It
 * checks toasts, notifications, form fields and the server's mails and user records. Several steps
 * swap the stored cookie or a server record to force a failure, then put it back so the next step
 * succeeds, so the order of steps within a test matters.
 */
package com.cyvavex.gdufmail.mail;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.latestDialog;
import static com.cyvavex.gdufmail.TestSupport.notificationTitle;
import static com.cyvavex.gdufmail.TestSupport.tapRow;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.activity.MainActivity;
import com.cyvavex.gdufmail.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.State;
import stubserver.StubServer;

/** The write, feedback and personal info panes of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PanesTest {

    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
        AppUtils.setTime(app(), "2013-01-06 00:00:00");
        activity = Robolectric.setupActivity(MainActivity.class);
        // The panes are opened only after the first login has stored a session cookie.
        waitFor("login", () -> AppUtils.getCookie(activity) != null);
    }

    /**
     * Clicks the menu entry, runs the main looper so the pane is shown, and returns the pane by
     * title; the unchecked cast means a wrong type surfaces as a ClassCastException where the
     * result is assigned.
     */
    private <T> T open(int entry, String pane) {
        ((MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.panel_menu)).rootView
                .findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) MainActivity.fragments.get(pane);
    }

    @Test
    public void writeSearchesTheReceiverChecksTheFormAndSendsWithAnAttachment() throws Exception {
        MailWriteFragment write = open(R.id.txtMailWrite, "写邮件");
        write.getView().findViewById(R.id.btnQuery).performClick();
        waitForToast("要查询谁？");
        // "王" matches no one on the stub server, while "李晓" below matches one user, who becomes
        // the receiver shown as name(id).
        write.queryInput.setText("王");
        write.getView().findViewById(R.id.btnQuery).performClick();
        waitForToast("查无此人");
        write.queryInput.setText("李晓");
        write.getView().findViewById(R.id.btnQuery).performClick();
        waitFor("receiver", () -> write.receiverId != null);
        assertEquals("李晓红(201110002)", write.receiverName);
        assertEquals("201110002", write.receiverId);
        // Importance starts at 中 and is sent with the mail, as the received copy shows.
        assertEquals("中", write.importance);

        write.sendButton.performClick();
        waitForToast("邮件标题或正文不能为空");

        // a session that has run out: the server refuses the mail and the form stays filled
        String cookie = AppUtils.getCookie(activity);
        AppUtils.setCookie(activity, "JSESSIONID=expired");
        write.titleInput.setText("复习");
        write.contentInput.setText("提纲见附件");
        write.sendButton.performClick();
        waitFor("refused", () -> "邮件发送失败".equals(notificationTitle()));
        assertEquals("复习", write.titleInput.getText().toString());
        // mailsIn(user, 1) is that user's inbox; folder 2, checked at the end, holds the sender's
        // copy.
        assertTrue(server.state.mailsIn("201110002", 1).stream().noneMatch(mail -> mail.title.equals("复习")));
        AppUtils.setCookie(activity, cookie);

        // A file in external storage, where the chooser lists files.
        File file = new File(Environment.getExternalStorageDirectory(), "笔记.txt");
        Files.write(file.toPath(), "复习提纲".getBytes("UTF-8"));
        write.getView().findViewById(R.id.btnFile).performClick();
        ListView files = (ListView) latestDialog().findViewById(R.id.listFile);
        // The chooser's order is not assumed, so the rows are scanned for the file name.
        int position = 0;
        while (!"笔记.txt".equals(((java.util.Map<?, ?>) files.getItemAtPosition(position)).get("fileName"))) {
            position++;
        }
        tapRow(files, position);
        assertEquals("选择了文件：笔记.txt", write.fileText.getText().toString());
        write.sendButton.performClick();
        waitFor("sent", () -> "邮件发送成功".equals(notificationTitle()));
        // A successful send clears the title and drops the chosen attachment, so the next mail
        // starts empty.
        assertEquals("", write.titleInput.getText().toString());
        assertEquals(null, write.attachmentPath);

        State.Mail received = server.state.mailsIn("201110002", 1).get(0);
        assertEquals("复习", received.title);
        // The peer is stored as name(id), the same form the receiver search produced.
        assertEquals("张小明(201110001)", received.peer);
        assertEquals("笔记.txt", received.attachmentName);
        assertArrayEquals("复习提纲".getBytes("UTF-8"), received.attachment);
        assertEquals("中", received.importance);
        assertEquals("复习", server.state.mailsIn("201110001", 2).get(0).title);

        // a storage folder that can't be listed (a plain file here: root lists every folder) opens an empty chooser
        File unlisted = new File(activity.getCacheDir(), "storage");
        // File.listFiles returns null for a plain file, and the chooser shows that as zero rows.
        unlisted.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(unlisted.toPath());
        write.getView().findViewById(R.id.btnFile).performClick();
        assertEquals(0, ((ListView) latestDialog().findViewById(R.id.listFile)).getCount());
    }

    @Test
    public void feedbackListsAndSubmits() {
        FeedbackFragment feedback = open(R.id.txtFeedback, "反馈");
        ListView list = (ListView) feedback.getView().findViewById(R.id.listFeedback);
        // The stub server starts with one feedback entry.
        waitFor("feedback", () -> list.getCount() == 1);
        feedback.getView().findViewById(R.id.btnSend).performClick();
        waitForToast("要反馈什么？");
        feedback.inputEdit.setText("希望增加夜间模式");
        feedback.getView().findViewById(R.id.btnSend).performClick();
        waitFor("submitted", () -> list.getCount() == 2);
        // The new entry is appended after the existing one, and the input is cleared.
        assertEquals("希望增加夜间模式", ((java.util.Map<?, ?>) list.getItemAtPosition(1)).get("submit"));
        assertEquals("", feedback.inputEdit.getText().toString());
    }

    @Test
    public void personalInfoChangesThePasswordsAndShowsThePhoto() {
        PersonalInfoFragment info = open(R.id.txtPersonalInfo, "个人信息");
        assertEquals("张小明", ((TextView) info.getView().findViewById(R.id.edtName)).getText().toString());

        String cookie = AppUtils.getCookie(activity);
        // Without a session cookie, the app treats the user as never logged in and refuses the
        // change.
        AppUtils.setCookie(activity, null);
        info.getView().findViewById(R.id.btnChangePassword).performClick();
        waitForToast("第一次登录不允许修改密码");
        AppUtils.setCookie(activity, cookie);
        info.getView().findViewById(R.id.btnChangePassword).performClick();
        waitForToast("要修改成什么密码？");
        info.newPasswordInput.setText("mail9999");
        // Index 1 of the server's user record holds the mail password; changing it makes the old
        // one wrong, so the change fails and the stored password stays mail1234.
        server.state.user("201110001")[1] = "changedOnTheWeb";
        info.getView().findViewById(R.id.btnChangePassword).performClick();
        waitForToast("修改密码失败");
        assertEquals("mail1234", AppUtils.getPassword(activity));
        server.state.user("201110001")[1] = "mail1234";
        info.getView().findViewById(R.id.btnChangePassword).performClick();
        waitForToast("密码修改成功");
        assertEquals("mail9999", AppUtils.getPassword(activity));
        // On success, both the app and the server hold the new password.
        assertEquals("mail9999", server.state.user("201110001")[1]);

        // No academic-system password is stored yet, so both system buttons refuse.
        info.getView().findViewById(R.id.btnSystemChangePassword).performClick();
        waitForToast("你还没有登录过教务系统，无法修改");
        info.getView().findViewById(R.id.btnShowPhoto).performClick();
        waitForToast("你还没有登录过教务系统，无法查看");
        AppUtils.setSystemPassword(activity, "jwc1234");
        // Five characters, one below the 6 to 16 range.
        info.systemNewPasswordInput.setText("12345");
        info.getView().findViewById(R.id.btnSystemChangePassword).performClick();
        waitForToast("密码长度在6-16之间");
        // Long enough, but equal to the student id.
        info.systemNewPasswordInput.setText("201110001");
        info.getView().findViewById(R.id.btnSystemChangePassword).performClick();
        waitForToast("密码不能是学号");
        info.systemNewPasswordInput.setText("newjwc99");
        info.getView().findViewById(R.id.btnSystemChangePassword).performClick();
        waitFor("changed", () -> "修改成功！".equals(info.systemMessage.getText().toString()));
        assertEquals("newjwc99", AppUtils.getSystemPassword(activity));
        // Index 4 of the server's user record holds the academic-system password.
        assertEquals("newjwc99", server.state.user("201110001")[4]);

        info.getView().findViewById(R.id.btnShowPhoto).performClick();
        // The photo is saved in the app's files folder, named after the student id.
        File photo = new File(activity.getFilesDir(), "201110001.jpg");
        waitFor("photo", () -> photo.exists());
        assertNotNull(((ImageView) latestDialog().findViewById(R.id.imgHead)).getDrawable());
        // With the academic host marked down on the stub server, the photo dialog still opens, but
        // a password change needs a new login there and fails.
        server.state.down.add("jwc.gduf.edu.cn");
        info.getView().findViewById(R.id.btnShowPhoto).performClick();
        assertEquals("最美不过证件照。。。", ((TextView) latestDialog().findViewById(R.id.txtTitle)).getText().toString());
        info.systemNewPasswordInput.setText("newjwc77");
        info.getView().findViewById(R.id.btnSystemChangePassword).performClick();
        waitForToast("登录教务系统失败，请稍后重试");
    }
}
