/*
 * Checks where the launcher screen sends the user: to the code login screen when no one is logged
 * in, and to MainActivity after a password login against a cloud server started in the test. next
 * opens NSplashActivity with the package's launch intent. It then advances the main looper three
 * seconds per poll until the application records an activity start, and returns that screen's
 * class name.
 */
package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The launcher screen, opened as the home screen opens it, and the screen it starts after its delay. */
    private static String next() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the splash through create, start and resume, which begins its login check.
        Robolectric.buildActivity(NSplashActivity.class, launcher).setup();
        // the login check runs on the work scheduler; its answer then waits out the splash's delay
        CloudSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // peek leaves the recorded start in the queue, so the getNextStartedActivity below can
            // remove and read it.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // Starts are read from the application's shadow, since the splash activity itself is not
        // kept here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashLeadsToLoginWhenNotLoggedIn() {
        assertEquals(VerCodeLoginActivity.class.getName(), next());
    }

    @Test
    public void splashLeadsToMainWhenLoggedIn() throws Exception {
        cloud.StandInCloud cloud = new cloud.StandInCloud().start(0, 0);
        try {
            // commit writes the server address at once, so the login screen built next reads this
            // server's URL.
            RuntimeEnvironment.getApplication().getSharedPreferences(com.valrerix.smarthome.app.AppSettings.PREFS_NAME, android.content.Context.MODE_PRIVATE)
                    .edit().putString(com.valrerix.smarthome.app.AppSettings.KEY_SERVER_URL, cloud.getHttpUrl()).commit();
            cloud.addUser("13800000001", "Secret123");
            // logged in on the password login screen, as a user does
            com.valrerix.smarthome.ui.person.LoginActivity login = Robolectric.buildActivity(com.valrerix.smarthome.ui.person.LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The agreement box is ticked before the fields are filled, as a user would do it.
            Screens.tap(login.userProtocolAgreeCb);
            login.phoneEdit.requestFocus();
            login.phoneEdit.setText("13800000001");
            login.pwdEdit.requestFocus();
            login.pwdEdit.setText("Secret123");
            Screens.tap(login.loginBtnLayout);
            // The login starts its own next screen, and that start is removed here so next sees
            // only the splash's start.
            CloudSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), next());
        } finally {
            // The server is stopped even when an assertion fails.
            cloud.stop();
        }
    }
}
