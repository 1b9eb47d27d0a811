/*
 * Drives the app's camera screens under Robolectric against the CloudSession rule's cloud. Each
 * test puts a camera, and sometimes its alarms, into the family's cloud state, resyncs it into the
 * app's store, then opens screens the way their callers do and checks what they show and what
 * reaches the cloud. The open helpers let a caller start the next screen, assert that the recorded
 * intent names the expected class, then build that screen. The screens under test are recorded in
 * a list that the @After method tears down. Waits go through CloudSession.await because the
 * screens answer asynchronously.
 */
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
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.camera.setting.MonitorCameraMoreActivity;
import com.valrerix.smarthome.ui.camera.setting.RecordSettingActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.ArrayList;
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
    /**
     * Controllers of the screens built here, in build order, so that closeScreens can end each
     * one. The plain host activities made by open(Class, Consumer) are not recorded.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The rule's cloud state and logged-in user are what the helpers seed and the tests read back.
     */
    @Rule
    public final CloudSession session = new CloudSession();

    /**
     * Runs before each test. It grants the phone-state permission on the shadow application and
     * gives every MediaPlayer data source an empty MediaInfo, so the shadow player accepts
     * whatever sound a screen loads.
     */
    @Before
    public void phoneStateAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the screens' shutter/record sounds: the host plays no media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Runs after each test and moves every recorded screen through pause, stop and destroy in that
     * lifecycle order. Each one was set up, so each is resumed when it gets here.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Builds a fully set-up blank Activity as the caller and hands it to start, which must launch
     * something from it. The intent that the host's shadow recorded is then passed to the other
     * overload, so the screen is opened with exactly what its caller built.
     */
    private <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return open(type, shadowOf(host).getNextStartedActivity());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails here, before building, if the caller started a different screen than the test
        // expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The controller is recorded before setup so that closeScreens tears it down too. Setup
        // runs create, start and resume before the activity is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    /**
     * Reads the text of the BaseActivity's last toast through its msg_tv view. It returns null
     * while no toast has been shown, so a wait can compare a constant with equals and needs no
     * null check.
     */
    private static String toastText(com.valrerix.smarthome.base.activity.BaseActivity screen) {
        return screen.mToast == null ? null : ((TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText().toString();
    }

    /** A camera the cloud knows (as added by 1537), brought to the store by the family's data sync. */
    private void familyCamera() {
        // Adds a camera with serial EZ-CAM-1 and name Porch to the logged-in user's family in the
        // cloud state. The resync then brings it into the app's store, where the screens read it.
        session.cloud.getState().addCamera(session.cloud.getState().family(session.user.familyId), "EZ-CAM-1", "Porch");
        CloudSession.resync();
    }

    /**
     * The device list of the camera type, opened as the home's device page's camera tile opens it, showing the family's
     * camera. That page counts the camera, but the home shows none of its tabs' pages there, so no finger reaches the tile.
     */
    private com.valrerix.smarthome.ui.device.DeviceManagerActivity cameraList() {
        familyCamera();
        // The home screen is built directly and recorded, so its device fragment stays alive while
        // the list is used.
        ActivityController<com.valrerix.smarthome.ui.home.MainActivity> home = Robolectric.buildActivity(com.valrerix.smarthome.ui.home.MainActivity.class).setup();
        opened.add(home);
        com.valrerix.smarthome.ui.home.MainDeviceFragment page = home.get().deviceFragment;
        // Waits until the fragment has loaded exactly one entry of type 255: the camera. That
        // entry's type is what the tile would pass on.
        CloudSession.await(() -> page.deviceList.size() == 1 && page.deviceList.get(0).deviceType == 255);
        // Opens the list the way the tile does: with the category name string for type 255 and the
        // entry's own type as the sub type filter.
        com.valrerix.smarthome.ui.device.DeviceManagerActivity list = open(com.valrerix.smarthome.ui.device.DeviceManagerActivity.class,
                host -> com.valrerix.smarthome.ui.device.DeviceManagerActivity.startWithSubType(host,
                        host.getString(com.valrerix.smarthome.model.data.DeviceCategory.getCategoryNameRes(255)), page.deviceList.get(0).deviceType));
        androidx.recyclerview.widget.RecyclerView rows = list.listView;
        // Waits for the single row to be laid out, so callers can take it with getChildAt(0).
        CloudSession.await(() -> rows.getChildCount() == 1);
        return list;
    }

    /** Taps the list's camera row: the camera screen (which sets the camera SDK up) opens. */
    private HistoricalVideoActivity openCamera(com.valrerix.smarthome.ui.device.DeviceManagerActivity list) {
        Screens.tap(list.listView.getChildAt(0).findViewById(R.id.name_tv)); // the row, where its name lies
        // The row's click only records the started intent. The camera screen is built from it here
        // and recorded for teardown.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HistoricalVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HistoricalVideoActivity> screen = Robolectric.buildActivity(HistoricalVideoActivity.class, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    /** Taps the list's camera row's more button: the camera's more screen opens. */
    private MonitorCameraMoreActivity openCameraMore(com.valrerix.smarthome.ui.device.DeviceManagerActivity list) {
        Screens.tap(list.listView.getChildAt(0).findViewById(R.id.more_iv));
        return open(MonitorCameraMoreActivity.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aSearchFindsTheFamilysCameraByItsNameWhichItsRowShowsAndOpensTheCameraScreen() {
        familyCamera();
        com.valrerix.smarthome.ui.device.DeviceSearchActivity search = open(com.valrerix.smarthome.ui.device.DeviceSearchActivity.class,
                host -> com.valrerix.smarthome.ui.device.DeviceSearchActivity.start(host, com.valrerix.smarthome.ui.device.DeviceSearchActivity.VIEW_TYPE_DEVICE));
        search.keywordEt.setText("Por");
        androidx.recyclerview.widget.RecyclerView rows = search.listView;
        // The keyword Por matches Porch, so the adapter holds two items.
        CloudSession.await(() -> rows.getAdapter().getItemCount() == 2); // the section's header and the camera's row
        // Scrolling brings position 1 into the layout, so that a view holder exists for it.
        rows.scrollToPosition(1);
        CloudSession.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TextView name = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv);
        assertEquals("Porch", name.getText().toString());
        Screens.tap(name); // the row, where its name lies
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(HistoricalVideoActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theHomesDevicePageListsTheFamilysCameraByNameWhoseRowOpensTheCameraScreenWithItsRecordings() {
        com.valrerix.smarthome.ui.device.DeviceManagerActivity list = cameraList();
        assertEquals("Porch", ((TextView) list.listView.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        HistoricalVideoActivity playback = openCamera(list);
        assertEquals("Porch", playback.nameText.getText().toString());
        // The wait ends on either data or the failure layout, so a failed load is reported by the
        // assertions below instead of by a timeout.
        CloudSession.await(() -> !playback.ruleView1.mPointList.isEmpty() || playback.loadFailureLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, playback.loadFailureLayout.getVisibility());
        assertEquals(View.GONE, playback.noDataLayout.getVisibility());
        // Exactly one segment on the time ruler, for the single recording the cloud reports.
        assertEquals(1, playback.ruleView1.mPointList.size());
    }

    @Test
    public void theCamerasAlarmRowsOpenTheirOwnPicturesAndTheLastRowsDeleteDeletesItsAlarmInTheCloud() {
        familyCamera();
        // Alarms are raised in this order. The list is expected newest first, which puts motion at
        // index 0 and the doorbell at index 1.
        session.cloud.cameraAlarm("EZ-CAM-1", 10002); // the doorbell, then motion
        String motion = session.cloud.cameraAlarm("EZ-CAM-1", 10000);
        SelroFenInfoEntity camera = com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().getSelroFenInfoEntityDao().loadAll().get(0);
        open(HistoricalVideoActivity.class, host -> HistoricalVideoActivity.launch(host, camera)); // sets the camera SDK up, which deletes alarms
        SelroFenAlarmListActivity list = open(SelroFenAlarmListActivity.class, host -> host.startActivity(
                new Intent(host, SelroFenAlarmListActivity.class).putExtra(SelroFenAlarmListActivity.EXTRA_DEVICE_INFO, camera)));
        // Both alarms must be loaded before the rows are counted, so the row indexes below match
        // the list order.
        CloudSession.await(() -> list.alarmList.size() == 2);
        assertEquals(10000, list.alarmList.get(0).alarmType);
        CloudSession.await(() -> list.alarmListView.getChildCount() == 3);
        View doorbellRow = list.alarmListView.getChildAt(2); // the last row, below the pull-to-refresh header and the motion row
        Screens.tap(doorbellRow.findViewById(R.id.content));

        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<SelroFenAlarmImageViewActivity> screen = Robolectric.buildActivity(SelroFenAlarmImageViewActivity.class, intent);
        opened.add(screen);
        SelroFenAlarmImageViewActivity pictures = screen.setup().get();
        ViewPager pager = pictures.findViewById(R.id.hack_view_pager);
        // The picture screen pages through all of the list's alarms and opens on the tapped one,
        // index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(SelroFenAlarmType.getAlarmTypeName(10002), ((TextView) pictures.findViewById(R.id.alarm_type_tv)).getText().toString());
        // The fragment tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>"
        // scheme, so this finds page 1's fragment.
        PhotoViewFragment shown = (PhotoViewFragment) pictures.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        // Either the picture or the retry layout ends the wait, so a failed download shows up as
        // the assertion failing rather than as a timeout.
        CloudSession.await(() -> shown.photoView.getVisibility() == View.VISIBLE || shown.refreshLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown.photoView.getVisibility()); // the cloud served the alarm's picture

        // The same row view is reused for its delete button; the list has not been reloaded since
        // the tap.
        Screens.tap(doorbellRow.findViewById(R.id.tv_del));
        CloudSession.await(() -> list.alarmList.size() == 1);
        assertEquals(10000, list.alarmList.get(0).alarmType);
        // Only the motion alarm, matched by the id the cloud returned for it, remains under the
        // camera's serial.
        assertEquals(motion, session.cloud.getState().cameraAlarms.get("EZ-CAM-1").get(0).get("alarmId").getAsString()); // the motion alarm is left
    }

    @Test
    public void theCamerasMoreScreenRenamesTheCameraThenDeletesItAndTheCloudTheStoreAndTheListFollow() {
        com.valrerix.smarthome.ui.device.DeviceManagerActivity list = cameraList();
        MonitorCameraMoreActivity cameraMore = openCameraMore(list);
        // Tapping the name starts the device editor, which is built from the more screen's
        // recorded intent.
        Screens.tap(cameraMore.nameTv);
        com.valrerix.smarthome.ui.device.add.DeviceEditorActivity editor = open(
                com.valrerix.smarthome.ui.device.add.DeviceEditorActivity.class, shadowOf(cameraMore).getNextStartedActivity());
        editor.nameEdit.setText("Garden");
        Screens.tap(editor.moreBtn);
        // The editor finishes only after the rename call has come back.
        CloudSession.await(editor::isFinishing);
        // The cloud keeps the camera's display name in its model field.
        assertEquals("Garden", session.cloud.getState().family(session.user.familyId).cameras.get(0).model);
        // Both the open more screen and the list behind it must pick up the new name without being
        // reopened.
        CloudSession.await(() -> "Garden".contentEquals(cameraMore.nameTv.getText()));
        CloudSession.await(() -> "Garden".equals(((TextView) list.listView.getChildAt(0).findViewById(R.id.name_tv)).getText().toString()));

        // The more button opens a confirm dialog. Its ok_tv starts the delete.
        Screens.tap(cameraMore.moreBtn);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        CloudSession.await(cameraMore::isFinishing);
        assertEquals(0, session.cloud.getState().family(session.user.familyId).cameras.size());
        CloudSession.await(() -> list.listView.getAdapter().getItemCount() == 0);
        // The delete must empty the cloud's camera list, the visible list and the app's camera
        // table alike.
        assertEquals(0, com.valrerix.smarthome.app.ValreRixAppManager.instance().getDaoSession().getSelroFenInfoEntityDao().count());
    }

    @Test
    public void theCameraRowsMoreButtonOpensRecordSettingsStraightAfterLoginThatLoadTheFullDayRecordingAndFormatTheCard() {
        com.videogo.openapi.EZOpenSDK.finiLib(); // as the app starts: no camera screen has set the SDK up (an earlier test's did)
        com.valrerix.smarthome.ui.device.DeviceManagerActivity list = cameraList();
        View more = list.listView.getChildAt(0).findViewById(R.id.more_iv);
        assertEquals(View.VISIBLE, more.getVisibility()); // the camera has a card to record on
        MonitorCameraMoreActivity cameraMore = openCameraMore(list);
        Screens.tap(cameraMore.recordSettingLl);
        RecordSettingActivity settings = open(RecordSettingActivity.class, shadowOf(cameraMore).getNextStartedActivity());
        // The status text is filled in asynchronously once the record settings load.
        CloudSession.await(() -> "全天录像".equals(settings.recordStatusTv.getText().toString()));
        // Before any format the memory card list is hidden.
        assertEquals(View.GONE, settings.memoryCardListView.getVisibility());

        // The screen's more button asks for confirmation before formatting the card.
        Screens.tap(settings.findViewById(R.id.more_btn));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        CloudSession.await(() -> "格式化成功".equals(toastText(settings)));
        // Triggers a refresh, which reloads the card list and makes it visible.
        settings.refreshScrollView.setRefreshing();
        CloudSession.await(() -> settings.memoryCardListView.getVisibility() == View.VISIBLE);
        assertEquals(3, settings.storageStatusList.get(0).getStatus()); // shown as formatting
    }
}
