package com.cyvavex.gdufmail;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server with fresh state and lets the app's background work finish.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in server, its state reset to the seed data. */
    public static StubServer server() {
        try {
            StubServer server = StubServer.start();
            server.state.reset();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper one task at a time until the condition holds, failing after ten
     * seconds. Delayed tasks run when nothing else is due, moving the clock on to them.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
                continue;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (looper.isIdle() && !looper.getNextScheduledTaskTime().isZero()) {
                looper.runToNextTask();
            }
        }
    }

    /** Waits until the given text is shown as a toast. */
    public static void waitForToast(String text) {
        waitFor("toast " + text + ", not " + new Object() {
            @Override
            public String toString() {
                return ShadowToast.getTextOfLatestToast();
            }
        }, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The title of the app's notification, or null when none is posted. */
    public static String notificationTitle() {
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TITLE);
    }

    /** The message of the dialog shown last. */
    public static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The dialog shown last, or fails. */
    public static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            fail("no dialog shown");
        }
        return dialog;
    }

    /** Fills the dialog's field and presses its positive button. */
    public static void fillAndConfirm(AlertDialog dialog, int field, String text, int field2, String text2) {
        ((android.widget.EditText) dialog.findViewById(field)).setText(text);
        ((android.widget.EditText) dialog.findViewById(field2)).setText(text2);
        confirm(dialog);
    }

    /** Presses the dialog's positive button and lets its listener run. */
    public static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action, which ends the app with System.exit, without ending the tests. */
    public static void expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            org.junit.Assert.assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Pulls the list down from its first item, or up from its last item. */
    public static void pull(PullToRefreshListView view, boolean fromStart) {
        ListView list = view.getRefreshableView();
        if (!fromStart) {
            list.setSelection(list.getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        float from = fromStart ? 10 : 400;
        float to = fromStart ? 400 : 10;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Long-presses the list row at the position. */
    public static void longPress(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.getOnItemLongClickListener().onItemLongClick(list,
                list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Presses one of the latest dialog's buttons and lets its listener run. */
    public static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row at the position, as the user would. */
    public static void tapRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }
}
