package com.valrerix.smarthome.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.data.SelroFenAlarmType;
import com.valrerix.smarthome.model.dto.SelroFenAlarmDto;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.ui.camera.setting.RecordSettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The camera screens (camera cloud SDK stand-in: a camera is online with no recordings), opened
 * as their callers open them, after a login that handed the app the camera cloud's key and token.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void loggedInToTheCameraCloud() {
        if (GlobalVarFactory.instance().globalSpf == null) {
            GlobalVarFactory.instance().initSpf(app, app.getSharedPreferences("global", Context.MODE_PRIVATE));
        }
        GlobalVarFactory.instance().setYsAppInfo("app-key", "ys-token");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the screens' shutter/record sounds: the host plays no media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    private static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static SelroFenInfoEntity camera() {
        SelroFenInfoEntity camera = new SelroFenInfoEntity();
        camera.serialNumber = "EZ-CAM-1";
        camera.deviceSerial = "EZ-CAM-1";
        camera.deviceName = "Porch";
        return camera;
    }

    @Test
    public void playbackOfADayWithoutRecordingsShowsNoData() {
        HistoricalVideoActivity playback = open(HistoricalVideoActivity.class, host -> HistoricalVideoActivity.launch(host, camera()));
        for (int i = 0; i < 100 && playback.noDataLayout.getVisibility() != View.VISIBLE; i++) {
            idle(1);
        }
        assertEquals(View.VISIBLE, playback.noDataLayout.getVisibility());
    }

    @Test
    public void alarmPictureOpensAtTheChosenAlarmAndPagesThroughTheList() {
        SelroFenAlarmDto motion = new SelroFenAlarmDto("a1");
        motion.alarmType = 10000;
        motion.alarmPicUrl = "http://127.0.0.1:9/a1.jpg";
        SelroFenAlarmDto doorbell = new SelroFenAlarmDto("a2");
        doorbell.alarmType = 10002;
        doorbell.alarmPicUrl = "http://127.0.0.1:9/a2.jpg";
        SelroFenAlarmListActivity list = open(SelroFenAlarmListActivity.class, host -> host.startActivity(
                new Intent(host, SelroFenAlarmListActivity.class).putExtra(SelroFenAlarmListActivity.EXTRA_DEVICE_INFO, camera())));
        list.setAlarms(Arrays.asList(motion, doorbell));
        list.adapter.itemListener.onItemClick(list.adapter, null, 1);

        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<SelroFenAlarmImageViewActivity> screen = Robolectric.buildActivity(SelroFenAlarmImageViewActivity.class, intent);
        opened.add(screen);
        SelroFenAlarmImageViewActivity pictures = screen.setup().get();
        ViewPager pager = pictures.findViewById(R.id.hack_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(SelroFenAlarmType.getAlarmTypeName(10002), ((TextView) pictures.findViewById(R.id.alarm_type_tv)).getText().toString());
    }

    @Test
    public void recordSettingsAskBeforeFormattingTheCamerasStorage() {
        RecordSettingActivity settings = open(RecordSettingActivity.class, host -> RecordSettingActivity.start30(host, "EZ-CAM-1"));
        assertEquals(app.getString(R.string.hy_camera_record_setting), ((TextView) settings.findViewById(R.id.title_tv)).getText().toString());
        settings.findViewById(R.id.more_btn).performClick();
        assertEquals("请确保SD卡资料已经保存，格式化会清除SD卡上所有的文件",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
    }
}
