package com.valrerix.smarthome.ui.wifi.wifi_device;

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
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.ui.wifi.WifiHost;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.DeviceStatusChangedEvent;
import app.prefs.UserPrefs;
import app.wifi.config.WifiConfigurator;
import selsaria.ble.uuid.SelsariaUuids;

/**
 * A Wi-Fi device's configuration by Bluetooth: the screen finds the device kept in the database,
 * and the app's configurator sends the Wi-Fi to a stand-in device ("HY" and its serial's end)
 * on Robolectric's Bluetooth shadows; the cloud then reports the device online.
 */
@RunWith(RobolectricTestRunner.class)
public class BtDeviceConfigWifiScreensTest {

    BtDeviceConfigWifiActivity activity;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SelsariaUuids.SELSARIA_NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ);
    /** The device's state characteristic, where it tells how joining the Wi-Fi goes. */
    BluetoothGattCharacteristic state = new BluetoothGattCharacteristic(
            UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ);
    int written;

    @Before
    public void open() {
        WifiHost.joinWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceEntity kept = new DeviceEntity();
        kept.setDeviceId(31);
        kept.setFamilyId(UserPrefs.getInstance().getUid());
        kept.setRole(UserPrefs.getInstance().getFamilyId());
        kept.setSerialNumber("SN005678");
        kept.setAlias("H151-WFS-LICO");
        ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().insert(kept);
        DeviceInfoEntity device = new DeviceInfoEntity();
        device.deviceId = 31;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BtDeviceConfigWifiActivity.class)
                .putExtra(BtDeviceConfigWifiActivity.EXTRA_CURRENT_FRAGMENT, BtDeviceConfigWifiActivity.STEP_ACCOUNT)
                .putExtra(BtDeviceConfigWifiActivity.EXTRA_DEVICE_INFO, device);
        activity = WifiHost.open(BtDeviceConfigWifiActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        WifiHost.closeAll();
        WifiConfigurator.getInstance().stopConfigWifi();
    }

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
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName("HY5678");
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, new byte[0]);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SelsariaUuids.SELSARIA_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(SelsariaUuids.SELSARIA_WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (value != null && value.length > 1) {
                    written++;
                    byte[] ack = new byte[18];
                    ack[1] = value[1];
                    ack[6] = 11;
                    ack[17] = 2;
                    notify.setValue(ack);
                }
                return super.setValue(value);
            }
        });
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        BluetoothGattService stateService = new BluetoothGattService(
                UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        stateService.addCharacteristic(state);
        shadowOf(gatt).addDiscoverableService(stateService);
        shadowOf(gatt).notifyConnection("00:11:22:33:44:66");
        waitFor(() -> written >= 3);
    }

    void submit() {
        ((TextView) activity.findViewById(R.id.pwd_et)).setText("secret");
        activity.findViewById(R.id.submit_btn_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheAccountStepAndTheDeviceComingOnlineClosesIt() throws Exception {
        assertEquals("蓝牙配置WiFi", activity.titleText.getText().toString());
        assertEquals(WifiHost.SSID, ((TextView) activity.findViewById(R.id.ssid_et)).getText().toString());
        submit();
        deviceAnswers();

        DeviceStatusChangedNotification online = new DeviceStatusChangedNotification();
        online.deviceId = 31;
        online.status = 1;
        EventBus.getDefault().post(new DeviceStatusChangedEvent(online));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectStepFollowsTheDeviceAndConfirmingWithoutItsStateShowsTheFailStep() throws Exception {
        submit();
        assertEquals(BtDeviceConfigWifiActivity.STEP_CONNECT, activity.currentStep);
        deviceAnswers();
        assertEquals("已连接到设备", ((TextView) activity.findViewById(R.id.connect_tip_tv)).getText().toString());

        activity.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BtDeviceConfigWifiActivity.STEP_FAIL, activity.currentStep);
    }

    @Test
    public void theDeviceReportingItJoinedTheWifiMakesTheConfirmationASuccess() throws Exception {
        submit();
        deviceAnswers();
        state.setValue("state=ASSOCIATED\nssid=home\n".getBytes());
        // the platform calls back on its own thread, which waits while a frame is in flight
        Thread platform = new Thread(() -> shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, state));
        platform.start();
        waitFor(() -> !platform.isAlive());
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void failStepRestartSearchesForTheDeviceAgain() throws Exception {
        submit();
        activity.showFailStep();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蓝牙配网网络失败", ((TextView) activity.findViewById(R.id.status_tip_tv)).getText().toString());

        activity.findViewById(R.id.restart_suc_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BtDeviceConfigWifiActivity.STEP_CONNECT, activity.currentStep);
        deviceAnswers();
    }
}
