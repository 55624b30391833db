/*
 * Checks the about, update log and run log screens. The first two load the server's version file
 * in the background and show one element of it, or toast a failure when the server has no such
 * file. The run log screen shows the app's log file and can clear it.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** About, update log and run log screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private StubServer server;

    /**
     * Each test gets fresh server state, so setting versionXml to null stays within that test.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void aboutShowsTheDescriptionOfTheVersionFile() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        TextView description = (TextView) activity.findViewById(R.id.txtDescription);
        waitFor("description", () -> description.getText().length() > 0);
        // The shown text must equal the description element of the served file.
        assertTrue(server.state.versionXml.contains("<description>" + description.getText() + "</description>"));
    }

    @Test
    public void aboutWithoutVersionFileToastsTheFailure() {
        // A null versionXml leaves the server without the file. The failure is toasted, the text
        // stays empty and a line with the failure prefix is written to the log.
        server.state.versionXml = null;
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        waitForToast("获取程序说明失败");
        assertEquals("", ((TextView) activity.findViewById(R.id.txtDescription)).getText().toString());
        assertTrue(AppUtils.readLog(activity).contains("获取程序说明失败："));
    }

    @Test
    public void updateLogShowsTheLogOfTheVersionFile() {
        UpdateLogActivity activity = Robolectric.setupActivity(UpdateLogActivity.class);
        waitFor("log", () -> activity.updateLogView.getText().length() > 0);
        // The update log view must show the log element of the same file.
        assertTrue(server.state.versionXml.contains("<log>" + activity.updateLogView.getText() + "</log>"));
    }

    @Test
    public void updateLogWithoutVersionFileToastsTheFailure() {
        server.state.versionXml = null;
        Robolectric.setupActivity(UpdateLogActivity.class);
        waitForToast("获取更新日志失败");
    }

    @Test
    public void runLogShowsTheLogAndClearEmptiesIt() {
        AppUtils.writeLog(org.robolectric.RuntimeEnvironment.getApplication(), "第一条日志");
        RunLogActivity activity = Robolectric.setupActivity(RunLogActivity.class);
        // Each entry is shown after an arrow prefix, and the loading dialog closes once the text
        // is in.
        waitFor("log text", () -> activity.logView.getText().toString().contains("-> 第一条日志"));
        assertFalse(activity.loadingDialog.isShowing());

        // Clear empties the view and deletes the log file in the app's files directory.
        activity.findViewById(R.id.btnClear).performClick();
        assertEquals("", activity.logView.getText().toString());
        assertFalse(activity.getFileStreamPath("log").exists());
    }
}
