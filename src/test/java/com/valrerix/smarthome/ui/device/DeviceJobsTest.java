/*
 * Exercises device screens against the CloudSession cloud. Each test seeds devices in the family's
 * cloud state, through DeviceScreensTest's hold, held and synced helpers or the local holdDimmer,
 * and opens a screen either through its static starter or by tapping its row in the device list.
 * It then presses a control and waits for the command, name, binding or setting to arrive in the
 * family's state and for the screen or the app's store to show it. Opening and teardown are shared
 * with DeviceScreensTest: open and build register screens there, and closeAll ends them after each
 * test. Changes that come from the cloud are simulated with session.cloud.push.
 * CloudSession.resync runs the data sync again, so stored values can be compared with what the
 * cloud holds.
 */
package com.valrerix.smarthome.ui.device;

import static com.valrerix.smarthome.ui.device.DeviceScreensTest.assertShows;
import static com.valrerix.smarthome.ui.device.DeviceScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;
import com.valrerix.smarthome.ui.device.add.DeviceSingleSettingActivity;
import com.valrerix.smarthome.ui.device.add.HydrovalveAddActivity;
import com.valrerix.smarthome.ui.device.plug.SmartPlugActivity;
import com.valrerix.smarthome.ui.device.setting.BackLightActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;
import com.valrerix.smarthome.ui.device.setting.DeviceSnobColorSetActivity;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.device.plug.SocketMonthFragment;
import com.valrerix.smarthome.ui.device.plug.SocketYearFragment;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.DeviceQrCodeInfo;
import com.valrerix.smarthome.ui.widget.view.OpenCloseButton;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudState;

/** Device jobs against the stand-in cloud: screens opened from the device list, their controls pressed. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    @Rule
    public CloudSession session = new CloudSession();

    /**
     * Ends every screen opened through DeviceScreensTest.open or build during the test.
     */
    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    /**
     * The logged-in user's family in the cloud state. Tests seed devices into it and read back the
     * commands, names and settings the screens sent.
     */
    private CloudState.Family family() {
        return session.cloud.getState().family(session.user.familyId);
    }

    /** Lets the screen's window lay the list out, so that its rows are made. */
    private static void layOut(RecyclerView list) {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Puts a switch-type device with the given name, sub type and id into the family's cloud state
     * through the shared helper. Tests that need it in the store call synced or resync afterwards.
     */
    private com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo hold(String name, int subType, int deviceId) {
        return DeviceScreensTest.hold(session, name, subType, deviceId);
    }

    /**
     * Holds a device with the given name and sub type and returns its entity. The tests below
     * treat that device as device 5 in their assertions.
     */
    private DeviceInfoEntity held(String name, int subType) {
        return DeviceScreensTest.held(session, name, subType);
    }

    /** A light held in the stand-in's dimmers as its device 5 (sub 1) unless set otherwise, on and online. */
    private com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo holdDimmer(String name) {
        // Only the cloud's dimmer list changes here. The app's store sees the dimmer after
        // CloudSession.resync or DeviceScreensTest.synced.
        com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo dimmer = new com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo().setName(name);
        dimmer.deviceId = 5;
        dimmer.subId = 1;
        dimmer.subType = 3;
        dimmer.status = 1;
        dimmer.online = true;
        family().dimmers.add(dimmer);
        return dimmer;
    }

    /** The name the stand-in keeps for its device 5. */
    private String heldName() {
        // Reads the name from the family's switches and requires one of them to have id 5; dimmers
        // and other lists are not searched.
        return family().switches.stream().filter(device -> device.deviceId == 5).findFirst().get().getDeviceName();
    }

    /** Opens the device list and taps the family's one device; the screen the list starts. */
    private Intent tapInDeviceList(DeviceInfoEntity device) {
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        RecyclerView rows = list.listView;
        CloudSession.await(() -> rows.getAdapter().getItemCount() == 1); // tapped once the list shows the device
        // The row must be laid out before getChildAt(0) returns it.
        layOut(rows);
        RepeatClickUtils.setLastClickTime(0); // an earlier test's tap is no double tap
        Screens.tap(rows.getChildAt(0).findViewById(R.id.name_tv)); // where its name shows: the row is taller than the list, its other controls fill the rest
        // The list only records the intent it starts, so callers check its class and build the
        // screen themselves.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void gasDetectorOpenedFromItsRowShowsTheGasLevelTheCloudReportsInItsBand() {
        hold("Kitchen gas", 6, 5).value = 72; // tenths of a percent: 7%, the notice band
        Intent next = tapInDeviceList(DeviceScreensTest.synced(5));
        assertEquals(ComGasActivity.class.getName(), next.getComponent().getClassName());
        // Built from the list's own intent, so the screen gets the extras the list puts in.
        ComGasActivity screen = DeviceScreensTest.build(ComGasActivity.class, next);
        assertShows(screen, "Kitchen gas");
        assertShows(screen, "7%");
        // Only the notice band's layout is shown. The safe and alarm layouts stay hidden for a
        // value in that band.
        assertTrue(screen.noticeLayout.isShown() && !screen.securityLayout.isShown() && !screen.alarmLayout.isShown());
    }

    @Test
    public void dimmerOpensFromItsRowAndItsPowerButtonSwitchesItOnInTheCloud() {
        hold("Hall dimmer", 3, 5);
        // Set before synced so the stored device carries this model when the list chooses which
        // screen to start.
        family().models.put(5, "H307-UK-DM10"); // the model that has the dimmer-with-modes screen
        DeviceInfoEntity dimmer = DeviceScreensTest.synced(5);

        Intent next = tapInDeviceList(dimmer);
        assertEquals(DimmingModelLightActivity.class.getName(), next.getComponent().getClassName());
        DimmingModelLightActivity screen = DeviceScreensTest.build(DimmingModelLightActivity.class, next);
        // The screen accepted the device it was given and stayed open.
        assertFalse(screen.isFinishing());
        assertShows(screen, "Hall dimmer");

        Screens.tap(screen.openCloseLayout);
        // The first command the family receives is the one the power button sent.
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        CtrlDeviceRequest sent = family().deviceCommands.get(0);
        assertEquals(5, sent.deviceId);
        assertEquals(1, sent.cmd); // off (value 0) asks for on
    }

    @Test
    public void aTwoChannelDimmerOpensFromItsRowOnItsBrightnessAndItsSliderAndArcSetItsOwnTwoChannels() {
        for (int channel = 1; channel <= 3; channel++) { // one device: brightness on sub 1, colour temperature on sub 2; and another device's sub 2
            com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo dimmer = holdDimmer(channel < 3 ? "Hall DM10" : "Bedside lamp");
            dimmer.deviceId = channel < 3 ? 5 : 6;
            dimmer.subId = channel < 3 ? channel : 2;
            dimmer.gatewayId = channel < 3 ? 31 : 0; // the DM10 on a gateway, the lamp on none
            dimmer.value = channel == 1 ? 60 : channel == 2 ? 30 : 80;
        }
        family().models.put(5, "H307-UK-DM10");
        // A single resync after the loop brings all three dimmer entries into the store before the
        // list opens.
        CloudSession.resync();
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        // Picks the row for device 5's sub 1, not the lamp's sub 2, so the page opens on the
        // brightness channel.
        DimmingModelLightActivity page = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.tapRow(list, row -> row.deviceInfo != null && row.deviceInfo.deviceId == 5 && row.deviceInfo.subId == 1);
        assertShows(page, "Hall DM10");
        // 60 is sub 1's value. The arc shows 30 from device 5's own sub 2 and not the lamp's 80,
        // so channels are matched by device id as well as sub id.
        assertShows(page, "60%");
        assertEquals(30, page.arcSeekBar.getProgress()); // its own sub 2

        // A horizontal drag from a tenth of the bar's width to half of it sets the brightness
        // channel.
        Screens.drag(page.dimmingSeekBar, 0.1f, 0.5f, 0.5f, 0.5f);
        Screens.drag(page.arcSeekBar, 0.2f, 0.2f, 0.9f, 0.5f); // down its right side, from 33 to 83, as its page would scroll
        // One command per drag: the brightness first, then the colour temperature.
        CloudSession.await(() -> family().deviceCommands.size() == 2);
        CtrlDeviceRequest level = family().deviceCommands.get(0);
        CtrlDeviceRequest temperature = family().deviceCommands.get(1);
        assertEquals(List.of(5, 1, 5, 2), List.of(level.deviceId, level.subId, temperature.deviceId, temperature.subId));
        assertTrue("level " + level.value, level.value > 140 && level.value <= 150); // offset by 100, where the finger stopped
        // The arc's end value, 83 as traced above, is sent with the same 100 offset: 83 + 100 =
        // 183.
        assertEquals(183, temperature.value);
    }

    @Test
    public void aDimmersPageTurnedOffAndOnReadsItsLevelAgainAndALevelDraggedOnItOutlastsAResync() {
        // Brightness 60 on sub 1. The resync stores it before the list opens the page.
        holdDimmer("Hall dimmer").value = 60;
        CloudSession.resync();
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        DimmingLightActivity page = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.tapRow(list, row -> row.deviceInfo != null && row.deviceInfo.subId == 1);
        assertShows(page, "60%");

        Screens.tap(page.openCloseLayout); // off
        // The off tap sets the page's device value to 0 once the cloud answers.
        CloudSession.await(() -> page.device.value == 0);
        Screens.tap(page.openCloseLayout); // on again: back at its level
        CloudSession.await(() -> page.device.value != 0);
        // Turning on again restores the earlier level of 60 rather than a default.
        assertShows(page, "60%");

        Screens.drag(page.seekBar, 0.6f, 0.5f, 0.25f, 0.5f); // a finger's drag down to a quarter
        // The drag from 0.6 to 0.25 of the bar's width must change the value away from 60. The
        // result is read back, not fixed, because it depends on where the finger stops.
        CloudSession.await(() -> page.device.value != 60);
        int level = page.device.value;
        assertTrue(level > 0 && level < 60);
        // synced runs a new sync and returns the stored device 5, whose value must equal what the
        // page showed: the sync did not undo the drag.
        assertEquals(level, DeviceScreensTest.synced(5).value); // the level the app stores from the next sync
        assertShows(page, level + "%");
    }

    @Test
    public void aRowTappedInAListLongerThanTheWindowOpensItsDevicesPage() {
        // Six lamps with ids 5 to 10 make the list taller than the window.
        for (int id = 5; id <= 10; id++) {
            hold("Lamp " + id, 3, id);
        }
        // Syncing up to the last lamp puts all six in the store before the list opens.
        DeviceScreensTest.synced(10);
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        android.app.Activity page = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.tapRow(list, row -> "Lamp 10".equals(row.getName())); // where the finger falls on the row as the list shows it
        assertEquals(DimmingLightActivity.class, page.getClass());
        assertShows(page, "Lamp 10");
    }

    @Test
    public void aListRowsSwitchTurnsItsDeviceOnInTheCloudAndShowsTheStateThatComesBack() {
        held("Desk lamp", 3);
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        RecyclerView rows = list.listView;
        // The list's rows are made only after queued work on the main looper has run.
        ShadowLooper.idleMainLooper();
        layOut(rows);
        OpenCloseButton button = rows.getChildAt(0).findViewById(R.id.open_close_btn);
        // The lamp starts off, so its button is not selected.
        assertFalse(button.mLoadBtn.isSelected());

        Screens.tap(button);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(1, family().deviceCommands.get(0).cmd);
        // Each pass lays the list out again and looks up the row anew, since the state the cloud
        // sends back rebinds the row.
        CloudSession.await(() -> {
            layOut(rows);
            OpenCloseButton shown = rows.getChildAt(0).findViewById(R.id.open_close_btn);
            return shown.mLoadBtn.isSelected();
        });
    }

    @Test
    public void aColourLightsRowSwitchSendsItsModulesOnWordToTheCloud() {
        hold("Colour strip", 3, 5);
        family().models.put(5, "H307-WF-DM12"); // the model whose switch also sends its colour module's word
        DeviceScreensTest.synced(5);
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        RecyclerView rows = list.listView;
        CloudSession.await(() -> {
            layOut(rows);
            return rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.open_close_btn).isShown();
        });
        Screens.tap(rows.getChildAt(0).findViewById(R.id.open_close_btn)); // on: the module id in three bytes, then 0xc9
        // anyMatch is used because the tap can send more than this one command; only the module
        // word with cmd 2 is required.
        CloudSession.await(() -> family().deviceCommands.stream().anyMatch(sent -> sent.cmd == 2 && sent.value == 0xc9));
    }

    @Test
    public void searchFindsADeviceByItsNameAndOpensIt() {
        held("Kitchen gas", 6);
        // Opens the search in device mode, with the same flag the camera search test uses.
        DeviceSearchActivity search = open(DeviceSearchActivity.class, c -> DeviceSearchActivity.start(c, DeviceSearchActivity.VIEW_TYPE_DEVICE));
        search.keywordEt.setText("Kitchen");
        ShadowLooper.idleMainLooper();
        layOut(search.listView);
        search.listView.scrollToPosition(1); // the device's row, under its room's
        assertShows(search, "Kitchen gas");
        // Clears the repeat-click guard so an earlier test's tap does not cause this one to be
        // ignored.
        RepeatClickUtils.setLastClickTime(0);
        // find returns the list's view that shows the given text.
        Screens.tap(DeviceScreensTest.find(search.listView, "Kitchen gas"));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ComGasActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void editorRenamesTheDeviceInTheCloudAndClosesAndTheListShowsTheNewName() {
        DeviceInfoEntity lamp = held("Desk lamp", 3);
        // The editor is given the lamp as a DeviceInfoDto extra, the form its starters pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceEditorActivity.class)
                .putExtra(DeviceEditorActivity.DEVICE_INFO_KEY, new DeviceInfoDto(lamp));
        DeviceEditorActivity editor = DeviceScreensTest.build(DeviceEditorActivity.class, intent);
        editor.nameEdit.setText("Reading lamp");
        Screens.tap(editor.moreBtn);
        CloudSession.await(() -> "Reading lamp".equals(heldName()));
        // The editor closes only after the cloud has taken the new name, which the previous wait
        // has already seen.
        CloudSession.await(editor::isFinishing);
        // The list is opened only after the rename, so it must read the new name from the store.
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        CloudSession.await(() -> {
            layOut(list.listView);
            return DeviceScreensTest.shows(list.listView, "Reading lamp");
        });
    }

    @Test
    public void aDevicesDeleteButtonDeletesItInTheCloudAndHere() {
        DeviceInfoEntity smoke = held("Hall smoke", 9);
        SmokeDetectorActivity screen = open(SmokeDetectorActivity.class, c -> SmokeDetectorActivity.start(c, smoke));
        Screens.tap(screen.findViewById(R.id.delete_btn));
        // Device 5 was the family's only switch, so an empty list means the cloud deleted it.
        CloudSession.await(() -> family().switches.isEmpty());
        CloudSession.await(screen::isFinishing);
        // The device is also gone from the app's own store.
        assertEquals(null, DeviceScreensTest.stored(5));
    }

    @Test
    public void rightAfterLoginTheOwnerSeesTheDeleteOnADevicesScreen() {
        DeviceInfoEntity smoke = held("Hall smoke", 9);
        CloudSession.await(() -> session.user.uid == app.prefs.UserPrefs.getInstance().getUid()); // the account check after the socket's login kept the user
        // The screen is opened through the list, as a user would, right after the user check.
        SmokeDetectorActivity screen = DeviceScreensTest.build(SmokeDetectorActivity.class, tapInDeviceList(smoke));
        // The delete button is shown only when the user may delete, so it is the owner check that
        // is being tested.
        assertTrue(screen.findViewById(R.id.delete_btn).isShown());
    }

    @Test
    public void aClosedValvesButtonOpensItInTheCloud() {
        DeviceInfoEntity valve = held("Main valve", 13);
        HydrovalveActivity screen = open(HydrovalveActivity.class, c -> HydrovalveActivity.start(c, valve));
        assertShows(screen, "已关闭");
        Screens.tap(screen.openCloseBtn);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        // The first command targets device 5, the valve, with cmd 1: open.
        assertEquals(5, family().deviceCommands.get(0).deviceId);
        assertEquals(1, family().deviceCommands.get(0).cmd);
    }

    @Test
    public void curtainsOpenButtonOpensItInTheCloudAndShowsItOpen() {
        DeviceInfoEntity blinds = held("Blinds", com.valrerix.smarthome.model.data.DeviceCategory.CURTAIN);
        CurtainActivity screen = open(CurtainActivity.class, c -> CurtainActivity.launch(c, blinds));
        assertShows(screen, "Blinds");
        Screens.tap(screen.openBtn);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(5, family().deviceCommands.get(0).deviceId);
        // The curtain's open button sends cmd 100.
        assertEquals(100, family().deviceCommands.get(0).cmd);
        // The screen marks open selected only once the cloud's state comes back, and close then
        // stays unselected.
        CloudSession.await(screen.openBtn::isSelected);
        assertFalse(screen.closeBtn.isSelected());
    }

    @Test
    public void hangersUpButtonRaisesItInTheCloudAndShowsItRising() {
        DeviceInfoEntity hanger = held("Balcony hanger", 16);
        ClothesHangerActivity screen = open(ClothesHangerActivity.class, c -> ClothesHangerActivity.start(c, hanger));
        Screens.tap(screen.upButton);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(5, family().deviceCommands.get(0).deviceId);
        // The hanger's up button sends cmd 8.
        assertEquals(8, family().deviceCommands.get(0).cmd);
        // Each control's drawable is checked by the resource it was created from: the up button's
        // selected icon, the raised background and an unselected down button.
        CloudSession.await(() -> shadowOf(screen.upButton.getDrawable()).getCreatedFromResId() == R.drawable.hy_curtain_close_selected_icon);
        assertEquals(R.drawable.hy_ic_clothes_hanger_up_bg, shadowOf(screen.bgImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.hy_curtain_open_normal_icon, shadowOf(screen.downButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hangersLightSwitchTurnsItsLightOnInTheCloud() {
        DeviceInfoEntity hanger = held("Balcony hanger", 16);
        ClothesHangerActivity screen = open(ClothesHangerActivity.class, c -> ClothesHangerActivity.start(c, hanger));
        Screens.tap(screen.switchButton);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        // The hanger's light switch sends cmd 2, not the on/off cmd 1 of other devices.
        assertEquals(2, family().deviceCommands.get(0).cmd);
    }

    @Test
    public void gasDetectorsArmListBindsAnArmInTheCloudAndShowsItBoundWhenReopened() {
        // The arm is device 8. The gas detector, held afterwards, is device 5.
        hold("Valve arm", 14, 8);
        DeviceInfoEntity gas = held("Kitchen gas", 6);
        GasBindingGasArmListActivity screen = open(GasBindingGasArmListActivity.class, c -> GasBindingGasArmListActivity.start(c, gas));
        layOut(screen.recyclerView);
        Screens.tap(DeviceScreensTest.find(screen.recyclerView, "Valve arm"));
        // A binding is recorded as detector id, detector sub, arm id and arm sub: detector 5 sub 1
        // with arm 8 sub 1.
        CloudSession.await(() -> family().gasArmBindings.contains(java.util.List.of(5, 1, 8, 1)));
        CloudSession.await(() -> armShownBound(screen));
        // All screens are closed, so the reopened list must get the binding from the app's data
        // and not from the old screen.
        DeviceScreensTest.closeAll();
        assertTrue(armShownBound(open(GasBindingGasArmListActivity.class, c -> GasBindingGasArmListActivity.start(c, gas))));
    }

    @Test
    public void anArmBoundOnAnotherPhoneWhileTheDetectorsScreenIsOpenShowsInItsArmList() {
        hold("Valve arm", 14, 8);
        DeviceInfoEntity gas = held("Kitchen gas", 6);
        ComGasActivity screen = open(ComGasActivity.class, c -> ComGasActivity.start(c, gas));
        // The cloud's state already holds the binding, as it would after another phone made it.
        family().gasArmBindings.add(java.util.List.of(5, 1, 8, 1)); // bound on another phone, which the cloud pushes
        // The push carries the same four values as the binding: detector 5, sub 1, arm 8, sub 1.
        session.cloud.push(1062, new com.valrerix.smarthome.socket.entity.nano.GasArmBindingAddedNotification()
                .setThirdValue(5).setFourthValue(1).setFifthValue(8).setSixthValue(1));
        // The open screen picks up the pushed binding into its devices without being reopened.
        CloudSession.await(() -> screen.devices.size() == 1);
        Screens.tap(screen.gasArmBarLayout);
        // The arm bar opens a dialog, whose list must show the newly bound arm.
        RecyclerView arms = ComGasActivity.getGasArmDialog(screen).getGasArmList();
        CloudSession.await(() -> DeviceScreensTest.shows(arms, "Valve arm"));
    }

    private static boolean armShownBound(GasBindingGasArmListActivity screen) {
        layOut(screen.recyclerView);
        // The arm's row marks a bound arm with its selected cb_iv view.
        return DeviceScreensTest.find(screen.recyclerView, "Valve arm").findViewById(R.id.cb_iv).isSelected();
    }

    @Test
    public void leakNodeEditorRenamesItsNodeInTheCloudAndCloses() {
        DeviceInfoEntity valve = held("Valve", 13);
        LeakWaterNodeEditActivity screen = open(LeakWaterNodeEditActivity.class,
                c -> LeakWaterNodeEditActivity.launch(c, valve, new LeakagePointEntity(3)));
        screen.deviceNameEditText.setText("Kitchen sink");
        Screens.tap(screen.saveButton);
        CloudSession.await(() -> "Kitchen sink".equals(family().leakPointNames.get(3)));
        CloudSession.await(screen::isFinishing);
    }

    @Test
    public void smartPlugsChartsShowTheMonthAndYearUseTheCloudKeeps() {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.util.Map<java.time.LocalDate, Integer> use = new java.util.HashMap<>();
        // Day 1 holds 1000 and day 2 holds 500, both in the current month and year, so the month
        // and year totals are 1000 + 500 = 1500, shown as 1.5kW·h.
        use.put(today.withDayOfMonth(1), 1000);
        use.put(today.withDayOfMonth(2), 500);
        use.put(today.minusYears(1), 700); // another year: in neither chart
        // The usage map is keyed by device id 5, the plug held next.
        family().plugUse.put(5, use);
        DeviceInfoEntity plug = held("Kettle plug", com.valrerix.smarthome.model.data.DeviceCategory.SMART_PLUG);
        SmartPlugActivity screen = open(SmartPlugActivity.class, c -> SmartPlugActivity.start(c, plug));
        SocketMonthFragment month = (SocketMonthFragment) screen.fragments.get(0);
        SocketYearFragment year = (SocketYearFragment) screen.fragments.get(1);
        CloudSession.await(() -> "月总计:1.5kW·h".equals(month.monthTotalTv.getText().toString()));
        // The first data set of the month chart has one entry per day of the current month.
        java.util.List<Entry> days = ((LineDataSet) month.chart.getData().getDataSets().get(0)).entries;
        assertEquals(today.lengthOfMonth(), days.size());
        // Index 1 is day 2, so it holds 500.
        assertEquals(500f, days.get(1).getY(), 0f);
        CloudSession.await(() -> "年总计:1.5kW·h".equals(year.yearTotalText.getText().toString()));
        // The year chart has one entry per month. The current month's entry is at index month − 1
        // and holds the month's 1500.
        assertEquals(1500f, ((LineDataSet) year.chart.getData().getDataSets().get(0)).entries.get(today.getMonthValue() - 1).getY(), 0f);
    }

    @Test
    public void smartPlugsChartsOfAPlugAnotherPhoneDeletedShowTheCloudsError() {
        DeviceInfoEntity plug = held("Kettle plug", com.valrerix.smarthome.model.data.DeviceCategory.SMART_PLUG);
        // Only the cloud loses the plug. The store still has it, so the screen opens and the
        // cloud's reply carries the error.
        family().switches.removeIf(device -> device.deviceId == plug.deviceId); // deleted from another phone of the family
        // awaitToast opens the screen and waits until that error text is toasted.
        CloudSession.awaitToast("设备不存在", () -> open(SmartPlugActivity.class, c -> SmartPlugActivity.start(c, plug)));
    }

    @Test
    public void smartPlugsSwitchTurnsItOnInTheCloudAndShowsItOn() {
        DeviceInfoEntity plug = held("Kettle plug", com.valrerix.smarthome.model.data.DeviceCategory.SMART_PLUG);
        SmartPlugActivity screen = open(SmartPlugActivity.class, c -> SmartPlugActivity.start(c, plug));
        // The plug starts off, so the screen shows the off status string.
        assertShows(screen, RuntimeEnvironment.getApplication().getString(R.string.hy_device_off_status));
        Screens.tap(screen.openCloseBtn);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(1, family().deviceCommands.get(0).cmd);
        // The on status follows the on command without reopening the screen.
        assertShows(screen, RuntimeEnvironment.getApplication().getString(R.string.hy_device_on_status));
    }

    @Test
    public void moreSettingsRenamesTheDeviceInTheCloudAndShowsTheNewNameThereAndInTheOpenList() {
        DeviceInfoEntity light = held("Hall switch", 1);
        // The list is opened first and left open, so that the rename must reach a screen already
        // showing the old name.
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        layOut(list.listView);
        assertTrue(DeviceScreensTest.shows(list.listView, "Hall switch"));
        DeviceMoreActivity screen = open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c, light));
        assertShows(screen, "Hall switch");
        Screens.tap(screen.findViewById(R.id.name_ll));
        // Tapping the name row shows the name editor dialog, taken here as the latest dialog.
        DeviceNameEditorDialog dialog = (DeviceNameEditorDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getNameEt().setText("Hall light");
        Screens.tap(dialog.getSureTv());
        CloudSession.await(() -> "Hall light".equals(heldName()));
        assertShows(screen, "Hall light");
        // Each pass lays the still-open list out again until a row shows the new name.
        CloudSession.await(() -> {
            layOut(list.listView);
            return DeviceScreensTest.shows(list.listView, "Hall light");
        });
    }

    /** The app's room list (521), as the room screens ask for it. */
    public static void keepRooms() {
        // A one-element array lets the callback set a flag that the wait lambda can read.
        boolean[] roomsKept = {false};
        // Asks the app's presenter to fetch the rooms. onComplete marks the fetch done, and the
        // call blocks until then.
        ValreRixAppManager.instance().getPresenter().updateRooms(new com.valrerix.smarthome.contract.OnResponseListener() {
            @Override
            public void onComplete() {
                roomsKept[0] = true;
            }
        });
        CloudSession.await(() -> roomsKept[0]);
    }

    @Test
    public void moreSettingsRoomMoveAfterARenameKeepsTheNewNameInTheStore() {
        // Room 1005 exists in the cloud, and keepRooms brings it into the app before the device's
        // room is changed.
        family().rooms.add(new com.valrerix.smarthome.socket.entity.nano.RoomInfo().setRoomId(1005).setRoomName("Bedroom"));
        keepRooms();
        DeviceInfoEntity light = held("Hall switch", 1);
        DeviceMoreActivity screen = open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c, light));
        Screens.tap(screen.findViewById(R.id.name_ll));
        DeviceNameEditorDialog dialog = (DeviceNameEditorDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getNameEt().setText("Hall light");
        Screens.tap(dialog.getSureTv());
        // The rename is confirmed in the store, not just the cloud, before the room move starts.
        CloudSession.await(() -> "Hall light".equals(DeviceScreensTest.stored(5).name));
        Screens.tap(screen.findViewById(R.id.room_ll));
        com.valrerix.smarthome.ui.room.RoomSelectActivity rooms = DeviceScreensTest.build(com.valrerix.smarthome.ui.room.RoomSelectActivity.class,
                shadowOf(screen).getNextStartedActivity());
        CloudSession.await(() -> DeviceScreensTest.shows(rooms.listView, "Bedroom"));
        Screens.tap(DeviceScreensTest.find(rooms.listView, "Bedroom"));
        Screens.tap(rooms.moreButton);
        // Picking a room and confirming closes the picker once the move is done.
        CloudSession.await(rooms::isFinishing);
        // The move must keep the renamed name in the store and set the room id to 1005.
        assertEquals("Hall light", DeviceScreensTest.stored(5).name);
        assertEquals(1005, DeviceScreensTest.stored(5).roomId);
    }

    @Test
    public void aRoomPickedInTheDeviceListsFilterNarrowsTheListToItsDevices() {
        family().rooms.add(new com.valrerix.smarthome.socket.entity.nano.RoomInfo().setRoomId(1005).setRoomName("Bedroom"));
        hold("Hall lamp", 1, 5);
        // Only the bedside lamp is placed in room 1005. The hall lamp keeps its default room.
        hold("Bedside lamp", 1, 6).setRoomId(1005);
        keepRooms();
        // Syncing to device 6 puts both lamps in the store.
        DeviceScreensTest.synced(6);
        DeviceManagerActivity list = open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        CloudSession.await(() -> list.listView.getAdapter().getItemCount() == 2);
        // The room text opens the filter's room list, in which Bedroom is picked.
        Screens.tap(list.findViewById(R.id.room_tv));
        Screens.tap(DeviceScreensTest.find(list.roomListView, "Bedroom"));
        // Filtering leaves one item, the bedside lamp.
        CloudSession.await(() -> list.listView.getAdapter().getItemCount() == 1);
        layOut(list.listView);
        assertTrue(DeviceScreensTest.shows(list.listView, "Bedside lamp"));
    }

    @Test
    public void moreSettingsNameTheGatewayTheDeviceIsOn() {
        // The family's one gateway, with the display name Hall hub.
        family().gateways.add(new com.valrerix.smarthome.socket.entity.nano.GatewayInfo().setLastSeenTime(9).setSsid("Hall hub").setPort(family().id));
        DeviceInfoEntity light = held("Hall switch", 1); // on gateway 9
        // the gateway list asks the cloud for the family's gateways and keeps them, as the socket login does
        RecyclerView gateways = open(com.valrerix.smarthome.ui.gateway.GatewayListActivity.class,
                com.valrerix.smarthome.ui.gateway.GatewayListActivity::startGatewayList).gatewayLv;
        // The gateway list must have loaded and kept the gateway before the device's more screen
        // can show its name.
        CloudSession.await(() -> gateways.getAdapter().getItemCount() == 1);
        // The more screen is built from the list's started intent and must name the gateway the
        // device is on.
        assertShows(DeviceScreensTest.build(DeviceMoreActivity.class, tapInDeviceList(light)), "Hall hub");
    }

    @Test
    public void aValvesMoreSettingsShowItsWifiRowWhichOpensTheValvesWifiSetup() {
        DeviceInfoEntity valve = held("Main valve", 13);
        DeviceMoreActivity screen = open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c, valve));
        View wifi = screen.findViewById(R.id.config_wifi_ll);
        // The wifi row is shown for the valve's sub type 13.
        assertTrue(wifi.isShown());
        Screens.tap(wifi);
        // Tapping it only starts the valve's wifi setup, read back from the recorded intent.
        assertEquals(com.valrerix.smarthome.ui.wifi.hydrovalve.HydrovalveConfigWifiActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreSettingsShowTheColourModeGroupOfTheLampsModelWhereAPickIsKeptAndAPlainSwitchShowsNone() {
        DeviceMoreActivity plain = open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c, held("Hall switch", 1)));
        // A plain switch shows neither colour-mode group.
        assertFalse(plain.findViewById(R.id.radioGroup_color).isShown() || plain.findViewById(R.id.radioGroup1_color).isShown());
        String[] models = {"H307-US-DM12", "H307-UK-DM10"}; // a colour lamp with the first group, the dual-channel one with the second
        // Each entry lists the group to show, the button expected to store 2, the button expected
        // to store 1, and the other group that must stay hidden.
        int[][] groups = {{R.id.radioGroup_color, R.id.radioButton_color_hot, R.id.radioButton_hot_color, R.id.radioGroup1_color},
                {R.id.radioGroup1_color, R.id.radioButton1_color_hot, R.id.radioButton1_hot_color, R.id.radioGroup_color}};
        for (int lamp = 0; lamp < 2; lamp++) {
            int[] group = groups[lamp];
            // Lamps 6 and 7, one for each model, since device 5 is the plain switch.
            hold("Lamp " + lamp, 3, 6 + lamp);
            family().models.put(6 + lamp, models[lamp]);
            DeviceInfoEntity device = DeviceScreensTest.synced(6 + lamp);
            DeviceMoreActivity screen = open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c, device));
            assertTrue(screen.findViewById(group[0]).isShown());
            assertFalse(screen.findViewById(group[3]).isShown());
            Screens.tap(screen.findViewById(group[1]));
            // The choice is stored in user preferences: one button stores 2 and the other stores
            // 1.
            assertEquals("2", app.prefs.UserPrefs.getInstance().getColorMode());
            Screens.tap(screen.findViewById(group[2]));
            assertEquals("1", app.prefs.UserPrefs.getInstance().getColorMode());
            // The group's buttons exclude each other, so the second pick unchecks the first.
            assertFalse(((CompoundButton) screen.findViewById(group[1])).isChecked());
        }
    }

    @Test
    public void moreSettingsHideWhenOfflineSwitchReachesTheCloudAndStaysOnWhenReopened() {
        DeviceInfoEntity device = held("Hall switch", 1);
        DeviceMoreActivity screen = open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c, device));
        Screens.tap(screen.findViewById(R.id.hide_switch));
        // The cloud keeps the hide-offline flag for device 5 as 1.
        CloudSession.await(() -> Integer.valueOf(1).equals(family().hideOffline.get(5)));
        // The store's copy of the device must also get the flag, since the reopened screen is
        // given the stored entity.
        CloudSession.await(() -> ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().load(device.getId()).hideOffline == 1);
        DeviceMoreActivity reopened = open(DeviceMoreActivity.class, c -> DeviceMoreActivity.start(c,
                ValreRixAppManager.instance().getAppComponent().getDeviceInfoDao().load(device.getId())));
        // The switch on a fresh screen starts checked from the stored flag.
        assertTrue(((CompoundButton) reopened.findViewById(R.id.hide_switch)).isChecked());
    }

    @Test
    public void gasArmsButtonOpensItInTheCloudAndShowsItOn() {
        DeviceInfoEntity arm = held("Valve arm", 14);
        GasArmActivity screen = open(GasArmActivity.class, c -> GasArmActivity.start(c, arm));
        assertShows(screen, "Valve arm");
        // The light view is unselected while the arm is closed.
        assertFalse(screen.lightIv.isSelected());
        Screens.tap(screen.openCloseBtn);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(1, family().deviceCommands.get(0).cmd);
        // The light view turns selected once the open state comes back.
        CloudSession.await(screen.lightIv::isSelected);
    }

    @Test
    public void dimmingLightsPowerButtonTurnsItOnInTheCloudAndShowsItOn() {
        DeviceInfoEntity light = held("Ceiling", 3);
        // The false flag is passed on as in the other direct openings of this screen.
        DimmingLightActivity screen = open(DimmingLightActivity.class, c -> DimmingLightActivity.navigateToDevice(c, light, false));
        assertShows(screen, RuntimeEnvironment.getApplication().getString(R.string.hy_device_off_status));
        Screens.tap(screen.openCloseLayout);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(1, family().deviceCommands.get(0).cmd);
        assertShows(screen, RuntimeEnvironment.getApplication().getString(R.string.hy_device_on_status));
    }

    @Test
    public void powerSwitchShowsTheCardTheDeviceReports() {
        DeviceInfoEntity power = held("Room power", 1);
        PowerSwitchActivity screen = open(PowerSwitchActivity.class, c -> PowerSwitchActivity.start(c, power));
        assertShows(screen, "未插卡");
        // The pushed value 1 changes the card state shown, without the screen being reopened.
        reports(1);
        assertShows(screen, "已插卡");
    }

    @Test
    public void colourLightsWhitePanelTurnsItOnInTheCloudAndShowsItOn() {
        DeviceInfoEntity light = held("Strip", 3);
        // Of the two flags, the last is false here and true in the colour block test, which starts
        // the screen on its colour panel.
        WrgbAndCwLightActivity screen = open(WrgbAndCwLightActivity.class, c -> WrgbAndCwLightActivity.startWithRgbFlag(c, light, null, false, false));
        assertShows(screen, RuntimeEnvironment.getApplication().getString(R.string.hy_device_off_status));
        // The power button is on the white panel's fragment.
        Screens.tap(screen.cwFragment.openCloseBtn);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(1, family().deviceCommands.get(0).cmd);
        assertShows(screen, RuntimeEnvironment.getApplication().getString(R.string.hy_device_on_status));
    }

    @Test
    public void colourLightsColourBlockSendsTheColourWithItsBrightness() {
        holdDimmer("Strip").opticalLevel = 0x00ff0032; // green at 50
        DeviceInfoEntity light = DeviceScreensTest.synced(5);
        WrgbAndCwLightActivity screen = open(WrgbAndCwLightActivity.class, c -> WrgbAndCwLightActivity.startWithRgbFlag(c, light, null, false, true));
        // Colour block two sends its own colour with the current brightness in the low byte: 0x32
        // = 50 stays, so green 0x00ff0032 becomes red 0xff000032.
        Screens.tap(screen.rgbFragment.colorBlockTwo);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(2, family().deviceCommands.get(0).cmd);
        assertEquals(0xff000032, family().deviceCommands.get(0).value); // red at 50
    }

    @Test
    public void colourLightsColourBarKeepsTheWhiteLevelAndReadsTheDraggedBrightnessAfterAResyncAndAfterItsSwitchTurnedOffAndOn() {
        com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo dimmer = holdDimmer("Strip");
        dimmer.opticalLevel = 0xff000037; // red at 55
        dimmer.value = 40; // the white level
        DeviceInfoEntity light = DeviceScreensTest.synced(5);
        WrgbAndCwLightActivity screen = open(WrgbAndCwLightActivity.class, c -> WrgbAndCwLightActivity.startWithRgbFlag(c, light, null, false, false));
        // The right segment switches to the colour panel.
        Screens.tap(screen.segmentView.rightTextView);
        // Dragging the brightness bar from half to a fifth lowers the colour brightness.
        Screens.drag(screen.rgbFragment.brightnessBar, 0.5f, 0.5f, 0.2f, 0.5f);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        // The low byte of the sent value is the brightness, for example 0xff000037 gives 0x37 =
        // 55. The new value must be lower.
        int brightness = family().deviceCommands.get(0).value & 0xff;
        assertTrue(brightness < 55);
        Screens.tap(screen.segmentView.leftTextView);
        // The white level of 40 is untouched by the colour change.
        assertEquals("40%", screen.cwFragment.valueTv.getText().toString());
        // Each call syncs again and opens a new screen from the newly stored device, so what it
        // shows comes from the store after a sync.
        java.util.function.Supplier<WrgbAndCwLightActivity> resynced = () -> {
            DeviceInfoEntity synced = DeviceScreensTest.synced(5);
            return open(WrgbAndCwLightActivity.class, c -> WrgbAndCwLightActivity.startWithRgbFlag(c, synced, null, false, false));
        };
        WrgbAndCwLightActivity reopened = resynced.get();
        assertEquals("40%", reopened.cwFragment.valueTv.getText().toString());
        Screens.tap(reopened.segmentView.rightTextView);
        assertEquals(brightness + "%", reopened.rgbFragment.valueTv.getText().toString());
        // Turning off sends the second command. The screen reopened after the sync is then used to
        // turn on again, which sends the third.
        Screens.tap(reopened.rgbFragment.openCloseLayout); // off
        CloudSession.await(() -> family().deviceCommands.size() == 2);
        WrgbAndCwLightActivity off = resynced.get();
        Screens.tap(off.segmentView.rightTextView);
        Screens.tap(off.rgbFragment.openCloseLayout); // on again
        CloudSession.await(() -> family().deviceCommands.size() == 3);
        WrgbAndCwLightActivity on = resynced.get();
        Screens.tap(on.segmentView.rightTextView);
        // After the sync, off and on again, the dragged colour brightness is still shown rather
        // than the original 55.
        assertEquals(brightness + "%", on.rgbFragment.valueTv.getText().toString());
    }

    /** The family's device 5 (sub 1) reports a new value through the cloud, as a sensor does. */
    private void reports(int value) {
        com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification changed =
                new com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification().setDeviceId(5);
        changed.subId = 1;
        changed.values = new com.valrerix.smarthome.socket.entity.nano.DeviceValue[]{
                new com.valrerix.smarthome.socket.entity.nano.DeviceValue().setType(1).setValue(value)};
        // The notification carries one value of type 1 for device 5 sub 1 and is pushed as message
        // 1044, the way a device's report reaches the app.
        session.cloud.push(1044, changed);
    }

    @Test
    public void waterDetectorShowsTheLeakItReports() {
        DeviceInfoEntity leak = held("Sink sensor", 10);
        WaterDetectorActivity screen = open(WaterDetectorActivity.class, c -> WaterDetectorActivity.start(c, leak));
        // The alarm button is unselected before any report.
        assertFalse(screen.alarmRb.isSelected());
        reports(1);
        // A reported 1 selects the alarm button and leaves the safe button unselected.
        CloudSession.await(screen.alarmRb::isSelected);
        assertFalse(screen.securityRb.isSelected());
    }

    @Test
    public void smokeDetectorShowsTheAlarmItReports() {
        DeviceInfoEntity smoke = held("Hall smoke", 9);
        SmokeDetectorActivity screen = open(SmokeDetectorActivity.class, c -> SmokeDetectorActivity.start(c, smoke));
        // The guard panel shows until a report arrives.
        assertTrue(screen.securityLl.isShown());
        reports(1);
        CloudSession.await(() -> screen.alarmLl.isShown() && !screen.securityLl.isShown()); // the alarm replaces the guard panel
    }

    @Test
    public void doorLocksButtonOpensItInTheCloudAndShowsItOpen() {
        DeviceInfoEntity lock = held("Front lock", 19);
        DoorLockActivity screen = open(DoorLockActivity.class, c -> DoorLockActivity.openDoorLock(c, lock));
        assertShows(screen, "关闭");
        Screens.tap(screen.openCloseButton);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        // The lock's button sends cmd 1 and the shown state changes after it.
        assertEquals(1, family().deviceCommands.get(0).cmd);
        assertShows(screen, "打开");
    }

    @Test
    public void envMonitorShowsTheReadingsItKeeps() {
        com.valrerix.smarthome.socket.entity.nano.DeviceEnvDetectorInfo air =
                new com.valrerix.smarthome.socket.entity.nano.DeviceEnvDetectorInfo().setName("Air").setPm25(12).setOnline(true);
        air.deviceId = 5;
        air.subId = 1;
        air.subType = 12;
        air.status = 1;
        air.temp = 23;
        air.quality = 1;
        // Only the cloud holds the monitor until synced stores it.
        family().envDetectors.add(air);
        DeviceInfoEntity monitor = DeviceScreensTest.synced(5);
        EnvMonitorActivity screen = open(EnvMonitorActivity.class, c -> EnvMonitorActivity.start(c, monitor));
        assertShows(screen, "12 μg/m³");
        assertShows(screen, "良");
    }

    @Test
    public void doorSensorsArmButtonArmsItInTheCloud() {
        DeviceInfoEntity door = held("Front door", 11);
        DoorWinDetectorActivity screen = open(DoorWinDetectorActivity.class, c -> DoorWinDetectorActivity.start(c, door));
        CloudSession.await(screen.disarmRb::isChecked); // tapped once the screen shows the stored, disarmed sensor
        CloudSession.resync(); // answered after the echo of the state the page's first redraw sent: the page has redrawn it, so it undoes no tap
        Screens.tap(screen.protectRb);
        CloudSession.await(() -> screen.getDeviceInfo().getProtectionStatus() == 1); // the cloud's change, in the store the page reads
        // Finishing and reopening checks that the arming is read from the store, not kept in the
        // first screen.
        screen.finish();
        DoorWinDetectorActivity reopened = open(DoorWinDetectorActivity.class, c -> DoorWinDetectorActivity.start(c, door));
        CloudSession.await(reopened.protectRb::isChecked);
        // The cloud keeps device 5 armed as 1.
        assertEquals(Integer.valueOf(1), family().armed.get(5));
        // Arming must leave the device's name in the cloud unchanged.
        assertEquals("Front door", heldName());
    }

    @Test
    public void motionSensorsDisarmButtonDisarmsItInTheCloud() {
        com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo sensor = new com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo().setName("Hall motion");
        sensor.deviceId = 5;
        sensor.subId = 1;
        sensor.subType = 8;
        sensor.status = 1;
        sensor.online = true;
        // The sensor starts armed, so the test moves it to disarmed.
        sensor.protectionStatus = 1; // armed
        family().motionSensors.add(sensor);
        DeviceInfoEntity motion = DeviceScreensTest.synced(5);
        IRDetectorActivity screen = open(IRDetectorActivity.class, c -> IRDetectorActivity.start(c, motion));
        CloudSession.await(screen.protectRb::isChecked); // tapped once the screen shows the stored, armed sensor
        CloudSession.resync(); // answered after the echo of the state the page's first redraw sent: the page has redrawn it, so it undoes no tap
        Screens.tap(screen.disarmRb);
        CloudSession.await(() -> screen.getDeviceInfo().getProtectionStatus() == 0); // the cloud's change, in the store the page reads
        screen.finish();
        IRDetectorActivity reopened = open(IRDetectorActivity.class, c -> IRDetectorActivity.start(c, motion));
        CloudSession.await(reopened.disarmRb::isChecked);
        // The cloud's own sensor object is the one updated, so its field shows the disarm.
        assertEquals(0, sensor.protectionStatus);
    }

    @Test
    public void backLightSendsTheOpenLevelForAllDevicesToTheCloud() {
        BackLightActivity screen = open(BackLightActivity.class, c -> BackLightActivity.start(c, held("Stairs", 1)));
        // The listener is called directly with 60 instead of a drag, to set an exact open level.
        screen.openSeekBar.listener.onProgressChange(60);
        // The all-devices choice sends the setting in mode 3.
        Screens.tap(screen.allRb);
        Screens.tap(screen.moreBtn);
        CloudSession.await(() -> family().backLights.containsKey(5));
        assertEquals(3, family().backLights.get(5).mode);
        // The open level is read back from the colour value the cloud keeps, through
        // DeviceModeState.
        assertEquals(60, app.model.state.DeviceModeState.fromValue(family().backLights.get(5).color).openLevel);
        CloudSession.await(() -> screen.mToast != null
                && "颜色设置成功".contentEquals(((android.widget.TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText()));
    }

    @Test
    public void backLightLevelsSavedOnItsPageComeBackAfterASync() {
        DeviceInfoEntity device = held("Stairs", 1);
        BackLightActivity screen = open(BackLightActivity.class, c -> BackLightActivity.start(c, device));
        // The open bar is dragged from 0.1 to 0.4 of its width. The value text it then shows is
        // kept for comparison.
        Screens.drag(screen.openSeekBar, 0.1f, 0.5f, 0.4f, 0.5f);
        String open = screen.valueTv.getText().toString();
        // The close tab switches the bar and value text to the close level, which is dragged
        // separately.
        Screens.tap(screen.closeLl);
        Screens.drag(screen.closeSeekBar, 0.1f, 0.5f, 0.5f, 0.5f);
        String close = screen.valueTv.getText().toString();
        // Both levels are saved together with one tap on the more button.
        Screens.tap(screen.moreBtn);
        CloudSession.await(() -> family().backLights.containsKey(5));
        screen.finish();
        // After a sync the reopened page must show both saved levels, read one tab at a time.
        CloudSession.resync();
        BackLightActivity reopened = open(BackLightActivity.class, c -> BackLightActivity.start(c, device));
        Screens.tap(reopened.openLl);
        assertEquals(open, reopened.valueTv.getText().toString());
        Screens.tap(reopened.closeLl);
        assertEquals(close, reopened.valueTv.getText().toString());
    }

    @Test
    public void knobColourSetSendsTheChosenPresetColourToTheCloud() {
        DeviceSnobColorSetActivity screen = open(DeviceSnobColorSetActivity.class, c -> DeviceSnobColorSetActivity.start(c, held("Knob", 1)));
        Screens.tap(screen.colorBlockFive); // blue
        Screens.tap(screen.moreButton);
        CloudSession.await(() -> family().backLights.containsKey(5));
        // The cloud keeps the colour in the scene field as a colour string, which is parsed back
        // here.
        int sent = android.graphics.Color.parseColor(family().backLights.get(5).scene);
        assertEquals(0, android.graphics.Color.red(sent));
        assertEquals(255, android.graphics.Color.blue(sent));
    }

    @Test
    public void newDevicesSettingSwitchTurnsItOnInTheCloud() {
        held("New lamp", 1);
        DeviceSingleSettingActivity screen = open(DeviceSingleSettingActivity.class,
                c -> DeviceSingleSettingActivity.startForResult(c, 1, 5L, 1));
        // The screen loads its device asynchronously. It must be present before its switch is
        // tapped.
        CloudSession.await(() -> screen.device != null);
        Screens.tap(screen.switchBuFangBtn);
        CloudSession.await(() -> !family().deviceCommands.isEmpty());
        assertEquals(5, family().deviceCommands.get(0).deviceId);
        // The switch sends cmd 1 to device 5.
        assertEquals(1, family().deviceCommands.get(0).cmd);
    }

    @Test
    public void newDevicesSettingShowsTheRoomPickedForIt() {
        family().rooms.add(new com.valrerix.smarthome.socket.entity.nano.RoomInfo().setRoomId(1005).setRoomName("Bedroom"));
        keepRooms();
        held("New lamp", 1);
        DeviceSingleSettingActivity screen = open(DeviceSingleSettingActivity.class,
                c -> DeviceSingleSettingActivity.startForResult(c, 1, 5L, 1));
        CloudSession.await(() -> screen.device != null);
        // The room row starts the room picker, built here from the recorded intent.
        Screens.tap(screen.roomLl);
        com.valrerix.smarthome.ui.room.RoomSelectActivity rooms = DeviceScreensTest.build(com.valrerix.smarthome.ui.room.RoomSelectActivity.class,
                shadowOf(screen).getNextStartedActivity());
        CloudSession.await(() -> DeviceScreensTest.shows(rooms.listView, "Bedroom"));
        Screens.tap(DeviceScreensTest.find(rooms.listView, "Bedroom"));
        Screens.tap(rooms.moreButton);
        CloudSession.await(rooms::isFinishing);
        // The chosen room's name appears on the setting screen once the picker has closed.
        CloudSession.await(() -> "Bedroom".contentEquals(screen.curRoomTv.getText()));
    }

    @Test
    public void newDevicesSettingShowsTheNameGivenToIt() {
        held("New lamp", 1);
        // The screen is built by hand, not through open, so the test can pause and resume it
        // around the editor and destroy it itself.
        android.app.Activity caller = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DeviceSingleSettingActivity.startForResult(caller, 1, 5L, 1);
        org.robolectric.android.controller.ActivityController<DeviceSingleSettingActivity> setting =
                org.robolectric.Robolectric.buildActivity(DeviceSingleSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        DeviceSingleSettingActivity screen = setting.get();
        CloudSession.await(() -> screen.device != null);
        Screens.tap(screen.nameLl);
        // The setting screen is paused while the editor is on top, as it would be on a phone.
        setting.pause(); // under the editor
        DeviceEditorActivity editor = DeviceScreensTest.build(DeviceEditorActivity.class,
                com.valrerix.smarthome.ui.scenes.Screens.parcelled(shadowOf(screen).getNextStartedActivity()));
        editor.nameEdit.setText("Reading lamp");
        Screens.tap(editor.moreBtn);
        CloudSession.await(editor::isFinishing);
        CloudSession.await(() -> "Reading lamp".equals(DeviceScreensTest.stored(5).name));
        // Resuming after the editor closes is what lets the screen show the new name.
        setting.resume(); // the editor closed
        CloudSession.await(() -> "Reading lamp".contentEquals(screen.deviceNameTv.getText()));
        // This controller is not registered with DeviceScreensTest, so the test ends it itself.
        setting.pause().stop().destroy();
    }

    @Test
    public void guardStatusListsTheSensorsAndItsSwitchArmsOneInTheCloud() {
        held("Back door", 11);
        // The guard status screen takes no extras.
        DeviceGuardStatusActivity screen = open(DeviceGuardStatusActivity.class, c -> c.startActivity(new Intent(c, DeviceGuardStatusActivity.class)));
        CloudSession.await(() -> screen.listView.getAdapter().getItemCount() == 1);
        layOut(screen.listView);
        assertTrue(DeviceScreensTest.shows(screen.listView, "Back door"));
        Screens.tap(screen.listView.getChildAt(0).findViewById(R.id.switch_btn));
        // The wait needs both the cloud's armed flag for device 5 and the protection status pushed
        // into the store.
        CloudSession.await(() -> Integer.valueOf(1).equals(family().armed.get(5)) && DeviceScreensTest.stored(5).protectionStatus == 1); // the arming pushed
        ShadowLooper.idleMainLooper();
        layOut(screen.listView);
        // After the push, the row's switch must show the sensor armed.
        assertTrue(((CompoundButton) screen.listView.getChildAt(0).findViewById(R.id.switch_btn)).isChecked());
        // The error text must not have been toasted during the arming.
        assertTrue(screen.mToast == null || !"设备不存在".contentEquals(((android.widget.TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText()));
    }

    @Test
    public void guardStatusListLeftOpenShowsASensorArmedOnItsPage() {
        DeviceInfoEntity door = held("Front door", 11);
        DeviceGuardStatusActivity list = open(DeviceGuardStatusActivity.class, c -> c.startActivity(new Intent(c, DeviceGuardStatusActivity.class)));
        CloudSession.await(() -> list.listView.getAdapter().getItemCount() == 1);
        CloudSession.resync(); // a sync while the list is open: its rows are no longer those the store hands out
        // The sensor's own page is opened on top of the list that stays open.
        DoorWinDetectorActivity page = open(DoorWinDetectorActivity.class, c -> DoorWinDetectorActivity.start(c, door));
        CloudSession.await(page.disarmRb::isChecked);
        CloudSession.resync(); // answered after the echo of the state the page's first redraw sent: the page has redrawn it, so it undoes no tap
        Screens.tap(page.protectRb);
        CloudSession.await(() -> page.getDeviceInfo().getProtectionStatus() == 1);
        page.finish();
        // The list was left open, so its row must show the arming without being reopened.
        CloudSession.await(() -> {
            layOut(list.listView);
            return ((CompoundButton) list.listView.getChildAt(0).findViewById(R.id.switch_btn)).isChecked();
        });
    }

    @Test
    public void devicePermissionListsTheFamilysMembersFromTheCloud() {
        DeviceInfoEntity lamp = held("Lamp", 1);
        DevicePermissionActivity screen = open(DevicePermissionActivity.class, c -> DevicePermissionActivity.start32(c, lamp));
        // One member, the logged-in user, is listed from the cloud.
        CloudSession.await(() -> screen.listView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deviceTypeListShowsTheFamilysTypesAndATypeOpensItsDevices() {
        held("Blinds", com.valrerix.smarthome.model.data.DeviceCategory.CURTAIN);
        DeviceTypeListActivity screen = open(DeviceTypeListActivity.class, c -> c.startActivity(new Intent(c, DeviceTypeListActivity.class)));
        String curtains = RuntimeEnvironment.getApplication().getString(R.string.hy_curtain);
        // One category for the single curtain device.
        CloudSession.await(() -> screen.listView.getAdapter().getItemCount() == 1);
        layOut(screen.listView);
        RepeatClickUtils.setLastClickTime(0);
        Screens.tap(DeviceScreensTest.find(screen.listView, curtains));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceManagerActivity.class.getName(), next.getComponent().getClassName());
        // The started list is filtered to the curtain category. The -1 default would show if the
        // extra were missing.
        assertEquals(com.valrerix.smarthome.model.data.DeviceCategory.CURTAIN, next.getIntExtra(DeviceManagerActivity.EXTRA_DEFAULT_CATEGORY_SUB_TYPE, -1));
    }

    @Test
    public void valvePickerListsTheFamilysValvesAndHandsBackTheChosenOne() {
        held("Main valve", 13);
        // The extra key passed here, hydrovalve, is also the key under which the result intent
        // carries the choice.
        LeakNodeBindingHydrovalveActivity screen = open(LeakNodeBindingHydrovalveActivity.class, c -> LeakNodeBindingHydrovalveActivity.startForResult(c, "hydrovalve", 3));
        layOut(screen.listView);
        RepeatClickUtils.setLastClickTime(0);
        Screens.tap(DeviceScreensTest.find(screen.listView, "Main valve"));
        // The tap picks the valve and finishes the picker at once, with no wait for the cloud.
        assertTrue(screen.isFinishing());
        DeviceInfoEntity chosen = shadowOf(screen).getResultIntent().getParcelableExtra("hydrovalve");
        // The returned device is the valve, device 5.
        assertEquals(5, chosen.deviceId);
    }

    @Test
    public void newLeakNodeIsNamedAndBoundToItsValveInTheCloud() {
        DeviceInfoEntity valve = held("Valve", 13);
        DeviceQrCodeInfo scanned = new DeviceQrCodeInfo();
        scanned.expireTime = 4; // the node's point id, as the scan hands it on
        scanned.qrCode = "LN-4";
        LeakWaterNodeAddActivity screen = open(LeakWaterNodeAddActivity.class, c -> LeakWaterNodeAddActivity.launchWithDevice(c, valve, scanned));
        screen.deviceNameEditText.setText("Basement");
        Screens.tap(screen.moreButton);
        // The name is stored in the cloud under point 4, the id taken from the scanned code's
        // expireTime.
        CloudSession.await(() -> "Basement".equals(family().leakPointNames.get(4)));
    }

    @Test
    public void newValvesNameReachesTheCloud() {
        held("Valve 1", 13);
        HydrovalveAddActivity screen = open(HydrovalveAddActivity.class,
                c -> HydrovalveAddActivity.startForResult(c, 1, 5L));
        Screens.tap(screen.nameLl);
        // Tapping the name row shows the name dialog, whose text is set and confirmed.
        screen.deviceNameEditorDialog.getNameEt().setText("Main valve");
        Screens.tap(screen.deviceNameEditorDialog.getSureTv());
        CloudSession.await(() -> "Main valve".equals(heldName()));
    }
}
