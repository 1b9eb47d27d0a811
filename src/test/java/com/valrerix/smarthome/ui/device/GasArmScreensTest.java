package com.valrerix.smarthome.ui.device;

import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row;
import static com.valrerix.smarthome.ui.device.DeviceScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.utils.QrCodeUtils;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo;
import com.valrerix.smarthome.testing.CloudSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudState;

/** A gas detector's arms in the stand-in's home, whose rooms the login syncs. */
@RunWith(RobolectricTestRunner.class)
public class GasArmScreensTest {
    @Rule
    public CloudSession session = new CloudSession(true);

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    @Test
    public void anArmScannedFromTheDetectorsScreenShowsThereAndInItsArmListBoundNamedAndInTheDetectorsRoom() throws Exception {
        CloudState.Family home = session.cloud.getState().family(session.user.familyId);
        DeviceSwitchInfo arm = DeviceScreensTest.hold(session, "Valve arm", 14, 80).setRoomId(home.rooms.get(1).roomId);
        DeviceScreensTest.hold(session, "Kitchen gas", 6, 50).setRoomId(home.rooms.get(0).roomId);
        DeviceInfoEntity gas = DeviceScreensTest.synced(50);
        ComGasActivity detector = open(ComGasActivity.class, c -> ComGasActivity.start(c, gas));
        detector.gasArmBarLayout.performClick();
        RecyclerView bound = ComGasActivity.getGasArmDialog(detector).getGasArmList();
        ComGasActivity.getGasArmDialog(detector).getGasArmAddTv().performClick();
        GasBindingGasArmListActivity list = DeviceScreensTest.build(GasBindingGasArmListActivity.class, shadowOf(detector).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        list.addButton.performClick();
        CaptureActivity scanner = DeviceScreensTest.build(CaptureActivity.class, shadowOf(list).getNextStartedActivity());
        String armCode = new JSONObject().put(QrCodeUtils.sSN, 80).put(QrCodeUtils.sTYPE, 2).toString();
        android.os.Message.obtain(scanner.getHandler(), R.id.hy_decode_succeeded, armCode).sendToTarget();
        ShadowLooper.idleMainLooper();
        GasAddGasArmDeviceActivity add = DeviceScreensTest.build(GasAddGasArmDeviceActivity.class, shadowOf(scanner).getNextStartedActivity());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // the screen's update pass after its resume
        CloudSession.await(() -> home.gasArmBindings.contains(java.util.List.of(50, 1, 80, 1)));
        CloudSession.await(() -> row(bound, 0) != null && DeviceScreensTest.shows(row(bound, 0), "Valve arm")); // pushed to the open detector screen

        add.deviceNameTv.setText("Kitchen valve");
        add.moreBtn.performClick();
        CloudSession.await(add::isFinishing);
        assertEquals("Kitchen valve", arm.getDeviceName());
        assertEquals(home.rooms.get(0).roomId, arm.getRoomId());
        String room = home.rooms.get(0).getRoomName();
        CloudSession.await(() -> DeviceScreensTest.shows(row(list.recyclerView, 0), "Kitchen valve") // the open arm list, after the sync that follows
                && DeviceScreensTest.shows(row(list.recyclerView, 0), room));
        assertTrue(row(list.recyclerView, 0).findViewById(R.id.cb_iv).isSelected());
    }
}
