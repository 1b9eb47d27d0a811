package com.espressif.iot.esptouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.configwifi.message.CrcUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * SmartConfig on this machine: the task sends the app's ApDataCode frame as datagram lengths to a
 * stand-in device on 127.0.0.1, which decodes the frame, checks its CRC and answers with its BSSID
 * and address.
 */
public class EsptouchTaskTest {
    DatagramSocket device;
    final AtomicReference<String> decoded = new AtomicReference<>();
    Thread deviceThread;

    @Before
    public void startDevice() throws Exception {
        device = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        device.setSoTimeout(200);
        EsptouchTask.targetHost = "127.0.0.1";
        EsptouchTask.targetPort = device.getLocalPort();
        EsptouchTask.listenPort = 47123;
        EsptouchTask.timeoutMillis = 10000;
        EsptouchTask.intervalMillis = 1;
    }

    @After
    public void stopDevice() throws Exception {
        device.close();
        if (deviceThread != null) {
            deviceThread.join(2000);
        }
    }

    /** Reads one round of lengths that starts with the 0xaa 0xbb header and answers once the CRC holds. */
    void answerWhenDecoded(final boolean answer) {
        deviceThread = new Thread(() -> {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] buf = new byte[65535];
            while (!device.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    device.receive(p);
                    int code = p.getLength() - 40;
                    if (code == 0xaabb) {
                        frame.reset();
                    }
                    frame.write(code >> 8);
                    frame.write(code & 0xff);
                    byte[] f = frame.toByteArray();
                    if (f.length < 8 || (f[0] & 0xff) != 0xaa) {
                        continue;
                    }
                    int ssidLen = ((f[2] & 0xff) << 8) | (f[3] & 0xff);
                    if (f.length < 4 + ssidLen + 2) {
                        continue;
                    }
                    int pwdLen = ((f[4 + ssidLen] & 0xff) << 8) | (f[5 + ssidLen] & 0xff);
                    int end = 6 + ssidLen + pwdLen;
                    if (f.length < end + 2) {
                        continue;
                    }
                    int crc = ((f[end] & 0xff) << 8) | (f[end + 1] & 0xff);
                    if (crc != CrcUtils.calculate(Arrays.copyOf(f, end))) {
                        continue;
                    }
                    decoded.set(new String(f, 4, ssidLen) + "/" + new String(f, 6 + ssidLen, pwdLen));
                    if (answer) {
                        byte[] reply = {0x18, (byte) 0xfe, 0x34, 0x01, 0x02, 0x03, 127, 0, 0, 1};
                        device.send(new DatagramPacket(reply, reply.length,
                                InetAddress.getByName("127.0.0.1"), EsptouchTask.listenPort));
                    }
                    frame.reset();
                } catch (SocketTimeoutException ignore) {
                    // keep listening
                } catch (Exception e) {
                    return;
                }
            }
        });
        deviceThread.start();
    }

    @Test
    public void theDeviceDecodesTheCredentialsFromTheLengthsAndItsAnswerIsTheResult() throws Exception {
        answerWhenDecoded(true);
        final IEsptouchResult[] added = new IEsptouchResult[1];
        EsptouchTask task = new EsptouchTask("home", "aa:bb:cc:dd:ee:ff", "secret", null, "HY-H1");
        task.setEsptouchListener(result -> added[0] = result);

        List<IEsptouchResult> results = task.executeForResults(1);

        assertEquals("home/secret", decoded.get());
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuc());
        assertEquals("18fe34010203", results.get(0).getBssid());
        assertEquals("127.0.0.1", results.get(0).getInetAddress().getHostAddress());
        assertEquals(results.get(0), added[0]);
    }

    @Test
    public void aFrameOfOddLengthStillCarriesItsWholeCrc() throws Exception {
        answerWhenDecoded(true);
        EsptouchTask task = new EsptouchTask("home", "aa:bb:cc:dd:ee:ff", "secret1", null, "");

        List<IEsptouchResult> results = task.executeForResults(1);

        assertEquals("home/secret1", decoded.get());
        assertTrue(results.get(0).isSuc());
    }

    @Test
    public void withoutAnAnswerTheOnlyResultIsAFailure() throws Exception {
        answerWhenDecoded(false);
        EsptouchTask.timeoutMillis = 1500;
        EsptouchTask task = new EsptouchTask("home", "aa:bb:cc:dd:ee:ff", "secret", null, "");

        List<IEsptouchResult> results = task.executeForResults(1);

        assertEquals("home/secret", decoded.get());
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuc());
        assertFalse(results.get(0).isCancelled());
    }
}
