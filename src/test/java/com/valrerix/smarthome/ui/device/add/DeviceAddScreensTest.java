package com.valrerix.smarthome.ui.device.add;

import static com.valrerix.smarthome.ui.device.DeviceScreensTest.device;

import android.content.Intent;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

/** The device editor, opened as the add flow opens it after a pairing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddScreensTest {

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    @Test
    public void deviceEditorShowsTheDeviceToRename() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceEditorActivity.class)
                .putExtra(DeviceEditorActivity.DEVICE_INFO_KEY, new DeviceInfoDto(device("Desk lamp")));
        DeviceEditorActivity screen = DeviceScreensTest.build(DeviceEditorActivity.class, intent);
        assertFalse(screen.isFinishing());
        DeviceScreensTest.assertShows(screen, "Desk lamp");
    }
}
