/*
 * Drives BleConfigManager through a whole configuration run inside Robolectric. startConfig opens
 * an LE scan, and the test feeds it two scan results. It then attaches a GATT service holding
 * StandInGateway to the connection the manager opened and reports the link as up. The gateway
 * records each app write, so the tests can rebuild the credential frame from its chunks, check its
 * header, length bytes and CRC, and then inject the device's state text to see which ConfigResult
 * the callback gets. Work posted to the main looper and to the BluetoothConfigurator handler
 * thread only runs when waitFor pumps it, and the shared manager is released after each test.
 */
package lib.smarthome.core.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.valrerix.smarthome.configwifi.message.CrcUtils;
import com.valrerix.smarthome.configwifi.message.DigitalUtil;
import com.valrerix.smarthome.utils.ByteUtils;

import app.wifi.config.BluetoothConfigurator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import lib.smarthome.core.ble.protocol.result.ConfigResult;
import lib.smarthome.core.ble.protocol.result.ConnectedResult;
import lib.smarthome.core.ble.protocol.result.WifiErrorResult;

/**
 * A gateway's Bluetooth configuration against a stand-in gateway on Robolectric's Bluetooth
 * shadows: found by its advertised name, sent the credential frame, and read back its state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleConfigManagerTest {
    /**
     * Short 16-bit UUIDs (ff10 and ff11) on the Bluetooth base UUID; the service that discovery
     * finds carries the single characteristic below.
     */
    static final UUID SERVICE = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");

    /** The gateway's one characteristic: it records what the app writes. */
    static class StandInGateway extends BluetoothGattCharacteristic {
        /**
         * Every app write, copied and in order; it is locked on itself wherever it is touched,
         * because waitFor polls it while looper work adds to it.
         */
        final List<byte[]> written = new ArrayList<>();
        /**
         * True only for the length of deviceSays, so a value the device puts on the characteristic
         * is not counted as an app write.
         */
        volatile boolean fromDevice;

        StandInGateway() {
            // Read, write and notify properties, covering the write-then-reply exchange the tests
            // drive.
            super(CHAR, PROPERTY_READ | PROPERTY_WRITE | PROPERTY_NOTIFY, PERMISSION_READ | PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            // Values set by deviceSays skip the record; every other setValue call counts as an app
            // write.
            if (!fromDevice) {
                synchronized (written) {
                    // Cloned so that a later reuse of the caller's array cannot change what was
                    // recorded.
                    written.add(value.clone());
                }
            }
            // The value is stored either way, so the characteristic holds the device's text when
            // the test fires onCharacteristicChanged.
            return super.setValue(value);
        }

        void deviceSays(String text) {
            fromDevice = true;
            setValue(text.getBytes());
            fromDevice = false;
        }
    }

    /**
     * Callback steps in arrival order; the first test expects exactly found, connected and
     * sending, so any extra entry fails it.
     */
    final List<String> events = new ArrayList<>();
    final List<ConfigResult> results = new ArrayList<>();

    BleConfigCallback callback = new BleConfigCallback() {
        @Override
        public void onDeviceFound() {
            events.add("found");
        }

        @Override
        public void onDeviceConnected() {
            events.add("connected");
        }

        @Override
        public void onSendingWifiInfo() {
            events.add("sending");
        }

        @Override
        public void onResult(ConfigResult result) {
            synchronized (results) {
                results.add(result);
            }
        }

        @Override
        public void onError(BleConfigError error) {
            // An error is kept as text in events, so any error also breaks the exact event list
            // the first test asserts.
            events.add("error " + error.getMessage());
        }
    };

    /**
     * Polls done for up to 10 seconds of wall time. Each round moves the paused main looper 600 ms
     * of virtual time forward, runs what is queued on the configurator's handler looper, and
     * sleeps 20 ms for real threads. On timeout it just returns and leaves the following
     * assertions to fail.
     */
    void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            shadowOf(BluetoothConfigurator.obtain().handlerThread.getLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void release() {
        // BleConfigManager is shared through getInstance, so each test releases it before the next
        // one starts its own run.
        BleConfigManager.getInstance().release();
    }

    /**
     * A fresh gateway and GATT for each test, since JUnit makes a new instance for every test
     * method.
     */
    StandInGateway gateway = new StandInGateway();
    BluetoothGatt gatt;

    /**
     * Runs the manager up to its first frame writes; two writes cover the first test's 27-byte
     * frame, and longer frames need a further wait.
     */
    void startAndConnect(String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // With 6789 as the fourth argument, the test expects only the device named HY6789 to be
        // connected. Had the manager connected HY1234, getBluetoothGatts() on the other device
        // would be empty and get(0) would throw.
        BleConfigManager.getInstance().startConfig(app, "home", password, "6789", callback);

        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:00");
        shadowOf(other).setName("HY1234");
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("HY6789");
        // Takes the first registered LeScanCallback, so startConfig must already have started a
        // scan with that legacy API.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        // The non-matching device is reported first, so a manager that connected to the first
        // device it saw would pick the wrong one.
        scan.onLeScan(other, -60, new byte[0]);
        scan.onLeScan(device, -50, new byte[0]);

        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(gateway);
        // The shadow reports services added here when the manager runs discovery.
        shadowOf(gatt).addDiscoverableService(service);
        // Reports the link as connected to the GATT callback the manager registered; without this,
        // nothing would be written.
        shadowOf(gatt).notifyConnection("00:11:22:33:44:55");
        waitFor(() -> {
            synchronized (gateway.written) {
                return gateway.written.size() >= 2;
            }
        });
    }

    @Test
    public void theFrameCarriesTheCredentialsAndACompletedStateIsTheConnectedResult() throws Exception {
        startAndConnect("secret-password");

        // Expected frame: AA BB, one length byte and the SSID, one length byte and the password,
        // then a 4-byte CRC over everything before it. With 4 and 15 that is 2+1+4+1+15+4 = 27
        // bytes, sent as a 20-byte write and then a 7-byte write.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[]{(byte) 0xaa, (byte) 0xbb});
        expected.write(ByteUtils.lengthToBytes(4));
        expected.write("home".getBytes());
        expected.write(ByteUtils.lengthToBytes(15));
        expected.write("secret-password".getBytes());
        expected.write(DigitalUtil.intToBytes(CrcUtils.calculate(expected.toByteArray())));
        byte[] frame = expected.toByteArray();
        assertEquals(Arrays.asList("found", "connected", "sending"), events);
        assertArrayEquals(Arrays.copyOf(frame, 20), gateway.written.get(0));
        assertArrayEquals(Arrays.copyOfRange(frame, 20, frame.length), gateway.written.get(1));

        // The device's reply is newline-separated key=value lines; state COMPLETED is expected to
        // become a ConnectedResult below.
        gateway.deviceSays("state=COMPLETED\nssid=home\nip_address=127.0.0.1\n");
        // Setting the characteristic's value notifies nobody, so the test delivers the change to
        // the manager's GATT callback itself.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, gateway);
        waitFor(() -> {
            synchronized (results) {
                return !results.isEmpty();
            }
        });

        // After COMPLETED, the manager's last write is the plain text disconnect followed by a
        // newline, not a framed packet.
        assertEquals("disconnect\n", new String(gateway.written.get(gateway.written.size() - 1)));
        assertTrue(results.get(0) instanceof ConnectedResult);
    }

    @Test
    public void aFrameOfMoreThanTwoChunksReachesTheGatewayInWritesOfTwentyBytes() throws Exception {
        // A 34-character password makes a 46-byte frame (2+1+4+1+34+4), which takes three writes
        // of 20, 20 and 6 bytes; startAndConnect returns after the second.
        startAndConnect("a-much-longer-secret-password-1234");
        waitFor(() -> {
            synchronized (gateway.written) {
                return gateway.written.size() >= 3;
            }
        });

        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (byte[] chunk : gateway.written) {
            assertTrue(chunk.length <= 20);
            received.write(chunk);
        }
        byte[] frame = received.toByteArray();
        // A total of 46 fixes each length field at one byte and the CRC at four.
        assertEquals(46, frame.length);
        // Offset 7 holds the password length (after AA BB, the SSID length byte and home), and the
        // password itself starts at 8.
        assertEquals("a-much-longer-secret-password-1234", new String(frame, 8, frame[7]));
        // The last four bytes must be the CRC of the first 42.
        assertArrayEquals(DigitalUtil.intToBytes(CrcUtils.calculate(Arrays.copyOf(frame, 42))),
                Arrays.copyOfRange(frame, 42, 46));
    }

    @Test
    public void aWrongKeyStateIsTheWifiErrorResult() throws Exception {
        startAndConnect("wrong-one");

        gateway.deviceSays("state=WRONG_KEY\n");
        // No waitFor follows, so this test passes only if the result is recorded before
        // onCharacteristicChanged returns.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, gateway);

        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof WifiErrorResult);
    }
}
