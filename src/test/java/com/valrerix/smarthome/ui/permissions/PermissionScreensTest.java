/*
 * Drives the family role and permission screens under Robolectric against the cloud that the
 * CloudSession rule provides. Each test seeds the cloud's family state, then opens each screen
 * through its own static start method. It taps the screen's views and checks both what the cloud
 * keeps and what the screens show. launch runs a start method on a bare caller activity and passes
 * the caller to next, which builds the target activity from the started intent's component class.
 * Every controller that launch or next builds is recorded in opened, so closeScreens tears them
 * all down after each test. Waits poll through CloudSession.await, and some advance the
 * Robolectric clock on each poll so that the roles and members tabs run their periodic refresh.
 */
package com.valrerix.smarthome.ui.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRights;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkToken;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomRights;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.prefs.UserPrefs;

/** The role and permission screens, each opened through the start method its callers use. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    /**
     * Tests reach the cloud's state through session.cloud and the logged-in account through
     * session.user; the family under session.user.familyId is the one every screen here works on.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Holds every controller that launch and next build, in build order. JUnit makes a new test
     * instance per test, so this list starts empty each time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after every test, including failed ones, so that no activity built by one test stays
     * alive into the next.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs a screen's start method from a caller and opens the screen it asked for. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T launch(Consumer<Activity> start) {
        // A bare Activity serves as the caller, so the start method's startActivity is only
        // recorded by the caller's shadow and opens nothing by itself.
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        opened.add(caller);
        start.accept(caller.get());
        return next(caller.get());
    }

    /** Opens the screen that a screen started, from the intent as the system hands it on. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be opened only once. A null intent means the screen started nothing, and the
        // test fails with "nothing started".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        intent = com.valrerix.smarthome.ui.scenes.Screens.parcelled(intent);
        try {
            // The class comes from the intent's component name, and the cast to T is unchecked. If
            // the screen is not the type the caller assigns it to, the error shows up only as a
            // ClassCastException where the result is assigned.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test as an assertion instead of
            // forcing callers to handle a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Casts the view found by id, so an id that is missing from the layout throws
     * NullPointerException and an id that is not a TextView throws ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message of the toast that the screen holds in mToast through its msg_tv view. The
     * test fails with "no toast" when the screen has not shown one.
     */
    public static String toast(BaseActivity<?> activity) {
        assertNotNull("no toast", activity.mToast);
        return ((TextView) activity.mToast.getView().findViewById(R.id.msg_tv)).getText().toString();
    }

    /**
     * Builds a new role with id 7 on each call. The copy added to the cloud and the copy handed to
     * a screen are therefore separate objects, and tests later expect id 7 back from the cloud, as
     * in the member role check.
     */
    static FamilyRoleInfo role() {
        return new FamilyRoleInfo().setRoleId(7).setRoleName("Guests");
    }

    @Test
    public void roleDeletedOnTheRolesTabLeavesTheCloudAndTheList() {
        // roles is the cloud's own list, so the size check at the end sees the deletion directly.
        List<FamilyRoleInfo> roles = session.cloud.getState().family(session.user.familyId).roles;
        roles.add(role());
        roles.add(new FamilyRoleInfo().setRoleId(8).setRoleName("Cleaners"));
        FamilyPermissionsManagerActivity screen = launch(FamilyPermissionsManagerActivity::start);
        // Waits until the tab has loaded both seeded roles; without that wait, role 7 may not be
        // on the tab yet when the delete runs.
        CloudSession.await(() -> screen.roleFragment.roles.size() == 2);
        screen.onRoleDelete(7); // the delete action on the role's row
        // The delete reaches the cloud only once the confirmation dialog's OK is tapped.
        Screens.tap(screen.roleFragment.confirmDialog.getOkTv());
        CloudSession.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the tab's periodic check for pushed changes
            return screen.roleFragment.roles.size() == 1;
        });
        assertEquals(1, roles.size());
        assertEquals("Cleaners", screen.roleFragment.roles.get(0).roleName);
    }

    @Test
    public void addRoleRefusesAnEmptyName() {
        // Taps save (more_btn) with the name field left empty; the screen must refuse the save and
        // show its prompt toast.
        AddPermissionRoleActivity screen = launch(AddPermissionRoleActivity::launch);
        Screens.tap(screen.findViewById(R.id.more_btn));
        assertEquals("请输入角色名称", toast(screen));
    }

    @Test
    public void rolePresetTappedOnTheAddScreenPicksItsRoomAndDeviceRights() {
        AddPermissionRoleActivity screen = launch(AddPermissionRoleActivity::launch);
        // The third role preset also sets the room and device groups: the assertions expect the
        // first room option and the first device option to be checked, and the others to be
        // cleared.
        Screens.tap(screen.findViewById(R.id.role_permission_rb3));
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.room_permission_rb1)).isChecked());
        assertFalse(((android.widget.RadioButton) screen.findViewById(R.id.room_permission_rb3)).isChecked());
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.device_permission_rb1)).isChecked());
        assertFalse(((android.widget.RadioButton) screen.findViewById(R.id.device_permission_rb4)).isChecked());
    }

    @Test
    public void roleAddedFromTheManagerIsKeptWithItsRightsByTheCloudAndAppearsOnTheOpenRolesTab() {
        // Adds a second member, so the members tab below can wait for exactly two rows.
        joined();
        FamilyPermissionsManagerActivity screen = launch(FamilyPermissionsManagerActivity::start);
        // Waits until the roles tab is resumed and has loaded an empty list, so the role added
        // later is the only one.
        CloudSession.await(() -> screen.roleFragment.roles.isEmpty() && screen.roleFragment.isResumed());
        Screens.tap(screen.findViewById(R.id.member_tv)); // the members tab, then back to the roles tab
        // Waits for both members to load before switching back, so the members tab has finished
        // its load first.
        CloudSession.await(() -> screen.memberFragment.members.size() == 2);
        Screens.tap(screen.findViewById(R.id.rule_tv));
        Screens.tap(screen.addButton);
        AddPermissionRoleActivity add = next(screen);
        ((TextView) add.findViewById(R.id.name_tv)).setText("Guests");
        Screens.tap(add.findViewById(R.id.role_permission_rb2)); // room rights 2, device rights 2
        // Picked after the preset, this replaces the preset's device choice: the cloud then holds
        // device rights type 3 while the room rights type stays 2.
        Screens.tap(add.findViewById(R.id.device_permission_rb3));
        Screens.tap(add.findViewById(R.id.family_permission_cb1));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the screen's double-click guard
        Screens.tap(add.findViewById(R.id.more_btn));
        CloudSession.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the tab's periodic check for pushed changes
            return screen.roleFragment.roles.size() == 1;
        });
        assertEquals("Guests", screen.roleFragment.roles.get(0).roleName);
        // Looks up the family by the id that the app saved in UserPrefs during login.
        FamilyRoleInfo kept = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).roles.get(0);
        assertEquals("Guests", kept.roleName);
        assertEquals(2, kept.getRightsType());
        assertEquals(3, kept.getDeviceRightsType());
        assertEquals(2, kept.getSortOrder());
        // With only family_permission_cb1 ticked, the assertions expect the device permission flag
        // to be set and the member and area flags to be clear.
        assertTrue(kept.hasDevicePermission() && !kept.hasMemberPermission() && !kept.hasAreaPermission());
    }

    /** The role edit screen opened for the role that the cloud keeps, once it shows what the cloud answered. */
    PermissionRoleEditActivity editLoaded() {
        PermissionRoleEditActivity edit = launch(a -> PermissionRoleEditActivity.launch(a, role()));
        CloudSession.await(() -> edit.roleMemberLayout.getVisibility() == View.GONE); // the kept role has no members
        return edit;
    }

    @Test
    public void roleRenamedOnTheEditScreenIsKeptAndShown() {
        session.cloud.getState().family(session.user.familyId).roles.add(role());
        PermissionRoleEditActivity edit = editLoaded();
        // Tapping the name row opens nickNameDialog; the new name is typed into its field and
        // confirmed with its sure button.
        Screens.tap(edit.nameLayout);
        edit.nickNameDialog.getNameEt().setText("Visitors");
        Screens.tap(edit.nickNameDialog.getSureTv());
        // Waits for name_tv to show the new name before reading the cloud, so the save has
        // completed.
        CloudSession.await(() -> "Visitors".equals(text(edit, R.id.name_tv)));
        assertEquals("Visitors", session.cloud.getState().family(session.user.familyId).roles.get(0).roleName);
    }

    @Test
    public void familyPermissionsSetForTheRoleAreKeptAndShownWhenReopened() {
        session.cloud.getState().family(session.user.familyId).roles.add(role());
        PermissionRoleEditActivity edit = editLoaded();
        Screens.tap(edit.familyPermissionLayout);
        FamilyPermissionSetActivity set = next(edit);
        Screens.tap(set.memberCheckBox);
        Screens.tap(set.deviceCheckBox);
        Screens.tap(set.moreButton);
        // The permission screen finishes only after the save, so waiting for isFinishing orders
        // the cloud check after the write.
        CloudSession.await(set::isFinishing);
        FamilyRoleInfo kept = session.cloud.getState().family(session.user.familyId).roles.get(0);
        assertTrue(kept.hasMemberPermission() && kept.hasDevicePermission());
        assertFalse(kept.hasAreaPermission());

        // A freshly launched edit screen loads the role again from the cloud, so the reopened
        // checkboxes reflect what the cloud stored and not the state held in memory.
        PermissionRoleEditActivity again = editLoaded();
        Screens.tap(again.familyPermissionLayout);
        FamilyPermissionSetActivity reopened = next(again);
        assertTrue(reopened.memberCheckBox.isChecked() && reopened.deviceCheckBox.isChecked());
        assertFalse(reopened.areaCheckBox.isChecked());
    }

    /** The room rights screen opened from the role's edit screen, once it lists the floor's two rooms. */
    RoomPermissionSetActivity roomRightsLoaded() {
        PermissionRoleEditActivity edit = editLoaded();
        Screens.tap(edit.roomPermissionLayout);
        RoomPermissionSetActivity screen = next(edit);
        CloudSession.await(() -> screen.areaGroups.size() == 1 && screen.areaGroups.get(0).getRooms().size() == 2);
        return screen;
    }

    @Test
    public void roomPermissionEditChosenForTheFloorIsKeptAndShownWhenReopened() {
        session.cloud.getState().family(session.user.familyId).roles.add(role());
        RoomPermissionSetActivity screen = roomRightsLoaded();
        Screens.tap(screen.editRb); // "Edit" for the rooms of the checked floor
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(screen::isFinishing);
        RoomRights[] rights = session.cloud.getState().family(session.user.familyId).roles.get(0).roomRights;
        // One RoomRights entry is kept for each of the floor's two rooms, and the assertions read
        // the chosen value through getIconId.
        assertEquals(2, rights.length);
        assertEquals(4, rights[0].getIconId());
        assertEquals(4, rights[1].getIconId());

        RoomPermissionSetActivity again = roomRightsLoaded();
        // Builds the floor's first room row directly from the adapter with no view to recycle, so
        // the check does not depend on the list having laid out.
        View row = again.adapter.getChildView(0, 0, false, null, again.listView);
        assertEquals("\u53ef\u7f16\u8f91", ((TextView) row.findViewById(R.id.permission_tv)).getText().toString()); // 可编辑
    }

    /** The floor's rooms with their devices: the nested list of the floor's row, once laid out. */
    static android.view.ViewGroup rooms(DevicePermissionSetActivity set) {
        for (int i = 0; i < set.listView.getChildCount(); i++) {
            android.view.ViewGroup nested = set.listView.getChildAt(i).findViewById(R.id.listView1);
            if (nested != null && nested.getChildCount() > 0) {
                return nested;
            }
        }
        return null;
    }

    @Test
    public void deviceRightsSetForTheRoleAreKeptAndShownWhenReopenedFromTheOpenEditScreen() {
        session.cloud.getState().family(session.user.familyId).roles.add(role()); // the home's two switches come from the login's sync
        PermissionRoleEditActivity edit = editLoaded();
        Screens.tap(edit.devicePermissionLayout);
        DevicePermissionSetActivity set = next(edit);
        CloudSession.await(() -> set.parentList.size() == 1);
        // The first device of the first room of the only floor; its id is kept to find its entry
        // among the cloud's rights.
        DeviceInfoDto shown = set.parentList.get(0).getChildList().get(0).getDeviceList().get(0);
        long deviceId = shown.deviceInfo.getDeviceIdValue();
        // The nested room list fills after the floor's row is laid out, so the test waits until
        // the device's name is actually shown before tapping its row.
        CloudSession.await(() -> rooms(set) != null && com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(rooms(set), shown.getName()));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(rooms(set), shown.getName())
                .findViewById(R.id.content_ll)); // the device's row in its room
        // Chooses control in the device's rights dialog and confirms it; moreButton then saves all
        // the rights to the cloud.
        Screens.tap(set.rightsDialog.getControlRb());
        Screens.tap(set.rightsDialog.getSureBtn());
        Screens.tap(set.moreButton);
        CloudSession.await(set::isFinishing);
        DeviceRights[] kept = session.cloud.getState().family(session.user.familyId).roles.get(0).deviceRights;
        assertEquals(3, kept.length); // one for each of the home's switches
        // Finds the tapped device's entry by id; its rights type 3 is the control choice made in
        // the dialog.
        assertEquals(3, java.util.Arrays.stream(kept).filter(rights -> rights.getDeviceId() == deviceId).findFirst().get().getRightsType());

        CloudSession.await(() -> edit.roleInfo.deviceRights.length == 3); // the still-open edit screen takes the changed role
        Screens.tap(edit.devicePermissionLayout);
        DevicePermissionSetActivity reopened = next(edit);
        CloudSession.await(() -> reopened.parentList.size() == 1);
        // The reopened screen reads the rights from the edit screen's updated roleInfo, so the
        // device shows type 3 without relaunching the edit screen.
        assertEquals(3, reopened.parentList.get(0).getChildList().get(0).getDeviceList().get(0).getRightsType());
    }

    @Test
    public void presetRightsOfTheRoleAreCheckedOnItsRoomAndDeviceRightsScreens() {
        FamilyRoleInfo preset = role();
        preset.rightsType = 2; // rooms visible
        preset.deviceRightsType = 3; // devices controllable
        session.cloud.getState().family(session.user.familyId).roles.add(preset);
        PermissionRoleEditActivity edit = editLoaded();
        Screens.tap(edit.roomPermissionLayout);
        // Each next consumes one started intent, so both screens can be opened in turn from the
        // same edit screen.
        assertTrue(((RoomPermissionSetActivity) next(edit)).visibleRb.isChecked());
        Screens.tap(edit.devicePermissionLayout);
        assertTrue(((DevicePermissionSetActivity) next(edit)).controlRb.isChecked());
    }

    @Test
    public void devicesSetControllableForTheWholeFloorShowTheWordAndAreKept() {
        session.cloud.getState().family(session.user.familyId).roles.add(role());
        PermissionRoleEditActivity edit = editLoaded();
        Screens.tap(edit.devicePermissionLayout);
        DevicePermissionSetActivity set = next(edit);
        CloudSession.await(() -> rooms(set) != null);
        Screens.tap(set.listView.getChildAt(0).findViewById(R.id.all_perm_ll)); // the floor's 全部
        // With the whole floor selected, one tap on controlRb applies control to every device,
        // which the loop below checks as rights type 3 on each cloud entry.
        Screens.tap(set.controlRb);
        Screens.tap(set.moreButton);
        CloudSession.await(set::isFinishing);
        for (DeviceRights rights : session.cloud.getState().family(session.user.familyId).roles.get(0).deviceRights) {
            assertEquals(3, rights.getRightsType());
        }
        TextView word = rooms(set).getChildAt(1).findViewById(R.id.permission_tv); // the room's first device
        assertEquals("\u53ef\u63a7", word.getText().toString()); // 可控
    }

    @Test
    public void deviceShareMakesALinkThatTheInviteScreenShows() {
        // The caller passes only a device id of 5 in the ShareDevice.
        DeviceShareMemberActivity share = launch(a -> DeviceShareMemberActivity.launch(a, new ShareDevice().setDeviceId(5L)));
        Screens.tap(share.moreButton);
        // Picks the control option in the share dialog before confirming it.
        Screens.tap(share.shareDialog.getControlLl());
        Screens.tap(share.shareDialog.getSureBtn());
        // The invite screen starts only after the cloud answers with a link, so the test polls for
        // the started intent without consuming it.
        CloudSession.await(() -> shadowOf(share).peekNextStartedActivity() != null);
        InviteDeviceShareActivity invite = next(share);
        java.util.Collection<ShareLinkToken> links = session.cloud.getState().family(session.user.familyId).shareLinks.values();
        assertEquals(1, links.size());
        // The invite screen holds the same token that the cloud stored for its single link.
        assertEquals(links.iterator().next().token, invite.shareLinkToken.getToken());
        CloudSession.await(() -> invite.qrCodeImage.getDrawable() != null); // the link's QR code
    }

    /** Another account (its nickname is its phone number) that joined the user's family. */
    cloud.StandInCloud.User joined() {
        // Adds both the logged-in account and the new one as members, so member lists show two
        // rows, the owner included.
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        family.members.add(session.user.uid);
        family.members.add(other.uid);
        return other;
    }

    @Test
    public void deviceRightsGivenToAPickedMemberAreKept() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = joined();
        // Loads the device from the app's local database under the name the login sync stored. get
        // throws if no device has that name.
        DeviceInfoEntity lamp = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().loadAll().stream()
                .filter(device -> "Ceiling light".equals(device.name)).findFirst().get(); // as the login's sync keeps it
        DeviceRightsEditActivity screen = launch(a -> DeviceRightsEditActivity.launch(a, new DeviceInfoDto(lamp)));
        CloudSession.await(() -> screen.items.size() == 1); // the owner is not listed
        CloudSession.await(() -> screen.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the other member, since the owner is not listed; tapping the row picks that
        // member.
        Screens.tap(screen.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Screens.tap(screen.editRadio);
        Screens.tap(screen.moreButton);
        CloudSession.await(screen::isFinishing);
        SetFamilyRoleUserRightsRequest kept = family.memberRights.get(other.uid);
        // The saved request carries the device's id in its roleId field, and the assertions expect
        // rightsMask 4 for the edit choice.
        assertEquals(lamp.getDeviceId(), kept.roleId);
        assertEquals(4, kept.rightsMask);
    }

    @Test
    public void deviceRightsModifyRefusedForAPickedMemberIsChosenOnceTheMemberIsUnpicked() {
        joined();
        DeviceInfoEntity lamp = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().loadAll().stream()
                .filter(device -> "Ceiling light".equals(device.name)).findFirst().get();
        DeviceRightsEditActivity screen = launch(a -> DeviceRightsEditActivity.launch(a, new DeviceInfoDto(lamp)));
        CloudSession.await(() -> screen.recyclerView.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(screen.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Screens.tap(screen.modifyRadio); // refused while the member is picked
        // The refused choice leaves the default newRadio checked.
        assertTrue(screen.newRadio.isChecked());
        // A second tap on the same row unpicks the member, after which modifyRadio can be checked.
        Screens.tap(screen.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Screens.tap(screen.modifyRadio);
        assertTrue(screen.modifyRadio.isChecked());
    }

    /** The role picker opened for the other member from the members tab, once it lists the roles. */
    UserSelectRoleActivity rolePickerOfTheOtherMember() {
        // Opens a new manager screen for each call, so the picker's roles are loaded again from
        // the cloud.
        return rolePickerOfTheOtherMember(launch(FamilyPermissionsManagerActivity::start));
    }

    /**
     * Takes the manager from the caller so the test can check the manager's members tab after the
     * picker closes.
     */
    UserSelectRoleActivity rolePickerOfTheOtherMember(FamilyPermissionsManagerActivity manager) {
        manager.selectMemberTab();
        List<MemberInfoEntity> members = manager.memberFragment.members;
        CloudSession.await(() -> members.size() == 2);
        // The order of the two members is not fixed, so the other account's row is found by its
        // name, which is its phone number.
        int row = "13800000002".equals(members.get(0).getName()) ? 0 : 1;
        RecyclerView list = manager.memberFragment.recyclerView;
        // Scrolling brings the row into view so the RecyclerView binds a view holder for it; the
        // test then waits until that holder exists.
        list.scrollToPosition(row);
        CloudSession.await(() -> list.findViewHolderForAdapterPosition(row) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(row).itemView);
        UserSelectRoleActivity screen = next(manager);
        // Three rows means the cloud's single added role has loaded after the two built-in ones.
        CloudSession.await(() -> screen.roleList.size() == 3); // manager, general user, then the family's roles
        return screen;
    }

    @Test
    public void memberPickedOnTheMembersTabIsGivenOneOfTheCloudsRolesAndTheRoleShowsWhenReopened() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = joined();
        family.roles.add(role());
        UserSelectRoleActivity screen = rolePickerOfTheOtherMember();
        assertEquals("Guests", screen.roleList.get(2).getName());
        assertTrue(screen.roleList.get(1).isSelect()); // a general user until now
        CloudSession.await(() -> screen.recyclerView.findViewHolderForAdapterPosition(2) != null);
        // Row 2 is the family's "Guests" role; saving it sends role id 7 for the other member.
        Screens.tap(screen.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        Screens.tap(screen.moreBtn);
        CloudSession.await(screen::isFinishing);
        SetFamilyUserRoleRequest kept = family.memberRoles.get(other.uid);
        assertEquals(7, kept.roleId);

        // A second picker built from a new manager shows the role that the cloud now returns as
        // selected, and no longer the general user.
        UserSelectRoleActivity again = rolePickerOfTheOtherMember();
        assertTrue(again.roleList.get(2).isSelect());
        assertFalse(again.roleList.get(1).isSelect());
    }

    @Test
    public void roleSavedForAMemberShowsOnTheMembersTabThePickerReturnsTo() {
        joined();
        session.cloud.getState().family(session.user.familyId).roles.add(role());
        FamilyPermissionsManagerActivity manager = launch(FamilyPermissionsManagerActivity::start);
        UserSelectRoleActivity screen = rolePickerOfTheOtherMember(manager);
        CloudSession.await(() -> screen.recyclerView.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(screen.recyclerView.findViewHolderForAdapterPosition(0).itemView); // the family manager
        Screens.tap(screen.moreBtn);
        CloudSession.await(screen::isFinishing);
        RecyclerView list = manager.memberFragment.recyclerView;
        List<MemberInfoEntity> members = manager.memberFragment.members;
        // Each poll advances the clock one second so the tab refreshes. The row is recomputed on
        // each pass because the reloaded list may change order.
        CloudSession.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the tab's periodic check for pushed changes
            // Uses row 0 only when both members are loaded and the first one is the other account;
            // otherwise it checks row 1.
            int row = members.size() == 2 && "13800000002".equals(members.get(0).getName()) ? 0 : 1;
            list.scrollToPosition(row); // the other member's row
            if (list.findViewHolderForAdapterPosition(row) == null) {
                return false; // not laid out yet
            }
            View shown = list.findViewHolderForAdapterPosition(row).itemView;
            return "13800000002".contentEquals(((TextView) shown.findViewById(R.id.name_tv)).getText())
                    && "Family manager".contentEquals(((TextView) shown.findViewById(R.id.manager_mark_tv)).getText());
        });
    }
}
