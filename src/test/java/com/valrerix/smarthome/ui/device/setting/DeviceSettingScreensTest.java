package com.valrerix.smarthome.ui.device.setting;

import static com.valrerix.smarthome.ui.device.DeviceScreensTest.device;
import static com.valrerix.smarthome.ui.device.DeviceScreensTest.open;

import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device's setting screens, opened from its more-settings as they are there. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingScreensTest {

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    @Test
    public void wakeUpCallOpensForItsDevice() {
        open(WakeUpCallActivity.class, c -> WakeUpCallActivity.start(c, device("Panel")));
    }
}
