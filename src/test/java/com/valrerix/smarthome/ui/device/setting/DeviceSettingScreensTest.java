/*
 * Opens the wake-up call screen for a voice panel the signed-in user holds, taps one listed call,
 * and checks that the cloud's family state records that call's id and that the screen then closes.
 * DeviceScreensTest's helpers open the screen and close it after the test, and the CloudSession
 * rule supplies the cloud, the user and the waits.
 */
package com.valrerix.smarthome.ui.device.setting;

import static com.valrerix.smarthome.ui.device.DeviceScreensTest.open;

import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device's setting screens, opened from its more-settings as they are there. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest {

    /**
     * Screens opened through DeviceScreensTest.open are tracked by that class, not this one, so
     * its closeAll is what tears them down after each test.
     */
    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    @Rule
    public CloudSession session = new CloudSession();

    @Test
    public void wakeUpCallSendsTheChosenCallToTheCloudAndCloses() {
        com.valrerix.smarthome.model.entity.DeviceInfoEntity panel = DeviceScreensTest.held(session, "Panel",
                com.valrerix.smarthome.model.data.DeviceCategory.OFFLINE_VOICE_ASSISTANT); // the stand-in's voice panel, as the app's sync stores it
        WakeUpCallActivity screen = open(WakeUpCallActivity.class, c -> WakeUpCallActivity.start(c, panel));
        // The list fills from the cloud asynchronously; at least two items must be present because
        // row 1 is the one tapped.
        CloudSession.await(() -> screen.items.size() > 1);
        Screens.tap(screen.listView.getChildAt(1));
        // The tapped row's id is the value the cloud must end up holding.
        int chosen = screen.items.get(1).id;
        // Boxing the id lets equals run against the map's value, which stays null until the
        // request reaches the cloud; the wait ends only when key 5 holds that id.
        CloudSession.await(() -> Integer.valueOf(chosen).equals(session.cloud.getState().family(session.user.familyId).wakeUpCalls.get(5)));
        CloudSession.await(screen::isFinishing);
    }
}
