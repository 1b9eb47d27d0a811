/*
 * Provisions Wi-Fi credentials to a BLE device. startConfig scans for a device named "HY" plus the
 * given SKU, stops the scan, and connects through a SelsariaClient; once its GATT is prepared, the
 * SSID and password go out as configure parameters. A private HandlerThread runs the connect,
 * close, discover, read, keep-alive and notify steps, and its handler only exists between
 * startConfig and stopConfigWifi. GattCallback parses read values as Properties text into
 * WifiMessage objects. A CompletedMessage queues a disconnect write, and when the write confirms,
 * that completed message is passed to the listener. All callers share one instance from
 * InstanceHolder.
 */
package app.wifi.config;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import selsaria.espressif.SelsariaCallback;
import selsaria.ble.params.SelsariaConfigureParams;
import selsaria.espressif.response.SelsariaScanResult;
import selsaria.espressif.response.SelsariaStatusResponse;
import selsaria.espressif.response.SelsariaVersionResponse;

import ble.wifi.config.message.codec.ConfigProvider;
import ble.wifi.config.message.codec.WifiConfig;
import ble.wifi.config.message.read.CompletedMessage;
import ble.wifi.config.message.read.WifiMessage;

import com.valrerix.smarthome.configwifi.message.ByteUtil;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.configwifi.message.CrcUtils;
import com.valrerix.smarthome.configwifi.message.DigitalUtil;
import com.valrerix.smarthome.configwifi.message.ReadMessageTools;
import com.valrerix.smarthome.configwifi.message.write.DisconnectMessage;
import com.valrerix.smarthome.configwifi.message.write.KeepAliveMessage;

import selsaria.espressif.protocol.SelsariaClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Singleton that holds the whole provisioning session in mutable fields. It is reached through
 * getInstance, so a new startConfig tears down the previous session's handler thread and client
 * before building new ones.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WifiConfigurator {

    public static final String TAG = "aaa";
    public static final int MSG_STATUS_CHANGED = 1000;
    public static final int MSG_LOG = 1001;
    /**
     * Listener for progress and errors. Every call site checks it for null, so clearing it in
     * stopConfigWifi silences late GATT callbacks.
     */
    public ConfigListener callback = null;
    public static WifiConfig session = null;

    public static final short OPCODE_A = (short) 0x7f12;

    public static final short OPCODE_B = (short) 0x7f13;

    public static final int PAYLOAD_MARKER = 0xe0e0;

    public static final String DEVICE_NAME_PREFIX = "HY-H202UKv2-";

    public WifiConfig messageCodec = null;

    //保活消息
    public KeepAliveMessage keepAliveMessage = new KeepAliveMessage();

    //断开连接消息
    public DisconnectMessage disconnectMessage = new DisconnectMessage();

    //蓝牙适配器
    public BluetoothManager bluetoothManager = null;
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Set by the scan callback when the name matches; connectGatt reconnects to this device on
     * retries.
     */
    public BluetoothDevice device;
    /**
     * Only assigned by connectGatt, so it stays null until the first retry reconnects; the first
     * connection's GATT lives inside selsariaClient instead. readCharacteristic and writeMessage
     * dereference it without a check.
     */
    public BluetoothGatt bluetoothGatt = null;
    public BluetoothGattService gattService = null;
    public Context context;
    /**
     * Counts connection state changes with a non-success status since the last startConfig;
     * compared against MAX_CONNECT_RETRIES.
     */
    public int connectCount = 0;
    public static final int DEFAULT_TIMEOUT = 60 * 1000;
    public static final int MAX_CONNECT_RETRIES = 4;
    /**
     * Built in startConfig; writeMessage and buildWifiMessage read it, so they need startConfig to
     * have run first.
     */
    public WifiCredentials credentials;
    public HandlerThread handlerThread;
    public Handler handler;
    public BluetoothAdapter.LeScanCallback scanCallback;
    public BluetoothSocket socket;
    public OutputStream outputStream;
    public static final UUID DEFAULT_SERVICE_UUID = UUID.fromString("00001234-0000-1000-8000-00805F9B34FB");
    /**
     * Delay for the MSG_TIMEOUT message queued by setTimeout.
     */
    public int timeout = DEFAULT_TIMEOUT;
    public static final int DELAY_SHORT = 1000;
    public static final int KEEP_ALIVE_DELAY = DELAY_SHORT * 3;
    public static final int RECONNECT_DELAY = 3000; // 控制多久重新连接
    public static final int MSG_CONNECT = 1;
    public static final int MSG_CLOSE_GATT = 2;
    public static final int MSG_KEEP_ALIVE = 3;
    public static final int MSG_IDLE = 4;
    public static final int MSG_TIMEOUT = 5;
    public static final int MSG_READ = 6;
    public static final int MSG_DISCOVER = 7;
    public static final int MSG_NOTIFY = 8;
    // 定义发送热点名称和密码变量
    public String ssid;
    public String password;
    public EditText editText;
    /**
     * Client for the first connection; closeClientGatt closes its GATT and clears it, and the
     * MSG_NOTIFY branch writes through its GATT.
     */
    public SelsariaClient selsariaClient;
    /**
     * Shared by writeMessage's delayed chunk writes and the MSG_NOTIFY branch. A pending chunk
     * writes to whichever characteristic was assigned last.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Running counter for numbered log lines; reset to 0 when a connected status (arg1 3) arrives.
     */
    public int logIndex = 0;
    public StringBuffer logBuffer = new StringBuffer();
    /**
     * Protocol callbacks for the SelsariaClient. Only the prepared step acts; the rest log and
     * defer to the base class.
     */
    public SelsariaCallback selsariaCallback = new SelsariaCallback() {

        // Runs once the client has found its write and notify characteristics, and sends the
        // credentials read from the ssid and password fields; the device's answer comes back in
        // onPostConfigureParams.
        @SuppressLint("MissingPermission")
        @Override
        public void onGattPrepared(SelsariaClient client, BluetoothGatt gatt, BluetoothGattService service, BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            super.onGattPrepared(client, gatt, service, writeChar, notifyChar);
            Log.d("aaa", "onGattPrepared===========");
            // 设置热点
            SelsariaConfigureParams params = new SelsariaConfigureParams();
            params.setOpMode(1);
            // ssid.getBytes() uses the platform default charset, and the password goes in as a
            // String for the params object to encode.
            params.setSsidBytes(ssid.getBytes());
            params.setPassword(password);
            // 发送热点
            selsariaClient.configure(params);
        }

        //请求设备状态返回
        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceStatusResponse(SelsariaClient client, int status, SelsariaStatusResponse response) {
            Log.d("aaa", "onDeviceStatusResponse============" + status);
            super.onDeviceStatusResponse(client, status, response);
        }

        //从设备获取通知返回
        @SuppressLint("MissingPermission")
        @Override
        public boolean onGattNotification(SelsariaClient client, int type, int length, byte[] data) {
            Log.d("aaa", "onGattNotification=============");
            return super.onGattNotification(client, type, length, data);
        }

        // Pass-through overrides; the base SelsariaCallback decides what these events do.
        @SuppressLint("MissingPermission")
        @Override
        public void onUnhandledNotification(SelsariaClient client, int type, byte[] data) {
            super.onUnhandledNotification(client, type, data);
        }

        //发送Wifi扫描返回
        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceScanResult(SelsariaClient client, int status, List<SelsariaScanResult> results) {
            super.onDeviceScanResult(client, status, results);
        }

        //请求设备版本返回
        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceVersionResponse(SelsariaClient client, int status, SelsariaVersionResponse response) {
            super.onDeviceVersionResponse(client, status, response);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onReceiveCustomData(SelsariaClient client, int status, byte[] data) {
            super.onReceiveCustomData(client, status, data);
        }

        @Override
        public void onError(SelsariaClient client, int status) {
            super.onError(client, status);
        }

        @Override
        public void onNegotiateSecurityResult(SelsariaClient client, int status) {
            super.onNegotiateSecurityResult(client, status);
        }

        //设置热点名称和密码返回
        @SuppressLint("MissingPermission")
        @Override
        public void onPostConfigureParams(SelsariaClient client, int status) {
            Log.d("aaa", "onPostConfigureParams================" + status);
            super.onPostConfigureParams(client, status);
        }
    };

    // 接收消息
    public ReadThread readThread;

    // 处理连接状态和日志消息
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        // Runs on the looper of the thread that first loads InstanceHolder. It receives status and
        // log messages, including the failure notice posted by ReadThread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STATUS_CHANGED:
                    // Only arg1 values 0, 1 and 3 are handled; any other status value only reaches
                    // the trailing log line.
                    switch (msg.arg1) {
                        case 0:
                            Log.i("info", "当前状态:断开");
                            break;
                        case 1:
                            Log.i("info", "当前状态:正在连接...");
                            break;
                        case 3:
                            logIndex = 0;
                            appendLog("接收到的数据：");
                            Log.i("info", "当前状态:已经连接到服务端");
                            break;
                    }
                    break;
                case MSG_LOG:
                    // Zero-pads the counter to five digits, so logIndex 7 becomes "00007", and
                    // then increments it for the next line.
                    String logMessage = String.format("%05d", logIndex);
                    logIndex++;
                    appendLog("\n" + logMessage + ":" + msg.obj);
                    Log.i("info", "m_connect_status");
                    break;
            }
            Log.i("aaa", "recevied message:" + msg.obj);
        }
    };

    /**
     * Delegates to the holder class, whose static field is created when that class first loads.
     */
    public static WifiConfigurator getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Queues MSG_KEEP_ALIVE at once; the handler then re-queues it every KEEP_ALIVE_DELAY. Throws
     * NullPointerException if handler has not been created.
     */
    @SuppressLint("MissingPermission")
    private void sendKeepAliveMessage() {
        Message message = handler.obtainMessage(MSG_KEEP_ALIVE);
        handler.sendMessage(message);
    }

    /**
     * Drops every pending step that could touch the old connection, then queues MSG_CLOSE_GATT. A
     * reconnect scheduled after this call therefore runs after the close.
     */
    private void resetHandlerQueue() {
        handler.removeMessages(MSG_DISCOVER);
        handler.removeMessages(MSG_READ);
        handler.removeMessages(MSG_IDLE);
        handler.removeMessages(MSG_KEEP_ALIVE);
        handler.removeMessages(MSG_CONNECT);
        // Sent rather than called directly, so the close runs on the handler thread in order with
        // the other GATT steps.
        handler.sendEmptyMessage(MSG_CLOSE_GATT);
    }

    /**
     * Closes only the GATT opened by connectGatt and clears the field, so a second call does
     * nothing.
     */
    @SuppressLint("MissingPermission")
    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Closes the client's own GATT and drops the client, which also makes the MSG_NOTIFY branch
     * unusable until a new scan match.
     */
    @SuppressLint("MissingPermission")
    private void closeClientGatt() {
        if (selsariaClient != null) {
            BluetoothGatt clientGatt = selsariaClient.protocol.getGatt();
            if (clientGatt != null) {
                clientGatt.close();
            }
            selsariaClient = null;
        }
    }

    // 释放handlerThread和handler
    private void releaseHandlerThread() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (handler != null) {
            // Passing null removes every pending message and runnable, including writeMessage's
            // delayed chunk writes.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Stops the scan only if a callback is still registered, then clears it so a second call does
     * nothing.
     */
    private void stopLeScan() {
        if (bluetoothAdapter == null) {
            return;
        }
        if (scanCallback != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            scanCallback = null;
        }
    }

    private void sendDiscoverServices() {
        // Reads the field once, so the null check and the send use the same handler even if
        // releaseHandlerThread clears the field in between.
        Handler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(MSG_DISCOVER));
        }
    }

    /**
     * Queues MSG_CONNECT with no delay, so connectGatt runs on the handler thread.
     */
    @SuppressLint("MissingPermission")
    private void connectNow() {
        scheduleConnect(0);
    }

    /**
     * Keep-alive period is DELAY_SHORT times 3, that is 3000 ms.
     */
    private void scheduleKeepAliveDefault() {
        scheduleKeepAlive(KEEP_ALIVE_DELAY);
    }

    /**
     * Used after a failed connection; MSG_CONNECT fires after RECONNECT_DELAY (3000 ms).
     */
    private void scheduleConnectDelayed() {
        scheduleConnect(RECONNECT_DELAY);

    }

    /**
     * MSG_IDLE has an empty handler branch, so this only adds an entry to the queue.
     */
    private void sendIdleMessage() {
        handler.sendMessage(handler.obtainMessage(MSG_IDLE));
    }

    /**
     * Queued when a CompletedMessage is read; the handler then writes the disconnect message.
     */
    private void sendNotifyMessage() {
        Message message = handler.obtainMessage(MSG_NOTIFY);
        handler.sendMessage(message);
    }

    /**
     * Each call parses a new UUID. Reads, chunked writes, notification setup and the disconnect
     * write all use this service and getCharacteristicUuid, so changing either moves them all
     * together.
     */
    public UUID getServiceUuid() {
        return UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    }

    public UUID getGattServiceUuid() {
        return UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    }

    public UUID getCharacteristicUuid() {
        return UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Asks for the characteristic value on bluetoothGatt; the result arrives in
     * GattCallback.onCharacteristicRead. Nothing is read if the service is missing.
     */
    @SuppressLint("MissingPermission")
    public void readCharacteristic() {
        BluetoothGattService bluetoothGattService = bluetoothGatt.getService(getServiceUuid());
        if (bluetoothGattService != null) {
            Log.d("aaa", "读消息");
            BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(getCharacteristicUuid());
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Queues the next MSG_READ one DELAY_SHORT from now. The MSG_READ branch calls this again, so
     * once started, reads repeat every second until resetHandlerQueue or releaseHandlerThread
     * removes them.
     */
    public void scheduleRead() {
        Message message = handler.obtainMessage(MSG_READ);
        handler.sendMessageDelayed(message, DELAY_SHORT);
    }

    /**
     * Used for retries. autoConnect false makes a direct attempt, and each call installs a fresh
     * GattCallback, so its lastResponse starts out null.
     */
    @SuppressLint("MissingPermission")
    public void connectGatt() {
        GattCallback gattCallback = new GattCallback();
        // From API 23 the transport is forced to LE; older versions use the overload without a
        // transport.
        if (Build.VERSION.SDK_INT >= 23) {
            bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * 停止配置WiFi并释放蓝牙资源
     */
    public void stopConfigWifi() {
        Log.d("config_wifi_acme", "停止配置WiFi");
        // The handler thread goes first, so no queued MSG_CONNECT can open a new GATT after the
        // closes below.
        releaseHandlerThread();
        closeGatt();
        closeClientGatt();
        stopLeScan();
        callback = null;
        context = null;
    }

    /**
     * Throws NullPointerException if called before startConfig has built the handler.
     */
    private void scheduleConnect(int delay) {
        Message message = handler.obtainMessage(MSG_CONNECT);
        handler.sendMessageDelayed(message, delay);
    }

    private void scheduleKeepAlive(int delay) {
        Message message = handler.obtainMessage(MSG_KEEP_ALIVE);
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * GATT callback used both for the SelsariaClient connection and for connectGatt retries.
     * lastResponse belongs to each instance, so a write confirmation only finds it on the instance
     * that handled the read.
     */
    public class GattCallback extends BluetoothGattCallback {
        public CompletedMessage lastResponse;

        /**
         * The listener's onDisconnected is called for every state change, whatever the status or
         * new state.
         */
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (callback != null) {
                callback.onDisconnected();
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.d(TAG, "连接成功");
                    sendDiscoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.d(TAG, "连接断开");
                }
            } else {
                // With MAX_CONNECT_RETRIES 4, failures one to four schedule a reconnect after 3000
                // ms. The fifth and any later failure report ConfigException code 2 and do not
                // reconnect.
                connectCount++;
                if (connectCount > MAX_CONNECT_RETRIES) {
                    if (callback != null) {
                        ConfigException exception = new ConfigException(2, "多次连接设备失败");
                        callback.onError(exception);
                    }
                } else {
                    Log.d(TAG, "连接失败,重新去连接");
                    // Clears queued steps and closes the old GATT before the delayed MSG_CONNECT
                    // reopens it.
                    resetHandlerQueue();
                    scheduleConnectDelayed();
                }
            }
        }

        /**
         * On success, logs every service and characteristic UUID and then subscribes to the config
         * characteristic. On failure nothing else happens.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, "发现服务,status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService service : gattServices) {
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        Log.i(TAG, "BluetoothGattCharacteristic UUID Found:" + characteristic.getUuid().toString());
                    }
                    Log.i(TAG, "BluetoothGattService UUID Found:" + service.getUuid().toString());
                }
                // Notifications are enabled locally and through the client configuration
                // descriptor.
                enableNotification(gatt, true);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The value is decoded with the platform default charset and parsed as
            // java.util.Properties text (key=value lines).
            String value = new String(characteristic.getValue());
            Log.i(TAG, "onCharacteristicRead status=" + status + ",value=" + value);
            try {
                StringReader reader = new StringReader(value);
                Properties properties = new Properties();
                properties.load(reader);
                // ReadMessageTools picks the WifiMessage subtype from the parsed properties; any
                // exception from parsing or building it is reported as ConfigException code 1.
                WifiMessage message = ReadMessageTools.createMessage(properties);
                Log.d(TAG, message.toString());
                reader.close();

                // A CompletedMessage is held, not forwarded: the listener only gets it after the
                // disconnect write is confirmed in onCharacteristicWrite.
                if (message instanceof CompletedMessage) {
                    //消息发送完毕
                    lastResponse = (CompletedMessage) message;
                    sendNotifyMessage();
                } else if (callback != null) {
                    callback.onMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    ConfigException exception = new ConfigException(1, "解析设备消息失败", e);
                    callback.onError(exception);
                }
            }
        }

        /**
         * Each notification starts a fresh read of the same characteristic, so the parsed message
         * arrives through onCharacteristicRead. The value logged here is whatever the
         * characteristic held when the read was issued.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            boolean readResult = gatt.readCharacteristic(characteristic);
            if (readResult) {
                Log.e(TAG, "读消息 message=" + new String(characteristic.getValue()));
            } else {
                Log.e(TAG, "读消息失败");
            }
        }

        /**
         * Logs only the length, because written values can contain the Wi-Fi password.
         */
        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String value = new String(characteristic.getValue());
            // 写入的内容可能包含WiFi密码，只记录长度
            Log.i(TAG, "onCharacteristicWrite status=" + status + ",length=" + value.length());
            // A confirmed write is matched against the disconnect string. Only that write passes
            // lastResponse on, and lastResponse is null if this instance never read a
            // CompletedMessage.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] responseCode = characteristic.getValue();
                if (responseCode != null) {
                    String response = new String(responseCode);
                    if (response.equals(disconnectMessage.toConfigString())) {
                        if (callback != null) {
                            callback.onMessage(lastResponse);
                        }
                    }
                }
            } else {
                // On any non-success status, the same characteristic and value are written again;
                // each retry ends up back in this callback.
                gatt.writeCharacteristic(characteristic);
            }
        }

        /**
         * Only logs; the notification subscription is not checked before reads start.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.e(TAG, "onDescriptorWrite status =" + status);
        }
    }

    /**
     * Must run before any method that uses handler. The session is torn down first, so a repeated
     * call starts with a new thread, a new client and connectCount 0.
     */
    public void startConfig(Context context, String ssid, String password, String deviceSku, ConfigListener listener) {
        releaseHandlerThread();
        closeClientGatt();
        connectCount = 0;
        this.callback = listener;
        // Every MSG_ step and every delayed chunk write runs on this thread in queue order.
        handlerThread = new HandlerThread("config_wifi_acme");
        handlerThread.start();
        // Bound to the handler thread's looper, so each step below runs off the caller's thread.
        handler = new Handler(handlerThread.getLooper()) {

            @SuppressLint("MissingPermission")
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_TIMEOUT:
                        // 超时
                        break;
                    //连接gatt服务
                    case MSG_CONNECT:
                        // Used for retries only; the first connection comes from the scan callback
                        // through selsariaClient.
                        connectGatt();
                        break;
                    case MSG_CLOSE_GATT:
                        closeGatt();
                        break;
                    case MSG_READ:
                        // 设备读事件
                        readCharacteristic();
                        // Re-queues itself, which turns one MSG_READ into a read every
                        // DELAY_SHORT.
                        scheduleRead();
                        break;
                    // Reschedules itself every 3000 ms without writing anything.
                    case MSG_KEEP_ALIVE:
                        // 重新安排保活消息
                        scheduleKeepAliveDefault();
                        break;
                    case MSG_IDLE:
                        break;
                    // The null check matters because bluetoothGatt stays null until connectGatt
                    // has run.
                    case MSG_DISCOVER:
                        // 发现设备服务
                        if (bluetoothGatt != null) {
                            bluetoothGatt.discoverServices();
                        }
                        break;
                    case MSG_NOTIFY:
                        // 设备通知
                        // the disconnect message goes to the device's state characteristic on the SelsaRia
                        // client's connection; its confirmed write hands on the completed message
                        BluetoothGatt gatt = selsariaClient.protocol.getGatt();
                        // Targets the client's GATT, not bluetoothGatt. It needs selsariaClient to
                        // be non-null and the service to be present on that connection.
                        writeCharacteristic = gatt.getService(getServiceUuid()).getCharacteristic(getCharacteristicUuid());
                        writeCharacteristic.setValue(disconnectMessage.toConfigString().getBytes());
                        gatt.writeCharacteristic(writeCharacteristic);
                        break;
                }
            }
        };
        this.context = context;
        // The codec wraps the same credentials that writeMessage and buildWifiMessage frame.
        credentials = new WifiCredentials(ssid, password);
        messageCodec = new WifiConfig(credentials);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // If the adapter is missing, the exception leaves the handler thread just created above
        // running.
        if (bluetoothAdapter == null) {
            throw new UnsupportedOperationException("不支持 bluetooth");
        }

        // Called on every advertisement report until a name matches. With deviceSku "123", only a
        // device named exactly "HY123" is accepted.
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @SuppressLint("MissingPermission")
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                // getName() can return null for unnamed devices, so it is checked before the
                // comparison.
                if (bluetoothDevice.getName() != null && bluetoothDevice.getName().equals("HY" + deviceSku)) {
                    Log.d(TAG, bluetoothDevice + "--开始连接蓝牙设备---" + bluetoothDevice.getName());
                    //扫到设备后，停止扫描
                    stopLeScan();
                    // Saved so that connectGatt retries reach the same device.
                    device = bluetoothDevice;
                    if (callback != null) {
                        callback.onDeviceFound();
                    }
                    Log.d(TAG, "开始连接蓝牙设备");
                    // The connection goes through the SelsaRia client with its own GattCallback
                    // instance, not through connectGatt(). The SSID and password fields are filled
                    // in before connect() is called, and the prepared callback reads them.
                    WifiConfigurator.this.ssid = ssid;
                    WifiConfigurator.this.password = password;
                    selsariaClient = new SelsariaClient(context, device);
                    selsariaClient.setSelsariaCallback(selsariaCallback);
                    // Gatt 回调
                    GattCallback gattCallback = new GattCallback();
                    selsariaClient.setGattCallback(gattCallback);
                    // Packets sent by the SelsaRia client are capped at 128 bytes.
                    selsariaClient.setPacketSize(128);
                    // The client's progress continues in selsariaCallback.onGattPrepared and in
                    // the GattCallback set above.
                    selsariaClient.connect();
                }
            }
        };
        // The result only reports whether the scan started; a false is logged and nothing else is
        // done.
        boolean result = bluetoothAdapter.startLeScan(scanCallback);
        Log.d(TAG, "startLeScan.result=" + result);
    }

    /**
     * Frames the credentials and writes them over bluetoothGatt in chunks of up to 20 bytes. Needs
     * startConfig, a connectGatt connection and a live handler for the later chunks.
     */
    @SuppressLint("MissingPermission")
    public void writeMessage(ConfigProvider provider) {
        if (callback != null) {
            callback.onStart();
        }
        // If the service is missing, nothing is written, although onStart has already been sent to
        // the listener.
        BluetoothGattService bluetoothGattService = bluetoothGatt.getService(getServiceUuid());
        Log.i("aaa", "---mBluetoothGatt--" + bluetoothGatt);
        Log.i("aaa", "---service--" + bluetoothGattService);
        if (bluetoothGattService != null) {
            // 组装蓝牙发送的字节流
            byte[] message = new byte[0];
            // The length prefixes count the UTF-8 bytes of the SSID and the bytes ByteUtil.toBytes
            // gives for the password.
            int passwordBytes = ByteUtil.toBytes(credentials.password).length;
            int length = 0;
            try {
                length = credentials.ssid.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Frame layout: 0xaa, 0xbb, SSID length byte, SSID bytes, password length byte,
            // password bytes, then the CrcUtils checksum of all the preceding bytes as
            // DigitalUtil.intToBytes encodes it.
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byteArrayOutputStream.write(0xaa);
                byteArrayOutputStream.write(0xbb);
                byteArrayOutputStream.write(ByteUtils.toByte(length));
                byteArrayOutputStream.write(credentials.ssid.getBytes());
                byteArrayOutputStream.write(ByteUtils.toByte(passwordBytes));
                byteArrayOutputStream.write(credentials.password.getBytes());
                // The checksum covers everything written so far, including the two header bytes.
                int checksum = CrcUtils.calculate(byteArrayOutputStream.toByteArray());
                byteArrayOutputStream.write(DigitalUtil.intToBytes(checksum));
                message = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 消息包含WiFi密码，只记录长度
            Log.d("aaa", "写消息，length=" + message.length);
            // If an IOException was caught above, message is still the empty array and an empty
            // value is written.
            writeCharacteristic = bluetoothGattService.getCharacteristic(getCharacteristicUuid());
            // The first 20 bytes go in the first write; the remaining bytes follow in writes of
            // at most 20 bytes each.
            if (message.length > 20) {
                // For a 45-byte message, bytes 0 to 19 are written here; bytes 20 to 39 follow at
                // 500 ms and bytes 40 to 44 at 1000 ms.
                final byte[] message1 = Arrays.copyOfRange(message, 0, 20);
                writeCharacteristic.setValue(message1);
                bluetoothGatt.writeCharacteristic(writeCharacteristic);
                // Each later part is written 500 ms after the one before on the handler thread, so
                // the previous write can finish before the characteristic value is replaced. The
                // runnable reads writeCharacteristic and bluetoothGatt when it runs, not when it is
                // posted, so both must still be set then.
                for (int start = 20; start < message.length; start += 20) {
                    // The last chunk may be shorter than 20 bytes, because Math.min stops it at
                    // the end of the message.
                    final byte[] message2 = Arrays.copyOfRange(message, start, Math.min(start + 20, message.length));
                    handler.postDelayed(new Runnable() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void run() {
                            writeCharacteristic.setValue(message2);
                            bluetoothGatt.writeCharacteristic(writeCharacteristic);
                        }
                    }, 500 * (start / 20));
                }

            } else {
                // A message of 20 bytes or fewer goes out in a single write.
                writeCharacteristic.setValue(message);
                bluetoothGatt.writeCharacteristic(writeCharacteristic);
            }
        }
    }

    /**
     * Looks up the config characteristic; if the service is absent, nothing is done. With enable
     * false, the descriptor is written with the disable value instead.
     */
    @SuppressLint("MissingPermission")
    public void enableNotification(BluetoothGatt gatt, boolean enable) {
        BluetoothGattService mService = gatt.getService(getServiceUuid());
        if (mService == null) {
            return;
        }
        BluetoothGattCharacteristic gattCharacteristic = mService.getCharacteristic(getCharacteristicUuid());
        // Turns on local delivery to onCharacteristicChanged; the descriptor write below asks the
        // device to send notifications.
        gatt.setCharacteristicNotification(gattCharacteristic, enable);
        if (gattCharacteristic != null) {
            BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Once the handler exists, any pending MSG_TIMEOUT is dropped and a new one is queued timeout
     * ms from now; before startConfig, only the field is stored. The MSG_TIMEOUT branch is empty.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if (handler != null) {
            handler.removeMessages(MSG_TIMEOUT);
            Message message = handler.obtainMessage(MSG_TIMEOUT);
            handler.sendMessageDelayed(message, this.timeout);
        }
    }

    /**
     * 发送的消息写入方法
     *
     * @return 写消息
     */
    public byte[] buildWifiMessage() {
        // Returned as is (120 zero bytes) only if writing to the stream throws; otherwise it is
        // replaced by the built frame.
        byte[] message = new byte[120];
        // 组装蓝牙发送的字节流
        byte[] passwordBytes = ByteUtil.toBytes(credentials.password);
        int length = 0;
        try {
            length = credentials.ssid.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(0xaa);
            byteArrayOutputStream.write(0xbb);
            byteArrayOutputStream.write(ByteUtils.toByte(length));
            byteArrayOutputStream.write(credentials.ssid.getBytes());
            byteArrayOutputStream.write(ByteUtils.toByte(passwordBytes.length));
            byteArrayOutputStream.write(credentials.password.getBytes());
            int calculate = CrcUtils.calculate(byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.write(DigitalUtil.intToBytes(calculate));
            message = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 消息包含WiFi密码，只记录长度
        Log.d("aaa", "写消息，length=" + message.length);
        // Same frame layout as writeMessage, returned instead of written. This method has no
        // chunking and no GATT access.
        return message;
    }

    /**
     * Empty, so the status and log branches of messageHandler only update logIndex and Logcat.
     */
    public void appendLog(String message) {
    }

    // 接收信息的线程
    public class ReadThread extends Thread {

        /**
         * Blocking receive loop on socket, which must be connected before start. It ends only on
         * IOException.
         */
        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            Log.d("aaa", "start ReadThread");
            while (true) {
                try {
                    InputStream is = socket.getInputStream();
                    Log.d("aaa", "waiting to reading...." + is);
                    // A count of zero or less skips the copy and the loop reads again.
                    int count = is.read(buffer);//如果读不到内容，不会往下执行，会一直在这一行阻塞
                    if (count > 0) {
                        byte[] realBuffer = new byte[count];
                        for (int i = 0; i < count; i++) {
                            realBuffer[i] = buffer[i];
                        }
                        Log.d("aaa", "receive...." + new String(realBuffer));
                    }
                } catch (IOException e) {
                    // Reports disconnection (arg1 0) to messageHandler before the socket is closed
                    // and the loop ends.
                    Message msg = new Message();
                    msg.what = MSG_STATUS_CHANGED;
                    msg.arg1 = 0;
                    msg.obj = "Failed to connect the server," + e.toString();
                    messageHandler.sendMessage(msg);
                    Log.d("aaa", e.toString());
                    if (socket != null) {
                        try {
                            socket.close();
                            socket = null;
                        } catch (IOException e2) {
                            Log.d("TAG", e2.toString());
                        }
                    }
                    break;
                }
            }

        }
    }

    // 静态内部类 创建单例对象
    public static class InstanceHolder {
        /**
         * Created eagerly when InstanceHolder loads, which happens on the first getInstance call.
         */
        public static WifiConfigurator INSTANCE = new WifiConfigurator();

        public static WifiConfigurator getInstance() {
            return INSTANCE;
        }

    }
}
