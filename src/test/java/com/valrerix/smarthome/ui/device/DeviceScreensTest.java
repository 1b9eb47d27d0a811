/*
 * Robolectric tests for single device screens, plus static helpers that other test classes reuse.
 * A test first seeds the session's cloud state with a device (`hold`), then has the app resync and
 * reads the device back from the local database (`synced`/`stored`). Next, `open` runs the
 * screen's real start method from a throwaway caller and builds the screen from the captured
 * intent. `build` records every screen in one static list that only `closeAll` empties.
 * `assertShows` then waits until a `TextView` somewhere in the window shows the exact text.
 */
package com.valrerix.smarthome.ui.device;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.setting.DeviceVersionInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The device screens, each opened through the start method its callers use, with their device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * Each test gets its own session, whose cloud state and user family are what the helpers and
     * tests write into.
     */
    @Rule
    public CloudSession session = new CloudSession();

    /**
     * Static so that the static helpers, called from other test classes too, can record their
     * screens; any class using `build` or `open` must call `closeAll` after each test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen with the intent given and keeps it, to close it after the test. */
    public static <T extends Activity> T build(Class<T> screen, Intent intent) {
        // `setup()` takes the screen through create, start and resume, so every recorded
        // controller starts out resumed.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Closes the screens a test opened, so that none of them hears the next test's events. */
    @After
    public void closeScreens() {
        closeAll();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : screens) {
            // Pause, stop, destroy is the legal order for a resumed activity.
            controller.pause().stop().destroy();
        }
        // Emptying the list keeps the next test from destroying already destroyed screens.
        screens.clear();
    }

    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> start) {
        // A plain activity stands in as the caller, so its shadow captures whatever intent the
        // start method fires.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        T opened = build(screen, intent);
        // Runs the work posted during setup, so a screen that finishes itself there is already
        // marked finishing.
        ShadowLooper.idleMainLooper();
        // The message names the class, e.g. "HydrovalveActivity closed".
        assertFalse(screen.getSimpleName() + " closed", opened.isFinishing());
        return opened;
    }

    /** World set-up: the stand-in's family holds an online device of the type (sub 1, on gateway 9), not yet synced. */
    public static DeviceSwitchInfo hold(CloudSession session, String name, int subType, int deviceId) {
        DeviceSwitchInfo device = new DeviceSwitchInfo().setDeviceName(name).setSwitchIndex(1);
        device.deviceId = deviceId;
        device.subId = 1;
        device.subType = subType;
        device.gatewayId = 9;
        device.status = 1; // online
        device.online = true;
        // The device exists only in the cloud state until a resync copies it into the local
        // database.
        session.cloud.getState().family(session.user.familyId).switches.add(device);
        return device;
    }

    /** The device the stand-in holds, as the app's own sync (1027) stores it. */
    public static DeviceInfoEntity synced(int deviceId) {
        CloudSession.resync();
        return stored(deviceId);
    }

    /** The stand-in's device 5 of the type, as the app's own sync stores it. */
    public static DeviceInfoEntity held(CloudSession session, String name, int subType) {
        // Always device id 5, which the lock tests rely on when they key users by 5.
        hold(session, name, subType, 5);
        return synced(5);
    }

    public static DeviceInfoEntity stored(int deviceId) {
        // Clearing greenDAO's cached entities makes the query return the row as now stored, not an
        // instance loaded earlier.
        ValreRixAppManager.instance().getDaoSession().clear();
        // `unique()` gives null when no row has the id.
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId)).unique();
    }

    /**
     * Depth-first search for a `TextView` whose whole text equals the string; `isShown` is true
     * only if it and all its ancestors are visible and attached.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row (a direct child of the list) that shows the text. */
    public static View find(ViewGroup list, String text) {
        // Rows not yet laid out are not children, so callers wait for layout first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static void assertShows(Activity screen, String text) {
        // Waits rather than checking once, since the screen fills in after the synced data loads.
        CloudSession.await(() -> shows(screen.getWindow().getDecorView(), text));
    }

    @Test
    public void hydrovalveShowsTheValveStateTheCloudSyncsOpen() {
        com.valrerix.smarthome.socket.entity.nano.DeviceWaterLeakageDetectorInfo open =
                new com.valrerix.smarthome.socket.entity.nano.DeviceWaterLeakageDetectorInfo().setName("Valve");
        open.deviceId = 5;
        open.subId = 1;
        open.subType = 13;
        open.status = 1;
        open.online = true;
        // `valveStatus` 1 is the open state whose label the screen is expected to show.
        open.valveStatus = 1;
        session.cloud.getState().family(session.user.familyId).valves.add(open);
        DeviceInfoEntity valve = synced(5);
        assertShows(open(HydrovalveActivity.class, c -> HydrovalveActivity.start(c, valve)), "已开启");
    }

    @Test
    public void versionInfoShowsTheRecordsHardwareVersion() {
        hold(session, "Dimmer", 3, 5);
        // Hardware versions are keyed by device id, here the dimmer's 5.
        session.cloud.getState().family(session.user.familyId).hardwareVersions.put(5, "HW2.1");
        DeviceInfoEntity dimmer = synced(5);
        assertShows(open(DeviceVersionInfoActivity.class, c -> DeviceVersionInfoActivity.start(c, dimmer)), "HW2.1");
    }

    @Test
    public void armBindingListsTheFamilysGasDetectors() {
        // A gas detector (type 6, id 7) sits in the same family as the arm, so the arm's binding
        // list should name it.
        hold(session, "Kitchen gas", 6, 7);
        DeviceInfoEntity arm = held(session, "Arm", 14);
        assertShows(open(GasArmBindingGasListActivity.class, c -> GasArmBindingGasListActivity.start(c, arm)), "Kitchen gas");
    }
}
