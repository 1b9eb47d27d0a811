/*
 * Checks what the app's start sets up under Robolectric. The first test forces NetWorkManager's
 * connected flag to false and sends its broadcast. After idling, the flag is true again, which
 * shows the receiver registered at start is running. The second test stores a server URL in the
 * settings and runs ValreRixAppManager.init. It checks that the URL was split into host and port
 * for UrlManganger, that the base and login URLs were built from them, and that both prefs holders
 * exist.
 */
package com.valrerix.smarthome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valrerix.smarthome.component.NetWorkManager;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.utils.NetLibApplication;

/** The app's start: its network receiver and its settings, the camera library pointed at the server setting. */
@RunWith(RobolectricTestRunner.class)
public class ValreRixAppManagerTest {

    @Test
    public void theNetworkStateReceiverStartsWithTheApp() {
        NetWorkManager network = NetWorkManager.getInstance();
        // connected is set to false so only a receiver run can make isConnected true. idle runs
        // the broadcast's delivery on the main looper.
        network.connected = false;
        network.sendNetworkBroadcast();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(network.isConnected());
    }

    @Test
    public void theStartReadiesThePrefsAndPointsTheCameraLibraryAtTheServerSetting() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSettings.KEY_SERVER_URL, "http://127.0.0.1:18099").commit();
        ValreRixAppManager.instance().init(app);

        assertSame(app, NetLibApplication.getInstance().getAppContext());
        assertEquals("127.0.0.1", UrlManganger.host_ip);
        assertEquals("18099", UrlManganger.host_number);
        assertEquals("http://127.0.0.1:18099/" + UrlManganger.appType + "/api/" + UrlManganger.apiVersion + "/",
                UrlManganger.baseUrl);
        assertEquals("user/signin", UrlManganger.loginUrl);
        assertNotNull(GlobalVarFactory.instance().globalSpf);
        assertNotNull(WeatherRepository.getInstance().prefs);
    }
}
