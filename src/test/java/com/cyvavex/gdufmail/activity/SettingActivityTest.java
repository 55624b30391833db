/*
 * Tests the settings screen against the StubServer, with setUp storing a user and starting a fresh
 * SettingActivity for every test. Entries either start another activity, which opens() reports by
 * short class name, or open a dialog whose fields TestSupport fills and confirms. The result then
 * shows as a toast, a message dialog or a stored preference. Server-side failures are produced by
 * marking a host as down or by editing the StubServer's records and version XML.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.expectExit;
import static com.cyvavex.gdufmail.TestSupport.fillAndConfirm;
import static com.cyvavex.gdufmail.TestSupport.latestDialog;
import static com.cyvavex.gdufmail.TestSupport.latestDialogMessage;
import static com.cyvavex.gdufmail.TestSupport.tapRow;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.service.DownloadService;
import com.cyvavex.gdufmail.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** The settings screen, its queries, logins, save path, update check and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;
    private SettingActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
        activity = Robolectric.setupActivity(SettingActivity.class);
    }

    /**
     * Clicks an entry and returns the short class name of the activity it started, or null if it
     * started none, for example when it opened a dialog instead.
     */
    private String opens(int entry) {
        activity.findViewById(entry).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void entriesFollowTheStoredSwitchesAndOpenTheirScreens() {
        // By default the manual update check and the chat entry are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txtCheckUpdate).getVisibility());
        assertEquals(View.GONE, activity.chatView.getVisibility());
        ((CheckBox) activity.findViewById(R.id.checkAutoUpdate)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.checkExtra)).setChecked(true);
        // Unchecking auto update reveals the manual check at once, and both switches are written
        // to storage.
        assertEquals(View.VISIBLE, activity.checkUpdateView.getVisibility());
        assertFalse(AppUtils.isAutoUpdate(activity));
        assertTrue(AppUtils.isOpenExtra(activity));

        // A new activity reads the stored switches, so the update check and the extra entries are
        // shown.
        activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, activity.checkUpdateView.getVisibility());
        assertEquals(View.VISIBLE, activity.articleView.getVisibility());
        assertEquals(View.VISIBLE, activity.collectListView.getVisibility());
        assertEquals(".activity.QueryTeacherActivity", opens(R.id.txtQueryTeacher));
        assertEquals(".activity.UpdateLogActivity", opens(R.id.txtUpdateLog));
        assertEquals(".activity.RunLogActivity", opens(R.id.txtRunLog));
        assertEquals(".activity.AboutActivity", opens(R.id.txtDescription));
        assertEquals(".activity.SearchActivity", opens(R.id.txtArticle));
        assertEquals(".activity.CollectListActivity", opens(R.id.txtCollectList));
        assertEquals(".activity.ChatActivity", opens(R.id.txtChat));
        // These entries open their screens directly only once the matching password is stored;
        // without it they show a login dialog, as the login tests below use.
        AppUtils.setSystemPassword(activity, "jwc1234");
        AppUtils.setLibraryPassword(activity, "lib1234");
        assertEquals(".activity.CourseActivity", opens(R.id.txtQueryClasses));
        assertEquals(".activity.MarkActivity", opens(R.id.txtQueryMark));
        assertEquals(".activity.LibraryActivity", opens(R.id.txtLoginLibrary));
    }

    @Test
    public void peQueryShowsTheRecordInUnitsAndRefusesEmptyOrWrongPairs() {
        activity.findViewById(R.id.txtQueryPeMark).performClick();
        // The pe dialog reuses the name field for the birth date; leaving it empty is refused.
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtName, "");
        waitForToast("学号或出生年月日不能为空");

        activity.findViewById(R.id.txtQueryPeMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtName, "19930502");
        waitFor("record", () -> latestDialogMessage() != null && latestDialogMessage().startsWith("学年"));
        String record = latestDialogMessage();
        // The record is rebuilt with units, such as height in metres and centimetres and weight in
        // jin, and it ends with the total.
        assertTrue(record, record.contains("性别：男\n出生日期：1993-05-02\n身高：1米75\n体重：130斤\n"));
        assertTrue(record, record.contains("立定跳远：2米35\n"));
        assertTrue(record, record.contains("1000米：4分05秒\n1000米分数：70分\n引体向上：8\n"));
        assertTrue(record, record.endsWith("总分：74.5分"));

        activity.findViewById(R.id.txtQueryPeMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110002", R.id.edtName, "19940118");
        // A female student's record swaps the 1000 m run and pull-ups for the 800 m run and
        // sit-ups.
        waitFor("female record", () -> latestDialogMessage().contains("800米：3分42秒\n800米分数：72分\n仰卧起坐：40\n"));

        activity.findViewById(R.id.txtQueryPeMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtName, "19990101");
        // A wrong birth date gets a toast and closes the progress dialog.
        waitForToast("学号、密码不正确或没有成绩");
        assertFalse(activity.progressDialog.isShowing());

        // a height that was never measured leaves its cell empty
        server.state.records("pe").get(0)[7] = "";
        activity.findViewById(R.id.txtQueryPeMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtName, "19930502");
        // The blank cell ends in the generic query-error toast, again with the dialog closed.
        waitForToast("查询出错");
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void cetQueryShowsTheScoresAndRefusesShortOrUnknownEntries() {
        activity.findViewById(R.id.txtQueryCetMark).performClick();
        // Both fields are required, and a name of one character is refused before querying.
        fillAndConfirm(latestDialog(), R.id.edtUsername, "", R.id.edtName, "张小明");
        waitForToast("准考证号或考生姓名不能为空");
        activity.findViewById(R.id.txtQueryCetMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "441010122100203", R.id.edtName, "张");
        waitForToast("姓名至少填写两个字");

        activity.findViewById(R.id.txtQueryCetMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "441010122100203", R.id.edtName, "张小明");
        waitFor("scores", () -> latestDialogMessage() != null && latestDialogMessage().startsWith("考试类别"));
        // The message lists the exam, school, room, seat, name, number and each part score with
        // the total.
        assertEquals("考试类别：英语四级\n学校：广东金融学院\n考场：002\n座位号：03\n姓名：张小明\n准考证号：441010122100203"
                + "\n听力：152\n阅读：168\n写作和翻译：130\n总分：450", latestDialogMessage());

        activity.findViewById(R.id.txtQueryCetMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "441010122100299", R.id.edtName, "张小明");
        // An unknown exam number gets the failure toast.
        waitForToast("查询失败，可能准考证号或姓名填写错了");
    }

    @Test
    public void academicLoginStoresThePasswordAndShowsTheCacheTip() {
        activity.findViewById(R.id.txtQueryClasses).performClick();
        // The login dialog comes prefilled with the stored username.
        AlertDialog login = latestDialog();
        assertEquals("201110001", ((TextView) login.findViewById(R.id.edtUsername)).getText().toString());
        fillAndConfirm(login, R.id.edtUsername, "201110001", R.id.edtPassword, " ");
        // A password of only a space counts as empty.
        waitForToast("密码不能为空");

        activity.findViewById(R.id.txtQueryMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtPassword, "wrong");
        waitForToast("登录失败");
        // A refused login stores nothing, so the system password still reads as empty.
        assertEquals("", AppUtils.getSystemPassword(activity));

        server.state.down.add("jwc.gduf.edu.cn");
        activity.findViewById(R.id.txtQueryMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtPassword, "jwc1234");
        // With the host down the dialog closes and again nothing is stored; the down list is
        // cleared so the last login can reach the server.
        waitFor("unreachable", () -> !activity.progressDialog.isShowing());
        assertEquals("", AppUtils.getSystemPassword(activity));
        server.state.down.clear();

        activity.findViewById(R.id.txtQueryMark).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtPassword, "jwc1234");
        // Only a successful login stores the password, and it then shows the cache tip dialog.
        waitFor("cache tip", () -> latestDialogMessage() != null && latestDialogMessage().startsWith("考虑到课程和成绩是死的"));
        assertEquals("jwc1234", AppUtils.getSystemPassword(activity));
    }

    @Test
    public void libraryLoginStoresThePasswordAndOpensTheLibrary() {
        activity.findViewById(R.id.txtLoginLibrary).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtPassword, "wrong");
        waitForToast("登录失败，学号或密码错误");
        // After a refusal the library password stays unset; unlike the system password it reads as
        // null.
        assertNull(AppUtils.getLibraryPassword(activity));

        activity.findViewById(R.id.txtLoginLibrary).performClick();
        fillAndConfirm(latestDialog(), R.id.edtUsername, "201110001", R.id.edtPassword, "lib1234");
        // A good login stores the password and goes straight to the library screen.
        waitFor("library", () -> "lib1234".equals(AppUtils.getLibraryPassword(activity)));
        assertEquals(LibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savePathChooserWalksFoldersStopsAtTheRootAndStoresTheChoice() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The root gets a folder and a plain file, yet the chooser shows one row, so files are
        // left out.
        new File(root, "Docs/sub").mkdirs();
        new File(root, "note.txt").createNewFile();
        activity.findViewById(R.id.txtFilePath).performClick();
        AlertDialog chooser = latestDialog();
        ListView folders = (ListView) chooser.findViewById(R.id.listFile);
        TextView path = (TextView) chooser.findViewById(R.id.txtPath);
        assertEquals(1, folders.getCount());
        tapRow(folders, 0);
        // Tapping a folder enters it, which shows in the path label and in its subfolder becoming
        // the first row.
        assertEquals("当前路径：" + new File(root, "Docs").getCanonicalPath(), path.getText().toString());
        assertEquals("sub", ((java.util.Map<?, ?>) folders.getItemAtPosition(0)).get("fileName"));

        // Thirty clicks go beyond any folder depth here, and the label ends at /, so the parent
        // button stops at the file-system root.
        for (int i = 0; i < 30; i++) {
            chooser.findViewById(R.id.btnParrent).performClick();
        }
        assertEquals("当前路径：/", path.getText().toString());
        tapRow(folders, 0);
        // The label's prefix 当前路径： is 5 characters long, so substring(5) leaves just the chosen
        // path.
        String chosen = path.getText().toString().substring(5);
        TestSupport.confirm(chooser);
        waitForToast("默认文件下载保存目录修改为：" + chosen);
        assertEquals(chosen, AppUtils.getPath(activity));

        // A long click shows the stored path in a dialog.
        activity.findViewById(R.id.txtFilePath).performLongClick();
        assertEquals(chosen, latestDialogMessage());

        // a storage folder that can't be listed (a plain file here: root lists every folder) opens an empty chooser
        ShadowEnvironment.setExternalStorageDirectory(new File(root, "note.txt").toPath());
        activity.findViewById(R.id.txtFilePath).performClick();
        assertEquals(0, ((ListView) latestDialog().findViewById(R.id.listFile)).getCount());
    }

    @Test
    public void updateCheckDownloadsANewerVersionAndToastsTheLatestOrAFailure() throws Exception {
        ((CheckBox) activity.findViewById(R.id.checkAutoUpdate)).setChecked(false);
        // This view is only visible with auto update off, hence the uncheck above.
        activity.checkUpdateView.performClick();
        waitFor("update dialog", () -> latestDialogMessage() != null && latestDialogMessage().startsWith("V3.3"));
        // Confirming starts DownloadService instead of downloading in the activity.
        TestSupport.confirm(latestDialog());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());

        // Robolectric doesn't run started services, so the test builds one from the captured
        // intent and calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        File apk = new File(Environment.getExternalStorageDirectory(), "广金校内邮箱/广金校内邮箱 V3.3.apk");
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 0 switches to the tap-to-install text when the download
        // finishes.
        waitFor("download", () -> shadowOf(notifications).getNotification(0) != null
                && "点击进行安装".equals(shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT)));
        // The saved file holds exactly the body the server sent for the 3.3 package, stored under
        // the app's folder with the version in its name.
        assertEquals("APK gdufmail_3.3.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        server.state.versionXml = server.state.versionXml.replace("<version>3.3</version>", "<version>3.2</version>");
        activity.checkUpdateView.performClick();
        // At the same version the toast names the installed version; an unreachable update host
        // gives the failure toast.
        waitForToast("当前版本V3.2已是最新");
        server.state.down.add("updates.example");
        activity.checkUpdateView.performClick();
        waitForToast("检测更新失败");
    }

    @Test
    public void logoutClearsTheUserDataAndExits() throws Exception {
        AppUtils.setSystemPassword(activity, "jwc1234");
        activity.openFileOutput("course.html", Context.MODE_PRIVATE).close();
        activity.findViewById(R.id.txtLogout).performClick();
        // Confirming logs out: afterwards the username is gone, the system password reads empty,
        // the saved timetable page is deleted and the activity is finishing.
        expectExit(() -> latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertNull(AppUtils.getUsername(activity));
        assertEquals("", AppUtils.getSystemPassword(activity));
        assertFalse(activity.getFileStreamPath("course.html").exists());
        assertTrue(activity.isFinishing());
    }
}
