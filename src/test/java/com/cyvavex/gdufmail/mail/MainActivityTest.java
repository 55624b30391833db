/*
 * Drives MainActivity under Robolectric against a StubServer whose state the tests read and
 * change. Each test starts the activity for a stored, logged-in user and waits for the inbox to
 * load. It then clicks menu entries, rows and dialog buttons and checks the screen, the started
 * intents and the server. startOnInbox must run before menu(), choose() or settle(), which use the
 * activity it stores. Panes are looked up by their Chinese titles in the static
 * MainActivity.fragments map.
 */
package com.cyvavex.gdufmail.mail;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.expectExit;
import static com.cyvavex.gdufmail.TestSupport.latestDialog;
import static com.cyvavex.gdufmail.TestSupport.notificationTitle;
import static com.cyvavex.gdufmail.TestSupport.longPress;
import static com.cyvavex.gdufmail.TestSupport.press;
import static com.cyvavex.gdufmail.TestSupport.pull;
import static com.cyvavex.gdufmail.TestSupport.tapRow;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;

import stubserver.State;
import stubserver.StubServer;

/** The main screen: its menu, the inbox and the recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Student id, mail password and display name that the app logs in with and shows.
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
        AppUtils.setLogin(app(), true);
        // Last-check time: mail dated after it counts as new, so the 2013-01-06 18:02 mail is
        // marked （新邮件） while the 2013-01-05 09:30 one is not.
        AppUtils.setTime(app(), "2013-01-06 00:00:00");
        // The daily word's audio URL ends in today's day of the year, so the clip is registered
        // for that exact URL; MediaInfo(1000, 0) is a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://open.iciba.com/tts/"
                + LocalDate.now().getDayOfYear() + ".mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Runs the activity through create, start, resume and visible, and keeps the controller so a
     * test can later pause, stop and destroy it.
     */
    private InboxFragment startOnInbox() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return (InboxFragment) MainActivity.fragments.get("收件箱");
    }

    private MenuFragment menu() {
        return (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.panel_menu);
    }

    private void choose(int entry) {
        menu().rootView.findViewById(entry).performClick();
        settle();
    }

    /** Lets the sliding pane finish moving, drawing it frame by frame as a device would. */
    private void settle() {
        // 60 frames of 16 ms give the pane 960 ms of main-looper time to finish its scroll.
        for (int frame = 0; frame < 60; frame++) {
            activity.getSlidingPane().computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    private static ListView list(InboxFragment inbox) {
        return inbox.mailListView.getRefreshableView();
    }

    @Test
    public void menuShowsEachPaneOpensTheOtherScreensAndExits() throws Exception {
        InboxFragment inbox = startOnInbox();
        // The stub server holds two inbox mails for this user, and the later steps rely on both
        // being loaded.
        waitFor("inbox", () -> list(inbox).getCount() == 2);
        inbox.getView().findViewById(R.id.txtMenu).performClick();
        settle();
        assertTrue(activity.getSlidingPane().isOpen());
        for (int entry : new int[]{R.id.txtMailRecycle, R.id.txtMailWrite, R.id.txtFeedback, R.id.txtPersonalInfo, R.id.txtMailReceive}) {
            choose(entry);
            String name = ((TextView) menu().rootView.findViewById(entry)).getText().toString();
            String pane = name.equals("收件箱") ? "收件箱" : name;
            // The entry's label doubles as the pane's key in the fragments map.
            assertTrue(name, MainActivity.fragments.get(pane).isVisible());
            assertFalse(activity.getSlidingPane().isOpen());
            // Exactly one pane besides the menu is visible, so a chosen pane replaces the previous
            // one rather than stacking on it.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isVisible() && f != menu()).count());
        }
        choose(R.id.txtMailSend);
        assertEquals("com.cyvavex.gdufmail.activity.MailSendActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        choose(R.id.txtSetting);
        assertEquals("com.cyvavex.gdufmail.activity.SettingActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu().rootView.findViewById(R.id.imgLogo).performClick();
        assertEquals("推荐给你的同学", ((TextView) latestDialog().findViewById(R.id.txtTitle)).getText().toString());
        TextView word = (TextView) menu().rootView.findViewById(R.id.txtDailyWord);
        waitFor("daily word", () -> word.getText().length() > 0);
        assertTrue(word.getText().toString().contains("\n"));
        word.performClick();
        // The player is a private field of MenuFragment, so it is read by reflection; clicking the
        // word plays the clip registered in setUp.
        java.lang.reflect.Field player = MenuFragment.class.getDeclaredField("player");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(menu())).isPlaying());

        expectExit(() -> choose(R.id.txtExit));
        // Exiting stores a new last-check time in place of the one seeded in setUp and finishes
        // the activity.
        assertNotEquals("2013-01-06 00:00:00", AppUtils.getTime(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inboxLogsInMarksNewMailAndOpensMovesDeletesAndDownloads() throws Exception {
        // Threads alive before the screen starts, so the timer it creates can be told apart from
        // them.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        InboxFragment inbox = startOnInbox();
        waitFor("inbox", () -> list(inbox).getCount() == 2);
        assertTrue(AppUtils.getCookie(activity).startsWith("JSESSIONID="));
        assertEquals("2013-01-06 18:02（新邮件）", ((java.util.Map<?, ?>) list(inbox).getItemAtPosition(0)).get("time"));
        assertEquals("2013-01-05 09:30", ((java.util.Map<?, ?>) list(inbox).getItemAtPosition(1)).get("time"));
        // New mail vibrates with this pattern: wait 100 ms, vibrate 300 ms, twice.
        assertArrayEquals(new long[]{100, 300, 100, 300}, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        waitFor("update notice", () -> "检测到程序有新版本".equals(notificationTitle()));

        // Tapping the new mail drops the （新邮件） marker from its row and opens the detail screen
        // with that mail's read URL; the newer mail has id 2.
        tapRow(list(inbox), 0);
        assertEquals("2013-01-06 18:02", ((TextView) list(inbox).getChildAt(0).findViewById(R.id.txtTime)).getText().toString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.gduf.cn/mail/mail_read.jsp?foldertype=1&id=2", detail.getStringExtra("mailUrl"));

        // A long press opens a dialog whose neutral button downloads the attachment through a
        // started service.
        longPress(list(inbox), 1);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(shadowOf(activity).getNextStartedService().getStringExtra("fileUrl")
                .startsWith("http://www.gduf.edu.cn/mail/download.jsp?id=1&fileName="));
        // The negative button moves the mail to folder 4, which the recycle bin lists
        // (foldertype=4 in the recycle test); the server's first mail is the one with id 1.
        longPress(list(inbox), 1);
        press(AlertDialog.BUTTON_NEGATIVE);
        waitFor("moved", () -> list(inbox).getCount() == 1);
        assertEquals(4, server.state.mails.get(0).folder);
        // The positive button deletes the remaining row on the server, leaving three mails of this
        // user there.
        longPress(list(inbox), 0);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("deleted", () -> list(inbox).getCount() == 0);
        assertEquals(3, server.state.mails.stream().filter(m -> m.owner.equals("201110001")).count());

        // Pulling with false asks for more mail; with a single page, the inbox answers that this
        // is the last.
        pull(inbox.mailListView, false);
        waitForToast("已是最后一页");

        // the half-hourly login check stops with the screen
        java.util.List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).collect(java.util.stream.Collectors.toList());
        // java.util.Timer names its threads Timer-N, so the one new such thread is the login
        // check; destroying the activity must cancel it so it ends within the 5 s join.
        assertEquals(1, timers.size());
        controller.pause().stop().destroy();
        timers.get(0).join(5000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void inboxRefusesAWrongPassword() {
        AppUtils.setPassword(app(), "wrong");
        startOnInbox();
        waitForToast("登录失败，学号或密码错误");
    }

    @Test
    public void recycleBinListsOpensAndDeletesForever() {
        startOnInbox();
        choose(R.id.txtMailRecycle);
        MailListFragment recycle = (MailListFragment) MainActivity.fragments.get("回收站");
        ListView list = recycle.mailListView.getRefreshableView();
        waitFor("recycle bin", () -> list.getCount() == 1);
        tapRow(list, 0);
        assertEquals("http://www.gduf.cn/mail/mail_read.jsp?foldertype=4&id=4",
                shadowOf(activity).getNextStartedActivity().getStringExtra("mailUrl"));
        pull(recycle.mailListView, false);
        waitForToast("已是最后一页");

        longPress(list, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor("deleted", () -> list.getCount() == 0);
        // Deleting from the bin removes the mail from the server altogether, not just from a
        // folder.
        assertTrue(server.state.mails.stream().noneMatch(m -> m.id == 4));
        assertEquals(View.VISIBLE, recycle.getView().findViewById(R.id.txtMail).getVisibility());
        // A mail placed straight into folder 4 on the server appears only after a pull with true
        // reloads the list.
        server.state.mails.add(new State.Mail(9, "201110001", 4, "教务处", "旧通知", "2012-12-01 08:00", "", "", new byte[0]));
        pull(recycle.mailListView, true);
        waitFor("refreshed", () -> list.getCount() == 1);
    }
}
