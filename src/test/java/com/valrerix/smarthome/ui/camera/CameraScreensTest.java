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
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.camera.setting.RecordSettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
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
 * The camera screens (camera cloud SDK stand-in: a camera is online and records all day), opened
 * as their callers open them, after a login whose socket login fetched the camera cloud's token.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Rule
    public final CloudSession session = new CloudSession();

    @Before
    public void phoneStateAllowed() {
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

    private static String toastText(com.valrerix.smarthome.base.activity.BaseActivity screen) {
        return screen.mToast == null ? null : ((TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText().toString();
    }

    private static SelroFenInfoEntity camera() {
        SelroFenInfoEntity camera = new SelroFenInfoEntity();
        camera.serialNumber = "EZ-CAM-1";
        camera.deviceName = "Porch";
        return camera;
    }

    /** A camera the cloud knows (as added by 1537), brought to the store by the family's data sync. */
    private void familyCamera() {
        com.valrerix.smarthome.socket.entity.nano.SelroFenInfo porch = new com.valrerix.smarthome.socket.entity.nano.SelroFenInfo()
                .setDeviceName("Porch").setOnline(true);
        porch.serialNumber = "EZ-CAM-1";
        session.cloud.getState().family(session.user.familyId).cameras.add(porch);
        CloudSession.resync();
    }

    @Test
    public void aSearchFindsTheFamilysCameraByItsNameAndItsRowOpensTheCameraScreen() {
        familyCamera();
        com.valrerix.smarthome.ui.device.DeviceSearchActivity search = open(com.valrerix.smarthome.ui.device.DeviceSearchActivity.class,
                host -> com.valrerix.smarthome.ui.device.DeviceSearchActivity.start(host, com.valrerix.smarthome.ui.device.DeviceSearchActivity.VIEW_TYPE_DEVICE));
        search.keywordEt.setText("Por");
        androidx.recyclerview.widget.RecyclerView rows = search.listView;
        CloudSession.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() > 0;
        });
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(HistoricalVideoActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theHomesDevicePageListsTheFamilysCameraWhoseRowOpensTheCameraScreenWithItsRecordings() {
        familyCamera();
        // the home's device page lists the camera type, which opens the device list of that type
        ActivityController<com.valrerix.smarthome.ui.home.MainActivity> home = Robolectric.buildActivity(com.valrerix.smarthome.ui.home.MainActivity.class).setup();
        opened.add(home);
        com.valrerix.smarthome.ui.home.MainDeviceFragment page = home.get().deviceFragment;
        CloudSession.await(() -> page.deviceList.size() == 1 && page.deviceList.get(0).deviceType == 255);
        page.adapter.itemListener.onItemClick(page.adapter, null, 0);
        Intent typeList = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<com.valrerix.smarthome.ui.device.DeviceManagerActivity> listScreen =
                Robolectric.buildActivity(com.valrerix.smarthome.ui.device.DeviceManagerActivity.class, typeList);
        opened.add(listScreen);
        com.valrerix.smarthome.ui.device.DeviceManagerActivity list = listScreen.setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.listView;
        CloudSession.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0); // an earlier tap is no double tap
        rows.getChildAt(0).performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HistoricalVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HistoricalVideoActivity> screen = Robolectric.buildActivity(HistoricalVideoActivity.class, intent);
        opened.add(screen);
        HistoricalVideoActivity playback = screen.setup().get();
        CloudSession.await(() -> !playback.ruleView1.mPointList.isEmpty() || playback.loadFailureLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, playback.loadFailureLayout.getVisibility());
        assertEquals(View.GONE, playback.noDataLayout.getVisibility());
        assertEquals(1, playback.ruleView1.mPointList.size());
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
        CloudSession.await(() -> list.alarmListResult != null); // the camera cloud's first page has answered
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
    public void recordSettingsLoadTheFullDayRecordingAndFormatTheCard() {
        // the camera screen sets the camera cloud up; its more screen opens the record settings
        open(HistoricalVideoActivity.class, host -> HistoricalVideoActivity.launch(host, camera()));
        RecordSettingActivity settings = open(RecordSettingActivity.class, host -> RecordSettingActivity.start30(host, "EZ-CAM-1"));
        CloudSession.await(() -> "全天录像".equals(settings.recordStatusTv.getText().toString()));
        assertEquals(View.GONE, settings.memoryCardListView.getVisibility());

        settings.findViewById(R.id.more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        CloudSession.await(() -> "格式化成功".equals(toastText(settings)));
        settings.refreshScrollView.setRefreshing();
        CloudSession.await(() -> settings.memoryCardListView.getVisibility() == View.VISIBLE);
        assertEquals(3, settings.storageStatusList.get(0).getStatus()); // shown as formatting
    }
}
