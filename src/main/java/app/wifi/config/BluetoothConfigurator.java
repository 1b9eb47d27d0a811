/*
 * Runs Wi-Fi provisioning of a BLE device end to end. startConfig clears any earlier run, starts a
 * background HandlerThread whose Handler dispatches the MSG_* codes, and begins an LE scan. When a
 * scanned name matches, the scan stops and a GATT connection opens. The GATT callback then asks
 * for service discovery and enables notifications, after which the handler writes the
 * SSID/password frame in 20-byte chunks. Replies come back as characteristic reads parsed as
 * Properties; a completed reply triggers a disconnect-command write, and confirming that write
 * hands the stored reply to the listener. The scan callback, the GATT callback and the handler
 * thread all share bluetoothGatt, writeCharacteristic and handler, and stopConfig tears them down.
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
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Properties;
import java.util.UUID;

/**
 * Used as a process-wide singleton through obtain(). Each startConfig call first releases the
 * previous handler, GATT connection and scan, so only one configuration run is live at a time.
 */
@TargetApi(18)
public class BluetoothConfigurator {
    public static final String LOG_TAG = "aaa";
    public static final int SERVICE_CODE = 0xE0E0;
    public static final String DEVICE_NAME_PREFIX = "HY-H202UKv2-";
    public static final short HEADER_START = 0x7F12;
    public static final short HEADER_END = 0x7F13;
    public static final int CONFIG_DELAY_MS = 3000;
    public static final int CONNECT_DELAY_MS = 3000;
    /**
     * Message codes for the background handler built in startConfig. MSG_CONFIG, MSG_READ and
     * MSG_CONNECT can re-queue themselves, and resetMessageQueue or releaseHandlerThread stops
     * them.
     */
    public static final int MSG_CONNECT = 1;
    public static final int MSG_CLOSE_GATT = 2;
    public static final int MSG_CONFIG = 3;
    public static final int MSG_SEND_COMMAND = 4;
    public static final int MSG_KEEP_ALIVE = 5;
    public static final int MSG_READ = 6;
    public static final int MSG_DISCOVER = 7;
    public static final int MSG_DISCONNECT = 8;
    /**
     * Codes for uiHandler. STATUS_CHANGE_CODE equals MSG_STATUS_CHANGE, so the failure message
     * from ReadThread lands in the status-change branch.
     */
    public static final int MSG_STATUS_CHANGE = 1000;
    public static final int MSG_STATUS_MESSAGE = 1001;
    public static final int STATUS_CHANGE_CODE = 1000;
    /**
     * Caps both connection retries and per-write retries. reconnectCount must exceed 4 before an
     * error is raised, so a run gets four reconnect attempts.
     */
    public static final int MAX_RECONNECT_ATTEMPTS = 4;
    /**
     * 60 * 1000 = 60000 ms between keep-alive messages unless setKeepAliveInterval changes it.
     */
    public static final int KEEP_ALIVE_INTERVAL_MS = 60 * 1000;

    public static final UUID CONFIG_SERVICE_UUID = UUID.fromString("00001234-0000-1000-8000-00805F9B34FB");

    public Context context;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Set by startConfig. writeConfig and buildConfigMessage read its ssid and password without a
     * null check, so they need startConfig to have run first.
     */
    public WifiCredentials wifiCredentials;
    public ConfigListener listener = null;
    public WifiConfig session = null;
    public KeepAliveMessage keepAliveMessage = new KeepAliveMessage();
    public DisconnectMessage disconnectMessage = new DisconnectMessage();

    public BluetoothManager bluetoothManager = null;
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Assigned by connectGatt and nulled by closeGatt. readMessage, writeConfig and the
     * MSG_DISCONNECT branch dereference it directly, so they must only run while a connection
     * object exists.
     */
    public BluetoothGatt bluetoothGatt = null;
    public BluetoothDevice bluetoothDevice;
    public BluetoothGattService gattService = null;
    public BluetoothSocket socket;
    public OutputStream outputStream;
    public EditText ssidInput;
    public ReadThread readThread;
    public BluetoothAdapter.LeScanCallback scanCallback;
    /**
     * Filled in by writeConfig. The MSG_DISCONNECT branch reuses it, so a disconnect command can
     * only follow at least one config write.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Reset only in startConfig, not on a successful connect, so failures add up across the whole
     * run.
     */
    public int reconnectCount = 0;
    public int keepAliveIntervalMs = KEEP_ALIVE_INTERVAL_MS;
    /**
     * Sequence number used by uiHandler to prefix logged messages; it is reset when status 3
     * arrives.
     */
    public int messageCounter = 0;
    public StringBuffer logBuffer= new StringBuffer();
    public static BluetoothConfigurator instance;

    public BluetoothConfigurator() {

    }

    /**
     * Returns the instance created eagerly when InstanceHolder is initialised.
     */
    public static BluetoothConfigurator obtain() {
        return InstanceHolder.getInstance();
    }

    private void connectImmediately() {
        postConnect(0);
    }

    /**
     * MSG_CONFIG's handler branch calls this again, so once one MSG_CONFIG is queued it recurs
     * every 3000 ms until it is removed or the handler is released.
     */
    private void scheduleConfigCheck() {
        postConfigMessage(CONFIG_DELAY_MS);
    }

    /**
     * Retries after CONNECT_DELAY_MS, 3000 ms, giving resetMessageQueue's queued MSG_CLOSE_GATT
     * time to close the old connection first.
     */
    private void scheduleConnectRetry() {
        postConnect(CONNECT_DELAY_MS);
    }

    /**
     * The 0xFF10 service and its 0xFF11 characteristic carry every read, write and notification in
     * this class.
     */
    public UUID getServiceUuid() {
        return UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    }

    public UUID getCharacteristicUuid() {
        return UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");
    }

    public UUID getGenericAttributeUuid() {
        return UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    }



    /**
     * Starts an asynchronous read whose result arrives in onCharacteristicRead. If the device
     * lacks the service, nothing happens.
     */
    public void readMessage(){
        BluetoothGattService gattService = bluetoothGatt.getService(getServiceUuid());
        if(gattService != null){
            Log.d("aaa","读消息");
            BluetoothGattCharacteristic bluetoothGattCharacteristic= gattService.getCharacteristic (
                    getCharacteristicUuid());
            bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic);
        }
    }

    /**
     * The MSG_READ branch calls readMessage and then this method, so polling repeats every 1000 ms
     * until MSG_READ is removed.
     */
    public void scheduleRead(){
        Message msg = handler.obtainMessage(MSG_READ);
        handler.sendMessageDelayed(msg, 1000);
    }
    /**
     * Discovery is run on the handler thread rather than inside the GATT callback that requests
     * it.
     */
    private void requestServiceDiscovery() {
        Message msg = handler.obtainMessage(MSG_DISCOVER);
        handler.sendMessage(msg);
    }

    /**
     * 连接GATT Server
     */
    @SuppressLint("NewApi")
    public void connectGatt() {
        // A new callback per connection means lastResponse and writeRetryCount start fresh on each
        // connect or retry.
        BluetoothConfigGattCallback callback = new BluetoothConfigGattCallback();
        // On API 23 and above the transport argument 2 (TRANSPORT_LE) forces a BLE link.
        // autoConnect is false in both branches, so this is a direct, one-shot attempt.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            bluetoothGatt = bluetoothDevice.connectGatt(this.context, false, callback , 2 );
        }else{
            bluetoothGatt = bluetoothDevice.connectGatt(this.context, false, callback );
        }
    }

    /**
     * The handler is released first so queued messages and delayed chunk writes cannot run against
     * the GATT that is closed next. The scan stops afterwards, and the listener and context are
     * dropped.
     */
    public void stopConfig() {
        Log.d("config_wifi_sample", "停止配置WiFi");
        this.releaseHandlerThread();
        this.closeGatt();
        this.stopLeScan();
        this.listener = null;
        this.context = null;
    }

    private void releaseHandlerThread() {
        if (handlerThread != null) {

            // quit() drops all pending messages on the looper and ends the thread.
            handlerThread.quit();
            handlerThread = null;

        }
        if (handler != null) {
            // Passing null removes every message and every Runnable, including the delayed chunk
            // writes posted by writeConfig.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void postConfigMessage(int delayTime) {
        Message msg = handler.obtainMessage(MSG_CONFIG);
        handler.sendMessageDelayed(msg, delayTime);
    }

    private void sendConfigMessage() {
        Message msg = handler.obtainMessage(MSG_CONFIG);
        handler.sendMessage(msg);
    }

    private void postConnect(int delayMs) {
        Message msg = handler.obtainMessage(MSG_CONNECT);
        handler.sendMessageDelayed(msg, delayMs);
    }

    private void postSendCommand(){
        Message msg = handler.obtainMessage(MSG_SEND_COMMAND);
        handler.sendMessage(msg);
    }

    private void postDisconnectMessage(){
        Message msg = handler.obtainMessage(MSG_DISCONNECT);
        handler.sendMessage(msg);
    }

    /**
     * Cancels every step of the connect-and-configure pipeline that is still pending.
     * MSG_CLOSE_GATT is then queued so the failed GATT is closed on the handler thread before the
     * retry from scheduleConnectRetry opens a new one.
     */
    private void resetMessageQueue() {
        this.handler.removeMessages(MSG_DISCOVER);
        this.handler.removeMessages(MSG_READ);
        this.handler.removeMessages(MSG_SEND_COMMAND);
        this.handler.removeMessages(MSG_CONFIG);
        this.handler.removeMessages(MSG_CONNECT);
        this.handler.sendEmptyMessage(MSG_CLOSE_GATT);
    }

    /**
     * 组装WiFi配置消息
     */
    public byte[] buildConfigMessage(){
        // Builds the same frame as writeConfig: bytes 0xAA 0xBB, the SSID length, the SSID bytes,
        // the password length, the password bytes, then a CrcUtils checksum over all preceding
        // bytes. The 120-byte array is returned only if building the frame throws.
        byte[] message = new byte[120];
        int length2 = 0;
        byte[] bNetID = ByteUtil.stringToBytes( wifiCredentials.password);
        int length = bNetID.length;
        try {
            // The SSID length is its UTF-8 byte count. If the encoding lookup fails, length2 stays
            // 0.
            byte[] bSSID = wifiCredentials.ssid.getBytes("UTF-8");
            length2= bSSID.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0xAA);
            out.write(0xBB);
            out.write( ByteUtils.lengthToBytes( length2 ) );
            out.write( wifiCredentials.ssid.getBytes() );
            out.write(ByteUtils.lengthToBytes(length));
            out.write(wifiCredentials.password.getBytes());
            // The checksum is taken over the stream before it is appended, so it covers the
            // header, both length fields and both strings.
            int checksum = CrcUtils.calculate(out.toByteArray());
            out.write(DigitalUtil.intToBytes(checksum));
            message = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("aaa","写消息，length=" + message.length);
        return message;
    }


    /**
     * Builds the credential frame inline and writes it to the 0xFF11 characteristic.
     * listener.onStart fires even when the service is missing and nothing is written.
     */
    public void writeConfig(ConfigProvider provider){
        if(listener !=null){
            listener.onStart();
        }
        BluetoothGattService gattService = bluetoothGatt.getService(getServiceUuid());
        if(gattService != null){
            byte[] message = new byte[0];
            int length2 = 0;
            byte[] bNetID = ByteUtil.stringToBytes( wifiCredentials.password);
            int length = bNetID.length;
            try {
                byte[] bSSID = wifiCredentials.ssid.getBytes("UTF-8");
                length2= bSSID.length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(0xAA);
                out.write(0xBB);
                out.write( ByteUtils.lengthToBytes( length2 ) );
                out.write( wifiCredentials.ssid.getBytes() );
                out.write(ByteUtils.lengthToBytes(length));
                out.write(wifiCredentials.password.getBytes());
                int checksum = CrcUtils.calculate(out.toByteArray());
                out.write(DigitalUtil.intToBytes(checksum));
                message = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("aaa","写消息，length=" + message.length);

            writeCharacteristic = gattService.getCharacteristic(
                    getCharacteristicUuid());

            // Writes are cut to 20 bytes, the payload that fits the default 23-byte ATT MTU. The
            // first chunk goes out now, and the chunk at offset start is posted after 500 * (start
            // / 20) ms. For example, a 45-byte frame sends bytes 0–19 at once, 20–39 at 500 ms and
            // 40–44 at 1000 ms.
            if (message.length > 20) {
                final byte[] bytes1 = Arrays.copyOfRange(message, 0, 20);
                writeCharacteristic.setValue(bytes1);
                bluetoothGatt.writeCharacteristic(writeCharacteristic);
                for (int start = 20; start < message.length; start += 20) {
                    final byte[] bytes2 = Arrays.copyOfRange(message, start, Math.min(start + 20, message.length));
                    // Each Runnable holds its own slice in bytes2 but shares writeCharacteristic,
                    // so the value is set right before each write on the handler thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCharacteristic.setValue(bytes2);
                            bluetoothGatt.writeCharacteristic(writeCharacteristic);
                        }
                    }, 500 * (start / 20));
                }
            }else {
                writeCharacteristic.setValue(message);
                bluetoothGatt.writeCharacteristic(writeCharacteristic);
            }
        }
    }

    /**
     * Stores the interval and, when a handler exists, swaps any pending keep-alive for a single
     * one due after the new interval. Without a handler only the value is kept.
     */
    public void setKeepAliveInterval(int intervalMillis) {
        this.keepAliveIntervalMs = intervalMillis;
        if (this.handler != null) {
            //取消发送心跳数据包
            this.handler.removeMessages(MSG_KEEP_ALIVE);
            //重新发送心跳数据包
            Message msg = handler.obtainMessage(MSG_KEEP_ALIVE);
            handler.sendMessageDelayed(msg, keepAliveIntervalMs);
        }
    }

    /**
     * Does nothing when there is no adapter or no callback. Nulling the callback makes repeat
     * calls harmless.
     */
    private void stopLeScan(){
        if (bluetoothAdapter == null) {
            return;
        }
        if (scanCallback != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            scanCallback = null;
        }
    }

    /**
     * Receives GATT events for one connection. Most follow-on steps are handed to the handler
     * thread through the post helpers rather than done inline.
     */
    public class BluetoothConfigGattCallback extends BluetoothGattCallback {
        /**
         * Holds a CompletedMessage from the time it is read until the disconnect command's write
         * is confirmed, when it goes to the listener.
         */
        public CompletedMessage lastResponse;
        /**
         * Counts consecutive failed writes and is reset by any successful one.
         */
        private int writeRetryCount = 0;

        /* 连接状态发生改变时调用 */
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            if(listener != null){
                listener.onDisconnected();
            }
       // A non-success status is a failure. Failures 1 to 4 clear the queue and retry after 3000
       // ms. The fifth makes reconnectCount 5, which exceeds 4, so ConfigException code 2 is
       // reported and no retry is scheduled.
       if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                Log.d(LOG_TAG, "连接成功");
                requestServiceDiscovery();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                Log.d(LOG_TAG, "连接断开");
            }
        } else {
            reconnectCount++;
            if ( reconnectCount > MAX_RECONNECT_ATTEMPTS) {
                if(listener != null){
                    ConfigException ex = new ConfigException(2,"多次连接设备失败");
                    listener.onError(ex);
                }
            }else {
                Log.d(LOG_TAG, "连接失败,重新去连接");
                resetMessageQueue();
                scheduleConnectRetry();
            }
        }
    }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.e(LOG_TAG, "onDescriptorWrite status =" + status );
            // Continues the flow after the notification descriptor write by sending the config
            // frame, whatever the status.
            postSendCommand();
        }

        /* 发现新服务端的Services */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(LOG_TAG, "发现服务,status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // These loops only log what the device exposes; nothing is chosen from them.
                for( BluetoothGattService service : gatt.getServices()){
                    for( BluetoothGattCharacteristic characteristic : service.getCharacteristics()){
                        Log.i(LOG_TAG, "BluetoothGattCharacteristic UUID Found:"  + characteristic.getUuid().toString());
                    }
                    Log.i(LOG_TAG, "BluetoothGattService UUID Found:" + service.getUuid().toString());
                }
                // Without a descriptor to write, the command is sent at once; otherwise
                // onDescriptorWrite sends it.
                if (!setNotificationEnabled(gatt, true)) {
                    postSendCommand();
                }
            }

        }

        /**
         * 读取另一个设备写入给本地的值
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The raw value is decoded with the platform default charset and parsed as key=value
            // Properties lines. ReadMessageTools then turns them into a WifiMessage subtype.
            String message = new String(characteristic.getValue());;

            Log.i(LOG_TAG, "onCharacteristicRead status=" + status + ",value=" + message);

            try {
                StringReader reader = new StringReader(message);
                Properties properties = new Properties();
                properties.load(reader);
                WifiMessage receivedMessage = ReadMessageTools.createMessage(properties);
                Log.d(LOG_TAG, receivedMessage.toString());
                reader.close();

                // A completion reply is not forwarded yet. It is stored and the disconnect command
                // is queued, and onCharacteristicWrite delivers it once that command is written.
                if(receivedMessage instanceof CompletedMessage){
                    lastResponse = (CompletedMessage)receivedMessage;
                    postDisconnectMessage();
                }else{
                    if(listener != null){
                        listener.onMessage( receivedMessage );
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(listener != null){
                    ConfigException error = new ConfigException(1, "解析设备消息失败", e);
                    listener.onError(error);
                }
            }
        }

        /**
         * 本地设备向另一个设备写数据时的回调
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i(LOG_TAG, "onCharacteristicWrite status=" + status + ",length=" + characteristic.getValue().length);
            // On success, a written value equal to the disconnect command text means the run is
            // done, so the stored lastResponse is delivered. On failure the same characteristic is
            // rewritten; the post-increment lets counts 0 to 3 pass, giving four retries.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeRetryCount = 0;
                byte[] bytes = characteristic.getValue();
                if(bytes != null){
                    String cmd = new String(bytes);
                    if (cmd.equals(disconnectMessage.toConfigString())) {
                        if(listener != null){
                            listener.onMessage(this.lastResponse);
                        }
                    }
                }
            }else if (writeRetryCount++ < MAX_RECONNECT_ATTEMPTS){
                gatt.writeCharacteristic(characteristic);
            }
        }

        /**
         * 接收到蓝牙发送的数据时的回调
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A notification only triggers a fresh read, whose result is handled in
            // onCharacteristicRead. The value logged here is the notified one, not the read
            // result.
            if(gatt.readCharacteristic(characteristic)){
                Log.e(LOG_TAG, "读消息 message=" + new String(characteristic.getValue()));
            }else{
                Log.e(LOG_TAG, "读消息失败");
            }
        }
    }



    /**
     * Nulling after close makes repeat calls no-ops and lets the MSG_DISCOVER branch see that no
     * connection exists.
     */
    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Turns on local notification routing for 0xFF11 and writes the descriptor value that tells
     * the device to notify. It returns false when the service or descriptor is missing or the
     * write is not started, and the caller then sends the command directly.
     */
    public boolean setNotificationEnabled(BluetoothGatt bluetoothGatt, boolean enabled){
        BluetoothGattService gattService = bluetoothGatt.getService(getServiceUuid());
        if(gattService != null){
            BluetoothGattCharacteristic bluetoothGattCharacteristic = gattService.getCharacteristic(getCharacteristicUuid());
            bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enabled);
            BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                return bluetoothGatt.writeDescriptor(descriptor);
            }
        }
        return false;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton.
     * arg1 follows ReadThread's convention: 0 for disconnected, 1 for connecting, 3 for connected.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STATUS_CHANGE:
                    switch (msg.arg1)
                    {
                        case 0:
                            Log.i("info","当前状态:断开");
                            break;
                        case 1:
                            Log.i("info","当前状态:正在连接...");
                            break;
                        case 3:
                            Log.i("info","当前状态:已经连接到服务端");
                            messageCounter = 0;
                            appendLog("接收到的数据：");
                            break;
                    }
                    break;
                case MSG_STATUS_MESSAGE:
                    // Numbers each message with five zero-padded digits. A counter of 7 yields
                    // "\n00007:" followed by msg.obj, and the counter then becomes 8.
                    String sequence= String.format("%05d",messageCounter);
                    messageCounter ++;
                    appendLog("\n"+ sequence +":"+msg.obj);
                    Log.i("info","m_connect_status");
                    break;

                default:
                    break;
            }

            Log.i(LOG_TAG, "recevied message:" + msg.obj);
        }
    };

    public void appendLog(String logText){

    }

    public void startConfig(Context context, String ssid, String password, String deviceNamePrefix, ConfigListener listener) {

        // The previous run is cleared before any new state is set, so its late messages and
        // callbacks cannot act on the new session.
        this.releaseHandlerThread();;
        this.closeGatt();
        this.stopLeScan();
        this.reconnectCount = 0;
        this.listener = listener;
        handlerThread = new HandlerThread("config_wifi_sample");
        handlerThread.start();

        // The handler must exist before any post helper runs. Every MSG_* code except
        // MSG_KEEP_ALIVE is dispatched on this background thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MSG_CONNECT) {
                    connectGatt();
                } else if (msg.what == MSG_CLOSE_GATT) {
                    closeGatt();
                } else if (msg.what == MSG_CONFIG) {
                    scheduleConfigCheck();
                } else if (msg.what == MSG_SEND_COMMAND) {
                    writeConfig(session);
                } else if(msg.what == MSG_READ){
                    readMessage();
                    scheduleRead();
                } else if (msg.what == MSG_DISCONNECT) {
                    // Sends the disconnect command through the characteristic captured by the last
                    // writeConfig. Its write confirmation is what releases lastResponse to the
                    // listener.
                    writeCharacteristic.setValue(disconnectMessage.toConfigString().getBytes());
                    bluetoothGatt.writeCharacteristic(writeCharacteristic);
                } else if (msg.what == MSG_DISCOVER) {
                    if(bluetoothGatt != null){
                        bluetoothGatt.discoverServices();
                    }

                }
            }
        };

        this.context = context;


        this.wifiCredentials = new WifiCredentials(ssid, password);
        this.session = new WifiConfig(wifiCredentials);
        // context must be non-null here. If there is no adapter, an UnsupportedOperationException
        // is thrown after the handler thread has already started.
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            throw new UnsupportedOperationException("不支持 bluetooth");
        } else {
            scanCallback = new BluetoothAdapter.LeScanCallback() {
                @RequiresApi(api = Build.VERSION_CODES.Q)
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    ScanRecordParser record = ScanRecordParser.parse(scanRecord);
                    record.getServiceData();
                    Log.d(LOG_TAG, "--设备---" + device.getName());

                    // The name must equal "HY" followed by deviceNamePrefix exactly. For example,
                    // a prefix "-1234" matches only a device named "HY-1234".
                    if (device.getName() != null
                            && device.getName().equals("HY" + deviceNamePrefix  )) {

                        Log.d(LOG_TAG, device + "--开始连接设备---" + device.getName());
                        // Stopping the scan before connecting keeps later advertisements from
                        // replacing bluetoothDevice or opening a second connection.
                        stopLeScan();
                        bluetoothDevice = device;
                        if(BluetoothConfigurator.this.listener != null){
                            BluetoothConfigurator.this.listener.onDeviceFound();
                        }

                        Log.d(LOG_TAG, "开始连接设备");
                        connectGatt();

                    }
                }
            };

            // startLeScan returns whether scanning began; the result is only logged.
            Log.d(LOG_TAG, "startLeScan.result=" + bluetoothAdapter.startLeScan(scanCallback));
        }
    }

   /**
    * Blocks on the classic socket's input stream and logs each chunk received. The loop ends only
    * through an IOException, which posts a status-0 message to uiHandler and closes the socket.
    * socket must be set before start().
    */
   public class ReadThread extends Thread {
        @Override
        public void run() {
            int bytes;
            byte[] buffer = new byte[1024];
            Log.d(LOG_TAG, "start ReadThread");
            try {

                while (true) {

                    InputStream inputStream = socket.getInputStream();
                    Log.d(LOG_TAG, "waiting to reading...."+inputStream);
                    //read是一个阻塞的方法,当有数据传过来的时候函数会继续运行 bytes是读到的数据长度，buffer是存数据的变量

                    bytes = inputStream.read(buffer);
                    // read returns the count filled, or -1 at end of stream. Only the first bytes
                    // entries of buffer are copied, so stale data from earlier reads is not
                    // logged.
                    if (bytes > 0) {
                        byte[] temp = new byte[bytes];
                        for (int i = 0; i < bytes; i++) {
                            temp[i] = buffer[i];
                        }
                        String s = new String(temp);
                        Log.d(LOG_TAG, "receive...." + s);
                    }
                }
            } catch (IOException e) {
                //发送连接失败的消息给到主线程
                Message msg = new Message();
                msg.what = STATUS_CHANGE_CODE;
                msg.arg1 = 0;   //断开为0，正在连接为1，连接成功为3
                msg.obj = "Failed to connect the server,"+e.toString();
                uiHandler.sendMessage(msg);
                Log.d(LOG_TAG, e.toString());
                if (socket != null) {
                    try {
                        socket.close();
                        socket = null;
                    } catch (IOException e2) {
                        Log.d("TAG", e2.toString());
                    }
                }

            }
        }
    }

    /**
     * The instance is built when the holder class is initialised, and the JVM's
     * class-initialisation lock makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static BluetoothConfigurator instance = new BluetoothConfigurator();
        public static BluetoothConfigurator getInstance(){
            return instance;
        }
    }
}
