package com.valrerix.smarthome.ui.device;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.utils.QrCodeUtils;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.IntSupplier;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudState;

/** A gas detector's arms in the stand-in's home, whose rooms the login syncs. */
@RunWith(RobolectricTestRunner.class)
public class GasArmScreensTest {
    @Rule
    public CloudSession session = new CloudSession(true);

    /** The screens the user went through, the one in front last: it is resumed, the ones under it stopped. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @After
    public void closeScreens() {
        if (!screens.isEmpty()) {
            screens.pollLast().pause().stop().destroy();
        }
        while (!screens.isEmpty()) {
            screens.pollLast().destroy();
        }
    }

    private CloudState.Family home;
    private DeviceSwitchInfo arm;

    /** The arm (80, in the second room) scanned from the arm list of the detector (50, in the first room): its add screen, once bound. */
    private GasAddGasArmDeviceActivity scanArm() throws Exception {
        home = session.cloud.getState().family(session.user.familyId);
        arm = DeviceScreensTest.hold(session, "Valve arm", 14, 80).setRoomId(home.rooms.get(1).roomId);
        DeviceScreensTest.hold(session, "Kitchen gas", 6, 50).setRoomId(home.rooms.get(0).roomId);
        CloudSession.resync();
        screens.add(Robolectric.buildActivity(Activity.class).setup()); // the screen the user opens the device list from
        DeviceManagerActivity.start(screens.peekLast().get());
        DeviceManagerActivity devices = open(DeviceManagerActivity.class);
        IntSupplier gasRow = () -> IntStream.range(0, devices.deviceList.size())
                .filter(i -> devices.deviceList.get(i).deviceInfo != null && devices.deviceList.get(i).deviceInfo.deviceId == 50).findFirst().orElse(-1);
        CloudSession.await(() -> gasRow.getAsInt() >= 0 && row(devices.listView, gasRow.getAsInt()) != null);
        Screens.tap(row(devices.listView, gasRow.getAsInt()).findViewById(R.id.name_tv)); // where its name shows: the row is taller than the list
        ComGasActivity detector = open(ComGasActivity.class);
        Screens.tap(detector.gasArmBarLayout);
        Screens.tap(ComGasActivity.getGasArmDialog(detector).getGasArmAddTv());
        GasBindingGasArmListActivity list = open(GasBindingGasArmListActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Screens.tap(list.addButton);
        CaptureActivity scanner = open(CaptureActivity.class);
        String armCode = new JSONObject().put(QrCodeUtils.sSN, 80).put(QrCodeUtils.sTYPE, 2).toString();
        android.os.Message.obtain(scanner.getHandler(), R.id.hy_decode_succeeded, armCode).sendToTarget();
        ShadowLooper.idleMainLooper();
        GasAddGasArmDeviceActivity add = open(GasAddGasArmDeviceActivity.class);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // the screen's update pass after its resume
        CloudSession.await(() -> home.gasArmBindings.contains(java.util.List.of(50, 1, 80, 1)));
        return add;
    }

    @Test
    public void anArmScannedFromTheDetectorsScreenShowsThereAndInItsArmListBoundNamedAndInTheDetectorsRoom() throws Exception {
        GasAddGasArmDeviceActivity add = scanArm();
        add.deviceNameTv.setText("Kitchen valve");
        Screens.tap(add.moreBtn);
        CloudSession.await(add::isFinishing);
        assertEquals("Kitchen valve", arm.getDeviceName());
        assertEquals(home.rooms.get(0).roomId, arm.getRoomId());
        back(); // to the scanner, then its back button to the arm list
        Screens.tap(screens.peekLast().get().findViewById(R.id.back_btn));
        back();
        GasBindingGasArmListActivity list = (GasBindingGasArmListActivity) screens.peekLast().get();
        String room = home.rooms.get(0).getRoomName();
        CloudSession.await(() -> DeviceScreensTest.shows(row(list.recyclerView, 0), "Kitchen valve") // after the sync that follows
                && DeviceScreensTest.shows(row(list.recyclerView, 0), room));
        assertTrue(row(list.recyclerView, 0).findViewById(R.id.cb_iv).isSelected());
        Screens.tap(list.findViewById(R.id.back_btn));
        back();
        RecyclerView bound = ComGasActivity.getGasArmDialog((ComGasActivity) screens.peekLast().get()).getGasArmList();
        CloudSession.await(() -> row(bound, 0) != null && DeviceScreensTest.shows(row(bound, 0), "Kitchen valve")); // the detector's open arm list
    }

    @Test
    public void aRoomPickedOnTheAddScreenStandsThereAndDoneKeepsTheArmInIt() throws Exception {
        GasAddGasArmDeviceActivity add = scanArm();
        String study = home.rooms.get(1).getRoomName();
        Screens.tap(add.roomNameLl);
        RoomSelectActivity rooms = open(RoomSelectActivity.class);
        IntSupplier studyRow = () -> IntStream.range(0, rooms.listView.getAdapter().getItemCount())
                .filter(i -> DeviceScreensTest.shows(row(rooms.listView, i), study)).findFirst().orElse(-1); // the list scrolled to each row in turn
        CloudSession.await(() -> studyRow.getAsInt() >= 0);
        Screens.tap(row(rooms.listView, studyRow.getAsInt()));
        Screens.tap(rooms.moreButton);
        CloudSession.await(rooms::isFinishing);
        back();
        CloudSession.await(() -> DeviceScreensTest.shows(add.roomNameTv, study));
        add.deviceNameTv.setText("Study valve");
        Screens.tap(add.moreBtn);
        CloudSession.await(add::isFinishing);
        assertEquals(home.rooms.get(1).roomId, arm.getRoomId());
        assertEquals(home.rooms.get(1).roomId, DeviceScreensTest.stored(80).roomId);
    }

    /**
     * Opens the screen the one in front started, as Android does: the one in front pauses, the new one
     * starts and resumes, and the one under it stops.
     */
    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<? extends Activity> under = screens.peekLast();
        Intent next = shadowOf(under.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        under.pause();
        ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
        under.stop();
        screens.add(opened);
        ShadowLooper.idleMainLooper();
        return opened.get();
    }

    /** The screen in front, finished, closes: the one under it starts and resumes again. */
    private void back() {
        ActivityController<? extends Activity> closed = screens.pollLast();
        assertTrue(closed.get().isFinishing());
        closed.pause();
        screens.peekLast().restart().resume();
        closed.stop().destroy();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // the screen's update pass after its resume
    }
}
