/*
 * Checks the home screen reached by logging in: its clear-data and about menu items, the idle
 * timeout and the server's check of the session. Each test starts from a reset StandInServer and a
 * registered phone; home() launches the app, types the PIN and follows to DashBoardActivity. An
 * ended session shows as the Session_Background screen with session_log emptied, a kept one as the
 * home screen staying with session_log still holding entries.
 */
package com.peltavel.easegis.dashboard;

import static com.peltavel.easegis.Phone.answer;
import static com.peltavel.easegis.Phone.launch;
import static com.peltavel.easegis.Phone.registered;
import static com.peltavel.easegis.Phone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.dashboard.activity.About_Us;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.dashboard.activity.Session_Background;
import com.peltavel.easegis.dashboard.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** The home screen's menu, its idle timeout and its check of the session with the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void registeredPhone() {
        // Resetting before registering keeps requests and modes from an earlier test out of this
        // one.
        StandInServer.reset();
        registered();
    }

    /** The user logs in from the launcher and reaches the home screen. */
    private static Activity home() throws Exception {
        Activity screen = launch();
        type(screen, R.id.pin_entry_login, "13579");
        // The PIN entry moves on by itself, so follow picks up the screen it started rather than a
        // button being clicked.
        screen = AppRunner.follow(screen);
        assertTrue(screen instanceof DashBoardActivity);
        return screen;
    }

    @Test
    public void clearData_isAllowedByServerAndWipesAppData() throws Exception {
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.action_clear_data);
        Activity screen = AppRunner.follow(home);
        // Clear data goes through a confirmation screen; answering Yes sends EaseGIS_ClearData and
        // then clears the application's user data.
        answer(screen, "Yes");

        assertTrue(StandInServer.requests().contains("EaseGIS_ClearData"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
        assertEquals("App data cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void about_showsVersion() throws Exception {
        Activity home = home();
        shadowOf(home).clickMenuItem(R.id.action_about_us);
        Activity screen = AppRunner.follow(home);

        assertTrue(screen instanceof About_Us);
        // The version text is read from the view with id textView16.
        assertEquals("1.0.28.43", ((TextView) screen.findViewById(R.id.textView16)).getText().toString());
    }

    @Test
    public void fifteenIdleMinutes_endTheSession() throws Exception {
        Activity screen = home();
        // Advancing the main looper by 15 minutes with no input fires the idle timeout; follow
        // then picks up the screen it opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        screen = AppRunner.follow(screen);

        assertTrue(screen instanceof Session_Background);
        // An empty session_log shows the stored session was wiped, not only that the screen
        // changed.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("session_log", Context.MODE_PRIVATE).getAll().isEmpty());
        screen.findViewById(R.id.login_bck).performClick();
        // The button on the ended-session screen leads back to SplashActivity to log in again.
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveSession_keepsTheHome() throws Exception {
        Activity screen = home();

        // The session check is sent while reaching home; with the default session answer the app
        // stays on DashBoardActivity and keeps session_log.
        assertTrue(StandInServer.requests().contains("Check_User_Session"));
        screen = AppRunner.follow(screen);
        assertTrue(screen instanceof DashBoardActivity);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("session_log", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void sessionEndedByServer_endsItOnComingBack() throws Exception {
        Activity screen = home();
        // The server now reports the session ended, and replaying onResume stands for coming back
        // to the app; the check on resume must end the session and clear both session_log and
        // module_access_prefs.
        StandInServer.setMode("session", "ended");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        screen = AppRunner.follow(screen);

        assertTrue(screen instanceof Session_Background);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("session_log", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
