/*
 * Drives the peephole's Wi-Fi setup from the guide screen into the Wi-Fi screen, on a phone set up
 * to report a connected Wi-Fi network with the Wi-Fi and location permissions granted. Each test
 * reaches the Wi-Fi screen through openFromGuide. The first fills in the account step and checks
 * the connect step's title and the host handed to ShadowNative. The second checks that hideLoading
 * leads to the failure step. Every activity controller built on the way is recorded in opened and
 * torn down after the test.
 */
package com.valrerix.smarthome.cat_eye.ui.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.AppSettings;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.quarovia.nativelibs.ShadowNative;

/** Putting the peephole on the home Wi-Fi: the guide, then the account, sending and failure steps. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.application", shadows = ShadowNative.class)
public class PeepholeWifiConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by openFromGuide and emptied of live screens by closeScreens; JUnit builds a new test
     * instance for each test, so the list starts empty every time.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Before
    public void phoneOnWifiWithLocationAllowed() {
        // Reset first, so ShadowNative.wifiServer, which the first test polls, holds nothing
        // recorded by an earlier test.
        ShadowNative.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected TYPE_WIFI one with subtype 0 that reports itself
        // available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setNetworkId(3);
        // A WifiInfo with network id 3 becomes the WifiManager's current connection.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    private static ApplianceInfoEntity peephole() {
        // A new entity on each call, so a screen that changes it cannot affect a later test.
        ApplianceInfoEntity peephole = new ApplianceInfoEntity();
        peephole.id = 5;
        peephole.name = "Front door";
        peephole.serial = "PH-0001";
        return peephole;
    }

    /** The guide as the settings screen opens it, then its "next" into the Wi-Fi screen. */
    private FenmeNoConfigWifiActivity openFromGuide() {
        // A plain set-up Activity hosts start(), whose intent is then read back from the host's
        // shadow, so the guide is built with the extras start() put in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FenmeNoWiFiConfigGuideActivity.start(host, peephole());
        ActivityController<FenmeNoWiFiConfigGuideActivity> guideScreen = Robolectric.buildActivity(FenmeNoWiFiConfigGuideActivity.class,
                shadowOf(host).getNextStartedActivity());
        opened.add(guideScreen);
        FenmeNoWiFiConfigGuideActivity guide = guideScreen.setup().get();
        Screens.tap(guide.findViewById(R.id.next_btn));
        Intent next = shadowOf(guide).getNextStartedActivity();
        // Fails here with a clear message if "next" opened any other screen before the Wi-Fi
        // screen is built.
        assertEquals(FenmeNoConfigWifiActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FenmeNoConfigWifiActivity> config = Robolectric.buildActivity(FenmeNoConfigWifiActivity.class, next);
        opened.add(config);
        return config.setup().get();
    }

    @Test
    public void sendingTheAccountGivesThePeepholeTheServerSettingsAddress() {
        // the app started with its server setting pointing at this machine
        app.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, "http://127.0.0.1:18099").commit();
        // The preference is committed before init so that the URL is already stored when the
        // manager initialises.
        ValreRixAppManager.instance().init(app);
        FenmeNoConfigWifiActivity config = openFromGuide();
        ((EditText) config.accountFragment.getView().findViewById(R.id.ssid_et)).setText("HomeNet");
        ((EditText) config.accountFragment.getView().findViewById(R.id.pwd_et)).setText("secret");
        Screens.tap(config.accountFragment.getView().findViewById(R.id.submit_btn));
        // Compared by identity, so the wait ends only when the connect step's own fragment
        // instance sits in the container.
        CloudSession.await(() -> config.getSupportFragmentManager().findFragmentById(R.id.fragment_contain) == config.connectFragment);
        assertEquals("正在配置WiFi中", ((TextView) config.findViewById(R.id.name_tv)).getText().toString());
        CloudSession.await(() -> ShadowNative.wifiServer != null);
        assertEquals("127.0.0.1", ShadowNative.wifiServer);
    }

    @Test
    public void aFailedSetupShowsTheFailureStep() {
        FenmeNoConfigWifiActivity config = openFromGuide();
        // Called directly with no account submitted; the failure step is expected to follow from
        // hideLoading alone.
        config.hideLoading();
        CloudSession.await(() -> config.getSupportFragmentManager().findFragmentById(R.id.fragment_contain) == config.failFragment);
        assertEquals("配置WiFi失败", ((TextView) config.findViewById(R.id.name_tv)).getText().toString());
    }
}
