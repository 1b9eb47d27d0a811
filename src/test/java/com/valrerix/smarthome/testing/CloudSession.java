package com.valrerix.smarthome.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.valrerix.smarthome.app.AppSettings;
import com.valrerix.smarthome.app.ValreRixAppManager;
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
    public StandInCloud.User user;
    private ServiceController<MinaService> service;
    private final boolean home;

    public CloudSession() {
        this(false);
    }

    /** With home: the user's family holds the stand-in's home (two rooms, a light switch in each). */
    public CloudSession(boolean home) {
        this.home = home;
    }

    @Override
    protected void before() throws Throwable {
        // The app's double-tap guard is static: an earlier test's last tap must not swallow this test's first.
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0);
        // The phone's shared storage, which the home's tabs ask about (all-files access) when tapped.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        // EventBus hands events to the main thread through one Handler message at a time: one left in
        // an earlier test's looper when that test ended is dropped with it and would hold back every
        // later main-thread event, so its poster gets a message of this test's looper.
        java.lang.reflect.Field poster = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        ((android.os.Handler) poster.get(org.greenrobot.eventbus.EventBus.getDefault())).sendEmptyMessage(0);
        // The app's login screens clear the process-wide event store; an earlier test's session end
        // (a login expired, a logout), there or still on its way to it, would log this test's first screen out.
        shadowOf(Looper.getMainLooper()).idle();
        app.core.notify.GlobalEventManager.getInstance().clear();
        cloud = new StandInCloud().start(0, 0);
        user = cloud.addUser(MOBILE, PASSWORD);
        if (home) {
            cloud.seedHome(MOBILE);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, cloud.getHttpUrl()).commit();
        UserInfoResult.UserBean user = new UserInfoResult.UserBean();
        user.mobile = MOBILE;
        UserPrefs.getInstance().saveLogin(user, PASSWORD, "", "");
        UserPrefs.getInstance().setFamilyType(2); // as the login screens keep it, until the socket login's family list gives the user's type
        UserPrefs.getInstance().setNeedLogin(false);
        UserPrefs.getInstance().setLoginType("password");
        SmartHomeSocketManager.getInstance().setNeedAutoLogin(true);
        // Android creates the manifest's providers when the app starts; Robolectric only on demand.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The socket service connects only while an activity of the app is started (in foreground).
        Robolectric.buildActivity(android.app.Activity.class).setup();
        service = Robolectric.buildService(MinaService.class).create();
        await(() -> SmartHomeSocketManager.getInstance().isAuthenticated());
        awaitQuiet();
    }

    /**
     * The socket login's refreshes replace the family's rows in the local database: waits until no
     * request is left unanswered and the socket's dispatch thread has stored every answer (and the
     * main thread run what they post), so that a test's own rows are written after them.
     */
    private static void awaitQuiet() throws ReflectiveOperationException {
        java.lang.reflect.Field field = SmartHomeSocketManager.class.getDeclaredField("pending");
        field.setAccessible(true);
        java.util.Map<?, ?> pending = (java.util.Map<?, ?>) field.get(SmartHomeSocketManager.getInstance());
        field = SmartHomeSocketManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        java.util.concurrent.ExecutorService dispatch = (java.util.concurrent.ExecutorService) field.get(SmartHomeSocketManager.getInstance());
        await(() -> {
            if (!pending.isEmpty()) {
                return false;
            }
            try {
                dispatch.submit(() -> { }).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return pending.isEmpty();
        });
    }

    @Override
    protected void after() {
        // The app's managers outlive a test: close its screens so that none of them handles the next test's events.
        for (java.lang.ref.WeakReference<android.app.Activity> screen : ValreRixAppManager.instance().getActivityStack()) {
            if (screen.get() != null) {
                screen.get().finish();
            }
        }
        java.util.List<org.apache.mina.core.session.IoSession> open;
        try {
            java.lang.reflect.Field field = SmartHomeSocketManager.class.getDeclaredField("sessions");
            field.setAccessible(true);
            open = new java.util.ArrayList<>((java.util.List<org.apache.mina.core.session.IoSession>) field.get(SmartHomeSocketManager.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        service.destroy();
        cloud.stop();
        // A closing socket tells the app on its own threads (an error or the peer's close posts a reconnect or a
        // disconnect): wait until each of the app's sessions has closed, so that none of that reaches the next test.
        for (org.apache.mina.core.session.IoSession session : open) {
            session.getCloseFuture().awaitUninterruptibly(30000);
        }
    }

    /** The family's data sync (1027) once more, as the app asks for it, waited for until it is stored. */
    public static void resync() {
        boolean[] done = {false};
        ValreRixAppManager.instance().getPresenter().updateRoomDevices(UserPrefs.getInstance().getFamilyId(),
                new com.valrerix.smarthome.contract.OnResponseListener() {
                    @Override
                    public void onComplete() {
                        done[0] = true;
                    }
                });
        await(() -> done[0]);
    }

    /** Does what the user does, then waits until an open screen shows the text in a toast it did not show before (a posted message shows in a screen's update pass). */
    public static void awaitToast(String text, Runnable action) {
        java.util.Map<Activity, Object> before = new java.util.HashMap<>();
        for (java.lang.ref.WeakReference<Activity> screen : ValreRixAppManager.instance().getActivityStack()) {
            before.put(screen.get(), toast(screen.get()));
        }
        action.run();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ValreRixAppManager.instance().getActivityStack().stream().map(java.lang.ref.WeakReference::get)
                    .anyMatch(screen -> toast(screen) != null && toast(screen) != before.get(screen) && text.contentEquals(toast(screen).getText()));
        });
    }

    /** The text view of the toast a screen shows (each toast inflates its own), or null. */
    private static android.widget.TextView toast(Activity screen) {
        return screen instanceof com.valrerix.smarthome.base.activity.BaseActivity && ((com.valrerix.smarthome.base.activity.BaseActivity<?>) screen).mToast != null
                ? ((com.valrerix.smarthome.base.activity.BaseActivity<?>) screen).mToast.getView().findViewById(com.valrerix.smarthome.R.id.msg_tv) : null;
    }

    /** Runs the main looper until the condition holds (the cloud answers on its own threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000; // a ceiling for a busy machine; a met condition returns at once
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
