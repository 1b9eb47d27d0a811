/*
 * Drives the air-conditioner plug Wi-Fi activity through its search, waiting and fail steps under
 * Robolectric. Each test joins the Wi-Fi in phoneOnWifi, opens the screen with open(), and calls
 * WifiHost.closeAll afterwards. The announcement test keeps a DatagramSocket from WifiHost.device
 * open while the screen submits and waits. It then reads the intent the finishing screen started.
 * The waiting and fail tests call the activity's step methods directly, so no network traffic is
 * needed for them.
 */
package com.valrerix.smarthome.ui.wifi.aircondplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.espressif.iot.esptouch.EsptouchTask;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.add.PelteZoPlugAddActivity;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.WifiHost;

import java.io.ByteArrayOutputStream;
import java.net.DatagramSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Air-conditioner plug Wi-Fi configuration: SmartConfig gives the plug's address, then the plug's
 * UDP announcement from that address (12-byte header, JSON with its serial) opens the add screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PelteZoPlugConfigWifiScreensTest {

    /**
     * Paired with phoneOnWifi: every test joins the Wi-Fi first and calls closeAll last, whatever
     * it opened in between.
     */
    @After
    public void close() {
        WifiHost.closeAll();
    }

    @Before
    public void phoneOnWifi() {
        WifiHost.joinWifi();
    }

    /**
     * Starts the activity on STATE_SEARCH. The main looper is idled before returning, so work
     * posted during start-up has run before the caller reads any view.
     */
    static PelteZoPlugConfigWifiActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelteZoPlugConfigWifiActivity.class)
                .putExtra(PelteZoPlugConfigWifiActivity.CURRENT_FRAGMENT_KEY, PelteZoPlugConfigWifiActivity.STATE_SEARCH);
        PelteZoPlugConfigWifiActivity activity =
                WifiHost.open(PelteZoPlugConfigWifiActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensOnTheSearchStepWithTheJoinedWifi() {
        PelteZoPlugConfigWifiActivity activity = open();

        // The SSID field must hold WifiHost.SSID, the network joined in phoneOnWifi, so the screen
        // fills it from the current connection.
        assertEquals("搜索设备", activity.nameTextView.getText().toString());
        assertEquals(WifiHost.SSID, ((TextView) activity.findViewById(R.id.ssid_et)).getText().toString());
    }

    @Test
    public void thePlugAnnouncingItsSerialOpensTheAddScreen() throws Exception {
        PelteZoPlugConfigWifiActivity activity = open();
        // The announcement is 12 zero bytes followed by the 15-byte JSON {"sn":"PZ0001"}, 27 bytes
        // in all; the screen is expected to skip the header and read the serial from "sn".
        ByteArrayOutputStream announce = new ByteArrayOutputStream();
        announce.write(new byte[12]);
        announce.write("{\"sn\":\"PZ0001\"}".getBytes());
        // The socket is given the SmartConfig answer for EsptouchTask.listenPort and the
        // announcement for UdpSearchTask.UDP_PORT. try-with-resources closes it once the wait
        // ends, even if an assertion fails.
        try (DatagramSocket plug = WifiHost.device(
                EsptouchTask.listenPort, WifiHost.smartConfigAnswer(),
                PelteZoPlugConfigWifiActivity.UdpSearchTask.UDP_PORT, announce.toByteArray())) {
            ((TextView) activity.findViewById(R.id.pwd_et)).setText("secret");
            Screens.tap(activity.findViewById(R.id.submit_btn));
            shadowOf(Looper.getMainLooper()).idle();
            // Right after submit, before any answer is handled, the title must already show the
            // in-progress search text.
            assertEquals("正在搜索设备", activity.nameTextView.getText().toString());
            // The screen finishing is the sign that the serial was received. The started intent is
            // read only after this.
            CloudSession.await(activity::isFinishing);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PelteZoPlugAddActivity.class.getName(), next.getComponent().getClassName());
        // The serial passed on is the "sn" value from the announcement's JSON, not anything typed
        // on the screen.
        assertEquals("PZ0001", next.getStringExtra(PelteZoPlugAddActivity.SERIAL_NUM_KEY));
    }

    @Test
    public void searchStepCountsDownTheWait() {
        PelteZoPlugConfigWifiActivity activity = open();
        // showConnectingState is called directly, so the countdown is tested without SmartConfig
        // or UDP.
        activity.showConnectingState();
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown text is filled after the step appears, so the test waits for it to be
        // non-empty before parsing it.
        CloudSession.await(() -> ((TextView) activity.findViewById(R.id.wait_time_tv)).getText().length() > 0);

        int left = Integer.parseInt(((TextView) activity.findViewById(R.id.wait_time_tv)).getText().toString());
        // The remaining seconds must be from 1 to 180, so a value parsed just after start such as
        // 179 passes, while 0 or anything over 180 fails.
        assertTrue(left > 0 && left <= 180);
    }

    @Test
    public void failStepRestartReturnsToTheSearchStep() {
        PelteZoPlugConfigWifiActivity activity = open();
        // showSearchFailed jumps straight to the fail step. Its title is checked before restart is
        // tapped.
        activity.showSearchFailed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索设备失败", activity.nameTextView.getText().toString());

        Screens.tap(activity.findViewById(R.id.restart_suc_btn));
        shadowOf(Looper.getMainLooper()).idle();

        // Restart is expected to reset currentState to STATE_SEARCH itself, not only to change the
        // visible title.
        assertEquals(PelteZoPlugConfigWifiActivity.STATE_SEARCH, activity.currentState);
    }
}
