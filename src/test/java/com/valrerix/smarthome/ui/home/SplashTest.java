package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.UserEntity;
import com.valrerix.smarthome.model.http.response.UserInfoResult;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The launcher screen, opened as the home screen opens it, and the screen it starts after its delay. */
    private static String next() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(NSplashActivity.class, launcher).setup();
        // the login check runs on the work scheduler; its answer then waits out the splash's delay
        CloudSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashLeadsToLoginWhenNotLoggedIn() {
        assertEquals(VerCodeLoginActivity.class.getName(), next());
    }

    @Test
    public void splashLeadsToMainWhenLoggedIn() {
        UserInfoResult.UserBean user = new UserInfoResult.UserBean();
        user.uid = 7;
        user.mobile = "13800000001";
        UserPrefs.getInstance().saveLogin(user, "", "token", "127.0.0.1:1");
        UserPrefs.getInstance().saveFamily(3, 2);
        UserPrefs.getInstance().setFamilyType(2);
        UserPrefs.getInstance().setLoginType("sms");
        UserPrefs.getInstance().setNeedLogin(false);
        ValreRixAppManager.instance().getAppComponent().getUserEntityDao().insertOrReplace(new UserEntity(user));
        assertEquals(MainActivity.class.getName(), next());
    }
}
