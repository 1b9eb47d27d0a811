/*
 * Keeps one TCP connection to a gateway and speaks a framed binary protocol over it. connect2
 * opens the socket on a worker thread, optionally checks that the gateway belongs to the stored
 * user and family, sends an authentication frame and marks the gateway current in the sync table,
 * while ReadThread polls the input stream and cuts the buffered bytes into frames. A frame
 * starting with HEADER_BB sets protocolVersion and starts the periodic heartbeat, so heartbeats
 * begin only after such a frame and use the version it announced. HEADER_CC frames either update
 * the stored heartbeat time or carry messages that are handed to SmartHomeSocketManager. Outgoing
 * frames are built in ByteArrayOutputStream fields and written on short-lived threads, and
 * closeConnection tears everything down and reports the error to the callback.
 */
package com.valrerix.smarthome.mdns;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.configwifi.message.CrcUtils;
import com.valrerix.smarthome.configwifi.message.DigitalUtil;
import com.google.protobuf.nano.MessageNano;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.entity.GatewaySyncDataInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.service.ByteConvert;
import com.valrerix.smarthome.socket.service.MessageParseTools;
import com.valrerix.smarthome.utils.ByteUtils;

import app.net.client.SmartHomeSocketManager;
import app.util.ByteCodec;
import app.base.core.discovery.ConnectCallback;
import app.prefs.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.mina.core.buffer.IoBuffer;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class TcpManager {

    public static final String TAG = "aaa";

    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static TcpManager instance;
    public Socket socket = null;
    public Thread thread;
    /**
     * Assigned by the connection thread and polled by ReadThread, which does nothing until it
     * turns non-null; volatile makes that hand-off visible across the two threads.
     */
    public volatile InputStream inputStream;
    public OutputStream outputStream;
    public DataInputStream dataInputStream;
    /**
     * Magic bytes compared against the first two bytes of receiveBuffer to tell the two frame
     * families apart; outgoing authentication frames start with these bytes, while heartbeat, sync
     * and message frames start with HEADER_CC.
     */
    public static final byte[] HEADER_BB = {(byte) 0xAA, (byte) 0xBB};
    /**
     * Bytes received but not yet consumed as a frame; ReadThread appends to it, trims consumed
     * frames off its front, and sets it to null to discard everything.
     */
    public byte[] receiveBuffer = null;
    public static final byte[] HEADER_CC = {(byte) 0xAA, (byte)0xCC};

    /**
     * Taken from bytes 2-3 of an incoming HEADER_BB frame; values of 2 or more make the heartbeat
     * use a four-byte length field instead of two bytes, and the value is passed to
     * MessageParseTools when messages are parsed.
     */
    public int protocolVersion = 1;
    public int heartbeatInterval = 30; // 心跳间隔，单位：秒

    public ByteArrayOutputStream heartbeatStream;
    public TimerTask heartbeatTask;
    public String ip;
    public String port;
    public Timer timer;
    public long gatewayId;

    public ByteArrayOutputStream commandStream;
    public OnConnectListener connectListener;
    public OnDataListener dataListener;
    /**
     * Loop flag of ReadThread; connect2 sets it and closeConnection clears it, which ends the read
     * loop.
     */
    public volatile boolean running = false;
    /**
     * Scratch buffer for one read; at most 1024 bytes are pulled per loop pass and then copied
     * into receiveBuffer.
     */
    public byte[] readBuffer = new byte[1024];
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean reconnectEnabled = true;
    public int status = 0;
    public ByteArrayOutputStream syncStream;
    public String lastError;
    public ConnectCallback connectCallback;
    public ByteArrayOutputStream messageStream;

    /**
     * Locks on the class object so that concurrent first calls create only one instance.
     */
    public static TcpManager getInstance() {

        synchronized (TcpManager.class) {
            if (instance == null) {
                synchronized (TcpManager.class) {
                    instance = new TcpManager();
                }
            }
            return instance;
        }
    }

    public TcpManager() {

    }

    public interface OnConnectListener {
        void onConnected();
    }

    public void setConnectListener(OnConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public interface OnDataListener {
        void onData(String data);
    }

    public void setDataListener(OnDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Builds the heartbeat frame and schedules it on the shared Timer; the scheduled task reads
     * the heartbeatStream field on each tick, so every heartbeat resends the bytes from the latest
     * build, including that build's timestamp. ReadThread calls this each time a HEADER_BB frame
     * longer than 4 bytes arrives; the heartbeatTask null check keeps repeated calls from
     * scheduling a second task, though each call still rebuilds the frame.
     */
    private void startHeartbeat() {
        if (timer == null) {
            timer = new Timer();
        }
        try {
            heartbeatStream = new ByteArrayOutputStream();
            heartbeatStream.write(0xAA);
            heartbeatStream.write(0xCC);
            heartbeatStream.write(new byte[]{0x00, 0x01});
            // The length value is 4 in both cases and only its width changes with the protocol
            // version: version 1 writes 00 04, version 2 writes 00 00 00 04.
            if(protocolVersion >= 2){
                heartbeatStream.write(new byte[]{0x00, 0x00, 0x00, 0x04});
            }else{
                heartbeatStream.write(new byte[]{0x00, 0x04});
            }
            heartbeatStream.write(0x00);
            heartbeatStream.write(DigitalUtil.longToBytes(System.currentTimeMillis() / 1000));
            heartbeatStream.write(new byte[]{0x00, 0x00, 0x00, 0x00});
            heartbeatStream.write(new byte[]{0x00, 0x00, 0x00, 0x01});

            // CrcUtils returns the check value as hex text, which is turned back into bytes and
            // appended after everything written so far, so the check covers the whole frame up to
            // that point.
            byte[] crc = DigitalUtil.hexStringToBytes(CrcUtils.getCRC(heartbeatStream.toByteArray()));
            heartbeatStream.write(crc);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The frame is still built when there is no connected socket, but nothing is scheduled; a
        // later call after connecting will schedule it.
        if (socket == null || !socket.isConnected()) {
            Log.e(TAG, "socket连接错误,请重试");
            return;
        }
        if (heartbeatTask == null) {
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    try {

                        // The output stream is fetched anew on every tick, and a write failure
                        // closes the whole connection, which cancels this task and the timer and
                        // notifies connectCallback.
                        outputStream = socket.getOutputStream();
                        Log.i(TAG, "发送心跳包-----------");
                        if (heartbeatStream == null || outputStream == null)
                            return;
                        outputStream.write(heartbeatStream.toByteArray());
                        outputStream.flush();

                    } catch (Exception e) {
                        Log.e(TAG, "连接断开，正在重连---");
                        closeConnection();
                        e.printStackTrace();
                    }
                }
            };
            // The first run is immediate, then it repeats every heartbeatInterval seconds, e.g. 30
            // * 1000 = 30000 ms.
            timer.schedule(heartbeatTask, 0, heartbeatInterval * 1000);
        }
    }

    /**
     * 认证包：用户ID、8字节填充、随机数，末尾附 HMAC-SHA256 签名
     */
    private void sendAuthPacket() {
        UserPrefs prefs = UserPrefs.getInstance();
        long userID = prefs.getUid();
        byte[] userIDBytes = new byte[8]; // 8个字节的填充
        // 计算随机数（范围：0~99999）
        Random random = new Random();
        int rand = random.nextInt(100000); // nextInt(bound) 生成 [0, bound) 范围内的随机整数
        try {
            commandStream = new ByteArrayOutputStream();
            commandStream.write(0xAA);
            commandStream.write(0xBB);
            commandStream.write(new byte[]{0x00, 0x03});
            commandStream.write(new byte[]{0x00, 0x02});
            commandStream.write(DigitalUtil.longToBytes(userID));
            commandStream.write(userIDBytes);
            commandStream.write(ByteUtils.intToBytes(rand));

            // hmacSha256 returns a 32-byte tag computed over every byte written so far, from the
            // header through the random value, and the tag is appended as the last field.
            byte[] signature = hmacSha256(commandStream.toByteArray(), "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
            commandStream.write(signature);
            // Sending happens on a new thread; if the socket is not connected, the frame is built
            // but dropped with only a log entry.
            if (socket != null && socket.isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            outputStream = socket.getOutputStream();
                            if (outputStream != null && commandStream != null) {
                                outputStream.write(commandStream.toByteArray());
                                outputStream.flush();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                Log.e(TAG, "socket连接错误,请重试");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the read loop, cancels the heartbeat, closes both streams and the socket, and clears
     * the socket and thread fields that connect2 checks, so a later connect2 call starts over. It
     * runs after heartbeat write failures, connect errors and a failed gateway check, and ends by
     * calling connectCallback.onConnectError when a callback is set.
     */
    public void closeConnection() {
        // Cleared first so that ReadThread leaves its loop at its next check.
        running = false;
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataInputStream = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }
        // The thread is only dropped from the field, not interrupted; clearing it is what lets
        // connect2 start a new connection thread.
        if (thread != null) {
            thread = null;
        }
        Log.e(TAG, "连接断开，正在重连------"+connectCallback);
        if(connectCallback != null){
            connectCallback.onConnectError();
        }

    }

    /**
     * Sends the device data stored in UserPrefs as a hex string, wrapped in a HEADER_CC type-3
     * frame with the same layout as sendMessage but with fixed sequence and command values.
     * ReadThread calls it after a HEADER_BB frame when the stored lastChangeTime for this gateway
     * is later than lastSyncTime.
     */
    public void sendSyncPacket() {

        try {
            UserPrefs prefs = UserPrefs.getInstance();
            String hexString = prefs.getAllDeviceBytes();
            Log.i(TAG, "hexString length----" + hexString.length());
            // An empty stored string sends nothing.
            if (TextUtils.isEmpty(hexString))
                return;

            byte[] payload = ByteCodec.decodeHex(hexString);


            // The length field counts the four-byte command field plus the payload, e.g. a
            // 100-byte payload gives 104; ReadThread reads the same field on incoming frames and
            // expects 23 + that value bytes in total.
            int l = payload.length + 4;
            syncStream = new ByteArrayOutputStream();
            syncStream.write(0xAA);
            syncStream.write(0xCC);
            syncStream.write(new byte[]{0x00, 0x03});
            syncStream.write(ByteUtils.intToBytes(l));
            syncStream.write(0x00);
            syncStream.write(DigitalUtil.longToBytes(System.currentTimeMillis() / 1000));

            syncStream.write(ByteUtils.intToBytes(1000));
            syncStream.write(ByteUtils.intToBytes(1028));

            syncStream.write(payload);

            byte[] crc = DigitalUtil.hexStringToBytes(CrcUtils.getCRC(syncStream.toByteArray()));
            syncStream.write(crc);

            // If the socket is not connected, the frame is built but only logged as an error, not
            // queued.
            if (socket != null && socket.isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            outputStream = socket.getOutputStream();
                            if (outputStream != null && syncStream != null) {
                                outputStream.write(syncStream.toByteArray());
                                outputStream.flush();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                Log.e(TAG, "socket连接错误,请重试");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the callback and address, then starts ReadThread and a connection thread only when
     * neither a socket nor a connection thread exists; otherwise it just updates those fields and
     * returns. The connection thread connects with a 2000 ms timeout, fills the input streams that
     * ReadThread waits for, reports success, sends the authentication frame and marks this gateway
     * as current in the sync table. Returns this for chaining.
     */
    public TcpManager connect2(String ip, String port, long gatewayId, boolean checkGateway, final ConnectCallback callback) {
        this.connectCallback = callback;
        Log.i(TAG, "ip：" + ip + " port：" + port + " gatewayId：" + gatewayId);
        this.ip = ip;
        this.port = port;
        running = true;
        if (socket == null && thread == null) {
            new ReadThread().start();
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    socket = new Socket();
                    try {
                        boolean enable = true;
                        // With checkGateway set, connecting goes ahead only if some gateway stored
                        // for the current uid and family has an IEEE value whose text contains the
                        // decimal gatewayId, e.g. gatewayId 1234 matches an IEEE of 5512340; each
                        // match is also selected through the presenter.
                        if (checkGateway) {
                            enable = false;
                            Long uid = UserPrefs.getInstance().getUid();
                            Integer familyId = UserPrefs.getInstance().getFamilyId();
                            AbstractDao gatewayDao = ValreRixAppManager.instance().getAppComponent().getGatewayInfoEntityDao();
                            QueryBuilder<GatewayInfoEntity> builder = gatewayDao.queryBuilder().where(GatewayInfoEntityDao.Properties.Uid.eq(uid), GatewayInfoEntityDao.Properties.FamilyId.eq(familyId));
                            List<GatewayInfoEntity> list = builder.build().list();
                            Log.e(TAG, "gatewayId===" + gatewayId);
                            for (int i = 0; i < list.size(); i++) {
                                Log.e(TAG, "getIEEE===" + list.get(i).getIEEE());
                                if (String.valueOf(list.get(i).getIEEE()).contains(gatewayId + "")) {
                                    ValreRixAppManager.instance().getPresenter().selectGateway(list.get(i).getGatewayId(), familyId, list.get(i).getIEEE());
                                    enable = true;
                                }
                            }
                        }
                        if (enable) {
                            socket.connect(new InetSocketAddress(ip, Integer.valueOf(port)), 2000);
                            if (socket.isConnected()) {
                                // Stored before inputStream is assigned, so by the time ReadThread
                                // starts reading, its sync-table lookups use this gateway.
                                TcpManager.this.gatewayId = gatewayId;
                                inputStream = socket.getInputStream();
                                dataInputStream = new DataInputStream(inputStream);
                                callback.onConnectSuccess();
                                if (connectListener != null) {
                                    connectListener.onConnected();
                                }
                                Log.e(TAG, "服务连接成功--------" + gatewayId);
                                sendAuthPacket();
                                // Each sync row of the current uid and family has current cleared,
                                // except the row for this gateway, which is set; if no row exists
                                // for it, a new row marked current is inserted, so afterwards this
                                // gateway's row is the current one.
                                AbstractDao abstractDao = ValreRixAppManager.instance().getAppComponent().getGatewaySyncDataInfoEntityDao();
                                Long uid = UserPrefs.getInstance().getUid();
                                Integer familyId = UserPrefs.getInstance().getFamilyId();

                                List<GatewaySyncDataInfoEntity> list = abstractDao.queryBuilder().where(GatewaySyncDataInfoEntityDao.Properties.Uid.eq(uid), GatewaySyncDataInfoEntityDao.Properties.FamilyId.eq(familyId)).list();
                                GatewaySyncDataInfoEntity entity = new GatewaySyncDataInfoEntity();
                                boolean have = false;
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).current = false;
                                    if (list.get(i).getGatewayId() == gatewayId) {
                                        list.get(i).current = true;
                                        have = true;
                                    }
                                }
                                abstractDao.updateInTx(list);
                                if (!have) {
                                    entity.setFamilyId(familyId);//家id
                                    entity.setUid(uid);//账户id
                                    entity.setGatewayId(gatewayId);//网关id
                                    entity.setCurrent(true);//是否是当前网关
                                    abstractDao.insertOrReplace(entity);
                                }

                            }
                        } else {
                            closeConnection();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (e instanceof SocketTimeoutException) {
                            //超时，正在重连
                            Log.e(TAG, "连接超时，正在重连");
                        } else if (e instanceof NoRouteToHostException) {
                            //该地址不存在，请检查
                            Log.e(TAG, "该地址不存在，请检查");
                        } else if (e instanceof ConnectException) {
                            //连接异常或被拒绝，请检查
                            Log.e(TAG, "连接异常或被拒绝，请检查");
                        }
                        // Any IOException, including a timeout after 2000 ms, ends in
                        // closeConnection, which reports the failure through the callback; no
                        // retry happens here.
                        closeConnection();
                    }
                }
            });
            thread.start();
        }
        return TcpManager.this;
    }

    /**
     * Returns a new array holding all of a followed by the first l bytes of b, so l must not
     * exceed b.length; for example, a of 3 bytes and l = 5 give 8 bytes. With a null only b's
     * first l bytes are copied, with b null a copy of a is returned and l is ignored, and with
     * both null the result is null.
     */
    public static byte[] concatBytes(byte[] a, byte[] b, int l) {
        if (a == null && b == null) {
            return null;
        }
        if (a == null) {
            byte[] merged = new byte[l];
            System.arraycopy(b, 0, merged, 0, l);
            return merged;
        } else if (b == null) {
            byte[] merged = new byte[a.length];
            System.arraycopy(a, 0, merged, 0, a.length);
            return merged;
        } else {
            byte[] merged = new byte[a.length + l];
            System.arraycopy(a, 0, merged, 0, a.length);
            System.arraycopy(b, 0, merged, a.length, l);
            return merged;
        }
    }

    /**
     * Polls the input stream while running is set, appends what arrives to receiveBuffer and then
     * examines only the frame at the front of the buffer; incomplete type-3 frames stay buffered
     * until more bytes arrive. connect2 starts it before the socket exists, and it loops idly
     * until inputStream is set.
     */
    public class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            Log.d(TAG, "start ReadThread");
            while (running) {
                if (inputStream != null) {
                    // 读取inputStream的处理逻辑
                    int size = 0;
                    try {
                        // read is called only when available() reports bytes, so it does not block
                        // waiting for data and the loop keeps polling instead.
                        if (inputStream.available() != 0) {
                            // 从线程缓冲区读取数据
                            size = inputStream.read(readBuffer);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A failed read leaves size at 0, so an exception only skips this pass.
                    if (size > 0) {
                        Log.i("SerialPortReadThread", "" + size);
                        // 拼接缓冲区数据和线程缓冲区数据
                        receiveBuffer = concatBytes(receiveBuffer, readBuffer, size);
                        // 检查协议头（前两个字节）
                        byte[] magic = Arrays.copyOfRange(receiveBuffer, 0, 2);
                        // 消息头
                        if (Arrays.equals(magic, HEADER_BB)) {
                            // 校验通过，处理消息内容
                            if (receiveBuffer.length > 4) {
                                // The two bytes after the magic become protocolVersion, which
                                // decides the heartbeat's length-field width, so startHeartbeat is
                                // called only after this assignment.
                                byte[] dst = Arrays.copyOfRange(receiveBuffer, 2, 4);
                                protocolVersion = ByteUtils.bytesToInt(dst);
                                //开始心跳
                                startHeartbeat();

                                AbstractDao abstractDao = ValreRixAppManager.instance().getAppComponent().getGatewaySyncDataInfoEntityDao();
                                //查找出当前网关对应的同步表
                                Long uid = UserPrefs.getInstance().getUid();
                                Integer familyId = UserPrefs.getInstance().getFamilyId();
                                GatewaySyncDataInfoEntity syncDataInfoEntity = (GatewaySyncDataInfoEntity) abstractDao.queryBuilder().where(GatewaySyncDataInfoEntityDao.Properties.Uid.eq(uid), GatewaySyncDataInfoEntityDao.Properties.FamilyId.eq(familyId), GatewaySyncDataInfoEntityDao.Properties.GatewayId.eq(gatewayId)).limit(1).unique();
                                // A sync frame is sent only when the stored row for this uid,
                                // family and gateway shows a change newer than the last sync; with
                                // no row, nothing is sent.
                                if (syncDataInfoEntity != null && syncDataInfoEntity.getLastChangeTime() > syncDataInfoEntity.getLastSyncTime()) {
                                    sendSyncPacket();
                                }
                                // Five seconds later a device sync is requested through the
                                // presenter unless SmartHomeSocketManager reports one in progress;
                                // a new Timer is created for each HEADER_BB frame handled here.
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!SmartHomeSocketManager.getInstance().isSyncing()) {
                                            ValreRixAppManager.instance().getPresenter().syncDeviceData(UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), new OnResponseListener());
                                        }
                                    }
                                }, 5 * 1000);
                            }
                            // A HEADER_BB frame is taken to be 58 bytes: for example, 70 buffered
                            // bytes leave the last 12 for the next pass, while 58 or fewer clear
                            // the buffer.
                            if (receiveBuffer.length > 58) {
                                receiveBuffer = Arrays.copyOfRange(receiveBuffer, 58, receiveBuffer.length);
                            } else {
                                receiveBuffer = null;
                            }
                        } else if (Arrays.equals(magic, HEADER_CC)) {
                            // Bytes 2-3 give the frame type: 3 is a message, 1 is a frame that
                            // updates lastHeartbeatTime, and any other type discards the buffer.
                            byte[] dst = Arrays.copyOfRange(receiveBuffer, 2, 4);
                            // 提取消息类型（2-3位）
                            if (ByteUtils.bytesToInt(dst) == 3 && receiveBuffer.length >= 8) {
                                byte[] lenBuf = Arrays.copyOfRange(receiveBuffer, 4, 8);
                                // Bytes 4-7 hold the length of the command id plus the payload,
                                // and the whole frame is 23 + messageLen bytes: 21 header bytes
                                // (magic, type, length, one byte, eight-byte node id, sequence
                                // number), then messageLen bytes, then two trailing bytes. For
                                // example, messageLen 10 means a 33-byte frame.
                                int messageLen = ByteUtils.bytesToIntAt(lenBuf, 0, lenBuf.length);
                                // 长度字段至少包含4字节的commandId
                                if (messageLen < 4 || messageLen > Integer.MAX_VALUE - 23) {
                                    // Lengths below 4 cannot hold the command id, and the upper
                                    // bound keeps 23 + messageLen from overflowing an int; in
                                    // either case the buffer is discarded.
                                    receiveBuffer = null;
                                } else if (receiveBuffer.length > 23 + messageLen)
                                    receiveBuffer = Arrays.copyOfRange(receiveBuffer, 0, 23 + messageLen);
                                // Only a buffer holding exactly one frame is parsed; a shorter one
                                // is kept and waits for more bytes, and any bytes beyond the frame
                                // were cut off above and are lost.
                                if (receiveBuffer != null && receiveBuffer.length == 23 + messageLen) {
                                    IoBuffer in = IoBuffer.wrap(receiveBuffer);
                                    // The reads walk the header in order: magic, type, length, one
                                    // version byte, node id, sequence number, command id. Only the
                                    // sequence number is used, copied onto the parsed message.
                                    readShort(in);
                                    int type = readShort(in);
                                    if (type == 3) {
                                        int len = readInt(in);
                                        byte protocolVersion = in.get();
                                        long nodeId = in.getLong();
                                        int seqNo = in.getInt();
                                        int commandId = readInt(in);
                                        Log.i(TAG, "commandId-------" + commandId);
                                        try {
                                            // TcpManager.this is needed because the local
                                            // protocolVersion byte read from the frame hides the
                                            // field; the parser gets the version from the
                                            // HEADER_BB frame, not this frame's byte.
                                            Message sendMessage = MessageParseTools.parseMessage(receiveBuffer, true, TcpManager.this.protocolVersion);
                                            sendMessage.setSeqNo(seqNo);
                                            SmartHomeSocketManager.getInstance().handleIncoming(sendMessage);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Log.i(TAG, "收到数据-error--" + e);
                                        }
                                    }
                                    // Cleared after parsing whether or not parsing succeeded, so a
                                    // malformed frame is dropped rather than retried.
                                    receiveBuffer = null;
                                }
                            } else if (ByteUtils.bytesToInt(dst) == 1) {
                                // 处理特定类型的消息
                                if (receiveBuffer.length > 19) {
                                    // This frame type is taken to be 19 bytes; anything after it
                                    // stays buffered for the next pass.
                                    receiveBuffer = Arrays.copyOfRange(receiveBuffer, 19, receiveBuffer.length);
                                } else {
                                    receiveBuffer = null;
                                }
                                ///ACK回复中处理心跳信息 归档
                                AbstractDao abstractDao = ValreRixAppManager.instance().getAppComponent().getGatewaySyncDataInfoEntityDao();
                                Long uid = UserPrefs.getInstance().getUid();
                                Integer familyId = UserPrefs.getInstance().getFamilyId();
                                // greenDAO's unique() returns null when no row matches, and then
                                // nothing is updated; the stored heartbeat time is in seconds.
                                GatewaySyncDataInfoEntity info = (GatewaySyncDataInfoEntity) abstractDao.queryBuilder().where(GatewaySyncDataInfoEntityDao.Properties.Uid.eq(uid), GatewaySyncDataInfoEntityDao.Properties.FamilyId.eq(familyId), GatewaySyncDataInfoEntityDao.Properties.GatewayId.eq(gatewayId)).limit(1).unique();
                                if (info != null) {
                                    info.setLastHeartbeatTime(System.currentTimeMillis() / 1000);
                                    abstractDao.update(info);
                                }
                            } else if (ByteUtils.bytesToInt(dst) != 3 && receiveBuffer.length >= 4) {
                                // Type-3 frames shorter than 8 bytes are not matched here, so they
                                // stay buffered until the length field arrives.
                                receiveBuffer = null;
                            }
                        } else if (receiveBuffer.length >= 2) {
                            // no known frame starts here: drop it, so the next frame is read whole
                            receiveBuffer = null;
                        }
                    } else if (size < 0) {
                        receiveBuffer = null;
                    }
                    SystemClock.sleep(0);
                }
            }
        }
    }

    /**
     * Reads the next two bytes, converts them with ByteUtils.bytesToInt and narrows the result to
     * short; the buffer position advances by 2.
     */
    public static short readShort(IoBuffer in) {
        byte[] bytes = new byte[2];
        in.get(bytes);
        return (short) ByteUtils.bytesToInt(bytes);
    }

    /**
     * Reads the next four bytes through ByteConvert.readInt and advances the position by 4;
     * ReadThread uses it alongside IoBuffer's own getInt.
     */
    public static int readInt(IoBuffer in) {
        byte[] bytes = new byte[4];
        in.get(bytes);
        return ByteConvert.readInt(bytes);
    }


    public long getGatewayId2() {
        return gatewayId;
    }

    /**
     * Serialises the nano protobuf body and frames it as a HEADER_CC type-3 frame: the length, one
     * zero byte, a seconds timestamp, the message's sequence number and command id, the payload,
     * and then a check value over all preceding bytes. These are the field positions that
     * ReadThread reads back from incoming type-3 frames.
     */
    public void sendMessage(final Message sendMessage) {
        try {
            byte[] payload = MessageNano.toByteArray(sendMessage.getBody());
            // For example, a 20-byte body gives a length field of 24, covering the command id and
            // the payload.
            int l = payload.length + 4;
            int commandId = sendMessage.getCommandId();

            messageStream = new ByteArrayOutputStream();
            messageStream.write(0xAA);
            messageStream.write(0xCC);
            messageStream.write(new byte[]{0x00, 0x03});
            messageStream.write(ByteUtils.intToBytes(l));
            messageStream.write(0x00);
            messageStream.write(DigitalUtil.longToBytes(System.currentTimeMillis() / 1000));

            messageStream.write(ByteUtils.intToBytes(sendMessage.getSeqNo()));
            messageStream.write(ByteUtils.intToBytes(commandId));

            messageStream.write(payload);

            byte[] crc = DigitalUtil.hexStringToBytes(CrcUtils.getCRC(messageStream.toByteArray()));
            messageStream.write(crc);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (socket != null && socket.isConnected()) {
            // The bytes are copied into a local array before the thread starts, so a later call
            // that replaces messageStream does not change what this thread writes.
            final byte[] data = messageStream.toByteArray();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        outputStream = socket.getOutputStream();
                        if (outputStream != null) {
                            outputStream.write(data);
                            outputStream.flush();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Log.e(TAG, "socket连接错误,请重试");
        }
    }

    /**
     * Splits the text into pieces of 2001 minus the tag length characters and logs them in order;
     * tag "aaa" gives 1998, so a 5000-character message logs as pieces of 1998, 1998 and 1004
     * characters.
     */
    public static void logLongMessage(String tag, String message) {
        int maxLogSize = 2001 - tag.length(); // 计算每条日志的最大长度
        while (message.length() > maxLogSize) {
            Log.i(tag, message.substring(0, maxLogSize));
            message = message.substring(maxLogSize);
        }
        Log.i(tag, message);
    }


    /**
     * Looks up the gateway with this id for the stored uid and family; greenDAO's unique() returns
     * null when none match and throws when more than one does.
     */
    public GatewayInfoEntity queryGatewayInfo(long id) {
        int familyID = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUid();
        AbstractDao gatewayDao = ValreRixAppManager.instance().getAppComponent().getGatewayInfoEntityDao();
        QueryBuilder<GatewayInfoEntity> builder = gatewayDao.queryBuilder()
                .where(GatewayInfoEntityDao.Properties.FamilyId.eq(familyID))
                .where(GatewayInfoEntityDao.Properties.Uid.eq(uid))
                .where(GatewayInfoEntityDao.Properties.GatewayId.eq(id));
        return builder.build().unique();
    }

    /**
     * Computes HMAC-SHA256 of message and returns the 32-byte tag; the key's characters are turned
     * into bytes with the platform default charset through getBytes().
     */
    public byte[] hmacSha256(byte[] message, String key) throws Exception {
        // 确定编码（与 Node.js 中的 US-ASCII 一致）
        Charset.forName("US-ASCII");

        // 创建HMAC-SHA256 Mac实例
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        // 创建密钥规范
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
        // 初始化Mac实例并更新密钥
        sha256_HMAC.init(secret_key);

        // 计算HMAC并返回结果
        return sha256_HMAC.doFinal(message);
    }
}
