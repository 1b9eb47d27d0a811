package com.valrerix.smarthome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valrerix.smarthome.ValreRixApp;
import com.valrerix.smarthome.component.NetWorkManager;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.prefs.AppVersionRedPointPref;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;

import app.di.component.AppComponent;
import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.utils.NetLibApplication;

/** ValreRixApp, created from the manifest, starts the manager, which hands out the app's parts. */
@RunWith(RobolectricTestRunner.class)
public class ValreRixAppManagerTest {

    @Test
    public void appStartsTheManagerWhichHandsOutOneComponentAndItsDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ValreRixApp);
        ValreRixAppManager manager = ValreRixAppManager.instance();
        assertSame(RuntimeEnvironment.getApplication(), manager.application());

        AppComponent component = manager.getAppComponent();
        // The data getters are one thing under several names, and every DAO comes from one session.
        assertSame(component, manager.getDataManager());
        assertSame(component, manager.getDbManager());
        assertSame(manager.getDaoSession(), component.getDaoSession());
        assertSame(manager.getDaoSession().getDeviceInfoEntityDao(), component.getDeviceInfoEntityDao());
        assertSame(component.getAppPresenter(), manager.getPresenter());

        DeviceInfoEntity device = new DeviceInfoEntity();
        device.setName("Hall light");
        device.setDeviceId(7);
        manager.getDaoSession().getDeviceInfoEntityDao().insert(device);
        DeviceInfoEntity read = component.getDeviceInfoDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.DeviceIdProperty.eq(7)).unique();
        assertEquals("Hall light", read.getName());
    }

    @Test
    public void theNetworkStateReceiverStartsWithTheApp() {
        NetWorkManager network = NetWorkManager.getInstance();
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
        AppVersionRedPointPref.getInstance().saveVersionCode(961);
        assertEquals(961, AppVersionRedPointPref.d().a());
    }
}
