/*
 * Drives the gateway Wi-Fi activity from its account step for two models. H202-UK-SH00 goes from
 * submit straight into SmartConfig. H202-UK-SH01 goes to an AP step, and on failure it offers
 * Bluetooth. open(model) builds the gateway with gateway(model) and starts on STEP_ACCOUNT.
 * submitPassword types the password, taps submit and idles the looper. The socket from
 * WifiHost.smartConfigDevice stays open while a test waits for the screen to finish. The last test
 * seeds a single 5 GHz scan result and follows the Wi-Fi list that the account step opens.
 */
package com.valrerix.smarthome.ui.wifi.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.WifiHost;
import com.valrerix.smarthome.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiActivity;
import com.valrerix.smarthome.ui.wifilist.WiFiListActivity;

import java.net.DatagramSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Gateway Wi-Fi configuration: the start screen, then SmartConfig and AP steps in one activity. */
@RunWith(RobolectricTestRunner.class)
public class GatewayConfigWifiScreensTest {

    @After
    public void close() {
        WifiHost.closeAll();
    }

    @Before
    public void phoneOnWifi() {
        WifiHost.joinWifi();
    }

    /**
     * Builds a gateway with id 7 in family 1. Its iEEE is 0x1234abcd, which is 305441741 in
     * decimal; the AP test uses its last digits.
     */
    static GatewayInfoEntity gateway(String model) {
        GatewayInfoEntity gateway = new GatewayInfoEntity();
        gateway.gatewayId = 7;
        gateway.familyId = 1;
        gateway.model = model;
        gateway.iEEE = 0x1234abcdL;
        return gateway;
    }

    /**
     * Opens on STEP_ACCOUNT with the gateway of the given model and idles so the account views are
     * ready.
     */
    static GatewayConfigWifiActivity open(String model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewayConfigWifiActivity.class)
                .putExtra(GatewayConfigWifiActivity.EXTRA_CURRENT_FRAGMENT, GatewayConfigWifiActivity.STEP_ACCOUNT)
                .putExtra(GatewayConfigWifiActivity.EXTRA_GATEWAY_INFO, gateway(model));
        GatewayConfigWifiActivity activity = WifiHost.open(GatewayConfigWifiActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Types the password, taps submit and idles. Callers then check currentStep, which depends on
     * the gateway model.
     */
    static void submitPassword(GatewayConfigWifiActivity activity, String password) {
        ((TextView) activity.findViewById(R.id.pwd_et)).setText(password);
        Screens.tap(activity.findViewById(R.id.submit_btn_rl));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountStepShowsTheJoinedWifiAndItsAlarmTip() {
        GatewayConfigWifiActivity activity = open("H202-UK-SH00");

        assertEquals("配置WiFi", activity.titleTv.getText().toString());
        assertEquals(WifiHost.SSID, ((TextView) activity.findViewById(R.id.ssid_et)).getText().toString());
        // For model SH00 the tip under the form is the hy_wifi_config_alarm_tip1 string.
        assertEquals(activity.getString(R.string.hy_wifi_config_alarm_tip1),
                ((TextView) activity.findViewById(R.id.textView7)).getText().toString());
    }

    @Test
    public void smartConfigAnsweredByTheDeviceCompletesAndClosesTheScreen() throws Exception {
        GatewayConfigWifiActivity activity = open("H202-UK-SH00");
        // The SmartConfig socket stays open through submit and the wait, and is closed after the
        // screen has finished.
        try (DatagramSocket device = WifiHost.smartConfigDevice()) {
            submitPassword(activity, "secret");
            // Checked right after submit, before any answer arrives: the SH00 model goes to
            // STEP_CONNECT, not the AP step.
            assertEquals(GatewayConfigWifiActivity.STEP_CONNECT, activity.currentStep);
            CloudSession.await(activity::isFinishing);
        }
    }

    @Test
    public void failStepOffersBluetoothForAnApGatewayAndRestartReturnsToTheAccount() {
        GatewayConfigWifiActivity activity = open("H202-UK-SH01");
        // onPairStop is called directly. For the SH01 model, the fail step shows the AP failure
        // text and offers Bluetooth, and its button starts BTGatewayConfigWifiActivity.
        activity.onPairStop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("AP配网网络失败", ((TextView) activity.findViewById(R.id.status_tip_tv)).getText().toString());
        assertEquals("蓝牙配网", ((TextView) activity.findViewById(R.id.jump_wifi_tv)).getText().toString());
        Screens.tap(activity.findViewById(R.id.jump_wifi_btn));
        assertEquals(BTGatewayConfigWifiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void apGatewayGoesToTheApStepNamedAfterItsIeee() throws Exception {
        GatewayConfigWifiActivity activity = open("H202-UK-SH01");
        submitPassword(activity, "secret");

        // Unlike SH00, the SH01 model stops at STEP_AP after submit.
        assertEquals(GatewayConfigWifiActivity.STEP_AP, activity.currentStep);
        // The expected name is "HY" plus the last four decimal digits of the iEEE: 305441741 gives
        // "HY1741".
        assertEquals("HY" + String.valueOf(0x1234abcdL).substring(String.valueOf(0x1234abcdL).length() - 4),
                ((TextView) activity.findViewById(R.id.device_ssid_tv)).getText().toString());
        // The AP step's start button begins configuration while the SmartConfig socket is open,
        // and the screen must finish.
        try (DatagramSocket device = WifiHost.smartConfigDevice()) {
            Screens.tap(activity.findViewById(R.id.submit_btn_start));
            CloudSession.await(activity::isFinishing);
        }
    }

    @Test
    public void wifiListOpenedForAGatewayRefusesA5GNetwork() {
        // The only scan result is a WPA2 network at 5180 MHz, in the 5 GHz band.
        ScanResult office = new ScanResult();
        office.SSID = "office5";
        office.BSSID = "aa:bb:cc:dd:ee:05";
        office.capabilities = "[WPA2-PSK]";
        office.frequency = 5180;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(office));
        GatewayConfigWifiActivity activity = open("H202-UK-SH00");

        Screens.tap(activity.findViewById(R.id.switch_wifi_tv));
        // The list is opened from the intent the gateway screen started, so it carries whatever
        // the gateway flow passed to it.
        WiFiListActivity list = WifiHost.open(WiFiListActivity.class, shadowOf(activity).getNextStartedActivity());
        // The broadcast makes the list read the seeded scan results; the test waits for groups and
        // then for at least two rows.
        list.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        CloudSession.await(() -> !list.wifiListFragment.wifiGroups.isEmpty());
        RecyclerView rows = list.findViewById(R.id.list_view);
        CloudSession.await(() -> rows.getChildCount() > 1);
        Screens.tap(rows.getChildAt(1)); // row 0 is the group header
        shadowOf(Looper.getMainLooper()).idle();

        // Picking the 5 GHz network must keep the list open and show the toast message refusing
        // it.
        assertFalse(list.isFinishing());
        assertEquals("当前配置WiFi的设备不支持5G频段的WiFi,请重新选择",
                ((TextView) list.mToast.getView().findViewById(R.id.msg_tv)).getText().toString());
    }
}
