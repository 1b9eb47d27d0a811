/*
 * Exercises the Wi-Fi list screen against Robolectric's Wi-Fi shadow. Setup joins a Wi-Fi and
 * feeds three scan results: "home" on 2437 and 5180 MHz, and "office5" on 5180 MHz only. open
 * broadcasts that scan results are available and waits until the fragment has groups and the list
 * view has more than its header. The tests cover merging to one row per SSID, a refresh picking up
 * a newer scan, refusing a 5 GHz-only network when 5 GHz is unsupported, and the open-Wi-Fi tab
 * when Wi-Fi turns off.
 */
package com.valrerix.smarthome.ui.wifilist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.WifiHost;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Wi-Fi list: the phone's scan (Robolectric's Wi-Fi shadow) grouped into rows, one row per
 * network with its bands merged; a choice is returned to the configuration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiListScreensTest {

    /**
     * Closes the screens WifiHost opened, so none outlives its test.
     */
    @After
    public void close() {
        WifiHost.closeAll();
    }

    WiFiListActivity activity;

    /**
     * The BSSID ends in the frequency's last digit: 2437 gives ":07" and both 5180 results give
     * ":00". Every result is WPA2-PSK at -50 dBm.
     */
    static ScanResult scan(String ssid, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "aa:bb:cc:dd:ee:0" + (frequency % 10);
        result.capabilities = "[WPA2-PSK]";
        result.level = -50;
        result.frequency = frequency;
        return result;
    }

    @Before
    public void scanned() {
        WifiHost.joinWifi();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // "home" appears twice, on 2.4 and 5 GHz, so the list has a network to merge.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("home", 2437), scan("office5", 5180), scan("home", 5180)));
    }

    /**
     * support5G becomes the extra that decides whether 5 GHz-only networks may be chosen.
     */
    void open(boolean support5G) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WiFiListActivity.class)
                .putExtra(WiFiListActivity.IS_SUPPORT_5GHZ_WIFI, support5G);
        activity = WifiHost.open(WiFiListActivity.class, intent);
        // The broadcast makes the screen read the scan results now instead of waiting on a real
        // scan.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        CloudSession.await(() -> !activity.wifiListFragment.wifiGroups.isEmpty());
        RecyclerView list = activity.findViewById(R.id.list_view);
        // More than one child is needed because child 0 is the group header.
        CloudSession.await(() -> list.getChildCount() > 1);
    }

    /** The list's row for a network name (row 0 is the group header). */
    View row(String ssid) {
        RecyclerView list = activity.findViewById(R.id.list_view);
        // Searches only the rows that are laid out as children; an unknown SSID fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_wifi_name);
            if (name != null && ssid.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + ssid);
    }

    @Test
    public void listShowsEachScannedNetworkOnceAndReturnsTheChoice() {
        open(true);

        // Three scan results give two entries in the first group, because the two "home" results
        // merge.
        assertEquals(2, activity.wifiListFragment.wifiGroups.get(0).wifiInfoList.size());
        Screens.tap(row("home"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The choice comes back under the "data" extra, the key the configuration screen reads.
        WifiInfoDto chosen = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("home", chosen.getWifiName());
    }

    @Test
    public void refreshShowsANetworkScannedSinceTheListOpened() {
        open(true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The new scan replaces the old one and adds "cafe" on 2412 MHz.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("home", 2437), scan("cafe", 2412)));

        Screens.tap(activity.findViewById(R.id.refresh_ll));

        CloudSession.await(() -> activity.wifiListFragment.wifiGroups.get(0).wifiInfoList.contains(new WifiInfoDto("cafe")));
        // Once the refresh has finished, its spinning icon has no animation left.
        assertEquals(null, activity.wifiListFragment.refreshImageView.getAnimation());
    }

    @Test
    public void aDeviceWithout5GRefusesA5GOnlyNetwork() {
        // Opened without 5 GHz support, so "office5", which exists only on 5180 MHz, must be
        // refused.
        open(false);

        Screens.tap(row("office5"));
        shadowOf(Looper.getMainLooper()).idle();

        // A refused choice keeps the list open and shows the message in the screen's toast.
        assertFalse(activity.isFinishing());
        assertEquals("当前配置WiFi的设备不支持5G频段的WiFi,请重新选择",
                ((TextView) activity.mToast.getView().findViewById(R.id.msg_tv)).getText().toString());
    }

    @Test
    public void wifiTurnedOffShowsTheOpenTabWhoseButtonOpensTheSettings() {
        open(true);

        // A disabled Wi-Fi state broadcast moves the screen to its open tab.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WiFiListActivity.TAB_OPEN, activity.currentTab);
        assertTrue(activity.wifiOpenFragment.isVisible());
        Screens.tap(activity.findViewById(R.id.open_wifi_btn));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Either the standard Wi-Fi settings action or any action containing WIFI_SETTINGS is
        // accepted.
        assertTrue(settings.getAction(), settings.getAction().contains("WIFI_SETTINGS")
                || Settings.ACTION_WIFI_SETTINGS.equals(settings.getAction()));
    }
}
