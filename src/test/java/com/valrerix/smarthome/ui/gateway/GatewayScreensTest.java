/*
 * Drives the gateway screens under Robolectric against the cloud state that the session rule
 * holds. Each test seeds the family with `GatewayInfo` records from `cloudGateway`, opens screens
 * through the app's own launch helpers, taps widgets through `Screens` and then waits with
 * `CloudSession.await` until the cloud state and the views show the result. `open` has a bare host
 * activity fire a launch, captures the intent it started, checks the target class, and builds and
 * sets up that screen. Every controller started this way is kept in `opened` and torn down after
 * each test. `family()` must run before any family data is read, because it waits for the login to
 * assign a family id.
 */
package com.valrerix.smarthome.ui.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.wifi.WifiHost;
import com.valrerix.smarthome.ui.wifi.gateway.GatewayConfigWifiActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.view.View;
import android.widget.ExpandableListView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;

import app.db.schema.DaoSession;
import app.prefs.UserPrefs;
import cloud.CloudState;

/** Gateway list, details and device edit, opened as the app opens them, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class GatewayScreensTest {
    /**
     * The helpers below read the rule's `user` and `cloud` fields, so each test gets a fresh
     * session through this rule.
     */
    @Rule
    public CloudSession session = new CloudSession(true);
    /**
     * These controllers are kept in the order they were opened.
     * `gatewayDeletedOnItsDetailsLeavesTheCloudAndTheList` depends on index 0 being the list
     * screen that `details` opens before the details screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A gateway as the cloud sends it (GatewayInfoEntity.setValue reads the fields under these names). */
    private GatewayInfo cloudGateway(long id, String name, String serial, int status) {
        // The id, name, serial and status go into the fields that the entity reads them from. For
        // example, `cloudGateway(34, "Hall hub", "SN-34", 1)` stores "Hall hub" as the ssid, which
        // the rename test later reads back with `getSsid`.
        GatewayInfo gateway = new GatewayInfo();
        gateway.setLastSeenTime(id).setSsid(name).setFirmwareVersion(serial).setTemperature(status);
        // `customTags` starts as a fresh map holding one "ipaddr" tag. The details test expects
        // that value in the screen's IP field.
        gateway.customTags = new HashMap<>();
        gateway.customTags.put("ipaddr", "192.168.1.20");
        return gateway;
    }

    private CloudState.Family family() {
        // The login sets the family id asynchronously. Reading the family before the id is nonzero
        // would look up family 0.
        CloudSession.await(() -> session.user.familyId != 0);
        return session.cloud.getState().family(session.user.familyId);
    }

    /**
     * `open` fails at the assertion if the launch started a different screen. If nothing was
     * started, it fails on a null intent. The controller is recorded before `setup` runs, so it is
     * still torn down if setup throws.
     */
    private <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    @After
    public void closeScreens() {
        // Each controller is paused, stopped and destroyed in opening order. This keeps one test's
        // screens from reacting to the next test's cloud changes.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void renameOnTheDetailsIsKeptByTheCloudAndShowsOnTheDetailsAndTheList() {
        CloudState.Family family = family();
        // The gateway is handed to the family's list with `setPort` given the family's id, the
        // same way `details` seeds it.
        family.gateways.add(cloudGateway(34, "Hall hub", "SN-34", 1).setPort(family.id));
        // The list controller is built by hand instead of through `open`, because the test has to
        // pause and resume it later.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GatewayListActivity.startGatewayList(host);
        ActivityController<GatewayListActivity> listScreen =
                Robolectric.buildActivity(GatewayListActivity.class, shadowOf(host).getNextStartedActivity());
        opened.add(listScreen);
        RecyclerView rows = listScreen.setup().get().gatewayLv;
        // The list fills in asynchronously from the cloud, so the test waits for exactly one row
        // before reading its name.
        CloudSession.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Hall hub", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        Screens.tap(rows.getChildAt(0));
        // The details intent is taken before the pause. The pause puts the list in the background,
        // the way the details screen covers it in the app, so the later resume runs the list's
        // refresh.
        Intent details = shadowOf(listScreen.get()).getNextStartedActivity();
        listScreen.pause();
        GatewayInfoActivity info = open(GatewayInfoActivity.class, start -> start.startActivity(details));

        Screens.tap(info.nameLl);
        info.nickNameModifyDialog.getNameEt().setText("Attic hub");
        Screens.tap(info.nickNameModifyDialog.getSureTv());
        // Saving the name is a round trip to the cloud. The test waits for the details view, then
        // checks the cloud's copy of the first gateway directly.
        CloudSession.await(() -> "Attic hub".contentEquals(info.nameTv.getText()));
        assertEquals("Attic hub", family.gateways.get(0).getSsid());

        info.finish();
        // The list is resumed only after details finishes, which is the same order the app follows
        // when it returns to the list.
        listScreen.resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the list's update pass after a resume
        CloudSession.await(() -> {
            return "Attic hub".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText());
        });
    }

    /** The family's one gateway (the cloud's, the model given) opened from the gateway list, with the phone on the Wi-Fi. */
    private GatewayInfoActivity details(long id, int status, String model) {
        CloudState.Family family = family();
        // The model string passed in goes into the device name. The soft-AP test passes a
        // different one from the other callers.
        family.gateways.add(cloudGateway(id, "Hall hub", "SN-" + id, status).setPort(family.id).setDeviceName(model));
        // The phone joins the Wi-Fi before any screen opens, so the screens see it connected from
        // the start.
        WifiHost.joinWifi();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GatewayListActivity.startGatewayList(host);
        // The list and the details are both opened through `open`, so `opened` holds the list at
        // index 0 and the details at index 1.
        GatewayListActivity list = open(GatewayListActivity.class, start -> start.startActivity(shadowOf(host).getNextStartedActivity()));
        RecyclerView rows = list.gatewayLv;
        CloudSession.await(() -> rows.getAdapter().getItemCount() == 1);
        Screens.tap(rows.getChildAt(0));
        return open(GatewayInfoActivity.class, start -> start.startActivity(shadowOf(list).getNextStartedActivity()));
    }

    @Test
    public void gatewayDeletedOnItsDetailsLeavesTheCloudAndTheList() {
        GatewayInfoActivity info = details(38, 1, "H202-UK-SH00");
        // This is the list that `details` opened first, kept so the test can watch it drop the
        // deleted gateway.
        RecyclerView rows = ((GatewayListActivity) opened.get(0).get()).gatewayLv;
        Screens.tap(info.moreBtn);
        Screens.tap(info.deleteDialog.getOkTv());
        // Deleting ends by closing the details screen. The cloud and list checks come only after
        // that.
        CloudSession.await(info::isFinishing);
        assertTrue(family().gateways.isEmpty());
        CloudSession.await(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aGatewayDeletedOnItsDetailsLeavesItsDevicesOfflineAtTheNextSync() {
        CloudState.Family family = family();
        // The first switch, the held door sensor (device 40) and a motion sensor (device 41) are
        // all placed on gateway 9.
        family.switches.get(0).gatewayId = 9; // the ceiling light
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Front door", 11, 40); // on gateway 9
        com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo motion = new com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo().setName("Hall motion");
        motion.deviceId = 41;
        motion.gatewayId = 9;
        motion.status = 1; // online
        family.motionSensors.add(motion);
        // The resync stores these devices locally as online before the gateway is deleted.
        // Otherwise the later status 0 would prove nothing.
        CloudSession.resync();
        GatewayInfoActivity info = details(9, 1, "H202-UK-SH00");
        Screens.tap(info.moreBtn);
        Screens.tap(info.deleteDialog.getOkTv());
        CloudSession.await(info::isFinishing);
        // Only a second sync after the delete is expected to bring the offline statuses into the
        // store.
        CloudSession.resync();
        // The loop checks the switch's own id, 40 and 41, and each must be stored with status 0.
        for (int device : new int[]{family.switches.get(0).deviceId, 40, 41}) {
            assertEquals(0, com.valrerix.smarthome.ui.device.DeviceScreensTest.stored(device).getStatus());
        }
    }

    @Test
    public void aDoorSensorOnTheGatewayShowsInItsDeviceListAfterTheSync() {
        // This call is made only to wait for the login's family id. Its result is not needed.
        family();
        com.valrerix.smarthome.ui.device.DeviceScreensTest.hold(session, "Front door", 11, 40); // on gateway 9
        // The resync puts the held door sensor into the local store before the gateway's device
        // list is opened.
        CloudSession.resync();
        GatewayInfoActivity info = details(9, 1, "H202-UK-SH00");
        Screens.tap(info.findViewById(R.id.device_list_ll));
        com.valrerix.smarthome.ui.device.DeviceManagerActivity devices = open(com.valrerix.smarthome.ui.device.DeviceManagerActivity.class,
                start -> start.startActivity(shadowOf(info).getNextStartedActivity()));
        // The device list loads after it opens, so the test polls until the door sensor's row
        // appears.
        CloudSession.await(() -> {
            return com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(devices.listView, "Front door");
        });
    }

    @Test
    public void theWifiSentToAnOnlineGatewayIsKeptByTheCloudAndShowsOnItsDetails() {
        GatewayInfoActivity info = details(35, 1, "H202-UK-SH00");
        TextView wifi = info.findViewById(R.id.network_name_tv);
        // The test waits for the network field to show its starting text before it sends any
        // Wi-Fi.
        CloudSession.await(() -> "有线".contentEquals(wifi.getText())); // online, on no Wi-Fi yet

        Screens.tap(info.findViewById(R.id.config_network_ll));
        // The Wi-Fi screen is opened from the details screen's tap, the same way the app reaches
        // it.
        sendWifi(open(GatewayConfigWifiActivity.class, start -> start.startActivity(shadowOf(info).getNextStartedActivity())));

        CloudSession.await(() -> "home".contentEquals(wifi.getText()));
        assertEquals("无", ((TextView) info.findViewById(R.id.mac_addr_tv)).getText().toString()); // not the router's address
    }

    /** A soft-AP gateway on the Wi-Fi it was sent tells the cloud, which pushes it online: the connect step's check ends by itself. */
    @Test
    public void theSoftApGatewayComingOnlineEndsItsConfigurationByItself() throws Exception {
        // Status 0 and the second model string give the offline soft-AP gateway that the javadoc
        // describes.
        GatewayInfoActivity info = details(37, 0, "H202-UK-SH01");
        TextView status = info.findViewById(R.id.status_tv);
        CloudSession.await(() -> "离线".contentEquals(status.getText()));
        Screens.tap(info.findViewById(R.id.config_network_ll));
        GatewayConfigWifiActivity config = open(GatewayConfigWifiActivity.class, start -> start.startActivity(shadowOf(info).getNextStartedActivity()));
        ((TextView) config.findViewById(R.id.pwd_et)).setText("secret");
        Screens.tap(config.findViewById(R.id.submit_btn_rl));
        // Idling the main looper runs the posted work that brings up the access-point step before
        // the next tap.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the access point step
        // Try-with-resources closes the device socket once configuration has finished, including
        // when an await fails.
        try (java.net.DatagramSocket gateway = WifiHost.device()) { // on its own access point, it answers nothing there
            Screens.tap(config.findViewById(R.id.submit_btn_start));
            // The test waits until the screen has reached the connect step, then checks that the
            // cloud recorded the gateway joining the host's SSID.
            CloudSession.await(() -> config.currentStep == GatewayConfigWifiActivity.STEP_CONNECT);
            assertTrue(session.cloud.gatewayJoined("SN-37", WifiHost.SSID));

            // Nothing taps to end configuration. The screen must finish once the cloud pushes the
            // gateway online.
            CloudSession.await(config::isFinishing);
        }
        CloudSession.await(() -> "在线".contentEquals(status.getText()));
        assertEquals(WifiHost.SSID, ((TextView) info.findViewById(R.id.network_name_tv)).getText().toString());
    }

    @Test
    public void theWifiSentToAGatewayTheCloudDoesNotHoldShowsTheCloudsError() {
        family();
        WifiHost.joinWifi();
        // This entity is built locally and never added to `family.gateways`, so the cloud does not
        // know the gateway that is sent Wi-Fi.
        GatewayInfoEntity gone = new GatewayInfoEntity(UserPrefs.getInstance().getUid(), cloudGateway(36, "Hall hub", "SN-36", 1).setDeviceName("H202-UK-SH00"));
        // The config screen is launched directly with the entity, skipping the list and details
        // screens.
        GatewayConfigWifiActivity config = open(GatewayConfigWifiActivity.class, host -> GatewayConfigWifiActivity.launch(host, gone));
        sendWifi(config);

        // The toast is null until the screen shows one, so the check for null comes before its
        // message view is read.
        CloudSession.await(() -> config.mToast != null
                && "没智能主机，操作失败".contentEquals(((TextView) config.mToast.getView().findViewById(R.id.msg_tv)).getText()));
    }

    /** The Wi-Fi password typed and sent, and the online gateway's prompt confirmed. */
    private static void sendWifi(GatewayConfigWifiActivity config) {
        ((TextView) config.findViewById(R.id.pwd_et)).setText("secret");
        // The submit tap brings up the confirm dialog, whose OK button then sends the Wi-Fi.
        Screens.tap(config.findViewById(R.id.submit_btn_rl));
        Screens.tap(config.confirmDialog.getOkTv());
    }

    @Test
    public void detailsShowTheGatewayAndTheStateTheCloudReports() {
        family().gateways.add(cloudGateway(32, "Hall hub", "SN-32", 1));
        // The local entity says status 0 while the cloud's copy says 1. Waiting for the online
        // text shows that the screen takes the cloud's state over the one it was launched with.
        GatewayInfoEntity known = new GatewayInfoEntity(UserPrefs.getInstance().getUid(), cloudGateway(32, "Hall hub", "SN-32", 0));
        GatewayInfoActivity info = open(GatewayInfoActivity.class, host -> GatewayInfoActivity.launch(host, known));
        TextView status = info.findViewById(R.id.status_tv);
        // The status text is the last value to arrive, so the static fields are asserted only
        // after it shows.
        CloudSession.await(() -> "在线".contentEquals(status.getText()));
        assertEquals("Hall hub", ((TextView) info.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("SN-32", ((TextView) info.findViewById(R.id.serial_tv)).getText().toString());
        assertEquals("192.168.1.20", ((TextView) info.findViewById(R.id.ip_addr_tv)).getText().toString());
        assertEquals(android.view.View.GONE, info.versionRedPointView.getVisibility()); // no newer firmware
    }

    @Test
    public void editListsTheFamilysDevicesAndSendsTheChosenOnesToTheGateway() {
        long uid = UserPrefs.getInstance().getUid();
        // Opening the edit screen before the login's sync has stored all five devices would list
        // fewer rows.
        CloudSession.await(() -> ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao().count() == 5); // the login's sync (three switches, two converters)

        GatewayInfo hub = cloudGateway(33, "Hall hub", "SN-33", 1);
        family().gateways.add(hub);
        GatewayInfoEntity gateway = new GatewayInfoEntity(uid, hub);
        GatewayListEditActivity edit = open(GatewayListEditActivity.class, host -> GatewayListEditActivity.launch(host, gateway));
        ExpandableListView floors = edit.findViewById(R.id.listView);
        // The floor is group 0, and its rooms list is the row at index 1. Both must exist before
        // the test descends into it.
        CloudSession.await(() -> floors.getExpandableListAdapter().getGroupCount() == 1 && row(floors, 1) != null); // the floor, then its rooms
        ExpandableListView rooms = row(floors, 1).findViewById(R.id.listView1);
        // Inside the room list, index 0 is the room's header and index 1 is its first device.
        View lampRow = row(rooms, 1); // the room, then its devices
        assertEquals("Bedside lamp", ((TextView) lampRow.findViewById(R.id.value_tv)).getText().toString()); // the home's first by name
        Screens.tap(lampRow.findViewById(R.id.checkbox));
        // Ticking a device alone does not save or close the screen. Only the edit button does.
        assertFalse(edit.isFinishing());
        Screens.tap(edit.findViewById(R.id.edit_btn));
        CloudSession.await(edit::isFinishing);
        String lampId = String.valueOf(family().switches.get(1).deviceId); // the bedside lamp
        // The test reads the third control that the cloud recorded for gateway 33. It must be a
        // JSON body whose "device_ids" is the lamp's id as a string, for example
        // `{"device_ids":"12"}` for id 12.
        assertEquals("{\"device_ids\":\"" + lampId + "\"}", family().gatewayControls.get(33L).get(2).senseSum);
    }
}
