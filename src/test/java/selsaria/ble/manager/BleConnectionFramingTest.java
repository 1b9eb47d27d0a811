/*
 * Checks BleManager's framed packets against StandInDevice. Each test makes one request through
 * the manager; the device records every packet written to its write characteristic and stores a
 * framed reply on the notify characteristic. awaitResult then pumps the main looper until
 * BleCallback reports. The configure test checks the exact bytes of three packets, two tests check
 * that a text reply becomes the version (also after a plain read), and the last checks that op
 * mode 2 writes nothing. connect builds a fresh manager and connected GATT before every test.
 */
package selsaria.ble.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import selsaria.ble.cb.BleCallback;
import selsaria.ble.cb.BleReadCallback;
import selsaria.ble.exception.BleException;
import selsaria.ble.params.SelsariaConfigureParams;
import selsaria.ble.params.ServiceUuid;
import selsaria.ble.response.BleVersionResponse;
import selsaria.ble.uuid.SelsariaUuids;

/**
 * The framed BLE protocol of BleConnection against a stand-in device: Robolectric's GATT shadow
 * carries the packets, and the device's write characteristic records each one and puts the reply
 * on the notify characteristic that BleConnection reads next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleConnectionFramingTest {
    /**
     * The one address used for getRemoteDevice, for the manager and for notifyConnection.
     */
    static final String ADDRESS = "00:11:22:33:44:55";

    /** Replies with an 18-byte frame of the given type (2 ends an exchange, 0 carries text). */
    static class StandInDevice extends BluetoothGattCharacteristic {
        /**
         * Every packet of two or more bytes the manager wrote, in order.
         */
        final List<byte[]> packets = new ArrayList<>();
        final BluetoothGattCharacteristic notify;
        /**
         * When null, every reply is a bare 18-byte frame of type 2; when set, its bytes follow the
         * header with type 0.
         */
        String text;

        StandInDevice(BluetoothGattCharacteristic notify) {
            super(SelsariaUuids.SELSARIA_WRITE_UUID, PROPERTY_WRITE, PERMISSION_WRITE);
            this.notify = notify;
        }

        @Override
        public boolean setValue(byte[] value) {
            // Writes shorter than two bytes are neither recorded nor answered.
            if (value != null && value.length > 1) {
                packets.add(value.clone());
                byte[] data = text == null ? new byte[0] : text.getBytes();
                // Header: byte 1 echoes the request's byte 1 (1, 2 and 3 across configure's three
                // packets), byte 3 is 0x80, and byte 6 counts the bytes after index 6 (11 header
                // bytes plus the data). Byte 16 is the data length and byte 17 the type. For
                // v1.0.5 the reply is 24 bytes, with byte 6 = 17 and byte 16 = 6.
                byte[] reply = new byte[18 + data.length];
                reply[1] = value[1];
                reply[3] = (byte) 0x80;
                reply[6] = (byte) (11 + data.length);
                reply[16] = (byte) data.length;
                reply[17] = (byte) (text == null ? 2 : 0);
                System.arraycopy(data, 0, reply, 18, data.length);
                // Only the stored value changes and no notification is fired, so the manager sees
                // the reply only by reading it.
                notify.setValue(reply);
            }
            return super.setValue(value);
        }
    }

    BleManager manager;
    StandInDevice device;
    /**
     * Each callback is appended as text, and awaitResult stops at the first entry.
     */
    final List<String> results = new ArrayList<>();

    @Before
    public void connect() {
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ServiceUuid uuid = new ServiceUuid().setUuids(SelsariaUuids.SELSARIA_SERVICE_UUID,
                SelsariaUuids.SELSARIA_WRITE_UUID, SelsariaUuids.SELSARIA_NOTIFY_UUID);
        manager = new BleManager(RuntimeEnvironment.getApplication(), remote, ADDRESS, uuid);
        manager.setBleCallback(new BleCallback() {
            @Override
            public void onStatus(BleManager client, int status) {
                results.add("status " + status);
            }

            @Override
            public void onDeviceVersion(BleManager client, int status, BleVersionResponse response) {
                results.add("version " + response.getVersion());
            }
        });
        // Opens the GATT that getGatt() returns below; the service must be attached to it before
        // notifyConnection.
        manager.connect();

        BluetoothGattService service = new BluetoothGattService(SelsariaUuids.SELSARIA_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SelsariaUuids.SELSARIA_NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // A write-only characteristic that answers through notify; both go into one primary
        // service under the UUIDs given to the manager.
        device = new StandInDevice(notify);
        service.addCharacteristic(device);
        service.addCharacteristic(notify);
        shadowOf(manager.getGatt()).addDiscoverableService(service);
        shadowOf(manager.getGatt()).notifyConnection(ADDRESS);
        // Asks for an MTU of 185 bytes; the packets in these tests are at most 24 bytes.
        manager.setMtu(185);
    }

    /** Runs the main looper (where the write fallback and the results are posted) until a result. */
    void awaitResult() throws InterruptedException {
        // Caps the wait at 20 seconds of wall time; each round moves the paused main looper 1.3 s
        // of virtual time forward, so posted delays shorter than that run.
        long end = System.currentTimeMillis() + 20000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
            Thread.sleep(20);
        }
    }

    @Test
    public void configureSendsSsidAndPasswordFramesThenTheClosingRequest() throws Exception {
        SelsariaConfigureParams params = new SelsariaConfigureParams();
        // Op mode 1; the last test shows that op mode 2 writes nothing.
        params.setOpMode(1);
        params.setSsidBytes("home".getBytes());
        params.setPassword("secret");
        manager.configure(params);
        awaitResult();

        // A single status callback of 0 for the whole three-packet exchange.
        assertEquals(Arrays.asList("status 0"), results);
        assertEquals(3, device.packets.size());
        byte[] ssid = device.packets.get(0);
        // SSID packet: an 18-byte header, then home. Byte 6 = 15 (22 bytes minus 7), byte 16 = 4
        // (the SSID length) and byte 17 = 2.
        assertArrayEquals(new byte[]{(byte) 0x94, 1, 0, 0, 4, 0, 15, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 2,
                'h', 'o', 'm', 'e'}, ssid);
        byte[] password = device.packets.get(1);
        // Password packet: byte 1 = 2, length 6 in byte 16, type 3 in byte 17, and the text from
        // byte 18.
        assertEquals(2, password[1]);
        assertEquals(6, password[16]);
        assertEquals(3, password[17]);
        assertEquals("secret", new String(password, 18, 6));
        // Closing request of 21 bytes: byte 1 = 3, byte 3 = 0x80, byte 6 = 14 (21 minus 7), and
        // 1234 in the last four bytes.
        assertArrayEquals(new byte[]{0, 3, 0, (byte) 0x80, 4, 0, 14, 1, 1, 1, 1, 1, 2, 2, 2, 2, 3,
                '1', '2', '3', '4'}, device.packets.get(2));
    }

    @Test
    public void aDataReplyMarkedLastIsDeliveredAsTheVersion() throws Exception {
        // Set before the request, so the device's reply carries the text with byte 17 = 0.
        device.text = "v1.0.5";
        manager.requestVersion();
        awaitResult();

        assertEquals(Arrays.asList("version v1.0.5"), results);
        // The version request itself carries 7 in byte 16.
        assertEquals(7, device.packets.get(0)[16]);
    }

    @Test
    public void aFramedReplyAfterAPlainReadIsStillParsed() throws Exception {
        final List<String> reads = new ArrayList<>();
        manager.readCharacteristic(manager.getGatt().getDevice(), SelsariaUuids.SELSARIA_SERVICE_UUID.toString(),
                SelsariaUuids.SELSARIA_NOTIFY_UUID.toString(), new BleReadCallback() {
                    @Override
                    public void onFailure(BleException exception) {
                        reads.add("failure");
                    }

                    @Override
                    public void onReadSuccess(byte[] data) {
                        reads.add("read");
                    }
                });
        // Runs the plain read's callback before any packet is written.
        shadowOf(Looper.getMainLooper()).idle();
        device.text = "v1.0.5";
        manager.requestVersion();
        awaitResult();

        // The read succeeded once without a failure, and the framed reply after it was still
        // parsed as the version.
        assertEquals(Arrays.asList("read"), reads);
        assertEquals(Arrays.asList("version v1.0.5"), results);
    }

    @Test
    public void configureInAnotherOpModeSendsNothing() throws Exception {
        SelsariaConfigureParams params = new SelsariaConfigureParams();
        params.setOpMode(2);
        params.setSsidBytes("home".getBytes());
        params.setPassword("secret");
        // Set before both calls, so the version request gets a text reply.
        device.text = "v";
        manager.configure(params);
        manager.requestVersion();
        awaitResult();

        assertEquals(Arrays.asList("version v"), results);
        // Configure in op mode 2 wrote no packet; the only one recorded is the version request.
        assertEquals(1, device.packets.size());
    }
}
