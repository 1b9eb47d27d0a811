package com.valrerix.smarthome.ui.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.espressif.iot.esptouch.EsptouchTask;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone's radios for the configuration screens: Robolectric's Wi-Fi and connectivity shadows
 * joined to a 2.4 GHz network, the screens' permissions granted, and a stand-in SmartConfig
 * device on 127.0.0.1 that answers the first datagram with its BSSID and address.
 */
public final class WifiHost {

    public static final String SSID = "home";
    public static final String BSSID = "aa:bb:cc:dd:ee:ff";

    static {
        EsptouchTask.listenPort = 47124;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private WifiHost() {
    }

    /** Opens a screen as its caller's intent does; {@link #closeAll} destroys it after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Destroys the opened screens, so none stays subscribed to the app's event bus. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by its own flow
            }
        }
        OPENED.clear();
    }

    public static void joinWifi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setFrequency(2437);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A SmartConfig device: answers the task with its BSSID and 127.0.0.1; close it after the test. */
    public static DatagramSocket smartConfigDevice() throws Exception {
        return device(EsptouchTask.listenPort, smartConfigAnswer());
    }

    public static byte[] smartConfigAnswer() {
        return new byte[]{0x18, (byte) 0xfe, 0x34, 0x01, 0x02, 0x03, 127, 0, 0, 1};
    }

    /**
     * A device that, once it hears the SmartConfig frames, sends each reply to 127.0.0.1 at the
     * port before it every 100 ms until closed: {@code device(port1, bytes1, port2, bytes2 ...)}.
     */
    public static DatagramSocket device(final Object... portsAndReplies) throws Exception {
        final DatagramSocket device = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
        EsptouchTask.targetHost = "127.0.0.1";
        EsptouchTask.targetPort = device.getLocalPort();
        EsptouchTask.timeoutMillis = 10000;
        EsptouchTask.intervalMillis = 1;
        new Thread(() -> {
            try {
                device.receive(new DatagramPacket(new byte[2048], 2048));
                while (!device.isClosed()) {
                    for (int i = 0; i < portsAndReplies.length; i += 2) {
                        byte[] reply = (byte[]) portsAndReplies[i + 1];
                        device.send(new DatagramPacket(reply, reply.length,
                                InetAddress.getByName("127.0.0.1"), (Integer) portsAndReplies[i]));
                    }
                    Thread.sleep(100);
                }
            } catch (Exception ignore) {
                // closed by the test
            }
        }).start();
        return device;
    }
}
