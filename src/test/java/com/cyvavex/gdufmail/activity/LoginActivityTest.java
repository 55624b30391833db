/*
 * Tests which screen the welcome screen leads to and the login flow against the server. A good
 * login saves the credentials and name, marks the user logged in and records a profile on the app
 * server. An empty field, a wrong password or an unreachable login host each end in a toast, with
 * the button reading its login text again.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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

/** The welcome and login screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Opens the welcome screen, checks its version text and lets the fade end. It returns the
     * short class name of the screen that was started, such as .activity.LoginActivity, and the
     * welcome screen must have finished itself.
     */
    private static String welcomeLeadsTo() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals("当前版本：V3.2", ((TextView) welcome.findViewById(R.id.txtVersion)).getText().toString());
        // the logo fades in for 3.5 seconds
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void welcomeLeadsToLoginOnAFreshInstallAndToTheMainScreenWhenLoggedIn() {
        // A fresh install has no login flag and goes to login; once the flag is set, the same
        // welcome screen goes to the main screen.
        assertEquals(".activity.LoginActivity", welcomeLeadsTo());
        AppUtils.setLogin(app(), true);
        assertEquals(".activity.MainActivity", welcomeLeadsTo());
    }

    /**
     * Fills both fields and presses login without waiting, so callers wait for a toast or for the
     * screen to finish.
     */
    private static LoginActivity login(String id, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edtUsername)).setText(id);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.loginButton.performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndEntersTheMainScreen() {
        LoginActivity activity = login("201110001", "mail1234");
        // Success starts the main screen and finishes the login screen.
        waitFor("main screen", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("201110001", AppUtils.getUsername(activity));
        assertEquals("mail1234", AppUtils.getPassword(activity));
        assertEquals("张小明", AppUtils.getName(activity));
        assertTrue(AppUtils.isLoggedIn(activity));
        // Login also writes the user's profile to the app server, and the first-use time stored
        // there equals the one the app keeps.
        assertEquals("金融系", server.state.userInfos.get("201110001").get("major"));
        assertEquals(server.state.userInfos.get("201110001").get("firstUseTime"), AppUtils.getTime(activity));

        // With the app server down, a second user still logs in and gets a name, so a failed
        // profile step does not stop login.
        server.state.down.add("www.appserver.example");
        LoginActivity withoutProfile = login("201110002", "mail5678");
        waitFor("main screen", withoutProfile::isFinishing);
        assertEquals("李晓红", AppUtils.getName(withoutProfile));
    }

    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndReportsFailedSteps() {
        // An empty password is refused with a toast before any request.
        LoginActivity activity = login("201110001", "");
        waitForToast("学号或密码不能为空");

        // A wrong password puts the button text back and saves no username.
        activity = login("201110001", "wrong");
        waitForToast("登录失败，学号或密码错误");
        assertEquals("登录", activity.loginButton.getText().toString());
        assertEquals(null, AppUtils.getUsername(activity));

        // With the login host down, the toast asks the user to check the network, and the failure
        // is written to the log.
        server.state.down.add("www.gduf.cn");
        activity = login("201110001", "mail1234");
        waitForToast("登录失败，请检查网络后重试");
        assertEquals("登录", activity.loginButton.getText().toString());
        assertTrue(AppUtils.readLog(activity).contains("登录失败："));
    }
}
