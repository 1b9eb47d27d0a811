/*
 * Drives the Bluetooth gateway Wi-Fi activity on Robolectric's Bluetooth shadows. The @Before
 * method opens the screen on MODE_ACCOUNT for a gateway whose iEEE ends in 6789.
 * submitToTheGateway feeds the scan callback a device named HY6789, exposes service ff10 with
 * characteristic ff11, reports the connection and waits until the app has written to the GATT.
 * gatewaySays then pushes a state text through that characteristic. waitFor drives both the main
 * looper and the configurator's handler thread, because the app's BLE work runs there too. Each
 * test ends with closeAll and a release of the BleConfigManager instance.
 */
package com.valrerix.smarthome.ui.wifi.gateway.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.WifiHost;
import com.valrerix.smarthome.ui.wifi.gateway.GatewayConfigWifiActivity;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wifi.config.BluetoothConfigurator;
import lib.smarthome.core.ble.BleConfigManager;

/**
 * Gateway configuration by Bluetooth: the app's BLE code runs on Robolectric's Bluetooth shadows
 * against a stand-in gateway that advertises as "HY" and the last four digits of its IEEE.
 */
@RunWith(RobolectricTestRunner.class)
public class BTGatewayConfigWifiScreensTest {

    /**
     * Opened fresh in open() before every test.
     */
    BTGatewayConfigWifiActivity activity;
    /**
     * Characteristic ff11, readable, writable and notifying. The same object is added to the
     * service and later given values in gatewaySays, so what the app reads in the change callback
     * is whatever gatewaySays set.
     */
    BluetoothGattCharacteristic gatewayChar = new BluetoothGattCharacteristic(
            UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    /**
     * Set by submitToTheGateway; gatewaySays uses it, so it must only be called after a submit.
     */
    BluetoothGatt gatt;

    @Before
    public void open() {
        WifiHost.joinWifi();
        // BLUETOOTH_ADMIN is granted and the adapter enabled before the screen opens, so a submit
        // can start an LE scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        GatewayInfoEntity gateway = new GatewayInfoEntity();
        gateway.gatewayId = 9;
        gateway.model = "H202-UK-SH01";
        // The iEEE 123456789 ends in 6789, the same digits as the device name HY6789 used in
        // submitToTheGateway.
        gateway.iEEE = 123456789L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTGatewayConfigWifiActivity.class)
                .putExtra(BTGatewayConfigWifiActivity.EXTRA_CURRENT_FRAGMENT, BTGatewayConfigWifiActivity.MODE_ACCOUNT)
                .putExtra(BTGatewayConfigWifiActivity.EXTRA_GATEWAY_INFO, gateway);
        activity = WifiHost.open(BTGatewayConfigWifiActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void release() {
        WifiHost.closeAll();
        // The instance from BleConfigManager.getInstance() is released after every test, together
        // with closeAll.
        BleConfigManager.getInstance().release();
    }

    /**
     * Polls for up to 10000 ms of real time. Each round advances the main looper by 600 ms of
     * virtual time, idles the configurator's handler thread when it exists, and sleeps 20 ms. The
     * final assert fails with "timed out" if the condition still does not hold.
     */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // handlerThread is null until the configurator has started one, so it is only idled
            // when present.
            if (BluetoothConfigurator.obtain().handlerThread != null) {
                shadowOf(BluetoothConfigurator.obtain().handlerThread.getLooper()).idle();
            }
            // The short real sleep gives the app's own threads time to run between rounds.
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Submits the account step; the stand-in gateway is found, connected and sent the Wi-Fi. */
    void submitToTheGateway() throws InterruptedException {
        ((TextView) activity.findViewById(R.id.pwd_et)).setText("secret");
        // The submit is what starts the LE scan whose callback is fed below; the looper is idled
        // so the scan is registered first.
        Screens.tap(activity.findViewById(R.id.submit_btn_rl));
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The device at 00:11:22:33:44:55 is named HY6789 and delivered to the first registered
        // scan callback with RSSI -50 and an empty scan record.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("HY6789");
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, new byte[0]);
        // get(0) only succeeds if the app called connectGatt on the device it was handed.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service is made discoverable before the connection is reported, so service discovery
        // after the connection finds ff10 and ff11.
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(gatewayChar);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("00:11:22:33:44:55");
        // the gateway answers once it holds the Wi-Fi frame (the app writes it on its own thread)
        waitFor(() -> "正在发送WiFi信息，请耐心等待".equals(
                ((TextView) activity.findViewById(R.id.connect_tip_tv)).getText().toString())
                && shadowOf(gatt).getLatestWrittenBytes() != null);
    }

    /**
     * Sets the state text on ff11 and delivers it as a change notification. The wait ends when the
     * screen either finishes or returns to STEP_ACCOUNT, which covers both success and failure
     * answers.
     */
    void gatewaySays(String state) throws InterruptedException {
        gatewayChar.setValue(state.getBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, gatewayChar);
        waitFor(() -> activity.isFinishing() || activity.currentFragment == BTGatewayConfigWifiActivity.STEP_ACCOUNT);
    }

    @Test
    public void opensOnTheAccountStepWithTheJoinedWifi() {
        assertEquals("蓝牙配置WiFi", activity.mTitleTv.getText().toString());
        assertEquals(WifiHost.SSID, ((TextView) activity.findViewById(R.id.ssid_et)).getText().toString());
        assertEquals(activity.getString(R.string.hy_wifi_config_alarm_tip3),
                ((TextView) activity.findViewById(R.id.textView7)).getText().toString());
    }

    @Test
    public void aGatewayThatJoinsTheWifiClosesTheScreen() throws Exception {
        submitToTheGateway();
        // A COMPLETED state, with ssid and ip_address lines, ends with the screen finished.
        gatewaySays("state=COMPLETED\nssid=home\nip_address=127.0.0.1\n");
        assertTrue(activity.isFinishing());
    }

    /** The gateway on the Wi-Fi it was sent tells the cloud, which pushes it online (784): the connect step ends by itself. */
    @Test
    public void theGatewayComingOnlineOnTheCloudClosesTheScreen() throws Throwable {
        // The CloudSession rule is applied by hand inside this one test, so only here does the
        // body run with a logged-in cloud; apply wraps it and evaluate runs it.
        CloudSession session = new CloudSession();
        session.apply(new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The cloud's family gets a gateway with firmware version SN-9 before the submit,
                // so the cloud can match it once it joins.
                session.cloud.getState().family(session.user.familyId).gateways
                        .add(new GatewayInfo().setLastSeenTime(9).setFirmwareVersion("SN-9"));
                submitToTheGateway();
                // After the Wi-Fi frame is written, the cloud must record gateway SN-9 as joined
                // to WifiHost.SSID; then the screen must close without any notification from the
                // gateway.
                assertTrue(session.cloud.gatewayJoined("SN-9", WifiHost.SSID));
                waitFor(activity::isFinishing);
            }
        }, Description.EMPTY).evaluate();
    }

    @Test
    public void connectStepFollowsTheGatewayAndAWrongKeyReturnsToTheAccount() throws Exception {
        submitToTheGateway();
        // After submit the screen is on STEP_CONNECT with the in-progress title.
        assertEquals(BTGatewayConfigWifiActivity.STEP_CONNECT, activity.currentFragment);
        assertEquals("正在配置WiFi", activity.mTitleTv.getText().toString());

        // A WRONG_KEY state must send the screen back to STEP_ACCOUNT rather than closing it.
        gatewaySays("state=WRONG_KEY\n");
        assertEquals(BTGatewayConfigWifiActivity.STEP_ACCOUNT, activity.currentFragment);
    }

    @Test
    public void failStepOffersApConfiguration() {
        // showFailStep is called directly. The jump button must start the AP-based
        // GatewayConfigWifiActivity and finish this screen.
        activity.showFailStep();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("蓝牙配网网络失败", ((TextView) activity.findViewById(R.id.status_tip_tv)).getText().toString());
        Screens.tap(activity.findViewById(R.id.jump_wifi_btn));
        assertEquals(GatewayConfigWifiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoStepNamesTheGatewayHotspotAndBackReturnsToTheAccount() {
        // showConnectingStepFromBluetooth is called directly. The step shows the gateway hotspot
        // name, and Back returns to STEP_ACCOUNT instead of leaving the screen.
        activity.showConnectingStepFromBluetooth();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Examplehome-gw", ((TextView) activity.findViewById(R.id.device_ssid_tv)).getText().toString());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BTGatewayConfigWifiActivity.STEP_ACCOUNT, activity.currentFragment);
    }
}
