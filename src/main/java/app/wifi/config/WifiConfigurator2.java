/*
 * Runs BLE WiFi provisioning as one shared instance. startConfig starts an LE scan and, on the
 * device whose name is "HY" plus the given name, hands the connection to a BleManager client with
 * SimpleGattCallback and SelsariaCallback2. Once the client reports the GATT ready, an MTU is
 * requested, and after a successful MTU change the SSID and password go to the client as configure
 * params. A second path drives the class's own BluetoothGatt with GattCallback through a
 * HandlerThread whose workHandler carries connect, discover, read, keep-alive and disconnect
 * requests; reads are parsed into WifiMessage objects for the ConfigListener, and
 * writeConfigMessage frames the credentials with a CRC and writes them in 20-byte pieces. Both
 * paths share fields such as device, bluetoothGatt, workHandler and the listener, so startConfig
 * must run before anything that touches workHandler, and stopConfig tears that state down.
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

import selsaria.ble.cb.BleCallback;
import selsaria.ble.params.SelsariaConfigureParams;
import selsaria.ble.params.ServiceUuid;
import selsaria.ble.response.BleVersionResponse;

import com.valrerix.smarthome.configwifi.message.ByteUtil;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.configwifi.message.CrcUtils;
import com.valrerix.smarthome.configwifi.message.DigitalUtil;
import com.valrerix.smarthome.configwifi.message.ReadMessageTools;
import com.valrerix.smarthome.configwifi.message.write.DisconnectMessage;
import com.valrerix.smarthome.configwifi.message.write.KeepAliveMessage;

import ble.wifi.config.message.codec.ConfigProvider;
import ble.wifi.config.message.codec.WifiConfig;
import ble.wifi.config.message.read.CompletedMessage;
import ble.wifi.config.message.read.WifiMessage;

import selsaria.ble.manager.BleManager;
import selsaria.ble.uuid.SelsariaUuids;
import selsaria.ble.uuid.ServiceUuidMap;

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
 * Configures a device's WiFi over BLE: scans for a device by name, connects through BleManager,
 * then sends the SSID and password once the MTU is negotiated. The own-GATT path (GattCallback,
 * writeConfigMessage) drives a worker thread through Handler messages.
 */
@TargetApi(18)
public class WifiConfigurator2 {
    //********配置时间常数*********
    private static final int DELAY_1S_MS = 1 * 1000;//单次延时
    /**
     * scheduleDelayedConnect waits this long before a retry after a failed connection.
     */
    private static final int DELAY_3S_MS = 3 * 1000;
    /**
     * Only the starting value of reconnectDelayMs; setReconnectDelay replaces it.
     */
    private static final int CONNECT_TIMEOUT_MS = 60 * 1000;
    private static final int MAX_CONNECT_RETRIES = 4;//最大重连数
    private static final int KEEP_ALIVE_DELAY_MS = 3000;

    public static final int SERVICE_PORT = 57568;
    public static final String LOG_TAG = "wifi";
    public static final String DEVICE_NAME_PREFIX = "HY-H202UKv2-";
    public static final short CODE_LOW = 0x7F12;
    public static final short CODE_HIGH = 0x7F13;

    /**
     * Message codes handled by uiHandler; ReadThread posts MSG_BT_STATE with arg1 0 when its
     * socket fails.
     */
    private static final int MSG_BT_STATE = 1000;
    private static final int MSG_LOG = 1001;

    //工作线程使用的消息
    private static final int MSG_CONNECT = 1;
    /**
     * Codes dispatched by the switch in the workHandler built in startConfig; each helper below
     * queues one of them.
     */
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_KEEP_ALIVE = 3;
    private static final int MSG_SEND_READ = 4;
    private static final int MSG_SET_RECONNECT_DELAY = 5;
    private static final int MSG_READ_REQUEST = 6;
    private static final int MSG_DISCOVER_SERVICES = 7;//发现服务
    private static final int MSG_RECONNECT = 8;

    /**
     * 常量：00001234-0000-1000-8000-00805F9B34FB
     */
    public static final UUID PRIMARY_SERVICE_UUID = UUID.fromString("00001234-0000-1000-8000-00805F9B34FB");


    /**
     * May be null before startConfig and after stopConfig, so every callback checks it before
     * calling.
     */
    protected ConfigListener configListener = null;//配置监听器

    /**
     * Built by startConfig; writeConfigMessage reads its ssid and password to build the frame.
     */
    private WifiCredentials wifiConfig;//wifi账户

    private BluetoothDevice device;//蓝牙设备
    private WifiConfig configSender = null;//发送配置命令
    private KeepAliveMessage keepAliveMessage = new KeepAliveMessage();
    /**
     * Its toConfigString text is both what MSG_RECONNECT writes and what onCharacteristicWrite
     * compares against to recognise that write.
     */
    private DisconnectMessage disconnectMessage = new DisconnectMessage();

    private Context context;//上下文
    /**
     * Null before startConfig and after releaseWorkThread; the scheduling helpers dereference it
     * directly, so they require startConfig to have run first.
     */
    private Handler workHandler;//处理线程中的handler
    private HandlerThread workThread;

    private BluetoothManager bluetoothManager = null;
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Set by connectDevice and closed and nulled by closeGatt; the BleManager path's callbacks
     * receive their gatt as a parameter instead.
     */
    private BluetoothGatt bluetoothGatt = null;
    private BluetoothGattService gattService = null;


    /**
     * Read by ReadThread, which closes and nulls it when a read fails.
     */
    private BluetoothSocket socket;
    private ReadThread readThread;
    private OutputStream m_output;
    private EditText input;

    /**
     * Reset by startConfig and incremented by GattCallback on each non-success connection status.
     */
    private int connectFailCount = 0;//连接失败次数
    /**
     * Shared by MSG_RECONNECT, writeConfigMessage and the delayed chunk runnables, which read the
     * field when they run, not when they are posted.
     */
    private BluetoothGattCharacteristic writeChar;

    /**
     * Queued MSG_SET_RECONNECT_DELAY messages are delayed by this value.
     */
    private int reconnectDelayMs = CONNECT_TIMEOUT_MS;
    /**
     * Non-null only while a scan is running; stopScanInternal nulls it, so a second stop does
     * nothing.
     */
    private BluetoothAdapter.LeScanCallback scanCallback;

    /**
     * Sequence number for MSG_LOG lines; reset to 0 when the state reaches 3.
     */
    private int logLineCount = 0;
    StringBuffer logBuffer = new StringBuffer();
    /**
     * A new client is created for each matching scan result; onMtuChanged configures through
     * whichever one is current.
     */
    private BleManager selsariaClient;
    /**
     * One string used both as the BleManager key and as the lookup key into the service map.
     */
    String deviceKey = SelsariaUuids.SELSARIA_SERVICE_UUID.toString();

    public UUID getGattServiceUuid() {
        return  UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Service that holds the characteristic used here for writes, reads and notifications.
     */
    public UUID getServiceUuid() {
        return  UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    }

    /**
     * The same characteristic serves as the write target, the read source and the notification
     * source.
     */
    public UUID getWriteCharacteristicUuid() {
        return  UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");
    }


    /**
     * Handler() binds to the Looper of the thread that constructs the singleton, so these cases
     * run there; the handler only logs and appends text.
     */
    @SuppressLint("HandlerLeak")
    protected Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_BT_STATE:
                    // Only states 0, 1 and 3 are logged; any other arg1 falls through silently.
                    switch (msg.arg1) {
                        case 0:
                            Log.i("info", "当前状态:断开");
                            break;
                        case 1:
                            Log.i("info", "当前状态:正在连接...");
                            break;
                        case 3:
                            Log.i("info", "当前状态:已经连接到服务端");
                            // Restarts line numbering so the first received line after a connect
                            // is 00000.
                            logLineCount = 0;
                            appendLog("接收到的数据：");
                            break;
                    }
                    break;
                case MSG_LOG:
                    // Zero-pads to five digits, e.g. logLineCount 7 gives "00007" before the
                    // counter becomes 8.
                    String index = String.format("%05d", logLineCount);
                    ++logLineCount;
                    appendLog("\n" + index + ":" + msg.obj);
                    Log.i("info", "m_connect_status");
                    break;
            }
            // Logged for every message code, including state changes whose obj may be null.
            Log.i(LOG_TAG, "recevied message:" + msg.obj);
        }
    };

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private WifiConfigurator2() {
    }

    //本类单例模式
    private static class SingletonHolder{
        /**
         * Created when the holder class is first initialised, i.e. on the first getInstance call,
         * and class initialisation runs once.
         */
        private static WifiConfigurator2 instance = new WifiConfigurator2();

        public static WifiConfigurator2 get() {
            return instance;
        }
    }

    //获取单例实例
    public static WifiConfigurator2 getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Stops the worker looper and drops every pending request, including posted chunk-write
     * runnables; afterwards workHandler is null until the next startConfig.
     */
    private void releaseWorkThread() {
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
    }

    //在加工线程中请求关闭gatt与设备的连接
    private void closeGatt() {
        // The null check makes repeat calls harmless, and nulling the field lets MSG_DISCONNECT
        // and MSG_RECONNECT see that no connection exists.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    void appendLog(String log){
    }


    //停止扫描
    private void stopScanInternal() {
        // The adapter is still null if startConfig has never run.
        if (bluetoothAdapter == null) {
            return;
        }
        if (scanCallback != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            scanCallback = null;
        }
    }
    /**
     * Reads the shared characteristic on bluetoothGatt, which must be non-null; the value arrives
     * later in GattCallback.onCharacteristicRead.
     */
    public void readFromDevice(){
        BluetoothGattService bluetoothGattService= bluetoothGatt.getService(getServiceUuid());
        if (bluetoothGattService != null) {
            Log.d("wifi", "读消息");
            BluetoothGattCharacteristic readChar = bluetoothGattService.getCharacteristic(getWriteCharacteristicUuid());
            bluetoothGatt.readCharacteristic(readChar);
        }
    }

    //向加工线程请求发现服务
    private void discoverServicesNow() {
        // Discovery runs on the worker thread and its result arrives in
        // GattCallback.onServicesDiscovered.
        Message message = workHandler.obtainMessage(MSG_DISCOVER_SERVICES);
        workHandler.sendMessage(message);
    }

    //向加工线程请求连接
    private void scheduleConnectNow() {
        scheduleConnect(0);
    }

    /**
     * Waits KEEP_ALIVE_DELAY_MS (3000 ms), and the MSG_KEEP_ALIVE handler calls it again, so
     * once started it repeats every 3 s until the messages are cleared.
     */
    private void scheduleDelayedKeepAlive() {
        scheduleKeepAliveDelayed(KEEP_ALIVE_DELAY_MS);
    }


    private void scheduleDelayedConnect() {
        scheduleConnect(DELAY_3S_MS);
    }

    /**
     * The worker answers MSG_CONNECT by calling connectDevice on its own thread.
     */
    private void scheduleConnect(int delayMs) {
        Message message = workHandler.obtainMessage(MSG_CONNECT);
        workHandler.sendMessageDelayed(message, delayMs);
    }


    private void sendReadRequest() {
        Message message = workHandler.obtainMessage(MSG_SEND_READ);
        workHandler.sendMessage(message);
    }

    /**
     * The worker answers by writing the disconnect message to the device.
     */
    private void sendReconnectRequest() {
        Message message = workHandler.obtainMessage(MSG_RECONNECT);
        workHandler.sendMessage(message);
    }

    /**
     * Queues an immediate MSG_KEEP_ALIVE, which then repeats itself every KEEP_ALIVE_DELAY_MS.
     */
    private void sendKeepAlive() {
        Message message = workHandler.obtainMessage(MSG_KEEP_ALIVE);
        workHandler.sendMessage(message);
    }

    private void scheduleKeepAliveDelayed(int delayMs) {
        Message message = workHandler.obtainMessage(MSG_KEEP_ALIVE);
        workHandler.sendMessageDelayed(message, delayMs);
    }

    /**
     * The MSG_READ_REQUEST case reads and calls this again, so once started the device is polled
     * every 1000 ms until the message is removed.
     */
    public void scheduleReadRequest() {
        Message message = workHandler.obtainMessage(MSG_READ_REQUEST);
        workHandler.sendMessageDelayed(message, 1000);
    }

    //设置重连延时，并在延时后向工作线程发送消息
    public void setReconnectDelay(int delayMs) {
        // The delay is stored even without a worker; with one, removing the pending message first
        // keeps only the latest delay queued.
        reconnectDelayMs = delayMs;
        if (workHandler != null) {
            workHandler.removeMessages(MSG_SET_RECONNECT_DELAY);
            Message message = workHandler.obtainMessage(MSG_SET_RECONNECT_DELAY);
            workHandler.sendMessageDelayed(message, reconnectDelayMs);
        }
    }


    //清除待处理的消息，并请求断开连接
    private void clearAllMessages() {
        // Drops queued requests except MSG_RECONNECT and MSG_SET_RECONNECT_DELAY, then queues
        // MSG_DISCONNECT so the worker closes the current gatt; the removals come first so the
        // disconnect itself is not removed.
        workHandler.removeMessages(MSG_DISCOVER_SERVICES);
        workHandler.removeMessages(MSG_READ_REQUEST);
        workHandler.removeMessages(MSG_SEND_READ);
        workHandler.removeMessages(MSG_KEEP_ALIVE);
        workHandler.removeMessages(MSG_CONNECT);
        workHandler.sendEmptyMessage(MSG_DISCONNECT);
    }
    //连接设备
    public void connectDevice() {
        // A fresh GattCallback per attempt means lastReadResponse starts null for each connection;
        // autoConnect false asks for a direct connect, and from API 23 TRANSPORT_LE forces LE on
        // dual-mode devices.
        GattCallback gattCallback = new GattCallback();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
        }
    }

    //停止配置，释放线程、gatt连接和扫描
    public void stopConfig() {
        // The worker is released first so no queued MSG_CONNECT can reopen a gatt after closeGatt;
        // then the scan stops and the listener and context are dropped.
        Log.d("config_wifi_acme", "停止配置WiFi");
        releaseWorkThread();
        closeGatt();
        stopScanInternal();
        configListener = null;
        context = null;
    }

    //开始扫描设备并配置WiFi
    public void startConfig(Context appContext, String ssid, String password,String name, ConfigListener listener) {
        //先停掉之前的线程
        releaseWorkThread();
        // Clears any previous session's scan and retry count so a restart begins fresh.
        stopScanInternal();
        connectFailCount = 0;
        Log.d("wifi", "--startConfigWiFi---" + ssid);

        configListener = listener;

        // A new worker thread per session; releaseWorkThread above quit the old one.
        workThread = new HandlerThread("config_wifi_acme");
        workThread.start();//启动工作线程
        // Bound to the worker's Looper, so every case below runs on that thread, not on the
        // caller's.
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CONNECT:
                        //连接硬件设备
                        connectDevice();
                        break;
                    case MSG_DISCONNECT:
                        //取消配置过程，收尾工作
                        if (bluetoothGatt != null) {
                            closeGatt();
                        }
                        break;
                    case MSG_KEEP_ALIVE:
                        // Only re-queues MSG_KEEP_ALIVE after 3 s, keeping the chain alive until
                        // clearAllMessages or releaseWorkThread removes it.
                        scheduleDelayedKeepAlive();
                        break;
                    case MSG_SEND_READ:
                        break;

                    case MSG_SET_RECONNECT_DELAY:
                        break;
                    case MSG_RECONNECT:
                        // Does nothing when there is no gatt or the service is missing; otherwise
                        // the completed write is recognised in GattCallback.onCharacteristicWrite.
                        BluetoothGattService service = bluetoothGatt == null ? null : bluetoothGatt.getService(getServiceUuid());
                        if (service != null) {
                            writeChar = service.getCharacteristic(getWriteCharacteristicUuid());
                            writeChar.setValue(disconnectMessage.toConfigString().getBytes());
                            bluetoothGatt.writeCharacteristic(writeChar);
                        }
                        break;
                    case MSG_READ_REQUEST:
                        // Reads now and queues the next read 1 s later, forming the polling loop.
                        readFromDevice();
                        scheduleReadRequest();
                        break;
                    case MSG_DISCOVER_SERVICES:
                        //发现服务
                        if (bluetoothGatt != null) {
                            bluetoothGatt.discoverServices();
                        }
                        break;
                }
            }
        };

        // Assigned before getSystemService below, which needs it.
        context = appContext;

        // configSender is built from the same credentials object that writeConfigMessage later
        // reads.
        wifiConfig = new WifiCredentials(ssid, password);
        configSender = new WifiConfig(wifiConfig);

        // When there is no adapter this throws after the worker thread has started and the
        // listener is set; stopConfig releases both.
        bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            throw new UnsupportedOperationException("不支持 bluetooth");
        }




        // Matches the exact name "HY" plus the name argument, e.g. name "A1" only matches a device
        // called "HYA1"; null names are skipped.
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void onLeScan(BluetoothDevice newDevice, int rssi, byte[] scanRecord) {

                Log.d("wifi", "--设备---" + newDevice.getName());
                if (newDevice.getName() != null && newDevice.getName().equals("HY"+name)) {
                    Log.d("wifi", newDevice + "--开始连接蓝牙设备---" + newDevice.getName());
                    //找到设备时，停止扫描设备，再连接
                    stopScanInternal();
                    device = newDevice;
                    if (configListener != null){
                        configListener.onDeviceFound();
                    }
                    Log.d("wifi", "开始连接蓝牙设备");
                    // Copied into fields because onMtuChanged, which runs later in another
                    // callback, needs them.
                    ssid1 = ssid;
                    password1 = password;
                    // The service UUID map is looked up by the same deviceKey passed as the
                    // client's key.
                    selsariaClient = new BleManager(appContext, device, deviceKey, ServiceUuidMap.createServiceMap().get(deviceKey));

                    // SimpleGattCallback receives raw GATT events and SelsariaCallback2 receives
                    // the client's higher-level events; both are set before connect.
                    BluetoothGattCallback gattCallback = new SimpleGattCallback();
                    selsariaClient.setGattCallback(gattCallback);
                    BleCallback selsariaCallback = new SelsariaCallback2();
                    selsariaClient.setBleCallback(selsariaCallback);
                    selsariaClient.connect();


                }
            }
        };
        // startLeScan returns false when the scan cannot start, which is only logged here.
        boolean result = bluetoothAdapter.startLeScan(scanCallback);
        Log.d("wifi", "startLeScan.result=" + result);

    }
    /**
     * Written by the scan callback and read by onMtuChanged.
     */
    String ssid1 ;
    String password1;
    /**
     * BleManager使用的GATT回调
     */
    private class SimpleGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Any non-success status closes the gatt; with success only a disconnect closes it,
            // and a connect is only logged.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
            }

            String addr = gatt.getDevice().getAddress();
            if (status == BluetoothGatt.GATT_SUCCESS) {

                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.d("wifi", "连接成功---");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        gatt.close();
                        Log.d("wifi", "连接断开---");
                        break;
                    default:
                }
            } else {
                gatt.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery disconnects; a successful one needs no action here.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Reached after SelsariaCallback2 requests 312 bytes; the negotiated value goes to the
            // client, and configure runs 500 ms later on uiHandler's thread. A failed status
            // configures nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                selsariaClient.setMtu(mtu);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The SSID is given both as bytes in the platform default charset and as a
                        // string; op mode 1 is passed as is.
                        SelsariaConfigureParams params = new SelsariaConfigureParams();
                        params.setSsidBytes(ssid1.getBytes());
                        params.setSsid(ssid1);
                        params.setPassword(password1);
                        params.setOpMode(1);
                        selsariaClient.configure(params);
                    }
                }, 500);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d("onCharacteristicRead", Arrays.toString(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write disconnects here, whereas GattCallback retries the write instead.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }
    }

    //读设置信息线程
    public class ReadThread extends Thread{
        /**
         * Each read copies only the first length bytes of this 1024-byte buffer.
         */
        private byte[] buf = new byte[1024];
        @Override
        public void run() {
            Log.d(LOG_TAG, "start ReadThread");
            //noinspection InfiniteLoopStatement
            while (true) {
                try {
                    // Blocks on the socket stream; a return of 0 or -1 is ignored and the loop
                    // reads again, so only an IOException ends the thread.
                    InputStream m_input=socket.getInputStream();
                    Log.d(LOG_TAG, "waiting to reading...."+m_input);
                    int length= m_input.read(buf);
                    if (length > 0){
                        byte[] buftemp=new byte[length];
                        for (int i = 0; i < length; i++) {
                            buftemp[i] = buf[i];
                        }
                        String msg = new String(buftemp);
                        Log.d(LOG_TAG, "receive...."+msg);
                    }
                } catch (IOException e) {
                    // Reports state 0 to uiHandler with the error text, then closes the socket and
                    // ends the thread.
                    Message m = new Message();
                    m.what = MSG_BT_STATE;
                    m.arg1 = 0;
                    m.obj = "Failed to connect the server," + e.toString();
                    uiHandler.sendMessage(m);
                    Log.d(LOG_TAG, e.toString());
                    if (socket != null){
                        try {
                            socket.close();
                            socket=null;
                        } catch (IOException e1) {
                            Log.d("TAG", e1.toString());
                        }
                    }
                    return;//线程结束
                }
            }
        }
    }



    //写设置信息
    public void writeConfigMessage(final ConfigProvider configProvider){

        // onStart fires before the service lookup, so the listener hears it even when nothing gets
        // written.
        if (configListener != null) {
            configListener.onStart();
        }

        // Needs a non-null bluetoothGatt; when the service is missing the method ends without
        // writing.
        BluetoothGattService service = bluetoothGatt.getService(getServiceUuid());
        Log.i("aaa","---mBluetoothGatt--"+bluetoothGatt);
        Log.i("aaa","---service--"+service);

        if (service != null) {
            byte[] message = new byte[0];
            // The password length comes from ByteUtil.toByteArray while the SSID length is counted
            // in UTF-8 bytes.
            int passlength = ByteUtil.toByteArray(wifiConfig.password).length;
            int namelength = 0;

            try {
                 namelength = wifiConfig.ssid.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // Frame layout: 0xAA, 0xBB, SSID length, SSID bytes, password length, password
                // bytes, then the CRC; e.g. SSID "ab" and password "1234" give 10 bytes before the
                // CRC.
                ByteArrayOutputStream a4outputStream = new ByteArrayOutputStream();
                a4outputStream.write(0xAA);
                a4outputStream.write(0xBB);
                a4outputStream.write(ByteUtils.intToByte(namelength));
                a4outputStream.write(wifiConfig.ssid.getBytes());
                a4outputStream.write(ByteUtils.intToByte(passlength));
                a4outputStream.write(wifiConfig.password.getBytes());
                // The CRC covers every byte written so far, header and lengths included, so it
                // must be the last write.
                a4outputStream.write(DigitalUtil.intToBytes(CrcUtils.calcCrc(a4outputStream.toByteArray())));
                message = a4outputStream.toByteArray();
            } catch (IOException e) {
                // This will never be thrown.  If it is, just log it.
                e.printStackTrace();
            }

            Log.d("wifi", "写消息，length=" + message.length);
            // Example with 45 bytes: bytes 0 to 20 go at once, 20 to 40 after 500 ms and 40 to 45
            // after 1000 ms, since each delay is 500 times start/20; the timed spacing, not a
            // write callback, separates successive writes.
            writeChar = service.getCharacteristic(getWriteCharacteristicUuid());
            //超过20字节时分多次写入，每次最多20字节
            if (message.length > 20)
            {
                final byte[] message1 = Arrays.copyOfRange(message, 0, 20);
                writeChar.setValue(message1);
                bluetoothGatt.writeCharacteristic(writeChar);
                for (int start = 20; start < message.length; start += 20) {
                    final byte[] message2 = Arrays.copyOfRange(message, start, Math.min(start + 20, message.length));
                    workHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeChar.setValue(message2);
                            bluetoothGatt.writeCharacteristic(writeChar);
                        }
                    }, 500 * (start / 20));
                }
            }
            else
            {
                // Frames of 20 bytes or fewer fit the default ATT payload of a 23-byte MTU and go
                // in one write.
                writeChar.setValue(message);
                bluetoothGatt.writeCharacteristic(writeChar);
            }
        }
    }


    /**
     * Enables or disables notifications on the write characteristic.
     */
    public void enableNotification(BluetoothGatt gatt, boolean enabled) {
        // Called from GattCallback.onServicesDiscovered; when the service is missing nothing is
        // enabled.
        BluetoothGattService service = gatt.getService(getServiceUuid());
        if (service != null) {
            BluetoothGattCharacteristic readChar = service.getCharacteristic(getWriteCharacteristicUuid());
            // Enables local delivery of notifications and writes the CCC descriptor.
            gatt.setCharacteristicNotification(readChar, enabled);
            // Without this descriptor only the local notification flag changes and the device is
            // not told.
            BluetoothGattDescriptor descriptor = readChar.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Only onGattPrepared and onThroughput act; all other client events are ignored.
     */
    private class SelsariaCallback2 extends BleCallback {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onGattPrepared(BleManager client, BluetoothGatt gatt, BluetoothGattService service,
                      BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            // The result arrives in SimpleGattCallback.onMtuChanged, which starts the configure
            // step; the boolean only says whether the request was issued.
            boolean status = gatt.requestMtu(300 + 12);
            Log.d("wifi", "requestMtu----" + status);
        }

        @Override
        public void onStatus(BleManager client, int status) {

        }

        @Override
        public void onWifiScanResult(BleManager client, int status, String devices) {

        }


        @Override
        public void onError(BleManager client, int status) {

        }

        @Override
        public void onDeviceStatus(BleManager client, int status, String version) {

        }

        @Override
        public void onCustomData(BleManager client, int status, String custom) {

        }


        @Override
        public void onThroughput(int wifiOpMode, int opMode) {
            Log.d("wifi", "num:" + wifiOpMode);
            Log.d("wifi", "read_data_size:" + opMode);
        }

        @Override
        public void onDeviceVersion(BleManager client, int status, BleVersionResponse response) {

        }

    }
    private class GattCallback extends BluetoothGattCallback {

        /**
         * Holds the last CompletedMessage read on this connection; stays null until one is read.
         */
        public CompletedMessage lastReadResponse;


        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {

            // Runs before the status is checked, so the listener hears it on every state change,
            // successful connects included.
            if (configListener != null) {
                configListener.onDisconnected();
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    Log.d("wifi", "连接成功");
                    // Discovery is queued to the worker, which calls discoverServices there.
                    discoverServicesNow();
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    Log.d("wifi", "连接断开");
                }
            } else {
                // Counts failures since startConfig, so with
                // MAX_CONNECT_RETRIES 4 the fifth failure reports error 2 and retrying stops.
                connectFailCount++;
                // Example: failures one to four each clear pending requests and retry after 3 s;
                // the fifth reports error 2 and no retry is scheduled.
                if (connectFailCount > MAX_CONNECT_RETRIES) {
                    //超过最大重连次数。不再继续连接
                    if (configListener != null) {
                        ConfigException e = new ConfigException(2, "多次连接设备失败");
                        configListener.onError(e);
                    }
                } else {
                    //需要重连
                    Log.d("wifi", "连接失败,重新去连接");
                    // Must come before scheduling, because clearAllMessages removes queued
                    // MSG_CONNECT messages and would drop the new one.
                    clearAllMessages();//清空之前请求的消息
                    scheduleDelayedConnect();//稍后重新连接
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i("wifi", "发现服务,status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {//发现GATT服务成功时调用
                // Every service and characteristic is only logged; notification setup then targets
                // the one known characteristic.
                final List<BluetoothGattService> services = gatt.getServices();//获取底层服务列表

                for (BluetoothGattService bluetoothGattService : services) {
                    for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()){
                        Log.i(LOG_TAG, "BluetoothGattCharacteristic UUID Found:"+characteristic.getUuid().toString());}
                    Log.i(LOG_TAG, "BluetoothGattService UUID Found:"+bluetoothGattService.getUuid().toString());

                }
                enableNotification(gatt,true);
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The value is decoded as properties text, e.g. key=value lines; any parse or creation
            // exception becomes error 1 for the listener.
            String value = new String(characteristic.getValue());
            Log.i(LOG_TAG, "onCharacteristicRead status=" + status + ",value=" + value);
            try {
                StringReader reader = new StringReader(value);
                Properties props = new Properties();
                props.load(reader);
                WifiMessage message = ReadMessageTools.createMessage(props);
                Log.d(LOG_TAG, message.toString());

                reader.close();

                // A CompletedMessage is held back and a disconnect write is requested; it reaches
                // the listener only after that write succeeds, while other messages go to the
                // listener at once.
                if (message instanceof CompletedMessage) {
                    //保存完成消息，并请求重连
                    lastReadResponse = (CompletedMessage) message;
                    sendReconnectRequest();
                }else {
                    if (configListener != null) {
                        configListener.onMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (configListener != null) {
                    ConfigException e1 = new ConfigException(1, "解析设备消息失败", e);
                    configListener.onError(e1);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A notification triggers a fresh read rather than parsing the notified value; the
            // parsed result arrives in onCharacteristicRead, and the log shows the value held when
            // the read is issued.
            if(gatt.readCharacteristic(characteristic)) {
                Log.e("wifi", "读消息 message=" + new String(characteristic.getValue()));
            }
            else{
                Log.e("wifi", "读消息失败");
            }

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only logs the result of the notification descriptor write.
            Log.e("wifi", "onDescriptorWrite status =" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            //写消息的回调
            Log.i(LOG_TAG, "onCharacteristicWrite status=" + status + ",length=" + characteristic.getValue().length);
            // On success the written bytes are compared as text with the disconnect message, and a
            // match hands lastReadResponse to the listener; on failure the same value is written
            // again.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                   byte[] value1 = (characteristic.getValue());

                if (value1 != null) {
                    String messageStr = new String(value1);

                    if (messageStr.equals(disconnectMessage.toConfigString())) {
                        //写入断开消息后，把最后读到的完成消息交给调用方
                        if (configListener != null) {
                            configListener.onMessage(lastReadResponse);
                        }
                    }
                }
            } else {
                //重发上一个消息
                gatt.writeCharacteristic(characteristic);
            }
        }
    }






}
