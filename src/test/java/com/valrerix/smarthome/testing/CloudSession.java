package com.valrerix.smarthome.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valrerix.smarthome.app.AppSettings;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.service.MinaService;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import cloud.StandInCloud;

/**
 * Test rule: the stand-in cloud on this machine, the app pointed at it by its server setting, a
 * user logged in and the app's socket service connected and authenticated, as after a login.
 */
public class CloudSession extends ExternalResource {

    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "secret123";

    public StandInCloud cloud;
    private ServiceController<MinaService> service;

    @Override
    protected void before() throws Throwable {
        cloud = new StandInCloud().start(0, 0);
        cloud.addUser(MOBILE, PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, cloud.getHttpUrl()).commit();
        UserInfoResult.UserBean user = new UserInfoResult.UserBean();
        user.mobile = MOBILE;
        UserPrefs.getInstance().saveLogin(user, PASSWORD, "", "");
        UserPrefs.getInstance().setNeedLogin(false);
        UserPrefs.getInstance().setLoginType("password");
        SmartHomeSocketManager.getInstance().setNeedAutoLogin(true);
        // A device creates the manifest's providers at start (the image library's hands it its
        // context); Robolectric creates them only when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Robolectric.buildActivity(android.app.Activity.class).setup();
        service = Robolectric.buildService(MinaService.class).create();
        await(() -> SmartHomeSocketManager.getInstance().isAuthenticated());
    }

    @Override
    protected void after() {
        service.destroy();
        cloud.stop();
    }

    /** Runs the main looper until the condition holds (the cloud answers on its own threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
