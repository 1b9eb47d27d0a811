package com.valrerix.smarthome.ui.device.lock.user;

import static com.valrerix.smarthome.ui.device.DeviceScreensTest.device;
import static com.valrerix.smarthome.ui.device.DeviceScreensTest.open;

import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The door lock's user screens, opened from the lock as it opens them. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockUserScreensTest {

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    @Test
    public void userManagerOpensForItsLock() {
        open(DoorLockUserManagerActivity.class, c -> DoorLockUserManagerActivity.start(c, device("Front lock")));
    }

    @Test
    public void userEditorOpensToAddAUser() {
        open(DoorLockUserEditorActivity.class, c -> DoorLockUserEditorActivity.startAdd(c, device("Front lock")));
    }
}
