/*
 * Drives the hydrovalve Wi-Fi activity, always opened through its launch() with valve deviceId 31.
 * The tests cover the account step, a SmartConfig submit answered by the valve's "mac="
 * announcement on UdpListenTask.PORT, a connect timeout, and restart from the fail step. The step
 * changes are checked both by the title text and by which fragment is visible.
 */
package com.valrerix.smarthome.ui.wifi.hydrovalve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.WifiHost;

import java.net.DatagramSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hydrovalve Wi-Fi configuration: SmartConfig out, the valve's "mac" announcement back on UDP 4001. */
@RunWith(RobolectricTestRunner.class)
public class HydrovalveConfigWifiScreensTest {

    /**
     * closeAll runs after every test; phoneOnWifi sets the joined Wi-Fi and the valve id before
     * each one.
     */
    @After
    public void close() {
        WifiHost.closeAll();
    }

    /**
     * Only deviceId is set, to 31, in phoneOnWifi; launch() receives this entity.
     */
    DeviceInfoEntity valve = new DeviceInfoEntity();

    @Before
    public void phoneOnWifi() {
        WifiHost.joinWifi();
        valve.deviceId = 31;
    }

    /** The screen as its launch() opens it. */
    HydrovalveConfigWifiActivity open() {
        // A plain activity acts as the launcher, so the intent built by launch() can be captured
        // and opened as the real screen.
        android.app.Activity host = WifiHost.open(android.app.Activity.class, new Intent());
        HydrovalveConfigWifiActivity.launch(host, valve);
        HydrovalveConfigWifiActivity activity =
                WifiHost.open(HydrovalveConfigWifiActivity.class, shadowOf(host).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensOnTheAccountStepWithTheJoinedWifi() {
        HydrovalveConfigWifiActivity activity = open();

        assertEquals("配置WiFi", activity.titleText.getText().toString());
        assertTrue(activity.accountFragment.isVisible());
        assertEquals(WifiHost.SSID, ((TextView) activity.findViewById(R.id.ssid_et)).getText().toString());
    }

    @Test
    public void theValveAnnouncingItsMacAfterSmartConfigClosesTheScreen() throws Exception {
        HydrovalveConfigWifiActivity activity = open();
        // The socket is given the text "mac=18fe34010203" for UdpListenTask.PORT and stays open
        // through submit and the wait for the screen to finish.
        try (DatagramSocket device = WifiHost.device(
                HydrovalveConfigWifiActivity.UdpListenTask.PORT, "mac=18fe34010203".getBytes())) {
            ((TextView) activity.findViewById(R.id.pwd_et)).setText("secret");
            Screens.tap(activity.findViewById(R.id.submit_btn_rl));
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after submit, before the announcement is handled: the connect fragment
            // is shown.
            assertTrue(activity.connectFragment.isVisible());
            CloudSession.await(activity::isFinishing);
        }
    }

    @Test
    public void connectStepTimesOutIntoTheFailStep() {
        HydrovalveConfigWifiActivity activity = open();
        // showConnecting is called directly. notifyTimeout on the connect fragment must then
        // switch the screen to the fail title and fragment.
        activity.showConnecting();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在配置WiFi", activity.titleText.getText().toString());

        activity.connectFragment.notifyTimeout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("配置WiFi失败", activity.titleText.getText().toString());
        assertTrue(activity.failFragment.isVisible());
    }

    @Test
    public void failStepRestartReturnsToTheAccount() {
        HydrovalveConfigWifiActivity activity = open();
        // showConnectFail is called directly. Restart must set currentStep back to STEP_ACCOUNT
        // and show the account fragment again.
        activity.showConnectFail();
        shadowOf(Looper.getMainLooper()).idle();

        Screens.tap(activity.findViewById(R.id.restart_suc_btn_rl));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HydrovalveConfigWifiActivity.STEP_ACCOUNT, activity.currentStep);
        assertTrue(activity.accountFragment.isVisible());
    }
}
