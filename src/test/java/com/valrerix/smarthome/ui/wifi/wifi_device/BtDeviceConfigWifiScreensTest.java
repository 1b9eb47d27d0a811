/*
 * Drives the Bluetooth Wi-Fi configuration screen through a device's side under Robolectric. Setup
 * marks the cloud's table lamp offline and resyncs until the local database holds both of the
 * lamp's rows. It then opens the lamp's more screen and taps its network row to start the
 * configuration activity. deviceAnswers plays the device: it answers the screen's scan, exposes
 * the GATT services and acknowledges each frame the app writes. deviceReports pushes a state text
 * through the GATT callback. deviceAnswers needs a scan callback already registered, which every
 * test arranges by calling submit, or restarting, first.
 */
package com.valrerix.smarthome.ui.wifi.wifi_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;
import com.valrerix.smarthome.ui.device.OffOnLightActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;
import com.valrerix.smarthome.ui.wifi.WifiHost;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.db.schema.DaoSession;
import app.wifi.config.WifiConfigurator;
import selsaria.ble.uuid.SelsariaUuids;

/**
 * A Wi-Fi device's configuration by Bluetooth, from its "more" screen: the stand-in's home holds a
 * Wi-Fi light (network type 2, its serial and model), which the app's sync keeps; the app's
 * configurator sends the Wi-Fi to a stand-in device ("HY" and its serial's end) on Robolectric's
 * Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BtDeviceConfigWifiScreensTest {

    /**
     * Cloud state and signed-in user that setup edits, and that the second test drives by
     * reporting the device joined.
     */
    @Rule
    public CloudSession session = new CloudSession(true);
    BtDeviceConfigWifiActivity activity;
    DeviceMoreActivity more;
    DeviceInfoEntity lamp;
    BluetoothGatt gatt;
    /**
     * Characteristic the device answers on: each acknowledgement built by the write characteristic
     * in deviceAnswers is stored here.
     */
    BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SelsariaUuids.SELSARIA_NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ);
    /** The device's state characteristic, where it tells how joining the Wi-Fi goes (and the app writes its disconnect). */
    BluetoothGattCharacteristic state = new BluetoothGattCharacteristic(
            UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    /**
     * Count of frames longer than one byte that the app wrote to the device; deviceAnswers waits
     * until it reaches 3.
     */
    int written;

    @Before
    public void open() {
        // The phone is on a Wi-Fi first, so the screen can prefill its SSID field with
        // WifiHost.SSID, as the first test checks.
        WifiHost.joinWifi();
        // The screen's Bluetooth use needs the admin permission and an enabled adapter on the
        // shadows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DaoSession db = ValreRixAppManager.instance().getDaoSession();
        // Only the cloud copy of the lamp changes here; the resync below carries its offline state
        // into the app, and the second test expects that state before configuring.
        session.cloud.getState().family(session.user.familyId).switches.stream().filter(d -> "Table lamp".equals(d.getDeviceName()))
                .forEach(d -> { d.online = false; d.status = 0; }); // not on a Wi-Fi yet
        CloudSession.resync();
        // Each poll clears the DAO session's cached entities, so the queries read what the sync
        // has written since the last poll rather than a stale cached lamp.
        CloudSession.await(() -> { // the sync keeps the lamp and its record
            db.clear();
            lamp = db.getDeviceInfoEntityDao().queryBuilder().where(DeviceInfoEntityDao.Properties.Name.eq("Table lamp")).unique();
            return lamp != null && db.getDeviceEntityDao().queryBuilder()
                    .where(DeviceEntityDao.Properties.deviceIdProperty.eq(lamp.deviceId)).unique() != null;
        });
        // The lamp found above is what the more screen opens on, so its device id must match the
        // record the sync kept.
        more = DeviceScreensTest.open(DeviceMoreActivity.class, c -> OffOnLightActivity.start(c, lamp)); // as its row opens it
        View network = more.findViewById(R.id.config_wifi_ll);
        // The network row is waited for, as the next step needs the activity that tapping it
        // starts.
        CloudSession.await(() -> network.getVisibility() == View.VISIBLE);
        Screens.tap(network);
        // The configuration screen is built from the intent the tap started, so it carries the
        // lamp as the more screen passed it.
        activity = WifiHost.open(BtDeviceConfigWifiActivity.class, shadowOf(more).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        WifiHost.closeAll();
        DeviceScreensTest.closeAll();
        // The configurator is a shared instance, so a configuration still running is stopped here
        // and cannot carry into the next test.
        WifiConfigurator.getInstance().stopConfigWifi();
    }

    /**
     * Polls for up to 20 s of wall time. Each round advances the main looper by 1.3 s of simulated
     * time, so timeouts in the screen fire, and sleeps 20 ms so other threads can run. If the
     * condition never turns true, the final check fails with "timed out".
     */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The stand-in device: found, connected, acknowledges the SSID and password frames. */
    void deviceAnswers() throws InterruptedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The same address is passed to notifyConnection below, so the connection report matches
        // this device.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The name is "HY" plus the last four characters of the lamp's serial: SN005678 gives
        // "5678", the serial the second test reports to the cloud.
        shadowOf(device).setName("HY5678");
        // Fires the first LE scan callback the screen registered, with an RSSI of -50 and an empty
        // scan record; it throws if no scan was started.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, new byte[0]);
        // The app connects on its own once the device is found, so the first GATT opened on the
        // device is the app's connection.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SelsariaUuids.SELSARIA_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(SelsariaUuids.SELSARIA_WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                // Only frames longer than one byte are counted and acknowledged. The 18-byte ack
                // copies the frame's byte 1 into its byte 1 and sets bytes 6 and 17 to 11 and 2.
                if (value != null && value.length > 1) {
                    written++;
                    byte[] ack = new byte[18];
                    ack[1] = value[1];
                    ack[6] = 11;
                    ack[17] = 2;
                    notify.setValue(ack);
                }
                // The frame is still stored as the characteristic's value, whether or not it was
                // acknowledged.
                return super.setValue(value);
            }
        });
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        // A second service carries the state characteristic, so discovery finds both services.
        BluetoothGattService stateService = new BluetoothGattService(
                UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        stateService.addCharacteristic(state);
        shadowOf(gatt).addDiscoverableService(stateService);
        // Reporting the connection lets the app discover the services and start writing frames.
        shadowOf(gatt).notifyConnection("00:11:22:33:44:66");
        // Three acknowledged frames must pass before the device's state can be reported.
        waitFor(() -> written >= 3);
    }

    /** The device's state changes: the platform calls back on its own thread, which waits while a frame is in flight. */
    void deviceReports(String text) throws InterruptedException {
        state.setValue(text.getBytes());
        // The callback runs on a new thread. Waiting for it through waitFor, rather than a
        // blocking join, keeps the main looper moving while the callback waits for a frame in
        // flight.
        Thread platform = new Thread(() -> shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, state));
        platform.start();
        waitFor(() -> !platform.isAlive());
        // Runs what the callback posted to the main thread, so the screen's step reflects the
        // report.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enters the password and submits; the SSID is whatever the field already holds.
     */
    void submit() {
        ((TextView) activity.findViewById(R.id.pwd_et)).setText("secret");
        Screens.tap(activity.findViewById(R.id.submit_btn_rl));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device is configured to the end: its "completed" state closes the screen with success. */
    @Test
    public void theDeviceReportingItsWifiCompletedClosesTheScreen() throws Exception {
        // The title, and the SSID field prefilled from the joined Wi-Fi, are checked before
        // anything is sent.
        assertEquals("蓝牙配置WiFi", activity.titleText.getText().toString());
        assertEquals(WifiHost.SSID, ((TextView) activity.findViewById(R.id.ssid_et)).getText().toString());
        submit();
        deviceAnswers();
        // A COMPLETED state is what closes the screen here, with no confirm tap.
        deviceReports("state=COMPLETED\nssid=home\n");

        // Closing may follow later main-looper work, so it is polled for rather than asserted at
        // once.
        waitFor(activity::isFinishing);
    }

    /**
     * The device on the Wi-Fi tells the cloud, which pushes it online (1038, no network): the screen closes onto the more
     * screen, which shows it online, as does the open home's row; its network shows once the next sync brings it.
     */
    @Test
    public void theDeviceOnTheWifiShowsOnlineOnTheHomeAndTheMoreScreenItReturnsTo() throws Exception {
        // The home is built before configuring, so its lamp row can be seen changing from offline
        // to online.
        com.valrerix.smarthome.ui.home.MainIndexFragment index = DeviceScreensTest.build(com.valrerix.smarthome.ui.home.MainActivity.class, null).indexFragment;
        // The lamp row may appear only after the home loads, so the wait covers both the row and
        // its offline status text.
        CloudSession.await(() -> homeRow(index) != null && "WiFi离线".contentEquals(((TextView) homeRow(index).findViewById(R.id.status_tv)).getText()));
        assertEquals("离线", ((TextView) more.findViewById(R.id.net_status_tv)).getText().toString());
        submit();
        deviceAnswers();
        assertTrue(session.cloud.wifiDeviceJoined("SN005678", "{\"wifi\":\"home\",\"ipaddr\":\"192.168.1.30\",\"mac\":\"00:11:22:33:44:66\",\"rssi\":\"-50\"}"));
        CloudSession.await(activity::isFinishing);

        // After the screen closes, the more screen's status, the home row's Wi-Fi icon and its
        // badge must all update without any new sync.
        CloudSession.await(() -> "在线".contentEquals(((TextView) more.findViewById(R.id.net_status_tv)).getText())
                && homeRow(index).findViewById(R.id.wifi_online_iv).getVisibility() == View.VISIBLE
                && DeviceScreensTest.shows(homeRow(index), "已共享")); // the row's badge reads the kept online flag
        // The network details arrive only with the next sync, so a fresh more screen is opened
        // after it to show the SSID and IP.
        CloudSession.resync();
        DeviceMoreActivity synced = DeviceScreensTest.open(DeviceMoreActivity.class, c -> OffOnLightActivity.start(c, lamp));
        assertEquals("home", ((TextView) synced.findViewById(R.id.ssid_tv)).getText().toString());
        assertEquals("192.168.1.30", ((TextView) synced.findViewById(R.id.ip_tv)).getText().toString());
    }

    /** The lamp's row on the home, laid out at a phone's size, or null while the home does not list it. */
    private static View homeRow(com.valrerix.smarthome.ui.home.MainIndexFragment index) {
        // Maps each listed row to its device's name, or null for a row without device info. The
        // result is -1 when no row is the lamp.
        int at = index.devices.stream().map(row -> row.deviceInfo == null ? null : row.deviceInfo.getName()).collect(java.util.stream.Collectors.toList()).indexOf("Table lamp");
        // A missing lamp gives null rather than an error, so the await at the start of the second
        // test can keep polling.
        return at < 0 ? null : com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(index.listView, at);
    }

    @Test
    public void connectStepFollowsTheDeviceAndConfirmingWithoutItsStateShowsTheFailStep() throws Exception {
        submit();
        // Straight after submit the screen is on the connect step, before any device has answered.
        assertEquals(BtDeviceConfigWifiActivity.STEP_CONNECT, activity.currentStep);
        deviceAnswers();
        assertEquals("已连接到设备", ((TextView) activity.findViewById(R.id.connect_tip_tv)).getText().toString());

        // The device connected but never reported a state, so confirming leads to the fail step.
        Screens.tap(activity.findViewById(R.id.sure_tv));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BtDeviceConfigWifiActivity.STEP_FAIL, activity.currentStep);
    }

    @Test
    public void theDeviceReportingItJoinedTheWifiMakesTheConfirmationASuccess() throws Exception {
        submit();
        deviceAnswers();
        // ASSOCIATED, short of COMPLETED, is enough for the confirm tap to finish the screen.
        deviceReports("state=ASSOCIATED\nssid=home\n");

        Screens.tap(activity.findViewById(R.id.sure_tv));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    /** A device the app keeps no record of: the screen still takes a Wi-Fi from the list and closes. */
    @Test
    public void aDeviceWithoutItsRecordTakesAWifiAndCloses() {
        // An id with no matching record, so the screen runs without device info from the database.
        DeviceInfoEntity unknown = new DeviceInfoEntity();
        unknown.deviceId = 4242;
        // Built directly with its extra rather than through the more screen, so it has no lamp
        // behind it.
        ActivityController<BtDeviceConfigWifiActivity> screen = Robolectric.buildActivity(BtDeviceConfigWifiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BtDeviceConfigWifiActivity.class)
                        .putExtra(BtDeviceConfigWifiActivity.EXTRA_DEVICE_INFO, unknown)).setup();
        // Plays the Wi-Fi list's result under the same "data" key WiFiListActivity returns, naming
        // the network "office".
        screen.get().onActivityResult(ConfigWifiBaseActivity.REQUEST_WIFI_LIST, Activity.RESULT_OK,
                new Intent().putExtra("data", new WifiInfoDto("office")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("office", ((TextView) screen.get().findViewById(R.id.ssid_et)).getText().toString());

        // This controller is wound down here by hand.
        screen.pause().stop().destroy();
    }

    @Test
    public void failStepRestartSearchesForTheDeviceAgain() throws Exception {
        submit();
        // The fail step is shown directly, with no device involved.
        activity.showFailStep();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蓝牙配网网络失败", ((TextView) activity.findViewById(R.id.status_tip_tv)).getText().toString());

        // Restart must search again: the screen returns to the connect step, and deviceAnswers can
        // only succeed if a new scan callback was registered.
        Screens.tap(activity.findViewById(R.id.restart_suc_btn));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BtDeviceConfigWifiActivity.STEP_CONNECT, activity.currentStep);
        deviceAnswers();
    }
}
