package com.valrerix.smarthome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valrerix.smarthome.ValreRixApp;
import com.valrerix.smarthome.component.NetWorkManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.component.AppComponent;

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
}
