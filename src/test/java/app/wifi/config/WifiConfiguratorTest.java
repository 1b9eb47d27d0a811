/*
 * Runs WifiConfigurator's Bluetooth LE flow on Robolectric shadows. startConfig scans, the test
 * feeds it one result named "HY5678", and the configurator connects, discovers a service built
 * here and writes packets to its write characteristic. StandInDevice records each packet and
 * answers it with an 18-byte frame on the notify characteristic. The test runs the main looper in
 * virtual time until three packets arrive, then checks the listener events and the type, length
 * and text of the SSID and password frames.
 */
package app.wifi.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ble.wifi.config.message.read.WifiMessage;
import selsaria.ble.uuid.SelsariaUuids;

/**
 * A Wi-Fi device's Bluetooth configuration against a stand-in device on Robolectric's Bluetooth
 * shadows: the device is found by the name "HY" plus the serial's end, and once its Selsaria
 * service is ready the SSID and the password go out as framed requests of types 2 and 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiConfiguratorTest {

    /** The device's write characteristic: records each packet and acknowledges it on notify. */
    static class StandInDevice extends BluetoothGattCharacteristic {
        /**
         * The configurator's writes fill this list while the test's polling loop reads it, so both
         * sides lock on the list.
         */
        final List<byte[]> packets = new ArrayList<>();
        final BluetoothGattCharacteristic notify;

        StandInDevice(BluetoothGattCharacteristic notify) {
            super(SelsariaUuids.SELSARIA_WRITE_UUID, PROPERTY_WRITE, PERMISSION_WRITE);
            this.notify = notify;
        }

        @Override
        public boolean setValue(byte[] value) {
            // Null values and writes of one byte or less are stored without being recorded or
            // answered.
            if (value != null && value.length > 1) {
                synchronized (packets) {
                    // Keeps a copy, so a later change to the caller's array cannot alter the
                    // record.
                    packets.add(value.clone());
                }
                // The reply echoes byte 1 of the packet and sets bytes 6 and 17 to fixed values;
                // every other byte stays zero.
                byte[] ack = new byte[18];
                ack[1] = value[1];
                ack[6] = 11;
                ack[17] = 2;
                notify.setValue(ack);
            }
            // The value is still stored on the characteristic, as with a normal write.
            return super.setValue(value);
        }
    }

    final List<String> events = new ArrayList<>();

    @After
    public void stop() {
        // The configurator is a single shared instance, so stopping it after each test keeps a
        // scan or a connection from reaching the next test.
        WifiConfigurator.getInstance().stopConfigWifi();
    }

    @Test
    public void theFoundDeviceGetsTheSsidAndPasswordFrames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        WifiConfigurator.getInstance().startConfig(app, "home", "secret", "5678", new ConfigListener() {
            @Override
            public void onDeviceFound() {
                events.add("found");
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onMessage(WifiMessage message) {
                events.add("message " + message);
            }

            @Override
            public void onDisconnected() {
                events.add("connection changed");
            }

            @Override
            public void onError(ConfigException e) {
                events.add("error " + e.errorCode);
            }
        });

        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        // "HY" followed by the serial "5678" given to startConfig, the name the configurator looks
        // for.
        shadowOf(device).setName("HY5678");
        // Hands the scan result directly to the first LE scan callback the configurator
        // registered, with RSSI -50 and an empty scan record.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, new byte[0]);

        // The connection the configurator opened once it found the device.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SelsariaUuids.SELSARIA_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SelsariaUuids.SELSARIA_NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        StandInDevice standIn = new StandInDevice(notify);
        service.addCharacteristic(standIn);
        service.addCharacteristic(notify);
        // Makes the service visible to discovery; notifyConnection then reports the link as
        // connected to the configurator's callback.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("00:11:22:33:44:66");

        // Waits at most 20 s of real time. Each round advances the main looper by 1.3 s of virtual
        // time so delayed steps fire, and the short sleep leaves room for other threads to write.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            synchronized (standIn.packets) {
                if (standIn.packets.size() >= 3) {
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
            Thread.sleep(20);
        }

        // Only onDeviceFound and then onDisconnected are expected; a call to onStart, onMessage or
        // onError would add an entry and fail the test.
        assertEquals(Arrays.asList("found", "connection changed"), events);
        byte[] ssid = standIn.packets.get(0);
        // Byte 17 holds the request type, 2 for the SSID, and byte 16 the payload length; the text
        // starts at byte 18, so "home" takes 4 bytes.
        assertEquals(2, ssid[17]);
        assertEquals("home", new String(ssid, 18, ssid[16]));
        byte[] password = standIn.packets.get(1);
        // Type 3 carries "secret", 6 bytes long.
        assertEquals(3, password[17]);
        assertEquals("secret", new String(password, 18, password[16]));
        // A third packet follows, with 3 in byte 16.
        assertEquals(3, standIn.packets.get(2)[16]);
    }
}
