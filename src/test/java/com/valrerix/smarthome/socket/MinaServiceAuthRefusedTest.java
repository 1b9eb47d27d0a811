/*
 * Starts a StandInCloud with no users and saves a login whose token the cloud never issued,
 * together with the cloud's socket address. It then creates MinaService with auto login off. The
 * test idles the main looper until UserPrefs reports that a login is needed, failing after 15 s.
 * Finally it checks that the socket manager is not authenticated.
 */
package com.valrerix.smarthome.socket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.service.MinaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import cloud.StandInCloud;

/** A token the cloud does not know is refused at the socket login, and the app asks for a new login. */
@RunWith(RobolectricTestRunner.class)
public class MinaServiceAuthRefusedTest {

    @Test
    public void expiredTokenSendsTheUserBackToLogin() throws Exception {
        StandInCloud cloud = new StandInCloud().start(0, 0);
        ServiceController<MinaService> service = null;
        try {
            UserInfoResult.UserBean user = new UserInfoResult.UserBean();
            user.uid = 5;
            user.mobile = "13800000002";
            // The token and access address are filled in so the service can attempt the socket
            // login with them. The cloud knows neither the token nor the user.
            UserPrefs.getInstance().saveLogin(user, "secret123", "stale-token", "127.0.0.1:" + cloud.getSocketPort());
            UserPrefs.getInstance().setNeedLogin(false);
            SmartHomeSocketManager.getInstance().setNeedAutoLogin(false);

            Robolectric.buildActivity(Activity.class).setup();
            service = Robolectric.buildService(MinaService.class).create();
            long end = System.currentTimeMillis() + 15000;
            // isNeedLogin was set to false above, so this loop ends only when the app itself marks
            // a login as needed after the refusal.
            while (!UserPrefs.getInstance().isNeedLogin()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse(SmartHomeSocketManager.getInstance().isAuthenticated());
        } finally {
            // service is still null if setup failed before creating it. The cloud is stopped in
            // every case.
            if (service != null) {
                service.destroy();
            }
            cloud.stop();
        }
    }
}
