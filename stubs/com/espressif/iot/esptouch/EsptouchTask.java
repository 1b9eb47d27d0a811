/*
 * Stand-in for the SmartConfig library's task (not served by Maven Central). It does the work
 * with plain UDP: the SSID and password frame of the app's ApDataCode is sent as datagrams whose
 * lengths are the frame's u8 codes, round after round, to targetHost:targetPort; a device that
 * decoded it answers on listenPort with its 6-byte BSSID and 4-byte IPv4 address. The addresses
 * are settings of this stand-in (tests point them at 127.0.0.1).
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import com.espressif.iot.esptouch.protocol.ApDataCode;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {
    public static String targetHost = "255.255.255.255";
    public static int targetPort = 7001;
    public static int listenPort = 18266;
    public static long timeoutMillis = 58000;
    /**
     * Pause between two datagrams.
     */
    public static long intervalMillis = 8;

    public final String apSsid;
    public final String apBssid;
    public final String apPassword;
    public final String deviceModel;
    public IEsptouchListener listener;
    public volatile boolean interrupted;
    public DatagramSocket socket;

    /**
     * Unlike the library, which lets a task execute only once and throws IllegalStateException on
     * a second call, this stub runs again on each call of executeForResults.
     */
    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context, String deviceModel) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
        this.deviceModel = deviceModel;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        char[] codes = new ApDataCode(apSsid, apBssid, apPassword, null, false).getU8s();
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(listenPort));
            socket.setSoTimeout(1);
            InetAddress target = InetAddress.getByName(targetHost);
            socket.setBroadcast(true);
            byte[] answer = new byte[10];
            // A count of zero or less ends this loop before any datagram is sent, so the call
            // returns one unsuccessful result at once, while the library takes such a count as no
            // limit on devices.
            while (!interrupted && System.currentTimeMillis() < end && results.size() < expectTaskResultCount) {
                for (char code : codes) {
                    socket.send(new DatagramPacket(new byte[code], code, target, targetPort));
                    Thread.sleep(intervalMillis);
                }
                try {
                    DatagramPacket packet = new DatagramPacket(answer, answer.length);
                    socket.receive(packet);
                    if (packet.getLength() == answer.length) {
                        StringBuilder bssid = new StringBuilder();
                        for (int i = 0; i < 6; i++) {
                            bssid.append(String.format("%02x", answer[i]));
                        }
                        byte[] ip = {answer[6], answer[7], answer[8], answer[9]};
                        Result result = new Result(true, false, bssid.toString(), InetAddress.getByAddress(ip));
                        results.add(result);
                        if (listener != null) {
                            listener.onEsptouchResultAdded(result);
                        }
                    }
                } catch (SocketTimeoutException ignore) {
                    // no answer yet: next round
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        if (results.isEmpty()) {
            results.add(new Result(false, interrupted, null, null));
        }
        return results;
    }

    @Override
    public void interrupt() {
        interrupted = true;
        if (socket != null) {
            socket.close();
        }
    }

    public static class Result implements IEsptouchResult {
        public final boolean suc;
        public final boolean cancelled;
        public final String bssid;
        public final InetAddress inetAddress;

        public Result(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.inetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return inetAddress;
        }
    }
}
