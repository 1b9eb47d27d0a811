/*
 * Exercises the group screens end to end against the session's cloud state. Groups are created the
 * way a user creates them: `addGroup` types a name, taps a type tile and saves on the add screen.
 * `listedGroup` and `groupWithDevice` build on it and return the entity that the group list shows.
 * Screens open through `DeviceScreensTest.open` or `build`, and `turned` rebuilds a screen from
 * its own intent and saved state, as a rotation would. Assertions wait with `CloudSession.await`
 * for the cloud's family, the local store and the views to agree. After each test the rebuilt
 * controllers and the screens opened through `DeviceScreensTest` are torn down.
 */
package com.valrerix.smarthome.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.ExpandableListView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.appliance.ApplianceFixtures;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;
import com.valrerix.smarthome.ui.device.DeviceSearchActivity;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.utils.RepeatClickUtils;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;

/** The group jobs against the stand-in cloud: the screens send, the cloud keeps, the screens show. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddDeviceCloudTest {

    /**
     * The rule field is itself named `cloud`, so the cloud state is reached as `cloud.cloud`.
     */
    @Rule
    public CloudSession cloud = new CloudSession(true);

    /**
     * This list holds only the controllers that `turned` creates. The screens they replace are
     * closed by `DeviceScreensTest.closeAll`.
     */
    private final List<ActivityController<?>> turned = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        // Each rebuilt screen is paused, stopped and destroyed, and then the screens opened
        // through `DeviceScreensTest` are closed as well.
        turned.forEach(screen -> screen.pause().stop().destroy());
        DeviceScreensTest.closeAll();
    }

    /** The screen as the system brings it back when the phone is turned: a new one of its intent, given the state it saved. */
    @SuppressWarnings("unchecked")
    private <T extends android.app.Activity> T turned(T screen) {
        // The state is saved through the instrumentation, so the screen's own
        // `onSaveInstanceState` fills the bundle. The new controller then gets that bundle and the
        // same intent in `setup`. The cast is unchecked because `getClass` only promises a
        // subclass of `Activity`.
        android.os.Bundle state = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state);
        ActivityController<T> again = Robolectric.buildActivity((Class<T>) screen.getClass(), screen.getIntent()).setup(state);
        turned.add(again);
        return again.get();
    }

    private List<GroupInfo> cloudGroups() {
        // The family is looked up by the id that the app's prefs hold, which is the family the
        // screens work with.
        return cloud.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).groups;
    }

    private static GroupListActivity listShowing(String name) {
        GroupListActivity list = DeviceScreensTest.open(GroupListActivity.class, GroupListActivity::start);
        // The wait passes only while the list holds exactly one group with this name. Callers must
        // therefore have created a single group.
        CloudSession.await(() -> list.adapter.getItemCount() == 1 && name.equals(list.adapter.getGroup(0).getGroupName()));
        return list;
    }

    /** Adds a light group from the add screen (name typed, first type tile tapped, saved): the settings screen it opens. */
    private static GroupSettingActivity addGroup(String name) {
        // Tile 0 is the light type, per the overload's comment.
        return addGroup(name, 0);
    }

    /** Adds a group from the add screen with the given type tile (0 light, 2 CW, 3 RGB): the settings screen it opens. */
    private static GroupSettingActivity addGroup(String name, int tile) {
        GroupAddActivity screen = DeviceScreensTest.open(GroupAddActivity.class, GroupAddActivity::start);
        screen.groupNameEdit.setText(name);
        // Tiles are laid out asynchronously, so the test waits until the wanted index has a child
        // view before tapping it.
        CloudSession.await(() -> screen.recyclerView.getChildCount() > tile);
        Screens.tap(screen.recyclerView.getChildAt(tile));
        // `moreBtn` saves the new group. The add screen then closes and opens the settings screen.
        com.valrerix.smarthome.ui.scenes.Screens.tap(screen.moreBtn);
        CloudSession.await(screen::isFinishing);
        // The settings screen is built from the intent that the add screen started, so it gets the
        // new group as the app passes it.
        return DeviceScreensTest.build(GroupSettingActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    /** A light group added from the add screen (its settings screen closed), as the list keeps it. */
    private static GroupInfoEntity listedGroup(String name) {
        // The settings screen is closed before the list opens, so only the list is left showing
        // the group.
        addGroup(name).finish();
        return listShowing(name).adapter.getGroup(0);
    }

    /** The names of the groups the list shows, in its order. */
    private static List<String> shown(GroupListActivity list) {
        // This returns the names in adapter positions 0 through count − 1. An empty adapter gives
        // an empty list.
        return java.util.stream.IntStream.range(0, list.adapter.getItemCount()).mapToObj(i -> list.adapter.getGroup(i).getGroupName()).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void groupsDraggedInTheListKeepTheirNewOrderInTheReopenedListAndAtTheNextSync() {
        addGroup("Hall").finish();
        addGroup("Porch").finish();
        GroupListActivity list = DeviceScreensTest.open(GroupListActivity.class, GroupListActivity::start);
        // "Hall" is expected above "Porch", in the order the two were added.
        CloudSession.await(() -> List.of("Hall", "Porch").equals(shown(list)));
        Screens.tap(list.editIv);
        // The list must be laid out before view holders exist for positions 0 and 1.
        firstRow(list);
        // The touch helper's move callback is called directly, from position 1 to position 0. This
        // puts "Porch" above "Hall" the way a drag would.
        list.groupTouchHelper.onMove(list.recyclerView, list.recyclerView.findViewHolderForAdapterPosition(1), list.recyclerView.findViewHolderForAdapterPosition(0));
        Screens.tap(list.moreBtn); // done
        GroupListActivity reopened = DeviceScreensTest.open(GroupListActivity.class, GroupListActivity::start);
        // The reopened list shows the new order straight from local storage.
        CloudSession.await(() -> List.of("Porch", "Hall").equals(shown(reopened))); // without another sync
        // Adding a third group makes the family's groups sync again. The dragged order must
        // survive that sync, with "Attic" appended last.
        addGroup("Attic").finish(); // the family's groups synced again
        GroupListActivity again = DeviceScreensTest.open(GroupListActivity.class, GroupListActivity::start);
        CloudSession.await(() -> List.of("Porch", "Hall", "Attic").equals(shown(again)));
    }

    @Test
    public void cwAndRgbGroupsTappedInTheGroupListTheDeviceListAndASearchOpenOnTheirOwnPages() {
        // Tile 2 makes a CW group and tile 3 an RGB group, so each row should open its own control
        // page.
        addGroup("Warm", 2).finish();
        addGroup("Colour", 3).finish();
        GroupListActivity list = DeviceScreensTest.open(GroupListActivity.class, GroupListActivity::start);
        // Both names are checked first, and then two laid-out rows, because the taps need real
        // child views.
        CloudSession.await(() -> List.of("Warm", "Colour").equals(shown(list)) && list.recyclerView.getChildCount() == 2);
        Screens.tap(list.recyclerView.getChildAt(0));
        assertEquals(GroupCwControlActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(list.recyclerView.getChildAt(1));
        assertEquals(GroupRgbControlActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        DeviceManagerActivity devices = DeviceScreensTest.open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        RepeatClickUtils.setLastClickTime(0); // the group list's tap is no double tap
        // `tapRow` taps the row whose name is "Colour" and returns the screen it opened, and that
        // screen must be the RGB control.
        assertEquals(GroupRgbControlActivity.class, ApplianceFixtures.tapRow(devices, row -> "Colour".equals(row.getName())).getClass());
        // The search is global, so its results list groups as well as devices.
        DeviceSearchActivity search = DeviceScreensTest.open(DeviceSearchActivity.class, c -> DeviceSearchActivity.start(c, DeviceSearchActivity.VIEW_TYPE_GLOBAL));
        search.keywordEt.setText("Warm");
        CloudSession.await(() -> search.listView.getAdapter().getItemCount() == 2); // the groups' header and the group's row
        // The repeat-click guard is reset again, so the search tap is not taken as a second tap of
        // the device list's.
        RepeatClickUtils.setLastClickTime(0);
        // Row 1 comes after the groups' header, and the tap lands on its name view.
        Screens.tap(ApplianceFixtures.row(search.listView, 1).findViewById(R.id.name_tv)); // the row, where its name lies
        assertEquals(GroupCwControlActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDeviceListsTypeFilterOffersTheFamilysGroupsAndShowsOnlyThem() {
        addGroup("Hall").finish();
        DeviceManagerActivity devices = DeviceScreensTest.open(DeviceManagerActivity.class, DeviceManagerActivity::start);
        // The test waits until the group row and at least one other row are listed. This shows the
        // filter really narrows a mixed list.
        CloudSession.await(() -> devices.deviceList.stream().anyMatch(row -> row.group != null) && devices.deviceList.size() > 1); // the group among the family's devices
        Screens.tap(devices.typeTv);
        // The group category is built the way the screen builds it. `contains` and `indexOf` then
        // find the screen's own entry through equality.
        com.valrerix.smarthome.model.dto.DeviceCategoryTypeDto groups = new com.valrerix.smarthome.model.dto.DeviceCategoryTypeDto(com.valrerix.smarthome.model.data.DeviceCategory.GROUP, false);
        CloudSession.await(() -> devices.categoryList.contains(groups));
        ApplianceFixtures.clickRow(devices.typeListView, devices.categoryList.indexOf(groups));
        // After the filter is picked, only the one group may remain in the list.
        CloudSession.await(() -> devices.deviceList.size() == 1);
        assertEquals("Hall", devices.deviceList.get(0).group.getGroupName());
    }

    @Test
    public void groupSettingRenameReachesTheCloudAndTheList() {
        // `listedGroup` runs inside the launch lambda, so "Kitchen" exists and is listed before
        // the settings screen opens.
        GroupSettingActivity setting = DeviceScreensTest.open(GroupSettingActivity.class, c -> GroupSettingActivity.launch(c, listedGroup("Kitchen")));
        DeviceScreensTest.assertShows(setting, "Kitchen");
        Screens.tap(setting.nameLayout);
        setting.nameEditorDialog.getNameEt().setText("Pantry");
        Screens.tap(setting.nameEditorDialog.getSureTv());
        // The family holds only this group, so index 0 is the renamed one.
        CloudSession.await(() -> "Pantry".equals(cloudGroups().get(0).getName()));
        DeviceScreensTest.assertShows(setting, "Pantry");
        // This reopens the list and waits until its single row carries the new name.
        listShowing("Pantry");
    }

    @Test
    public void groupSettingDeleteRemovesTheGroupFromTheCloudTheListAndTheStore() {
        GroupInfoEntity group = listedGroup("Kitchen");
        // The list is opened before the delete, so the test sees the open list drop the row, not
        // just a fresh list that never had it.
        GroupListActivity list = listShowing("Kitchen");
        GroupSettingActivity setting = DeviceScreensTest.open(GroupSettingActivity.class, c -> GroupSettingActivity.launch(c, group));
        Screens.tap(setting.moreButton);
        Screens.tap(setting.deleteGroupDialog.getOkTv());
        CloudSession.await(() -> cloudGroups().isEmpty());
        // The screen closing, the list emptying and the local group table emptying are polled
        // together, since they arrive at different moments.
        CloudSession.await(() -> setting.isFinishing() && list.adapter.getItemCount() == 0
                && ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().loadAll().isEmpty());
    }

    /** The list's first row, as the screen lays it out. */
    private static android.view.View firstRow(GroupListActivity list) {
        // Rows are laid out asynchronously, so callers get a real view only after the wait.
        CloudSession.await(() -> list.recyclerView.getChildCount() > 0);
        return list.recyclerView.getChildAt(0);
    }

    @Test
    public void groupListSwitchesAGroupOnInTheCloudAndItsRowShowsOn() {
        // The group is given a device before it is switched.
        groupWithDevice("Hall");
        GroupListActivity list = listShowing("Hall");
        Screens.tap(firstRow(list).findViewById(R.id.open_close_btn));
        CloudSession.await(() -> {
            com.valrerix.smarthome.ui.widget.view.OpenCloseButton toggle = firstRow(list).findViewById(R.id.open_close_btn);
            // "On" means the load button is both selected and visible.
            return toggle.mLoadBtn.isSelected() && toggle.mLoadBtn.getVisibility() == android.view.View.VISIBLE;
        });
    }

    @Test
    public void aGroupHasItsRowInTheDeviceManagerWhoseSwitchTurnsItOnInTheCloudAndTheRowShowsOn() {
        groupWithDevice("Hall");
        GroupListActivity groups = listShowing("Hall");
        com.valrerix.smarthome.ui.device.DeviceManagerActivity manager = DeviceScreensTest.open(com.valrerix.smarthome.ui.device.DeviceManagerActivity.class,
                com.valrerix.smarthome.ui.device.DeviceManagerActivity::start);
        // The manager's row for the group may not be laid out yet, so `managerRow` is polled until
        // it returns a button.
        CloudSession.await(() -> managerRow(manager) != null);
        Screens.tap(managerRow(manager));
        // The group list's row has to turn on as well, not only the row that was tapped.
        CloudSession.await(() -> ((com.valrerix.smarthome.ui.widget.view.OpenCloseButton) firstRow(groups).findViewById(R.id.open_close_btn)).mLoadBtn.isSelected());
        CloudSession.await(() -> managerRow(manager).mLoadBtn.isSelected()); // the manager's own row, from the group's pushes
    }

    /** The switch of the device manager's "Hall" row, laid out as the screen shows it, or null while the row is not listed. */
    private static com.valrerix.smarthome.ui.widget.view.OpenCloseButton managerRow(com.valrerix.smarthome.ui.device.DeviceManagerActivity manager) {
        // This finds the first list index whose name is "Hall", or −1 when no entry has that name.
        int hall = java.util.stream.IntStream.range(0, manager.deviceList.size())
                .filter(i -> "Hall".equals(manager.deviceList.get(i).getName())).findFirst().orElse(-1);
        // The row can still be null while the entry is listed but not yet laid out.
        android.view.View row = hall < 0 ? null : com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(manager.listView, hall);
        return row == null ? null : row.findViewById(R.id.open_close_btn);
    }

    @Test
    public void groupAreaMovesTheGroupToThePickedRoomInTheCloud() {
        GroupInfoEntity group = listedGroup("Hall");
        GroupAreaActivity area = DeviceScreensTest.open(GroupAreaActivity.class, c -> GroupAreaActivity.start(c, group));
        // The picker must show one floor with two rooms before any index is worked out.
        CloudSession.await(() -> area.sectionList.size() == 1 && area.sectionList.get(0).getRooms().size() == 2);
        List<RoomInfoDto> rooms = area.sectionList.get(0).getRooms(); // the family's two rooms
        RoomInfoDto bedroom = rooms.stream().filter(r -> "Bedroom".equals(r.name)).findFirst().get();
        // For example, if Bedroom is room 1, the tapped row is 2.
        int tapped = 1 + rooms.indexOf(bedroom); // after the floor's header
        CloudSession.await(() -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(area.recyclerView, tapped) != null);
        Screens.tap(com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(area.recyclerView, tapped));
        // `moreBtn` saves the picked room. The cloud's group must then carry Bedroom's id.
        Screens.tap(area.moreBtn);
        CloudSession.await(() -> cloudGroups().get(0).getRoomId() == bedroom.getId());
        CloudSession.await(area::isFinishing);
    }

    @Test
    public void groupAreaTurnedWithThePhoneStillMovesTheGroupToThePickedRoom() {
        GroupInfoEntity group = listedGroup("Hall");
        // The screen is turned before anything is picked, so the picking runs on the rebuilt
        // screen.
        GroupAreaActivity area = turned(DeviceScreensTest.open(GroupAreaActivity.class, c -> GroupAreaActivity.start(c, group)));
        CloudSession.await(() -> area.sectionList.size() == 1 && area.sectionList.get(0).getRooms().size() == 2);
        RoomInfoDto bedroom = area.sectionList.get(0).getRooms().stream().filter(r -> "Bedroom".equals(r.name)).findFirst().get();
        int tapped = 1 + area.sectionList.get(0).getRooms().indexOf(bedroom); // after the floor's header
        CloudSession.await(() -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(area.recyclerView, tapped) != null);
        Screens.tap(com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(area.recyclerView, tapped));
        Screens.tap(area.moreBtn);
        CloudSession.await(() -> cloudGroups().get(0).getRoomId() == bedroom.getId());
        // The cloud check passes first. The screen closing then shows that the rebuilt screen
        // received the answer.
        CloudSession.await(area::isFinishing); // the cloud's answer has reached the screen
    }

    @Test
    public void groupSettingTurnedWithThePhoneStaysOnTheGroup() {
        // The group is created before the screen is turned, so the rebuilt screen must find the
        // group through its saved state or its intent.
        GroupInfoEntity group = listedGroup("Kitchen");
        GroupSettingActivity setting = turned(DeviceScreensTest.open(GroupSettingActivity.class, c -> GroupSettingActivity.launch(c, group)));
        // The rebuilt screen must not close for lack of its group.
        assertFalse(setting.isFinishing());
        DeviceScreensTest.assertShows(setting, "Kitchen");
    }

    /** Picks the first device the add-device screen lists and saves: the settings screen keeps it. */
    private static void addFirstDevice(GroupSettingActivity setting) {
        Screens.tap(setting.addLayout);
        // The device picker is built from the intent that the settings screen started, so it gets
        // the group as the app passes it.
        GroupAddDeviceActivity add = DeviceScreensTest.build(GroupAddDeviceActivity.class, shadowOf(setting).getNextStartedActivity());
        // The picker lists a single floor, and its rooms sit in the child view at row 1.
        CloudSession.await(() -> add.adapter.getGroupCount() == 1);
        CloudSession.await(() -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(add.listView, 1) != null); // the floor's rooms, under its header
        ExpandableListView rooms = com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(add.listView, 1).findViewById(R.id.listView1);
        // The room list's child 0 is the room header. At least two children are needed before
        // child 1, the first device, is tapped.
        CloudSession.await(() -> rooms.getChildCount() > 1);
        Screens.tap(rooms.getChildAt(1).findViewById(R.id.content_ll)); // the first room's first device
        // Saving closes the picker. The settings screen then has to list the picked lamp.
        Screens.tap(add.moreBtn);
        CloudSession.await(add::isFinishing);
        DeviceScreensTest.assertShows(setting, "Bedside lamp"); // the picker's first room is the bedroom
    }

    /** A light group with the first light the picker lists, added from the screens, as the list keeps it. */
    private static GroupInfoEntity groupWithDevice(String name) {
        GroupSettingActivity setting = addGroup(name);
        addFirstDevice(setting);
        // The settings screen is closed before the list opens, the same as in `listedGroup`.
        setting.finish();
        return listShowing(name).adapter.getGroup(0);
    }

    @Test
    public void groupDeviceListShowsTheGroupsDevices() {
        GroupInfoEntity group = groupWithDevice("Hall");
        GroupDeviceListActivity list = DeviceScreensTest.open(GroupDeviceListActivity.class, c -> GroupDeviceListActivity.launch(c, group));
        // Exactly one device is expected, the lamp that `addFirstDevice` picked.
        CloudSession.await(() -> list.deviceAdapter.getItemCount() == 1);
    }

    @Test
    public void groupSettingShowsItsDevicesStateAndOpensTheirSettings() {
        GroupSettingActivity setting = addGroup("Kitchen");
        addFirstDevice(setting);
        // The device row appears only after the settings screen reloads the group.
        CloudSession.await(() -> DeviceScreensTest.shows(setting.recyclerView, "Bedside lamp"));
        android.view.View row = DeviceScreensTest.find(setting.recyclerView, "Bedside lamp");
        assertEquals("在线", ((android.widget.TextView) row.findViewById(R.id.status_tv)).getText().toString()); // the stand-in's lights are online
        // Tapping the row's content opens the device's settings. The intent is checked first for
        // the target class.
        Screens.tap(row.findViewById(R.id.item_content));
        android.content.Intent opened = shadowOf(setting).getNextStartedActivity();
        assertEquals(GroupDeviceSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is built from the parcelled copy of the intent, which shows the extras
        // survive parcelling. It must show the device's room.
        DeviceScreensTest.assertShows(DeviceScreensTest.build(GroupDeviceSettingActivity.class, com.valrerix.smarthome.ui.scenes.Screens.parcelled(opened)), "Bedroom");
    }

    @Test
    public void groupDeviceSettingTurnedWithThePhoneStillShowsTheDevice() {
        GroupSettingActivity setting = addGroup("Kitchen");
        addFirstDevice(setting);
        CloudSession.await(() -> DeviceScreensTest.shows(setting.recyclerView, "Bedside lamp"));
        Screens.tap(DeviceScreensTest.find(setting.recyclerView, "Bedside lamp").findViewById(R.id.item_content));
        android.content.Intent opened = com.valrerix.smarthome.ui.scenes.Screens.parcelled(shadowOf(setting).getNextStartedActivity());
        // The device settings screen is turned right after it is built, and must keep showing the
        // same device.
        GroupDeviceSettingActivity device = turned(DeviceScreensTest.build(GroupDeviceSettingActivity.class, opened));
        assertFalse(device.isFinishing());
        DeviceScreensTest.assertShows(device, "Bedroom");
    }

    @Test
    public void groupCwControlSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Warm");
        GroupCwControlActivity control = DeviceScreensTest.open(GroupCwControlActivity.class, c -> GroupCwControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Warm");
        Screens.tap(control.openCloseButton);
        // The expected text comes from the app's own resources, so the check does not depend on
        // its wording.
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.statusText.getText().toString()));
    }

    @Test
    public void groupCommonControlSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Plugs");
        GroupCommonControlActivity control = DeviceScreensTest.open(GroupCommonControlActivity.class, c -> GroupCommonControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Plugs");
        Screens.tap(control.openCloseButton);
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.statusTextView.getText().toString()));
    }

    @Test
    public void groupControlSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Switches");
        GroupControlActivity control = DeviceScreensTest.open(GroupControlActivity.class, c -> GroupControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Switches");
        Screens.tap(control.openCloseButton);
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.statusTextView.getText().toString()));
    }

    @Test
    public void groupRgbControlSendsAColourToTheCloudAndShowsItBack() {
        GroupInfoEntity group = groupWithDevice("Colour");
        GroupRgbControlActivity control = DeviceScreensTest.open(GroupRgbControlActivity.class, c -> GroupRgbControlActivity.openGroupRgbControl(c, group));
        DeviceScreensTest.assertShows(control, "Colour");
        // After the tap, the test waits for `startTime` and `sceneCount` on the screen's group to
        // be nonzero before it sends a colour.
        Screens.tap(control.openCloseButton); // switched on first: the bar shows the colour of a group that is on
        CloudSession.await(() -> control.groupInfo.startTime != 0 && control.groupInfo.sceneCount != 0);
        Screens.tap(control.colorBlockTwo);
        // The colour tap counts as shown back only when the seek bar's progress colour turns red.
        CloudSession.await(() -> control.dimmingSeekBar.progressColor == Color.RED);
    }

    @Test
    public void groupRgbCwControlsCwPanelSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Strips");
        GroupRgbCwControlActivity control = DeviceScreensTest.open(GroupRgbCwControlActivity.class, c -> GroupRgbCwControlActivity.start(c, group));
        Screens.tap(control.cwFragment.openCloseButton);
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.cwFragment.statusText.getText().toString()));
    }

    @Test
    public void groupRgbCwControlsRgbPanelSendsAColourToTheCloudAndShowsItBack() {
        GroupInfoEntity group = groupWithDevice("Strips");
        GroupRgbCwControlActivity control = DeviceScreensTest.open(GroupRgbCwControlActivity.class, c -> GroupRgbCwControlActivity.start(c, group));
        // Tapping the segment's right label switches to the RGB panel. Its views are touched only
        // once that fragment is resumed.
        Screens.tap(control.segmentView.rightTextView);
        CloudSession.await(() -> control.rgbFragment.isResumed());
        // The RGB panel has its own on/off control. The group is switched on here and the status
        // is checked before the colour tap.
        Screens.tap(control.rgbFragment.openCloseLayout); // switched on first: the bar shows the colour of a group that is on
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.rgbFragment.statusTextView.getText().toString()));
        Screens.tap(control.rgbFragment.colorBlockTwoView);
        CloudSession.await(() -> control.rgbFragment.dimmingSeekBar.progressColor == Color.RED);
    }

    @Test
    public void groupCurtainControlSendsTheDraggedPositionToTheCloudAndShowsItBack() {
        GroupInfoEntity group = groupWithDevice("Curtains");
        GroupCurtainControlActivity control = DeviceScreensTest.open(GroupCurtainControlActivity.class, c -> GroupCurtainControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Curtains");
        Screens.tap(control.openButton); // opened first: the screen shows the position of curtains that report on
        // This waits for the same two group fields as the RGB test before the drag is sent.
        CloudSession.await(() -> control.groupInfo.startTime != 0 && control.groupInfo.sceneCount != 0);
        Screens.drag(control.curtainView, 0.05f, 0.5f, 0.3f, 0.5f); // stopped 30% of the width from the side: 60% closed
        // The group's `endTime` field holds the position that comes back from the cloud, and 60
        // matches the drag above.
        CloudSession.await(() -> control.groupInfo.endTime == 60); // the position the cloud reports back for the group
        DeviceScreensTest.assertShows(control, "60%");
    }

    @Test
    public void groupAddDeviceSavesThePickedDeviceToTheCloudAndTheGroupSettingShowsItOnReturn() {
        GroupInfoEntity group = listedGroup("Hall");
        GroupSettingActivity setting = DeviceScreensTest.open(GroupSettingActivity.class, c -> GroupSettingActivity.launch(c, group));
        addFirstDevice(setting);
        // The cloud keeps group devices by the group id widened to `long`, and this group must
        // hold exactly one.
        assertEquals(1, cloud.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).groupDevices.get((long) group.groupId).size());
    }

    @Test
    public void groupAddDevice1ListsTheHomesLightsByRoomAndSavesTheTickedOneToTheCloud() {
        GroupInfoEntity group = listedGroup("Hall");
        // The intent is built by hand because the test sets all four extras itself. Three of them
        // are `ACTION_TYPE_ONE`, and the group is passed as the scene-info extra.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GroupAddDevice1Activity.class)
                .putExtra(GroupAddDevice1Activity.EXTRA_SCENE_INFO_ENTITY, group)
                .putExtra(GroupAddDevice1Activity.EXTRA_ACTION_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE)
                .putExtra(GroupAddDevice1Activity.EXTRA_VIEW_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE)
                .putExtra(GroupAddDevice1Activity.EXTRA_TASK_COND_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE);
        GroupAddDevice1Activity screen = DeviceScreensTest.build(GroupAddDevice1Activity.class, intent);
        assertEquals(screen.getString(R.string.hy_device_list), screen.titleTv.getText().toString());
        // Each of the two rooms comes with its light. Group 0 is expanded so the first room's
        // light has a row at index 1.
        CloudSession.await(() -> screen.roomList.size() == 2); // the two rooms, each with its light
        screen.groupAdapter.expandGroup(0);
        CloudSession.await(() -> com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(screen.listView, 1) != null);
        Screens.tap(com.valrerix.smarthome.ui.appliance.ApplianceFixtures.row(screen.listView, 1).findViewById(R.id.select_checkbox)); // the first room's light
        Screens.tap(screen.moreBtn);
        CloudSession.await(screen::isFinishing);
        // Saving closes the screen. The cloud must then hold exactly one device for the group.
        assertEquals(1, cloud.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).groupDevices.get((long) group.groupId).size());
    }
}
