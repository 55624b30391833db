/*
 * Drives the sent-box screen under Robolectric against the StubServer. setUp stores a user and a
 * campus login cookie, so the screen can fetch at once. The test then seeds a second sent mail and
 * checks listing, opening, moving and deleting rows. The static contextMenu helper is shared with
 * other screen tests, which import it to pick context-menu entries.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.tapRow;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.State;
import stubserver.StubServer;

/** The sent box. */
@RunWith(RobolectricTestRunner.class)
public class MailSendActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
        AppUtils.setCookie(app(), server.state.campusLogin("201110001"));
    }

    /** Chooses an entry of the row's context menu. */
    static void contextMenu(android.app.Activity activity, int item, int position) {
        // The menu info has no target view, and both position and id are set to the row index, so
        // the chosen entry applies to that row.
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        activity.onContextItemSelected(new RoboMenuItem(item) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    @Test
    public void sentBoxListsOpensMovesAndDeletes() {
        server.state.mails.add(new State.Mail(9, "201110001", 2, "教务处", "请假条", "2013-01-07 08:00", "", "", new byte[0]));
        MailSendActivity activity = Robolectric.setupActivity(MailSendActivity.class);
        // The StubServer already holds one sent mail, so adding the mail with id 9 makes the count
        // 2.
        waitFor("sent mails", () -> activity.mailList.getCount() == 2);
        assertFalse(activity.progressDialog.isShowing());
        activity.progressDialog.show();
        // BACK on the shown dialog closes it, which shows the dialog is cancelable.
        activity.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("李晓红(201110002)", activity.mails.get(1).getFrom());
        // Row 1 is the pre-existing mail with id 3, so opening it passes the read URL with folder
        // type 2 and id 3.
        tapRow(activity.mailList, 1);
        assertEquals("http://www.gduf.cn/mail/mail_read.jsp?foldertype=2&id=3",
                shadowOf(activity).getNextStartedActivity().getStringExtra("mailUrl"));

        // Entry 0 on row 0 moves the added mail to folder 4; entry 1 then deletes the one row
        // left, the mail with id 3.
        contextMenu(activity, 0, 0);
        waitFor("moved", () -> activity.mailList.getCount() == 1);
        assertEquals(4, server.state.mails.stream().filter(m -> m.id == 9).findFirst().get().folder);
        contextMenu(activity, 1, 0);
        waitFor("deleted", () -> activity.mailList.getCount() == 0);
        assertTrue(server.state.mails.stream().noneMatch(m -> m.id == 3));
    }
}
