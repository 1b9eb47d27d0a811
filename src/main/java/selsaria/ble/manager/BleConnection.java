/*
 * Runs a framed request/response protocol with a BLE device over one GATT service, and also offers
 * generic read, write and notification helpers. Public *Async methods queue work on a
 * single-thread executor. sendRequest splits a payload into packets, and sendFrame writes each
 * one, blocks on the lock monitor until onCharacteristicWrite, then reads the read characteristic
 * and polls until GattCallback.onCharacteristicRead reports a reply with the same sequence byte.
 * The callback thread and the sending thread share volatile flags such as responseReceived,
 * readError, scanDone and scanStopped. connect, service discovery and an MTU update must come
 * before any send; results reach BleCallback on the main thread.
 */
package selsaria.ble.manager;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import selsaria.ble.cb.BleCallback;
import selsaria.ble.cb.BleIndicateCallback;
import selsaria.ble.cb.BleNotifyCallback;
import selsaria.ble.cb.BleReadCallback;
import selsaria.ble.cb.BleWriteCallback;
import selsaria.ble.cb.BusinessCallback;
import selsaria.ble.exception.DescriptionException;
import selsaria.ble.exception.GattException;
import selsaria.ble.params.SelsariaConfigureParams;
import selsaria.ble.params.SelsariaParameter;
import selsaria.ble.params.ServiceUuid;
import selsaria.ble.response.BleVersionResponse;
import com.valrerix.smarthome.configwifi.message.ByteUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Two paths share gatt and the callback fields: the framed protocol driven through sendRequest,
 * and the BleOperations methods that read, write or subscribe to any characteristic by UUID
 * string. A readCallback left set by readCharacteristic changes how framed replies are handled;
 * see onCharacteristicRead.
 */
public class BleConnection implements SelsariaParameter, BleOperations {
    /**
     * Logging in this class passes the literal "wifi" rather than this constant; both hold the
     * same text.
     */
    public static final String TAG = "wifi";
    public static final boolean DEBUG = false;
    public BleManager client;
    public Context context;
    public BluetoothDevice device;
    public BluetoothGattCallback gattCallback;
    public BleCallback callback;
    public ExecutorService executor;
    public Handler handler;
    /**
     * Fair ReentrantLock used in two ways: lock() admits one writer at a time in
     * writePacketAndWait, while its object monitor carries the wait/notify handshake with
     * onCharacteristicWrite and release. The monitor is needed because Object.wait and notify
     * require synchronized on the same object, and holding the Lock does not own that monitor.
     */
    public final Lock lock;
    public ServiceUuid serviceUuid;
    public BluetoothGatt gatt;

    public BluetoothGattCallback customGattCallback;
    public BusinessCallback businessCallback;
    public BluetoothGattCharacteristic readCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Usable bytes per packet: updateMtu sets it to the MTU minus 4, and every connection state
     * change resets it to -1. Fragment sizes derive from it: with MTU 185 it is 181, so the first
     * fragment carries 162 payload bytes and later ones 172, and each packet is 180 bytes long.
     */
    public int packetSize = -1;
    public boolean encrypted = false;
    public boolean checksummed = false;
    public boolean ackRequested = false;
    /**
     * Last newState from onConnectionStateChange; 2 is BluetoothProfile.STATE_CONNECTED and 0 is
     * STATE_DISCONNECTED, the two values the send path tests.
     */
    public int connectionState = 0;
    /**
     * Fragment number within the current request. Zero selects the long first-fragment header in
     * buildFragmentPacket and the smaller first chunk in sendFragmentedRequest; sendRequest resets
     * it, and sendFrame advances it after each reply whose sequence matches.
     */
    public volatile short frameIndex = 0;
    /**
     * Sequence byte stamped on every packet. It advances only after a matching reply, and the
     * packet builders reset it to 0 once it passes 127, which keeps it within a signed byte so it
     * can equal responseSequence.
     */
    public volatile short sendSequence = 1;
    /**
     * Set by onCharacteristicRead when a reply has been accepted; sendFrame clears it after each
     * write and polls it together with responseSequence.
     */
    public volatile boolean responseReceived = false;
    /**
     * Sequence byte copied from offset 1 of the last reply read.
     */
    public volatile byte responseSequence = 0;
    /**
     * Counts reply timeouts in sendFrame. Starting from 0, each timeout increments it and resends
     * after a back-off of count times 30 ms: 30 ms for the first, up to 270 ms for the ninth. The
     * tenth timeout sets it to 1 and reports error -1002 instead of resending.
     */
    public int readErrorCount = 0;
    /**
     * Read retry counter for GATT status 4 in onCharacteristicRead; writePacketAndWait and
     * writeCharacteristic reset it to 1 before each write.
     */
    public int retryCount = 1;
    /**
     * Set by onCharacteristicRead when a reply is rejected or asks for a resend. sendFrame clears
     * it before reading, and on seeing it set resends the same packet with bit 7 of its first byte
     * set.
     */
    public boolean readError = false;
    /**
     * Handshake for the scan loop in requestWifiScan: cleared before each WifiScanTask is queued,
     * and set by the read callback or close when a reply finishes or the scan ends, which lets the
     * loop queue the next round.
     */
    public volatile boolean scanDone = false;
    /**
     * Set when a reply fragment arrives without the last-fragment mark; sendFrame then sends a
     * header-only packet of requestType so the rest of the reply is read the same way.
     */
    public volatile boolean securityPending = false;
    /**
     * Reply text collected so far; cleared in requestWifiScan and after a complete reply has been
     * handed to the main thread.
     */
    public volatile String responseBuffer = "";
    /**
     * Once true, ends the scan loop started by requestWifiScan. configure, close and replies that
     * end a scan set it; starting a new scan loop clears it.
     */
    public volatile boolean scanStopped = false;
    /**
     * Label chosen before a request is sent and read when its last reply fragment arrives, to pick
     * which BleCallback method receives the text; cleared once a reply completes.
     */
    public volatile String pendingRequest = "";
    /**
     * Type of the request in progress, kept by sendRequest so sendFrame can send follow-up packets
     * of the same type.
     */
    public int requestType;
    public BleWriteCallback writeCallback;
    public BleReadCallback readCallback;
    public BleNotifyCallback notifyCallback;
    public BleIndicateCallback indicateCallback;
    /**
     * Bytes written and read since the last throughput report; changed only through the
     * synchronized add methods.
     */
    public volatile int writtenBytes = 0;
    public volatile int readBytes = 0;
    /**
     * Runs periodicTask once setCallback has scheduled it; release cancels it, and after that this
     * Timer accepts no more tasks.
     */
    public Timer timer = new Timer();
    /**
     * Each second, passes both byte counts to onThroughput on the Timer thread, not the main
     * thread, then subtracts the counters' current values so each report covers roughly the last
     * second.
     */
    public TimerTask periodicTask = new TimerTask() {
        @Override
        public void run() {
            if (null != callback) {
                callback.onThroughput(writtenBytes, readBytes);
            }
            addWrittenBytes(-writtenBytes);
            addReadBytes(-readBytes);
        }
    };

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Tears the connection down for good. connectionState goes to 0 first so later sendFrame calls
     * take the disconnected branch, notifyAll wakes every thread waiting on the lock monitor,
     * shutdownNow interrupts the executor's worker, and the gatt is closed. With the executor
     * null, connect throws IllegalStateException and the *Async methods can no longer queue work.
     */
    public synchronized void release() {
        this.connectionState = 0;
        this.scanStopped = true;
        this.scanDone = true;
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
        if (this.executor != null) {
            this.executor.shutdownNow();
            this.executor = null;
        }
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
        this.readCharacteristic = null;
        this.writeCharacteristic = null;
        this.client = null;
        this.callback = null;
        this.gattCallback = null;
        this.customGattCallback = null;
        this.context = null;
        this.device = null;
        timer.cancel();
    }

    /**
     * Delivers a status code to onStatus on the main thread. The callback is checked inside the
     * posted runnable because release may clear it before the runnable runs.
     */
    private void notifyStatus(final int status) {
        this.handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onStatus(client, status);
                }
            }
        });
    }

    /**
     * Posts to onCustomData on the main thread in the same way; the read callback uses it for
     * completed replies whose pendingRequest label matches no other case.
     */
    private void notifyCustomData(final int status, final String data) {
        this.handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onCustomData(client, status, data);
                }
            }
        });
    }

    /**
     * Posts to onDeviceStatus; used for the "wifiState" reply and for a status request that could
     * not be sent, with -1002.
     */
    private void notifyDeviceStatus(final int status, final String state) {
        this.handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onDeviceStatus(client, status, state);
                }
            }
        });
    }

    /**
     * Posts to onWifiScanResult; used for replies labelled "WifiScan".
     */
    private void notifyWifiScanResult(final int status, final String list) {
        this.handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onWifiScanResult(client, status, list);
                }
            }
        });
    }

    /**
     * Posts a version reply to onDeviceVersion; the read callback passes code 0.
     */
    private void notifyVersion(final int status, final BleVersionResponse response) {
        this.handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onDeviceVersion(client, status, response);
                }
            }
        });
    }

    /**
     * Connected means the last reported state is 2, BluetoothProfile.STATE_CONNECTED.
     */
    private boolean isConnected() {
        return this.connectionState == 2;
    }

    /**
     * Sleeps without throwing: an interrupt is logged and the flag is restored, so callers keep
     * running. Any later Thread.sleep on this thread then throws at once, so later delays through
     * this method return early until the flag is cleared.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
            return;
        } catch (InterruptedException e) {
            Log.w("wifi", "sleep thread.currentThread().interrupt()");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * An already bonded device only gets status -2002. Otherwise gatt.connect() is called, and
     * bonding starts only if it returns true; the bonding result is not watched here.
     */
    private void bondDevice() {
        if (this.gatt == null)
            return;
        if(this.gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED){
            notifyStatus(-2002);
            return;
        }
        boolean bConnect = this.gatt.connect();
        if (bConnect) {
            this.gatt.getDevice().createBond();
        }
    }

    /**
     * scanStopped is set right away on the calling thread, not on the worker, so a running scan
     * loop stops queueing WifiScanTask rounds after its current one. The configuration itself
     * waits its turn on the single-thread executor.
     */
    public void configure(final SelsariaConfigureParams params) {
        scanStopped = true;
        this.executor.submit(new Worker() {
            public void execute() {
                configureDevice(params);
            }
        });
    }

    /**
     * Sends request type 4 with no payload, so it goes out as one header-only packet.
     */
    private void requestCloseConnection() {
        try {
            sendRequest(this.encrypted, this.checksummed, false, 4, null);
            return;
        } catch (InterruptedException e) {
            Log.w("wifi", "post requestCloseConnection interrupted");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * pendingRequest is set before sending so that the completed reply is routed to notifyDeviceStatus
     * with 10010. Only an interrupt makes bSendReq false here, because sendNonDataRequest returns
     * true whenever no ack is requested, as in this call; in that case -1002 is posted.
     */
    private void requestDeviceStatus() {
        boolean bSendReq = true;
        try {
            pendingRequest = "wifiState";
            bSendReq = sendRequest(this.encrypted, this.checksummed, false, 13, null);
        } catch (InterruptedException e) {
            Log.w("wifi", "post requestDeviceStatus interrupted");
            bSendReq = false;
            Thread.currentThread().interrupt();
        }
        if (!bSendReq) {
            notifyDeviceStatus(-1002, null);
        }
    }

    /**
     * Labels the reply "DeviceVersion" so the read callback wraps its text in a
     * BleVersionResponse.
     */
    private void requestDeviceVersion() {
        try {
            pendingRequest = "DeviceVersion";
            sendRequest(this.encrypted, this.checksummed, false, 7, null);
            return;
        } catch (InterruptedException e) {
            Log.w("wifi", "post __requestDeviceVersion interrupted");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends type 9, waits 2.5 s, then starts a detached thread that keeps queueing WifiScanTask
     * rounds until scanStopped is set. The thread outlives this worker. Each round goes onto the
     * same single-thread executor, so it runs only after this method returns and after any work
     * queued before it.
     */
    private void requestWifiScan() {
        try {
            this.responseBuffer = "";
            sendRequest(encrypted, checksummed, ackRequested, 9, null);
            sleep(2500);
            scanStopped = false;
            new Thread(
                    () -> {
                        // One round per iteration: scanDone is cleared, a task is queued, and the
                        // thread spins in 1 ms sleeps until the read callback or close sets
                        // scanDone. scanStopped is checked only between rounds.
                        while (!scanStopped) {
                            // 进入延时
                            scanDone = false;
                            executor.submit(new WifiScanTask(this));
                            while (true) {
                                if (scanDone) {
                                    break;
                                }
                                sleep(1);
                            }
                        }
                    }
            ).start();
            return;
        } catch (InterruptedException e) {
            Log.w("wifi", "requestDeviceWifiScan interrupted");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends data as request type 19; a non-empty payload is fragmented like any other.
     */
    private void writeCustomData(byte[] data) {
        try {
            sendRequest(this.encrypted, this.checksummed, this.ackRequested, 19, data);
            return;
        } catch (InterruptedException e) {
            Log.w("wifi", "post postCustomData interrupted");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Only op mode 1 is handled; any other mode returns without a status callback. For mode 1 the
     * outcome is reported as status 0 on success, or -3002 when any request in postStaWifiInfo
     * fails.
     */
    private void configureDevice(SelsariaConfigureParams params) {
        if (params.getOpMode() != 1) {
            return;
        }
        if (!postStaWifiInfo(params)) {
            notifyStatus(-3002);
            return;
        }
        notifyStatus(0);
    }

    /**
     * No GATT link is made here, so connect must be called. The handler is bound to the main
     * looper, so every BleCallback notification posted through it runs on the UI thread.
     */
    public BleConnection(BleManager client, Context context, BluetoothDevice device, String address, ServiceUuid serviceUuid) {
        this.client = client;
        this.context = context;
        this.device = device;
        this.gattCallback = new GattCallback();
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.lock = new ReentrantLock(true);
        this.serviceUuid = serviceUuid;
    }

    /**
     * Sends three requests in order, 10 ms apart: the SSID bytes as type 2, the password bytes as
     * type 3, then a header-only type 3 packet. The first call that returns false stops the
     * sequence. With ackRequested true, a fragmented send returns false after its first fragment,
     * so the sequence stops there.
     */
    private boolean postStaWifiInfo(SelsariaConfigureParams params) {
        Log.d("wifi", "ccccc");
        try {
            Log.d("wifi", "bbbbbbb");
            if (!sendRequest(this.encrypted, this.checksummed, this.ackRequested, 2, params.getSsidBytes()))
                return false;
            sleep(10);
            if (!sendRequest(this.encrypted, this.checksummed, this.ackRequested, 3, params.getPassword().getBytes()))
                return false;
            sleep(10);
            Log.d("wifi", "dddd");
            return sendRequest(false, false, this.ackRequested, 3, null);
        } catch (InterruptedException e) {
            Log.d("wifi", "postStaWifiInfo: interrupted");
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Builds one packet of the given type with the fixed four-byte body and sends it. The result
     * depends only on requireAck: true when no acknowledgement was asked for, false otherwise,
     * whatever the device replied.
     */
    private boolean sendNonDataRequest(boolean encrypt, boolean checksum, boolean requireAck, int type) throws InterruptedException {
        byte[] packet = buildRequestPacket(type, "1234".getBytes());
        Log.w("wifi", "PostNonData:" + System.currentTimeMillis());
        sendFrame(packet);
        return !requireAck;
    }

    /**
     * Builds one fragment: a flag byte, a sequence byte, then either the long first-fragment
     * header or the short one, then the chunk length, the type and the chunk. First fragments have
     * 18 header bytes and later ones 8, the same offsets onCharacteristicRead parses in replies.
     * totalLength is the total payload length, and moreFragments says more fragments follow.
     */
    private byte[] buildFragmentPacket(boolean moreFragments, int type, byte[] chunk, int totalLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte i = ByteUtil.clearBit((byte) 0, 0);
        // Flag byte built from ByteUtil calls: setBit on bits 2, 4 and 7, setBit on bit 1 only
        // when the total length exceeds packetSize, and clearBit on the rest. Bit 3 stays clear;
        // sendFrame tests that bit to decide that a reply must be read.
        byte b = ByteUtil.setBit(ByteUtil.clearBit(ByteUtil.setBit(ByteUtil.clearBit(ByteUtil.clearBit(ByteUtil.setBit(totalLength <= packetSize?ByteUtil.clearBit(i, 1):ByteUtil.setBit(i, 1), 2), 3), 5), 4), 6), 7);
        out.write(b);
        // Wraps the sequence after 127: a value of 128 left by the last increment becomes 0 before
        // it is written.
        if (this.sendSequence > 127) {
            this.sendSequence = 0;
        }
        out.write(this.sendSequence);
        // First-fragment header: frame index 0, the total payload length little-endian, a length
        // byte equal to 11 plus the chunk length, then nine fixed bytes. A 300-byte payload writes
        // 0x2C and then 0x01 for the total, since ByteArrayOutputStream.write keeps only the low 8
        // bits of each int.
        if (this.frameIndex == 0) {
            out.write(this.frameIndex & 0xFF);
            out.write(this.frameIndex >> 8);
            out.write(totalLength & 0xFF);
            out.write(totalLength >> 8);
            out.write(2 + 9 + chunk.length);
            out.write(1);
            out.write(1);
            out.write(1);
            out.write(1);
            out.write(1);
            out.write(2);
            out.write(2);
            out.write(2);
            out.write(2);
        } else {
            // A non-first fragment that is not the last writes its index plainly; the last one,
            // for example index 2, writes 0x02 and then 0x80. A payload that fits in one fragment
            // is sent with index 0 and no last mark.
            if (moreFragments) {
                out.write(this.frameIndex & 0xFF);
                out.write(this.frameIndex >> 8);
            } else {
                // Bit 15 of the frame index marks the last fragment
                int b1 = ByteUtil.setBit(this.frameIndex, 15);
                out.write(this.frameIndex & 0xFF);
                out.write(b1 >> 8);
            }
            // The short header's length byte is 3 plus the chunk length, followed by one fixed
            // byte.
            out.write(3 + chunk.length);
            out.write(1);
        }
        // Chunk length, then request type, at offsets 16 and 17 of a first fragment or 6 and 7 of
        // a later one.
        out.write(chunk.length);
        out.write(type);
        if (chunk != null) {
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }

    /**
     * Builds the header-only packet used for requests without payload and for follow-up reads. For
     * the four-byte body every caller passes, it is 21 bytes: flag 0, sequence, index 0 with the
     * last mark, 4 and 0 where a fragment carries the total length, 14, nine fixed bytes, the type
     * at offset 16 and the body from offset 17.
     */
    private byte[] buildRequestPacket(int type, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every flag bit is cleared, so the byte is 0; with bit 3 clear, sendFrame reads a reply
        // for this packet too.
        int i = ByteUtil.clearBit(ByteUtil.clearBit(ByteUtil.clearBit(ByteUtil.clearBit(ByteUtil.clearBit(ByteUtil.clearBit(ByteUtil.clearBit(ByteUtil.clearBit((byte) 0, 7), 6), 5), 4), 2), 3), 1), 0);
        byte b1 = (byte) i;
        if (this.sendSequence > 127) {
            this.sendSequence = 0;
        }
        out.write(b1);
        out.write(this.sendSequence);
        // Index 0 with bit 15 set is written as 0x00 and then 0x80, so this single packet is also
        // marked as the last fragment.
        int j = ByteUtil.setBit(0, 15);
        out.write((byte) (j & 0xFF));
        out.write((byte) (j >> 8));
        out.write(4);
        out.write(0);
        out.write(14);
        out.write(1);
        out.write(1);
        out.write(1);
        out.write(1);
        out.write(1);
        out.write(2);
        out.write(2);
        out.write(2);
        out.write(2);
        out.write(type);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /**
     * Writes one packet and blocks until the write is acknowledged. The Lock admits one writer at
     * a time. Inside the monitor the value is set, counted and written, a 1234 ms fallback is
     * posted, and the thread waits. onCharacteristicWrite, the fallback or release's notifyAll
     * ends the wait; the finally block withdraws the fallback and frees the Lock. When not
     * connected, it returns without writing.
     */
    private void writePacketAndWait(byte[] packet) throws InterruptedException {
        // Resets the status-4 read retry counter for the reply that follows this write.
        this.retryCount = 1;
        this.lock.lock();
        // Wakes the waiting writer if no write callback arrives in time
        Runnable fallback = () -> new Thread(
                () -> {
                    synchronized (this.lock) {
                        this.lock.notify();
                    }
                }
        ).start();
        try {
            if (!isConnected()) {
                return;
            }
            synchronized (this.lock) {
                this.writeCharacteristic.setValue(packet);
                addWrittenBytes(packet.length);
                this.gatt.writeCharacteristic(this.writeCharacteristic);
                // The fallback is posted before waiting. This thread holds the monitor, so a write
                // callback that arrives early blocks in its synchronized block until wait releases
                // the monitor, and its notify cannot be lost.
                this.handler.postDelayed(fallback, 1234);
                this.lock.wait();
            }
        } finally {
            this.handler.removeCallbacks(fallback);
            this.lock.unlock();
        }
    }

    /**
     * Sends one packet and, when flag bit 3 is clear, reads and waits for the matching reply,
     * resending as needed. It synchronizes on this, the same monitor used by release, connect and
     * the byte counters, so the Timer's throughput report waits while a frame is in flight.
     * Resends recurse into this method with the same array; the monitor is reentrant, so the
     * nested call does not block.
     */
    private void sendFrame(byte[] packet) throws InterruptedException {
        synchronized (this) {
            byte status;
            // In the disconnected state, a toast is posted to the main thread and the method
            // returns without writing.
            if (this.connectionState == 0) {
                final Context toastContext = this.context;
                this.handler.post(() -> {
                    if (toastContext != null) {
                        Toast.makeText(toastContext, "BluetoothGatt STATE DISCONNECTED !", 1).show();
                    }
                });
                return;
            } else {
                // States other than 0 reach writePacketAndWait, which writes only when the state
                // is 2.
                writePacketAndWait(packet);
                // Cleared after the write so that only a reply read from this point on counts.
                this.responseReceived = false;
                // With flag bit 3 set, no reply is expected and the method returns right after the
                // write; both packet builders here leave it clear.
                status = (byte) ByteUtil.getBit(packet[0], 3);
                if (status == 0) {
                    this.readError = false;
                    // The reply arrives in GattCallback.onCharacteristicRead on another thread,
                    // which sets the flags this loop polls. A refused read is reported as -1002
                    // directly to onError on this worker thread, not through the handler.
                    boolean readSuc = this.gatt.readCharacteristic(this.readCharacteristic);
                    Log.w("wifi", "readSuc:" + readSuc);
                    if (!readSuc) {
                        this.callback.onError(this.client, -1002);
                        return;
                    } else {
                        // Poll for the matching response, resending after about 2.5 s without one
                        int readErrorTime = 0;
                        // Each pass sleeps about 1 ms and counts one tick, so the 2500-tick limit
                        // is at least 2.5 s. A timeout sets bit 7 on the first byte, backs off
                        // readErrorCount times 30 ms and resends the same packet with the same
                        // sequence.
                        while (!this.responseReceived || this.sendSequence != this.responseSequence) {
                            sleep(1);
                            if (readError) {
                                Log.d("wifi", "readError break");
                                break;
                            }
                            if (readErrorTime == 2500) {
                                Log.d("readErrorTime", "无回答" + this.readErrorCount);
                                packet[0] = ByteUtil.setBit(packet[0], 7);
                                this.readErrorCount++;
                                Log.d("readErrorTime", "status==4");
                                if (this.readErrorCount < 10) {
                                    sleep(this.readErrorCount * 30);
                                    sendFrame(packet);
                                    return;
                                } else {
                                    this.readErrorCount = 1;
                                    this.callback.onError(this.client, -1002);
                                    return;
                                }
                            } else {
                                readErrorTime++;
                            }
                        }
                        // A rejected reply makes it resend the packet, marked with bit 7, without
                        // any back-off.
                        if (this.readError) {
                            packet[0] = ByteUtil.setBit(packet[0], 7);
                            sendFrame(packet);
                            return;
                        }
                        // On a matching reply both counters advance: sequence 5 becomes 6 for the
                        // next packet, and frameIndex moves to the next fragment, which also
                        // switches the next chunk to the short header.
                        if (this.sendSequence == this.responseSequence) {
                            sendSequence = (short) (this.sendSequence + 1);
                            frameIndex = (short) (this.frameIndex + 1);
                        } else {
                            packet[0] = ByteUtil.setBit(packet[0], 7);
                            sendFrame(packet);
                        }
                        // A reply fragment without the last mark leaves securityPending set. A
                        // header-only packet of the same requestType is then sent and its reply
                        // read the same way, repeating until a fragment carries the mark or an
                        // empty or type-2 reply ends the exchange.
                        if (this.securityPending) {
                            this.securityPending = false;
                            try {
                                sendFrame(buildRequestPacket(this.requestType, "1234".getBytes()));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Synchronized on this, so a call from the Timer thread waits while sendFrame holds the
     * monitor.
     */
    private synchronized void addWrittenBytes(int count) {
        this.writtenBytes += count;
    }

    private synchronized void addReadBytes(int count) {
        this.readBytes += count;
    }

    /**
     * Opens a fresh GATT link, closing any previous one first; the result arrives in
     * GattCallback.onConnectionStateChange. autoConnect is false, so this is a direct connection
     * attempt, and from API 23 the LE transport is forced.
     */
    public synchronized void connect() {
        if (this.executor == null)
            throw new IllegalStateException("The BleClient has closed");
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            this.gatt = this.device.connectGatt(this.context, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
            return;
        }
        this.gatt = this.device.connectGatt(this.context, false, this.gattCallback);
    }

    /**
     * Packet capacity is the MTU minus 4, so an MTU of 185 gives 181. Payload sends need a value
     * above 19: at the initial -1 the first chunk array would have a negative size and allocation
     * throws, and at 19 the first chunk is empty.
     */
    public void updateMtu(int mtu) {
        this.packetSize = (mtu - 4);
    }

    /**
     * Base class for work queued on the executor. Any exception from execute is printed and passed
     * to onError, which does nothing unless overridden, so the Future returned by submit always
     * completes normally.
     */
    public abstract static class Worker implements Runnable {
        public abstract void execute() throws Exception;

        public void run() {
            try {
                execute();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
            }
        }

        public void onError(Exception e) {
        }
    }

    /**
     * The *Async methods only queue work; the single-thread executor runs each in submission
     * order, one request at a time. After release the executor is null, and these calls throw
     * NullPointerException.
     */
    public void requestDeviceStatusAsync() {
        this.executor.submit(new Worker() {
            public void execute() {
                requestDeviceStatus();
            }
        });
    }

    /**
     * Queues requestWifiScan, which starts the repeating scan loop.
     */
    public void requestWifiScanAsync() {
        this.executor.submit(new Worker() {
            public void execute() {
                requestWifiScan();
            }
        });
    }

    /**
     * Bonding runs on the executor, behind any requests already queued.
     */
    public void bondDeviceAsync() {
        this.executor.submit(new Worker() {
            public void execute() {
                bondDevice();
            }
        });
    }

    /**
     * Type 35 with no payload, so it goes out as one header-only packet.
     */
    public void postCustomDataAsync() {
        this.executor.submit(new Worker() {
            public void execute() {
                try {
                    sendRequest(encrypted, checksummed, ackRequested, 35, null);
                    return;
                } catch (InterruptedException e) {
                    Log.w("wifi", "post postCustomData interrupted");
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    /**
     * Type 32 with a fixed 16-byte body, sent through the fragmenting path.
     */
    public void postSecurityDataAsync() {
        this.executor.submit(new Worker() {
            public void execute() {
                try {
                    sendRequest(encrypted, checksummed, ackRequested, 32, "0123456789123456".getBytes());
                    return;
                } catch (InterruptedException e) {
                    Log.w("wifi", "post postCustomData interrupted");
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    /**
     * Sends any type and payload; a null or empty payload falls back to a single header-only
     * packet.
     */
    public void postCustomDataWithType(final byte[] data, final int type) {
        this.executor.submit(new Worker() {
            public void execute() throws Exception {
                try {
                    sendRequest(encrypted, checksummed, ackRequested, type, data);
                    return;
                } catch (InterruptedException e) {
                    Log.w("wifi", "post postCustomData interrupted");
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    /**
     * Sends binData as type 51. Large data goes out as many fragments, 10 ms apart, each waiting
     * for its reply before the next.
     */
    public void postOtaData(final byte[] binData) {
        this.executor.submit(new Worker() {
            public void execute() {
                try {
                    sendRequest(encrypted, checksummed, ackRequested, 51, binData);
                } catch (InterruptedException e) {
                    Log.w("wifi", "post postOtaBinData interrupted");
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    /**
     * Queues writeCustomData, which sends the bytes as type 19.
     */
    public void postPayloadAsync(final byte[] data) {
        this.executor.submit(new Worker() {
            public void execute() {
                writeCustomData(data);
            }
        });
    }

    /**
     * Queues a header-only type 4 request; the GATT link itself stays open.
     */
    public void closeConnectionAsync() {
        this.executor.submit(new Worker() {
            public void execute() {
                requestCloseConnection();
            }
        });
    }

    /**
     * Queues a header-only type 7 request whose reply comes back through onDeviceVersion.
     */
    public void requestDeviceVersionAsync() {
        this.executor.submit(new Worker() {
            public void execute() {
                requestDeviceVersion();
            }
        });
    }

    /**
     * Returns -1 until an MTU change has succeeded since the last connection state change.
     */
    public int getPacketSize() {
        return this.packetSize;
    }

    /**
     * Java-serializes obj into a byte array. obj must implement Serializable, or writeObject
     * throws NotSerializableException. The stream is closed even when writing fails.
     */
    public static byte[] serialize(Object obj) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(out);
            os.writeObject(obj);
            return out.toByteArray();
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Splits the payload into chunks sized from packetSize and sends each one through sendFrame.
     * The chunk size depends on frameIndex, which sendFrame advances after each matched reply.
     * With packetSize 181, a 400-byte payload goes out as 162 bytes at index 0, 172 at index 1 and
     * 66 at index 2, the last one carrying the last mark.
     */
    private boolean sendFragmentedRequest(boolean encrypt, boolean checksum, boolean requireAck, int type, byte[] data) throws InterruptedException {
        // A null payload sends nothing and returns false.
        if (data == null)
            return false;
        Log.d("date length", String.valueOf(data.length));
        Integer dataLength = new Integer(data.length);

        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer;
        Log.d("wifi", "111=======" + this.packetSize);
        if (this.frameIndex == 0) {
            buffer = new byte[this.packetSize];
        }
        while (true) {
            int j;
            // The first fragment carries a longer header than the following ones
            if (this.frameIndex == 0)
                buffer = new byte[this.packetSize - 19];
            else
                buffer = new byte[this.packetSize - 9];
            j = in.read(buffer, 0, buffer.length);
            // End of stream resets frameIndex for the next request.
            if (j == -1) {
                this.frameIndex = 0;
                return true;
            }
            out.write(buffer, 0, j);
            int k;
            // k is 1 while unread bytes remain, which tells buildFragmentPacket that this is not
            // the last fragment.
            if (in.available() > 0) {
                k = 1;
            } else {
                k = 0;
            }
            byte[] collected = out.toByteArray();
            out.reset();
            out.write(collected, 0, collected.length);
            byte[] packet = buildFragmentPacket(k != 0, type, out.toByteArray(), data.length);
            out.reset();
            sendFrame(packet);
            // After the last fragment, the result is true unless an acknowledgement was requested.
            if (k == 0) {
                return !requireAck;
            }
            // With requireAck true, only the first fragment is sent and false is returned.
            if (requireAck)
                return false;
            // Leaves a 10 ms gap between fragments.
            sleep(10);
        }
    }

    /**
     * Entry point for every framed request. It resets frameIndex so the first packet gets the long
     * header, records the type for follow-up packets, then picks the header-only path or the
     * fragmenting path.
     */
    boolean sendRequest(boolean encrypt, boolean checksum, boolean requireAck, int type, byte[] data) throws InterruptedException {
        this.frameIndex = 0;
        this.requestType = type;
        if ((data == null) || (data.length == 0))
            return sendNonDataRequest(encrypt, checksum, requireAck, type);
        return sendFragmentedRequest(encrypt, checksum, requireAck, type, data);
    }

    /**
     * Stores the callback and starts the once-a-second throughput report after 1 s. A TimerTask
     * can be scheduled only once, so a second call, or a call after release has cancelled the
     * timer, throws IllegalStateException.
     */
    public void setCallback(BleCallback callback) {
        this.callback = callback;
        timer.schedule(periodicTask, 1000, 1000);
    }

    public void setCustomGattCallback(BluetoothGattCallback customGattCallback) {
        this.customGattCallback = customGattCallback;
    }

    public void setBusinessCallback(BusinessCallback businessCallback) {
        this.businessCallback = businessCallback;
    }

    /**
     * Stops the scan loop only: scanStopped ends it, and scanDone releases a round still waiting.
     * The GATT link stays open; release closes it.
     */
    @Override
    public void close() {
        scanStopped = true;
        scanDone = true;
    }

    /**
     * Looks up the service and characteristic by UUID string; notifyCallback is cleared even when
     * the lookup fails. Returns false when either is missing; otherwise returns the outcome of
     * setNotificationEnabled with enable false, which writes the disable value to the
     * configuration descriptor.
     */
    @Override
    public boolean disableIndication(String serviceUid, String characteristicUid, boolean isWriteOnly) {
        BluetoothGattCharacteristic characteristic = null;
        BluetoothGattService service = null;
        if ((serviceUid != null) && (getGatt() != null)) {
            service = getGatt().getService(toUuid(serviceUid));
        }
        if ((service != null) && (characteristicUid != null)) {
            characteristic = service.getCharacteristic(toUuid(characteristicUid));
        }
        this.notifyCallback = null;
        if ((characteristic == null) || ((characteristic.getProperties() | 0x10) <= 0))
            return false;
        return setNotificationEnabled(getGatt(), characteristic, false, null);
    }

    /**
     * Null stays null; a malformed string makes UUID.fromString throw IllegalArgumentException.
     */
    private UUID toUuid(String serviceUuid) {
        if (serviceUuid == null) {
            return null;
        }
        return UUID.fromString(serviceUuid);
    }

    /**
     * Reads any characteristic that advertises PROPERTY_READ, 0x2. The callback is stored before
     * the read is issued and is answered in onCharacteristicRead; while it is set, successful
     * reads go to it and are not parsed as framed replies.
     */
    @Override
    public void readCharacteristic(String serviceUid, String characteristicUid, BleReadCallback callback) {
        BluetoothGattCharacteristic characteristic = null;
        BluetoothGattService service = null;
        if ((serviceUid != null) && (getGatt() != null)) {
            service = getGatt().getService(toUuid(serviceUid));
        }
        if ((service != null) && (characteristicUid != null)) {
            characteristic = service.getCharacteristic(toUuid(characteristicUid));
        }
        if ((characteristic == null) || ((characteristic.getProperties() & 0x2) <= 0)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("this characteristic not support read!"));
            }
            return;
        }
        this.readCallback = callback;
        if ((!getGatt().readCharacteristic(characteristic)) && (callback != null))
            callback.onFailure(new DescriptionException("gatt readCharacteristic fail"));
    }

    /**
     * Writes any characteristic that allows write or write-without-response, 0x8 or 0x4. The
     * callback is stored only after the write has been accepted. onCharacteristicWrite reports to
     * it only when the written characteristic equals the framed writeCharacteristic field.
     */
    @Override
    public void writeCharacteristic(String serviceUid, String characteristicUid, byte[] payload, BleWriteCallback callback) {
        if ((payload == null) || (payload.length <= 0)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("the data to be written is empty"));
            }
            return;
        }
        BluetoothGattCharacteristic characteristic = null;
        BluetoothGattService service = null;
        if ((serviceUid != null) && (getGatt() != null)) {
            service = getGatt().getService(toUuid(serviceUid));
        }
        if ((service != null) && (characteristicUid != null)) {
            characteristic = service.getCharacteristic(toUuid(characteristicUid));
        }
        if ((characteristic == null) || ((characteristic.getProperties() & 0xC) == 0)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("this characteristic not support write!"));
            }
            return;
        }
        if (!characteristic.setValue(payload)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("Updates the locally stored value of this characteristic fail"));
            }
            return;
        }
        // Resets the read retry counter, as writePacketAndWait does.
        this.retryCount = 1;
        if (!this.gatt.writeCharacteristic(characteristic)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("gatt writeCharacteristic fail"));
            }
            return;
        }
        addWrittenBytes(payload.length);
        this.writeCallback = callback;
    }

    /**
     * Drops the four generic callbacks; the GATT link and the framed protocol state are left as
     * they are.
     */
    @Override
    public void disconnect() {
        this.writeCallback = null;
        this.readCallback = null;
        this.notifyCallback = null;
        this.indicateCallback = null;
    }

    /**
     * Subscribes to a characteristic, passing enable on as the enable flag of
     * setNotificationEnabled. notifyCallback is stored even when the lookup or setup fails.
     * onCharacteristicChanged delivers values whose UUID string matches its getCharacteristicUuid,
     * ignoring case.
     */
    @Override
    public void enableNotification(BleNotifyCallback callback, String serviceUid, String characteristicUid, boolean enable) {
        BluetoothGattCharacteristic characteristic = null;
        BluetoothGattService service = null;
        if ((serviceUid != null) && (getGatt() != null)) {
            service = getGatt().getService(toUuid(serviceUid));
        }
        if ((service != null) && (characteristicUid != null)) {
            characteristic = service.getCharacteristic(toUuid(characteristicUid));
        }
        if ((characteristic == null) || ((characteristic.getProperties() & 0x10) <= 0)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("this characteristic not support notify!"));
            }
        } else {
            setNotificationEnabled(getGatt(), characteristic, enable, callback);
        }
        this.notifyCallback = callback;
    }

    /**
     * Works like enableNotification but writes the indication value to the configuration
     * descriptor; indicateCallback is stored in every case.
     */
    @Override
    public void enableIndication(BleIndicateCallback callback, String serviceUid, String characteristicUid) {

        BluetoothGattCharacteristic characteristic = null;
        BluetoothGattService service = null;
        if ((serviceUid != null) && (getGatt() != null)) {
            service = getGatt().getService(toUuid(serviceUid));
        }
        if ((service != null) && (characteristicUid != null)) {
            characteristic = service.getCharacteristic(toUuid(characteristicUid));
        }
        if ((characteristic == null) || ((characteristic.getProperties() & 0x20) <= 0)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("this characteristic not support indicate!"));
            }
        } else {
            setIndicationEnabled(getGatt(), characteristic, false, true, callback);
        }
        this.indicateCallback = callback;
    }

    /**
     * Writes the disable value through setIndicationEnabled; unlike disableIndication, it leaves
     * notifyCallback set.
     */
    @Override
    public boolean disableNotification(String serviceUid, String characteristicUid, boolean isWriteOnly) {
        BluetoothGattCharacteristic characteristic = null;
        BluetoothGattService service = null;

        if ((serviceUid != null) && (getGatt() != null)) {
            service = getGatt().getService(toUuid(serviceUid));
        }
        if ((service != null) && (characteristicUid != null)) {
            characteristic = service.getCharacteristic(toUuid(characteristicUid));
        }
        if ((characteristic == null) || ((characteristic.getProperties() | 0x10) <= 0))
            return false;
        return setIndicationEnabled(getGatt(), characteristic, false, false, null);
    }

    /**
     * Turns local delivery on or off with setCharacteristicNotification, then writes the client
     * characteristic configuration descriptor, the standard Bluetooth UUID 0x2902, so the remote
     * side starts or stops indicating. Each failing step reports through the callback and returns
     * false. True only means the descriptor write was queued; its completion reaches
     * onDescriptorWrite, which forwards it only to customGattCallback.
     */
    private boolean setIndicationEnabled(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean notify, boolean bEnable, BleIndicateCallback callback) {
        if ((gatt == null) || (characteristic == null)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("gatt or characteristic equal null"));
            }
            return false;
        }
        boolean bSet = gatt.setCharacteristicNotification(characteristic, bEnable);
        if (!bSet) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("gatt setCharacteristicNotification fail"));
            }
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor == null) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("descriptor equals null"));
            }
            return false;
        }
        byte[] value;
        if (bEnable) {
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }
        descriptor.setValue(value);
        boolean bWrite = gatt.writeDescriptor(descriptor);
        if (!bWrite) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("gatt writeDescriptor fail"));
            }
            return false;
        }
        return bWrite;
    }

    /**
     * Takes the same steps as setIndicationEnabled but writes the notification enable value; the
     * result of the descriptor lookup is logged.
     */
    private boolean setNotificationEnabled(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean bEnable, BleNotifyCallback callback) {
        if ((gatt == null) || (characteristic == null)) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("gatt or characteristic equal null"));
            }
            return false;
        }
        boolean bSet = gatt.setCharacteristicNotification(characteristic, bEnable);
        if (!bSet) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("gatt setCharacteristicNotification fail"));
            }
            return false;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        Log.w("wifi", String.valueOf(descriptor == null));
        if (descriptor == null) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("descriptor equals null"));
            }
            return false;
        }
        byte[] value;
        if (bEnable) {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }
        descriptor.setValue(value);
        boolean bWrite = gatt.writeDescriptor(descriptor);
        if (!bWrite) {
            if (callback != null) {
                callback.onFailure(new DescriptionException("gatt writeDescriptor fail"));
            }
            return false;
        }
        return bWrite;
    }

    /**
     * Receives GATT events on the platform's callback thread, not the main thread. It updates the
     * fields the sending thread polls, answers the generic read and write callbacks, and forwards
     * most events to customGattCallback.
     */
    public class GattCallback extends BluetoothGattCallback {
        public GattCallback() {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            addReadBytes(characteristic.getValue().length);
            if ((BleConnection.this.notifyCallback != null) && (characteristic.getUuid().toString().equalsIgnoreCase(BleConnection.this.notifyCallback.getCharacteristicUuid()))) {
                BleConnection.this.notifyCallback.onCharacteristicChanged(characteristic.getValue());
            }
            if ((BleConnection.this.indicateCallback != null) && (characteristic.getUuid().toString().equalsIgnoreCase(BleConnection.this.indicateCallback.getCharacteristicUuid()))) {
                BleConnection.this.indicateCallback.onCharacteristicChanged(characteristic.getValue());
            }
            if (!characteristic.equals(readCharacteristic)) {
                if (BleConnection.this.customGattCallback != null) {
                    BleConnection.this.customGattCallback.onCharacteristicChanged(gatt, characteristic);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            BleReadCallback pendingReadCallback = BleConnection.this.readCallback;
            if (pendingReadCallback != null) {
                BleConnection.this.readCallback = null;
                if (status == 0) {
                    pendingReadCallback.onReadSuccess(characteristic.getValue());
                    return;
                } else {
                    pendingReadCallback.onFailure(new GattException(status));
                }
            }
            // A read of another characteristic than the framed replies' is the custom callback's.
            if (!characteristic.equals(readCharacteristic) && BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onCharacteristicRead(gatt, characteristic, status);
                return;
            }

            // Status 4 triggers a delayed re-read on this callback thread: retryCount goes from 1
            // to 2 and waits 60 ms, up to 9 and 270 ms. At 10 it is reset to 1 and -1002 is
            // reported directly to onError.
            if (status == 4) {
                retryCount = retryCount + 1;

                if (retryCount < 10) {
                    sleep(retryCount * 30);
                    getGatt().readCharacteristic(readCharacteristic);
                } else {
                    retryCount = 1;
                    callback.onError(client, -1002);
                }
                return;
            } else {

                if (status != 0) {
                    readError = true;
                    return;
                } else {
                    byte[] reply = characteristic.getValue();
                    // Every reply needs at least the 8-byte short header.
                    if (reply == null || reply.length < 8) {
                        readError = true;
                        return;
                    } else {
                        responseSequence = reply[1];
                        // A reply to a different sequence is rejected, so sendFrame resends.
                        if (sendSequence != responseSequence) {
                            readError = true;
                            return;
                        }

                        // Reads the frame index from bytes 2 and 3, little-endian, masked to drop
                        // the last-fragment bit. For bytes 0x02 and 0x80: (byte) 0x80 << 8 is
                        // -32768, OR with 2 gives 0xFFFF8002, and the mask leaves 0x0002.
                        int frameIndex = (reply[3] << 8 | reply[2]) & 0x7FFF;
                        byte main_type;

                        // Index 0 uses the long header: type at offset 17, and byte 6 must be at
                        // least 11. Later fragments use the short header: type at offset 7, and
                        // byte 6 must be at least 1.
                        if (0 == frameIndex) {
                            if (reply.length < 18) {
                                readError = true;
                                return;
                            }
                            main_type = reply[17];

                            if (ByteUtil.toInteger(Byte.valueOf(reply[6])).intValue() < 11) {
                                readError = true;
                                return;
                            }

                        } else {
                            main_type = reply[7];

                            if (ByteUtil.toInteger(Byte.valueOf(reply[6])).intValue() < 1) {
                                readError = true;
                                return;
                            }
                        }
                        // Snapshot taken before pendingRequest is cleared below, so routing uses
                        // this request's label.
                        String requestType = pendingRequest;
                        // Type 0 is a data frame carrying text; the length byte is checked against
                        // what the array holds before copying.
                        if (main_type == 0) {
                            String chunk;
                            if (0 == frameIndex) {
                                int dataLength = ByteUtil.toInteger(Byte.valueOf(reply[16])).intValue();
                                if (dataLength < 0 || dataLength > reply.length - 18) {
                                    readError = true;
                                    return;
                                }
                                byte[] result = copyBytes(reply, 18, dataLength);
                                // Decoded with the platform default charset, which is UTF-8 on
                                // Android.
                                chunk = new String(result);

                            } else {
                                int dataLength = ByteUtil.toInteger(Byte.valueOf(reply[6])).intValue();
                                if (dataLength < 0 || dataLength > reply.length - 8) {
                                    readError = true;
                                    return;
                                }
                                byte[] result = copyBytes(reply, 8, dataLength);
                                chunk = new String(result);

                            }
                            // An empty chunk completes the exchange and stops the scan loop
                            // outright; text collected before it stays in responseBuffer.
                            if (chunk.length() == 0) {
                                responseReceived = true;
                                pendingRequest = "";

                                scanStopped = true;
                                scanDone = true;
                            } else {
                                responseBuffer += chunk;
                                // Rebuilds bits 8 to 15 from byte 3 to test the last mark: a byte
                                // of 0x80 shifts to -32768, whose bit 15 is set.
                                int byte14 = reply[3] << 8;
                                // Bit 15 of the frame index marks the last fragment
                                if (ByteUtil.getBit(reply[2] | byte14, 15) == 1) {
                                    // Last fragment: the full text goes to the callback chosen by
                                    // the label. Each call posts to the main thread with code
                                    // 10010, except the version reply, which uses 0. The posted
                                    // runnable already holds the string, so clearing
                                    // responseBuffer in finally does not change what it delivers.
                                    responseReceived = true;
                                    pendingRequest = "";
                                    scanDone = true;
                                    try {
                                        if (requestType.equals("wifiState")) {
                                            notifyDeviceStatus(10010, responseBuffer);
                                        } else if ("DeviceVersion".equals(String.valueOf(requestType))) {
                                            BleVersionResponse versionResponse = new BleVersionResponse();
                                            versionResponse.setVersion(responseBuffer);
                                            notifyVersion(0, versionResponse);
                                        } else if (requestType.equals("WifiScan")) {
                                            notifyWifiScanResult(10010, responseBuffer);
                                        } else {
                                            notifyCustomData(10010, responseBuffer);
                                        }
                                        return;
                                    } catch (Exception e) {
                                        return;
                                    } finally {
                                        responseBuffer = "";
                                    }

                                } else {
                                    // Not the last fragment: the reply counts as received so
                                    // sendFrame advances, and securityPending makes sendFrame send
                                    // a follow-up packet to read the rest.
                                    responseReceived = true;
                                    securityPending = true;
                                }
                            }

                        } else {

                            // Non-data types: 1 waits 10 ms and asks for a resend; 2 ends the
                            // exchange and the scan loop; any other leaves responseReceived false,
                            // so sendFrame waits out its timeout and resends.
                            switch (main_type) {
                                case 1:
                                    sleep(10);
                                    readError = true;
                                    break;
                                case 2:
                                    responseReceived = true;
                                    scanStopped = true;
                                    scanDone = true;
                                    break;
                                default:
                                    responseReceived = false;
                                    break;
                            }

                        }
                    }

                }

            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            if (!characteristic.equals(writeCharacteristic)) {
                // A write of another characteristic than the framed requests' is the custom callback's.
                if (BleConnection.this.customGattCallback != null) {
                    BleConnection.this.customGattCallback.onCharacteristicWrite(gatt, characteristic, status);
                }
                deliverWriteResult(characteristic, status);
                return;
            }
            synchronized (lock) {
                lock.notify();
            }
            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onCharacteristicWrite(gatt, characteristic, status);
            }
            deliverWriteResult(characteristic, status);
        }

        private void deliverWriteResult(BluetoothGattCharacteristic characteristic, int status) {
            BleWriteCallback pendingWriteCallback = BleConnection.this.writeCallback;
            if (pendingWriteCallback == null) {
                return;
            }
            BleConnection.this.writeCallback = null;
            if (status == 0) {
                pendingWriteCallback.onWriteSuccess(1, 1, characteristic.getValue());
            } else {
                pendingWriteCallback.onFailure(new GattException(status));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            BleConnection.this.connectionState = newState;
            BleConnection.this.packetSize = -1;

            if ((status == 0) && (newState == BluetoothProfile.STATE_CONNECTED)) {
                if (Build.VERSION.SDK_INT >= 21) {
                    gatt.requestConnectionPriority(1);
                }
                gatt.discoverServices();
            }

            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onConnectionStateChange(gatt, status, newState);
            }
            if (BleConnection.this.businessCallback != null) {
                BleConnection.this.businessCallback.onConnectionStateChange(status, newState);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onDescriptorRead(gatt, descriptor, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            if (BleConnection.this.customGattCallback != null)
                BleConnection.this.customGattCallback.onDescriptorWrite(gatt, descriptor, status);
        }

        @TargetApi(21)
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

            if (status == 0) {
                BleConnection.this.updateMtu(mtu);
            }
            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onMtuChanged(gatt, mtu, status);
            }
        }

        @TargetApi(26)
        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {

            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onPhyRead(gatt, txPhy, rxPhy, status);
            }
        }

        @TargetApi(26)
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {

            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onPhyUpdate(gatt, txPhy, rxPhy, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onReadRemoteRssi(gatt, rssi, status);
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onReliableWriteCompleted(gatt, status);
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {

            BluetoothGattService service = null;

            BluetoothGattCharacteristic writeCharacteristic = null;
            BluetoothGattCharacteristic readCharacteristic = null;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                service = gatt.getService(BleConnection.this.serviceUuid.getServiceUuid());
                if (service != null) {
                    writeCharacteristic = service.getCharacteristic(BleConnection.this.serviceUuid.getWriteUuid());
                    readCharacteristic = service.getCharacteristic(BleConnection.this.serviceUuid.getNotifyUuid());
                    if (readCharacteristic != null) {
                        gatt.setCharacteristicNotification(readCharacteristic, true);
                    }
                }
                // The fields are replaced only after a successful discovery, and a missing
                // characteristic stores null; after a failed discovery the previous values stay.
                BleConnection.this.writeCharacteristic = writeCharacteristic;
                BleConnection.this.readCharacteristic = readCharacteristic;
            }

            if (BleConnection.this.customGattCallback != null) {
                BleConnection.this.customGattCallback.onServicesDiscovered(gatt, status);
            }

            if (BleConnection.this.callback != null) {
                final BluetoothGattService capturedService = service;
                final BluetoothGattCharacteristic capturedWrite = writeCharacteristic;
                final BluetoothGattCharacteristic capturedRead = readCharacteristic;
                handler.post(
                        () -> {
                            if (BleConnection.this.callback != null) {
                                BleConnection.this.callback.onGattPrepared(client, gatt, capturedService, capturedWrite, capturedRead);
                                return;
                            }
                        }
                );
            }
        }
    }

    /**
     * Returns a new array holding length bytes starting at offset. System.arraycopy throws
     * IndexOutOfBoundsException when that range runs past the end, which the length checks in
     * onCharacteristicRead rule out.
     */
    public byte[] copyBytes(byte[] source, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(source, offset, result, 0, length + offset - offset);
        return result;
    }

}
