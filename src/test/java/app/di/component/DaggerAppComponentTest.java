package app.di.component;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.inject.Inject;

import app.di.factory.ActivityModule;
import app.search.CameraAlarmManager;

/** A screen built with DaggerAppComponent gets the app component's DAOs and APIs. */
@RunWith(RobolectricTestRunner.class)
public class DaggerAppComponentTest {

    public static class RoomScreen extends Activity {
        @Inject
        public SortRoomInfoEntityDao sortRoomInfoEntityDao;
        @Inject
        public DeviceInfoEntityDao deviceInfoEntityDao;
        @Inject
        public CameraAlarmManager cameraAlarmManager;
    }

    @Test
    public void injectFillsTheScreensFieldsFromTheAppComponent() {
        RoomScreen screen = Robolectric.buildActivity(RoomScreen.class).setup().get();
        AppComponent app = ValreRixAppManager.instance().getAppComponent();
        DaggerAppComponent.newBuilder().appComponent(app)
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(screen))
                .build().inject(screen);
        assertSame(app.getSortRoomDao(), screen.sortRoomInfoEntityDao);
        assertSame(app.getDeviceInfoDao(), screen.deviceInfoEntityDao);
        assertNotNull(screen.cameraAlarmManager);
        assertSame(app.getDeviceStateTracker(), screen.cameraAlarmManager);
    }

    @Test(expected = IllegalStateException.class)
    public void buildWithoutTheActivityFails() {
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).build();
    }
}
