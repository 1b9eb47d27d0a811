/*
 * Drives the family screens (join messages, the info editor, the member list, member details,
 * transfer, the family manager, family info and access records) against the cloud that the
 * CloudSession rule sets up. Each test changes the cloud's state directly, opens screens through
 * the open helpers, taps their views with Screens.tap, and waits with CloudSession.await until the
 * cloud or the screen shows the result. Every opened screen's controller is kept in opened so it
 * can be torn down after the test. The manager field is shared state: managerRow replaces it on
 * each call, and infoFromManager and several tests read it afterwards, so managerRow must run
 * before they do.
 */
package com.valrerix.smarthome.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.person.ApplyJoinActivity;
import com.valrerix.smarthome.utils.RepeatClickUtils;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.UserPrefs;

/** Family screens, opened as the menu and the family list open them. */
@RunWith(RobolectricTestRunner.class)
public class FamilyScreensTest {

    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Controllers of every screen opened through open, in opening order, kept so closeScreens can
     * end their lifecycles.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void clickGuardReset() {
        // Zeroes the time RepeatClickUtils compares taps against, so the first tap of a test is
        // not taken as a repeat of taps from an earlier test.
        RepeatClickUtils.setLastClickTime(0);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Walks each screen through the rest of its lifecycle, so no screen from this test is
            // still resumed during the next one.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen is visible and has issued its first
        // requests when this returns.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /**
     * Opens a screen the way the app starts it: the start method runs against a blank Activity,
     * whose shadow records the intent it fired, and that intent opens the screen. The extras the
     * screen reads are therefore the ones the start method put.
     */
    private <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        start.accept(from.get());
        return open(type, shadowOf(from.get()).getNextStartedActivity());
    }

    /**
     * Builds the DTO for the user's current family, with the id read from UserPrefs and the name
     * and note set to "Home". managerRow finds families by their note, so this note is the one it
     * matches.
     */
    private static FamilyInfoDto home() {
        FamilyInfoEntity entity = new FamilyInfoEntity();
        entity.familyCode = UserPrefs.getInstance().getFamilyId();
        entity.familyName = "Home";
        entity.familyNote = "Home";
        entity.state = 1;
        return new FamilyInfoDto(entity);
    }

    /** What another user's own QR code holds: the user's id and family, in the keys the scan reads. */
    public static String familyCode(cloud.StandInCloud.User other) {
        // For a user with uid 5 and family 9, this gives {"winoble":5,"family_id":9}.
        return "{\"winoble\":" + other.uid + ",\"family_id\":" + other.familyId + "}";
    }

    /** The scanner that the screen started, as opened for the camera. */
    private com.google.zxing.activity.CaptureActivity scanner(Activity from) {
        // The scanner is the next activity that from started, so this must run right after the tap
        // that opens it.
        return open(com.google.zxing.activity.CaptureActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Opens the messages for the invitations (2) or applications (1) to the user, answers the one row by a tap on its
     * accept button or its reject marker, and waits until the row shows the answer.
     */
    private void answer(int type, boolean accept) {
        // type picks which list the screen loads; the constants come from ApplyJoinActivity.
        ApplyJoinActivity screen = open(ApplyJoinActivity.class, from -> ApplyJoinActivity.launch(from, type));
        // The list's refresh header is position 0, so its first row is position 1.
        CloudSession.await(() -> screen.recyclerView.getChildCount() == 2);
        // Accepting and rejecting are different views in the row: accept_tv accepts and
        // not_read_tv rejects.
        Screens.tap(screen.recyclerView.getChildAt(1).findViewById(accept ? R.id.accept_tv : R.id.not_read_tv));
        // The label is read through the screen's own resources, so the check holds in whatever
        // locale Robolectric runs.
        String label = screen.getString(accept ? R.string.hy_agreed : R.string.hy_refused);
        // The count is checked again because the list may rebind while the answer is sent; only
        // the row's proc_tv text showing the label ends the wait.
        CloudSession.await(() -> screen.recyclerView.getChildCount() == 2 && label.equals(((TextView) screen.recyclerView.getChildAt(1)
                .findViewById(R.id.proc_tv)).getText().toString()));
    }

    /** Another user's family that has invited the user (as a member, type 2). */
    private cloud.CloudState.Family invitingFamily() {
        // seedHome gives the new user a family of their own, and the invitation comes from that
        // family.
        cloud.StandInCloud.User other = session.cloud.seedHome(session.cloud.addUser("13800000002", "secret").mobile);
        cloud.CloudState.Family family = session.cloud.getState().family(other.familyId);
        // Marks the signed-in user as invited, and the joinMessages entry gives the message list a
        // row to show.
        family.invited.put(session.user.uid, 2);
        family.joinMessages.put(session.user.uid, 7);
        return family;
    }

    @Test
    public void acceptingAnInvitationMakesTheUserAMember() {
        cloud.CloudState.Family family = invitingFamily();
        answer(ApplyJoinActivity.typeInvite, true);
        // Accepting must do both things: add the user to members and clear the invitation.
        assertTrue(family.members.contains(session.user.uid) && family.invited.isEmpty());
    }

    @Test
    public void decliningAnInvitationFromItsRowLeavesTheUserOut() {
        cloud.CloudState.Family family = invitingFamily();
        answer(ApplyJoinActivity.typeInvite, false);
        // Declining clears the invitation without adding the user.
        assertTrue(!family.members.contains(session.user.uid) && family.invited.isEmpty());
    }

    @Test
    public void acceptingAnApplicationAddsTheApplicant() {
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        // The applicant applies to the signed-in user's own family, so the user is the one who
        // answers.
        family.applicants.add(other.uid);
        family.joinMessages.put(other.uid, 7);
        answer(ApplyJoinActivity.typeApply, true);
        assertTrue(family.members.contains(other.uid) && family.applicants.isEmpty());
    }

    @Test
    public void everyApplicationOfTheFirstPageIsKeptForTheStoredList() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        for (String phone : new String[]{"13800000002", "13800000003"}) {
            cloud.StandInCloud.User other = session.cloud.addUser(phone, "secret");
            family.applicants.add(other.uid);
            // The values differ per applicant: the first put finds the map empty and stores 7, and
            // the second finds one entry and stores 8.
            family.joinMessages.put(other.uid, 7 + family.joinMessages.size());
        }
        ApplyJoinActivity screen = open(ApplyJoinActivity.class, from -> ApplyJoinActivity.launch(from, ApplyJoinActivity.typeApply));
        // Both applications are on the first page, so the screen holds two entities once loading
        // ends.
        CloudSession.await(() -> screen.entities.size() == 2);
        // Every loaded entity must also be written to the local message table, not only the last
        // one.
        assertEquals(2, screen.getMsgEntityDao().loadAll().size());
    }

    @Test
    public void editorSavesTheFamilysNameAndAddressOnceTheTextPassesTheAudit() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        FamilyInfoEditorActivity screen = open(FamilyInfoEditorActivity.class,
                from -> FamilyInfoEditorActivity.start(from, home().familyInfo));
        // The editor is filled in from the family info it was started with.
        assertEquals("Home", ((TextView) screen.findViewById(R.id.name_et)).getText().toString());
        ((TextView) screen.findViewById(R.id.name_et)).setText("Cottage");
        ((TextView) screen.findViewById(R.id.address_et)).setText("Lakeside");
        // more_btn submits the form; the cloud audits the text before it saves.
        Screens.tap(screen.findViewById(R.id.more_btn));
        // Name and address must both reach the cloud, and the editor closes only after the save.
        CloudSession.await(() -> "Cottage".equals(family.name) && "Lakeside".equals(family.address) && screen.isFinishing());
        // managerRow opens a fresh manager and stores it in the manager field, which the toast
        // check below reads.
        managerRow("Cottage"); // the next screen lists the new name and tells that the change was saved
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the screen's update pass runs 600 ms after its resume
        // The success toast appears on the manager screen, not on the finished editor; its msg_tv
        // text is compared with the exact string.
        CloudSession.await(() -> manager.mToast != null && "修改家庭信息成功".equals(
                ((TextView) manager.mToast.getView().findViewById(R.id.msg_tv)).getText().toString()));
    }

    @Test
    public void editorShowsTheAuditsRejectionOfAFamilyNameAndTheCloudKeepsTheOldOne() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        FamilyInfoEditorActivity screen = open(FamilyInfoEditorActivity.class,
                from -> FamilyInfoEditorActivity.start(from, home().familyInfo));
        ((TextView) screen.findViewById(R.id.name_et)).setText("Casino Royal");
        ((TextView) screen.findViewById(R.id.address_et)).setText("Lakeside");
        Screens.tap(screen.findViewById(R.id.more_btn));
        // The rejection is shown as a toast whose text is the screen's sensitive-info string.
        CloudSession.await(() -> screen.mToast != null && screen.getString(R.string.hy_sensitive_info).equals(
                ((TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText().toString()));
        // Once the rejection has arrived, the cloud still has the old name.
        assertEquals("Home", family.name);
        // The editor stays open so the user can change the text.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void memberListLabelsTheOwnerAndInvitesAScannedUser() {
        FamilyMemberActivity screen = open(FamilyMemberActivity.class, from -> FamilyMemberActivity.start(from, home()));
        RecyclerView list = screen.findViewById(R.id.listView);
        CloudSession.await(() -> list.getChildCount() > 0);
        // The owner's row comes first and carries the session's phone number.
        assertEquals(CloudSession.MOBILE, screen.members.get(0).phone);
        assertEquals(screen.getString(R.string.hy_family_owner),
                ((TextView) list.getChildAt(0).findViewById(R.id.manager_mark_tv)).getText().toString());
        // The scanned user has a family of their own, so the code built by familyCode has a family
        // id to carry.
        cloud.StandInCloud.User other = session.cloud.seedHome(session.cloud.addUser("13800000002", "secret").mobile);
        // With the camera permission already granted, the invite path goes straight to the scanner
        // without a permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Screens.tap(screen.addMemberButton);
        // The dialog's first option is the one this test expects to start the scanner.
        Screens.tap(screen.inviteDialog.getOneLl());
        com.google.zxing.activity.CaptureActivity scanner = scanner(screen);
        // The QR text is handed straight to the decode handler, with no camera frame involved.
        scanner.imageDecode(familyCode(other));
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        // The invitation is recorded with type 2 under the scanned user's uid, and the scanner
        // closes once it is sent.
        CloudSession.await(() -> Integer.valueOf(2).equals(family.invited.get(other.uid)) && scanner.isFinishing());
    }

    @Test
    public void ownerRemovesAMemberFromTheMemberList() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        // The tap on the member's row starts the detail screen, whose intent is the next one the
        // member list started.
        FamilyMemberActivity screen = tapTheOtherMember(family, other);
        com.valrerix.smarthome.ui.person.MemberDetailActivity detail =
                open(com.valrerix.smarthome.ui.person.MemberDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        Screens.tap(detail.findViewById(R.id.more_btn));
        // The removal asks for confirmation; the newest dialog is that confirmation, and OK sends
        // the request.
        Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getOkTv());
        // The cloud drops the member, the detail screen closes, and the member list reloads down
        // to one row.
        CloudSession.await(() -> !family.members.contains(other.uid) && detail.isFinishing() && screen.members.size() == 1);
        // The remaining row is the owner's.
        assertEquals(CloudSession.MOBILE, screen.members.get(0).phone);
    }

    private FamilyMemberActivity tapTheOtherMember(cloud.CloudState.Family family, cloud.StandInCloud.User other) {
        // Added before the screen opens, so its first load already returns both rows: the owner at
        // position 0 and this member at 1.
        family.members.add(other.uid);
        FamilyMemberActivity screen = open(FamilyMemberActivity.class, from -> FamilyMemberActivity.start(from, home()));
        RecyclerView list = screen.findViewById(R.id.listView);
        // Two rows must be bound before position 1 exists to tap.
        CloudSession.await(() -> list.getChildCount() == 2);
        Screens.tap(list.getChildAt(1));
        return screen;
    }

    /** The cloud tells of a member made manager (from another phone): the member list's row shows the new role. */
    @Test
    public void aMemberMadeManagerElsewhereShowsAsManagerOnTheMemberList() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        FamilyMemberActivity screen = tapTheOtherMember(family, other);
        RecyclerView list = screen.findViewById(R.id.listView);
        // Nothing on this phone asked for the change; the row can only update from this pushed
        // notification.
        session.cloud.push(338, new com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification()
                .setFamilyId(family.id).setMemberId(other.uid).setMemberType(3));
        // The row is found by the member's mobile, not by position, because the list may reorder
        // once it is refreshed.
        CloudSession.await(() -> screen.getString(R.string.hy_family_manager).equals(((TextView) com.valrerix.smarthome.ui.device.DeviceScreensTest
                .find(list, other.mobile).findViewById(R.id.manager_mark_tv)).getText().toString()));
    }

    /** The stand-in cloud refuses a member type change (it models none), and the screen says so. */
    @Test
    public void aMemberTypeChangeTheCloudRefusesShowsItsError() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        FamilyMemberActivity screen = tapTheOtherMember(family, other);
        com.valrerix.smarthome.ui.person.MemberDetailActivity detail =
                open(com.valrerix.smarthome.ui.person.MemberDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        // Opens the type sheet directly rather than through the detail screen's view.
        detail.showMemberTypeSheet();
        // awaitToast runs the tap and then waits for a toast with exactly this text.
        CloudSession.awaitToast("访问出错，请重试(10001)", () -> Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog()).getOneItem())); // to manager
    }

    @Test
    public void transferHandsTheFamilyToThePickedMember() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        // Both the user and the other member are placed in the member list, which is where the
        // transfer screen takes its candidates from.
        family.members.add(session.user.uid);
        family.members.add(other.uid);
        FamilyMemberActivity members = open(FamilyMemberActivity.class, from -> FamilyMemberActivity.start(from, home()));
        CloudSession.await(() -> members.members.size() == 2); // the member list keeps the members where the transfer screen reads them
        FamilyTransferActivity screen = open(FamilyTransferActivity.class,
                from -> FamilyTransferActivity.launch(from, UserPrefs.getInstance().getFamilyId(), 1));
        RecyclerView list = screen.findViewById(R.id.listView);
        // Only the other member may be listed, so a single row showing their mobile is expected.
        CloudSession.await(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0) // the user is no candidate
                .findViewById(R.id.name_tv)).getText().toString().equals(other.mobile));
        // With one row, the last row is the other member.
        Screens.tap(list.getChildAt(list.getChildCount() - 1));
        Screens.tap(screen.findViewById(R.id.more_btn));
        // The transfer asks for confirmation, and its OK sends the request.
        Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getOkTv());
        // Ownership moves to the picked member, and the transfer screen closes.
        CloudSession.await(() -> family.owner == other.uid && screen.isFinishing());
    }

    /** Creates a family from the manager's create entry, as the user names it (and gives its address) on the form that opens. */
    private void createFamily(FamilyManagerActivity manager, String name, String address) {
        // Tests call this twice in a row, so the click guard is cleared each time or the second
        // entry tap might not count.
        RepeatClickUtils.setLastClickTime(0);
        Screens.tap(manager.createFamilyLayout);
        // The create form is the next activity the manager started after the tap.
        FamilyCreateActivity screen = open(FamilyCreateActivity.class, shadowOf(manager).getNextStartedActivity());
        ((TextView) screen.findViewById(R.id.name_tv)).setText(name);
        ((TextView) screen.findViewById(R.id.address_tv)).setText(address);
        Screens.tap(screen.findViewById(R.id.finish_btn));
        // The form closes only after the family is created, so the next create starts with the
        // manager up to date.
        CloudSession.await(screen::isFinishing);
    }

    @Test
    public void familiesCreatedFromTheManagerAreListedThere() {
        FamilyManagerActivity screen = open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        // The user's own family is listed first, so the count starts at 1 and reaches 3 after two
        // creates.
        CloudSession.await(() -> screen.familyList.size() == 1);
        createFamily(screen, "Cottage", "");
        createFamily(screen, "Cabin", "");
        CloudSession.await(() -> screen.familyList.size() == 3);
    }

    @Test
    public void erasingTheSearchWithTheKeyboardListsEveryFamilyAgain() {
        FamilyManagerActivity screen = open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        createFamily(screen, "Cottage", "");
        CloudSession.await(() -> screen.familyList.size() == 2);
        // Typing filters the list: only the family whose name matches stays.
        screen.keyWordEdit.setText("Cottage");
        CloudSession.await(() -> screen.familyList.size() == 1);
        screen.keyWordEdit.getText().delete(0, screen.keyWordEdit.length()); // erased with the keyboard, not the clear button
        CloudSession.await(() -> screen.familyList.size() == 2);
        // With the field empty, the clear button must be hidden as well as the full list being
        // shown.
        assertEquals(View.GONE, screen.inputDeleteBtn.getVisibility());
    }

    @Test
    public void switchingToACreatedFamilyKeepsTheFirstOneListed() {
        createFamily(open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class)), "Cottage", "");
        // The row's select control asks to switch, and the confirm dialog's OK makes the switch.
        Screens.tap(managerRow("Cottage").findViewById(R.id.select_rb_ll));
        Screens.tap(manager.confirmDialog.getOkTv());
        // After the switch both UserPrefs and the session user point at the family named Cottage,
        // so the cloud's family for session.user.familyId is that family.
        CloudSession.await(() -> UserPrefs.getInstance().getFamilyId() == session.user.familyId
                && "Cottage".equals(session.cloud.getState().family(session.user.familyId).name));
        FamilyManagerActivity again = open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        // A newly opened manager must still list the first family, found by its note, next to
        // Cottage.
        CloudSession.await(() -> again.familyList.size() == 2
                && again.familyList.stream().anyMatch(family -> "Home".equals(family.familyInfo.familyNote)));
    }

    @Test
    public void accessRecordsListAnApplicantWhoseApplicationWasAccepted() {
        // Reuses the accepted-application test as setup; the screens it opens stay in opened, so
        // they are torn down with this test's own.
        acceptingAnApplicationAddsTheApplicant();
        FamilyAccessRecordActivity screen = open(FamilyAccessRecordActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyAccessRecordActivity.class));
        RecyclerView list = screen.findViewById(R.id.listView);
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(list, "13800000002")
                && com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(list, "申请加入"));
    }

    @Test
    public void accessRecordsShowTheTimeOfTheAction() {
        // A record added directly to the cloud. createTime is in seconds, as the formatting below
        // implies.
        com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg record =
                new com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg().setFamilyName("Home").setCreateTime(1700000000L);
        record.msgType = 7;
        record.operatorName = record.targetName = "13800000002";
        session.cloud.getState().family(session.user.familyId).accessRecords.add(record);
        FamilyAccessRecordActivity screen = open(FamilyAccessRecordActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyAccessRecordActivity.class));
        RecyclerView list = screen.findViewById(R.id.listView);
        // The expected text is 1700000000 seconds times 1000 as milliseconds, formatted in the
        // JVM's default time zone, as the screen is expected to format it.
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1700000000000L));
        // Waits until the record's row is bound, found by its action label, before checking the
        // time on that row.
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(list, "退出"));
        assertTrue(com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(list, time));
    }

    /**
     * The manager screen that managerRow opened last; each call replaces it, while older screens
     * remain only in opened.
     */
    private FamilyManagerActivity manager;

    /** Opens the family manager and taps the row that shows the family's name: its info screen. */
    private FamilyInfoActivity infoFromManager(String name) {
        // Calling managerRow opens a new manager, so the info screen is the next activity that
        // that manager started.
        Screens.tap(managerRow(name));
        return open(FamilyInfoActivity.class, shadowOf(manager).getNextStartedActivity());
    }

    /** Opens the family manager and finds the row that shows the family's name. */
    private View managerRow(String name) {
        // Each call opens a new manager, and screens from earlier calls stay open until the test
        // ends.
        manager = open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        RecyclerView list = manager.findViewById(R.id.listView);
        // Families are matched by their note, the field that home() also sets, rather than by any
        // other name field.
        CloudSession.await(() -> manager.familyList.stream().anyMatch(family -> name.equals(family.familyInfo.familyNote)));
        // The row may be below the screen's fold: scrolled to, as the user would.
        list.scrollToPosition(manager.familyList.indexOf(manager.familyList.stream()
                .filter(family -> name.equals(family.familyInfo.familyNote)).findFirst().get()));
        // After the scroll, the row has to be bound before it can be found and tapped.
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(list, name));
        return com.valrerix.smarthome.ui.device.DeviceScreensTest.find(list, name);
    }

    /** The user's family as the local store keeps it (where the family screens read it), or null. */
    private static FamilyInfoEntity stored(int familyId) {
        // Reads the app's local family table through its greenDAO query; unique gives null when no
        // row has this id.
        return com.valrerix.smarthome.app.ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao().queryBuilder()
                .where(com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao.Properties.FamilyId.eq(familyId)).unique();
    }

    @Test
    public void ownerRenamesTheFamilyAndSetsItsLocationFromItsInfoScreen() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        FamilyInfoActivity screen = infoFromManager("Home");
        Screens.tap(screen.nameLl);
        // The name dialog opens on the tap on nameLl, and its field takes the new name.
        screen.familyNameDialog.getNameEt().setText("Cottage");
        Screens.tap(screen.familyNameDialog.getSureTv());
        // Both the cloud and the screen's name label must show the new name.
        CloudSession.await(() -> "Cottage".equals(family.name) && "Cottage".equals(screen.nameTv.getText().toString()));
        Screens.tap(screen.addressLl);
        screen.locationDialog.getNameEt().setText("Lakeside");
        Screens.tap(screen.locationDialog.getSureTv());
        // Name is checked again so that saving the address is shown not to overwrite the name.
        CloudSession.await(() -> "Lakeside".equals(family.address) && "Cottage".equals(family.name)
                && "Lakeside".equals(screen.addressTv.getText().toString()));
    }

    @Test
    public void theAddressDialogOfAFamilyWithoutAnAddressOpensEmpty() {
        FamilyInfoActivity screen = infoFromManager("Home");
        // With no address, the label shows the unknown-location string.
        CloudSession.await(() -> screen.getString(R.string.hy_unknown_location).equals(screen.addressTv.getText().toString()));
        Screens.tap(screen.addressLl);
        // The dialog's field starts empty rather than holding that placeholder label.
        assertEquals("", screen.locationDialog.getNameEt().getText().toString());
    }

    @Test
    public void ownerDeletesAFamilyFromItsInfoScreen() {
        createFamily(open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class)), "Cottage", "");
        FamilyInfoActivity screen = infoFromManager("Cottage");
        // The id is kept before the delete, because afterwards neither the screen nor the cloud
        // can supply it.
        int id = screen.familyInfo.familyInfo.familyCode;
        Screens.tap(screen.exitLl);
        // For a family the user owns, exitLl leads to the delete confirmation.
        Screens.tap(screen.deleteDialog.getOkTv());
        // Deleting removes the family from the cloud and from the local store and closes the
        // screen.
        CloudSession.await(() -> session.cloud.getState().family(id) == null && screen.isFinishing() && stored(id) == null);
    }

    @Test
    public void familyCreatedWithAnAddressShowsItAndKeepsItWhenItsInfoIsRequestedAgain() {
        createFamily(open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class)), "Cottage", "Lakeside");
        FamilyInfoActivity screen = infoFromManager("Cottage");
        CloudSession.await(() -> "Lakeside".equals(screen.addressTv.getText().toString()));
        int id = screen.familyInfo.familyInfo.familyCode;
        // An array so the anonymous listener can set the flag the wait reads.
        boolean[] done = {false};
        // Asks the presenter for the family again directly, so the local row is rewritten from the
        // cloud's answer.
        screen.mPresenter.requestFamilyInfo(id, new com.valrerix.smarthome.contract.OnResponseListener() {
            @Override
            public void onSuccess(com.valrerix.smarthome.socket.message.Message result) {
                done[0] = true;
            }
        });
        CloudSession.await(() -> done[0]);
        // The address the cloud returned must survive that rewrite in the stored region.
        assertEquals("Lakeside", stored(id).getFamilyRegion());
    }

    /** Waits until the info screen's member list shows the member. */
    private static void showsMember(FamilyInfoActivity screen, String mobile) {
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(screen.listView, mobile));
    }

    /** The cloud tells of a member made manager (from another phone): the info screen's row shows the new role. */
    @Test
    public void aMemberMadeManagerElsewhereShowsAsManagerOnTheInfoScreen() {
        cloud.CloudState.Family family = session.cloud.getState().family(session.user.familyId);
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        // Added before the info screen opens, so the first member load includes them.
        family.members.add(other.uid);
        FamilyInfoActivity screen = infoFromManager("Home");
        showsMember(screen, other.mobile);
        session.cloud.push(338, new com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification()
                .setFamilyId(family.id).setMemberId(other.uid).setMemberType(3));
        CloudSession.await(() -> screen.getString(R.string.hy_family_manager).equals(((TextView) com.valrerix.smarthome.ui.device.DeviceScreensTest
                .find(screen.listView, other.mobile).findViewById(R.id.manager_mark_tv)).getText().toString()));
    }

    @Test
    public void transferFromAnotherFamilysInfoScreenListsThatFamilysMembers() {
        createFamily(open(FamilyManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyManagerActivity.class)), "Cottage", "");
        View row = managerRow("Cottage");
        cloud.StandInCloud.User other = session.cloud.addUser("13800000002", "secret");
        // Finds the new family's id through the manager's list and adds the member only in the
        // cloud.
        session.cloud.getState().family(manager.familyList.stream().filter(family -> "Cottage".equals(family.familyInfo.familyNote))
                .findFirst().get().familyInfo.familyCode).members.add(other.uid); // who joined it from another phone
        Screens.tap(row);
        FamilyInfoActivity screen = open(FamilyInfoActivity.class, shadowOf(manager).getNextStartedActivity());
        showsMember(screen, other.mobile); // the transfer screen lists the members the info screen stored: tapped once it shows them
        Screens.tap(screen.transLl);
        // The transfer screen is the next activity the info screen started after the tap on
        // transLl.
        FamilyTransferActivity transfer = open(FamilyTransferActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = transfer.findViewById(R.id.listView);
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(list, other.mobile));
    }

    @Test
    public void memberLeavesAnotherUsersFamilyFromItsInfoScreen() {
        // The user is made a member of another user's family, renamed so managerRow can find it by
        // name.
        cloud.StandInCloud.User other = session.cloud.seedHome(session.cloud.addUser("13800000002", "secret").mobile);
        cloud.CloudState.Family family = session.cloud.getState().family(other.familyId);
        family.name = "Neighbours";
        family.members.add(session.user.uid);
        FamilyInfoActivity screen = infoFromManager("Neighbours");
        Screens.tap(screen.exitLl);
        // For a family the user does not own, exitLl leads to the leave confirmation.
        Screens.tap(screen.exitDialog.getOkTv());
        // The wait reads the manager field set by infoFromManager, which must drop the family once
        // the user has left.
        CloudSession.await(() -> !family.members.contains(session.user.uid) && screen.isFinishing()
                && manager.familyList.stream().noneMatch(left -> left.familyInfo.familyCode == family.id));
    }

    @Test
    public void leavingAFamilyTheUserWasRemovedFromMeanwhileShowsTheCloudsErrorAndKeepsTheInfoScreen() {
        cloud.StandInCloud.User other = session.cloud.seedHome(session.cloud.addUser("13800000002", "secret").mobile);
        cloud.CloudState.Family family = session.cloud.getState().family(other.familyId);
        family.name = "Neighbours";
        family.members.add(session.user.uid);
        FamilyInfoActivity screen = infoFromManager("Neighbours");
        // Waiting for the member list first means the screen has finished loading before the cloud
        // state changes under it.
        showsMember(screen, other.mobile);
        // Boxing to Long selects remove by value rather than remove by index.
        family.members.remove(Long.valueOf(session.user.uid)); // removed on another phone; its notice has not reached this one
        Screens.tap(screen.exitLl);
        // The cloud refuses the leave, and awaitToast waits for its error text after the OK tap.
        CloudSession.awaitToast("家庭不存在", () -> Screens.tap(screen.exitDialog.getOkTv()));
        // On this error the info screen stays open.
        assertFalse(screen.isFinishing());
    }
}
