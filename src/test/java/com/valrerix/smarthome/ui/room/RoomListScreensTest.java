/*
 * Robolectric tests that drive the room manager, room edit, room settings, index room list, floor
 * move and member picker screens against a CloudSession rule built with true, which the class
 * comment says seeds a home of two rooms. Each test opens screens through open: a plain host
 * Activity runs a screen's own static start method, and the target activity is built from the
 * intent that call recorded. Every controller is kept in opened so the After method can tear it
 * down. Assertions poll with CloudSession.await until the screen's lists, the local database or
 * the cloud's family state reach the expected shape. The Before method resets the repeat-click
 * guard so that a test's first tap is not treated as a repeat.
 */
package com.valrerix.smarthome.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.R;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.scenes.Screens;
import com.valrerix.smarthome.utils.RepeatClickUtils;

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

/** Room lists and pickers over the seeded home (two rooms, a switch in each). */
@RunWith(RobolectricTestRunner.class)
public class RoomListScreensTest {

    /**
     * Built with true, unlike the no-argument session in RoomScreensTest; the tests here depend on
     * the two seeded rooms, for example by awaiting rooms.size() == 2 before acting.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Every controller a test builds, in opening order; closeScreens walks it, and the drag test
     * takes its last element as the room manager it opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void clickGuardReset() {
        // A last click time of 0 puts the previous tap far in the past, so the guard does not drop
        // this test's first tap as a double tap.
        RepeatClickUtils.setLastClickTime(0);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Runs the lifecycle down to destroy so a screen from one test does not stay alive
            // into the next.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        // A bare host activity, set up so that the start method has a live context to start from.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        start.accept(from.get());
        // Robolectric does not launch a started activity; the shadow only records the intent.
        // Taking it here lets the target be built with exactly the extras its start method put in.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // setup runs create, start and resume, so the returned screen is visible and its loading
        // has begun.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static SortRoomInfoEntity firstRoom() {
        // The first row of the local room table; it relies on the login sync having stored the
        // seeded rooms, and get(0) throws if the table is empty.
        return ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao().loadAll().get(0);
    }

    /** The room manager's first row, once the manager lists the home's two rooms, laid out as the screen shows it. */
    private static View firstRow(RoomManagerActivity screen) {
        // Waits for both seeded rooms, so the row at position 0 belongs to a fully loaded list.
        CloudSession.await(() -> screen.rooms.size() == 2);
        RecyclerView list = screen.listView;
        // A view holder exists only once the list has been laid out, so position 0 is awaited
        // separately.
        CloudSession.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void roomManagerListsTheHomesRoomsAndDeletesOneInTheCloud() {
        RoomManagerActivity screen = open(RoomManagerActivity.class, RoomManagerActivity::startRoomManager);
        View row = firstRow(screen);
        // The name is taken before the delete, because the list changes underneath afterwards.
        String deleted = screen.rooms.get(0).name;
        Screens.tap(row.findViewById(R.id.tv_del));
        // The delete button only opens a confirm dialog; the request is sent from its OK button.
        Screens.tap(screen.confirmDialog.getOkTv());
        // The cloud is read through the family id that UserPrefs holds, the same id the app sends
        // with its requests; two seeded rooms must drop to one.
        CloudSession.await(() -> session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).rooms.size() == 1);
        // The cloud drops first and the screen follows, so the screen's list is awaited on its
        // own.
        CloudSession.await(() -> screen.rooms.size() == 1);
        assertFalse(deleted.equals(screen.rooms.get(0).name));
        // A screen opened after the delete must load the reduced set too, not only the screen that
        // sent it.
        AreaManagerActivity areas = open(AreaManagerActivity.class, AreaManagerActivity::start);
        CloudSession.await(() -> areas.roomList.size() == 1);
        assertFalse(deleted.equals(areas.roomList.get(0).name));
    }

    @Test
    public void roomRenamedOnItsEditScreenShowsInTheRoomList() {
        RoomManagerActivity list = open(RoomManagerActivity.class, RoomManagerActivity::startRoomManager);
        // The list is loaded before the edit screen opens, so the rename reaches it as an update
        // of loaded rows rather than as part of its first load.
        CloudSession.await(() -> list.rooms.size() == 2);
        SortRoomInfoEntity room = firstRoom();
        RoomAddActivity edit = open(RoomAddActivity.class, from -> RoomAddActivity.startEditRoom(from, room));
        ((android.widget.EditText) edit.findViewById(R.id.room_tv)).setText("Dining room");
        // more_btn saves on this screen; the test then waits for the screen to finish.
        Screens.tap(edit.findViewById(R.id.more_btn));
        CloudSession.await(edit::isFinishing);
        CloudSession.await(() -> list.rooms.stream().anyMatch(shown -> "Dining room".equals(shown.name)));
        // A rename replaces the row instead of adding one, so the count stays at the seeded two.
        assertEquals(2, list.rooms.size());
    }

    @Test
    public void roomRenamedFromItsSettingsShowsItsNewNameThere() {
        RoomPermActivity settings = open(RoomPermActivity.class, from -> RoomPermActivity.launch(from, firstRoom()));
        // The room row on the settings screen starts the edit screen; that screen is built by hand
        // from the settings screen's recorded intent, not through open.
        Screens.tap(settings.roomLl);
        ActivityController<RoomAddActivity> editing = Robolectric.buildActivity(RoomAddActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        // Added to opened so closeScreens also destroys this hand-built screen.
        opened.add(editing);
        ((android.widget.EditText) editing.get().findViewById(R.id.room_tv)).setText("Library");
        Screens.tap(editing.get().findViewById(R.id.more_btn));
        CloudSession.await(editing.get()::isFinishing);
        // The settings screen must refresh its own name label once the edit screen has saved and
        // finished.
        CloudSession.await(() -> "Library".equals(settings.roomNameTv.getText().toString()));
    }

    @Test
    public void aRoomAnotherPhoneDeletedMeanwhileIsNeitherRenamedNorDeletedAndTheCloudsErrorShows() {
        RoomManagerActivity list = open(RoomManagerActivity.class, RoomManagerActivity::startRoomManager);
        // Waits for the list's first row, so the screen has loaded both rooms before the cloud is
        // changed.
        firstRow(list);
        session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).rooms.clear(); // deleted on another phone; its notices have not reached this one
        // The local table still holds the room, so firstRoom returns it although the cloud no
        // longer has it.
        RoomAddActivity edit = open(RoomAddActivity.class, from -> RoomAddActivity.startEditRoom(from, firstRoom()));
        ((android.widget.EditText) edit.findViewById(R.id.room_tv)).setText("Dining room");
        // awaitToast runs the tap and waits for the toast with that text, which the app shows when
        // the cloud rejects the rename.
        CloudSession.awaitToast("房间不存在", () -> Screens.tap(edit.findViewById(R.id.more_btn)));
        // On a rejected save the edit screen stays open instead of finishing.
        assertFalse(edit.isFinishing());
        RepeatClickUtils.setLastClickTime(0); // a tap after the edit screen's, not a double tap
        Screens.tap(firstRow(list).findViewById(R.id.tv_del));
        CloudSession.awaitToast("房间不存在", () -> Screens.tap(list.confirmDialog.getOkTv()));
        // The rejected delete leaves the screen's list at both rooms, since no local change
        // follows a failure.
        assertEquals(2, list.rooms.size());
    }

    @Test
    public void roomDraggedInEditModeKeepsItsNewPlaceWhenTheScreenIsLeft() {
        RoomManagerActivity screen = open(RoomManagerActivity.class, RoomManagerActivity::startRoomManager);
        CloudSession.await(() -> screen.rooms.size() == 2);
        // The second room's name before the drag; after the move it must be the first.
        String second = screen.rooms.get(1).name;
        // On this screen more_btn switches the list into the edit mode in which rows can be
        // dragged.
        Screens.tap(screen.findViewById(R.id.more_btn));
        RecyclerView list = screen.listView;
        CloudSession.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Calls the touch helper callback's onMove directly, moving the row at position 1 to
        // position 0, in place of a drag gesture.
        screen.touchHelpCallback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        // The room manager is the last controller opened; pausing and resuming it stands for
        // leaving the screen, where the new order must be kept.
        opened.get(opened.size() - 1).pause().resume();
        for (SortRoomInfoEntity room : ValreRixAppManager.instance().getDbManager().getSortRoomInfoEntityDao().loadAll()) {
            // With two rooms, the dragged one must now carry weight 1 and the other weight 2; the
            // message names the room whose weight is wrong.
            assertEquals(room.name + " weight", second.equals(room.name) ? 1 : 2, room.sortWeight);
        }
    }

    @Test
    public void indexRoomListShowsEachRoomsDevicesAndHandsBackTheTappedRoom() {
        ArrayList<com.valrerix.smarthome.adapter.groups.ChildEntity> rooms = new ArrayList<>();
        // The rooms handed to the screen come from the local table, each with an empty child list.
        for (SortRoomInfoEntity room : ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao().loadAll()) {
            rooms.add(new com.valrerix.smarthome.adapter.groups.ChildEntity(room, room.name, new ArrayList<>()));
        }
        IndexRoomListActivity screen = open(IndexRoomListActivity.class, from -> IndexRoomListActivity.launch(from, rooms, -1, -1, 1));
        // Position 1 is the second room; waiting for its holder ensures the list has been laid out
        // that far.
        CloudSession.await(() -> screen.roomRecyclerView.findViewHolderForAdapterPosition(1) != null);
        app.room.adapter.RoomMoreAdapter.RoomMoreViewHolder row =
                (app.room.adapter.RoomMoreAdapter.RoomMoreViewHolder) screen.roomRecyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(rooms.get(1).getRoom().name, row.nameView.getText().toString());
        // Counts the devices the sync stored for that room by matching roomId to the room code;
        // the row's count label must show this number followed by its suffix.
        long stored = ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao().loadAll().stream()
                .filter(device -> device.roomId == rooms.get(1).getRoom().getRoomCode()).count(); // as the sync stored them
        assertEquals(stored + "个设备", row.countView.getText().toString());
        // A tap on the row sets the result and hands the room code back under the key data; -1 is
        // the fallback if the extra is missing.
        Screens.tap(row.rootView);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(rooms.get(1).getRoom().getRoomCode(), shadowOf(screen).getResultIntent().getIntExtra("data", -1));
    }

    @Test
    public void indexRoomListShowsARoomAddedWhileItIsOpen() {
        ArrayList<com.valrerix.smarthome.adapter.groups.ChildEntity> rooms = new ArrayList<>();
        for (SortRoomInfoEntity room : ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao().loadAll()) {
            rooms.add(new com.valrerix.smarthome.adapter.groups.ChildEntity(room, room.name, new ArrayList<>()));
        }
        IndexRoomListActivity screen = open(IndexRoomListActivity.class, from -> IndexRoomListActivity.launch(from, rooms, -1, -1, 1));
        // The add screen is opened while the index list is still open, so the list has to pick the
        // new room up on its own.
        RoomAddActivity add = open(RoomAddActivity.class, RoomAddActivity::startAddRoom);
        // field looks the input up by id and type, as RoomScreensTest explains.
        RoomScreensTest.field(add, R.id.room_tv).setText("Study");
        Screens.tap(add.findViewById(R.id.more_btn));
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(screen.roomRecyclerView, "Study"));
        // The two seeded rooms plus Study give three rows.
        assertEquals(3, screen.roomRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void modifyFloorMovesTheRoomToThePickedFloorInTheCloudAndCloses() {
        // An added floor named Upstairs is needed first, so the move has a second floor to pick.
        FloorAddActivity add = open(FloorAddActivity.class, FloorAddActivity::startAddActivity);
        RoomScreensTest.field(add, R.id.value_tv).setText("Upstairs");
        Screens.tap(add.findViewById(R.id.more_btn));
        CloudSession.await(add::isFinishing);
        SortRoomInfoEntity room = firstRoom();
        RoomModifyFloorActivity screen = open(RoomModifyFloorActivity.class,
                from -> RoomModifyFloorActivity.startModifyFloor(from, new com.valrerix.smarthome.model.entity.SortFloorInfoEntity(0), room));
        // Two floors: the one the home starts with and Upstairs.
        CloudSession.await(() -> screen.floorList.size() == 2);
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(screen.listView, "Upstairs"));
        // Tapping the row selects the floor; moreBtn then sends the move.
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(screen.listView, "Upstairs"));
        Screens.tap(screen.moreBtn);
        cloud.CloudState.Family family = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
        // The floor's index as the cloud assigned it; get throws if the floor was never kept.
        int upstairs = family.floors.stream().filter(floor -> "Upstairs".equals(floor.name)).findFirst().get().index;
        // The screen finishes and the cloud changes at separate moments, so both are awaited in
        // one condition.
        CloudSession.await(() -> screen.isFinishing()
                && family.rooms.stream().anyMatch(kept -> room.name.equals(kept.getRoomName()) && kept.floorNo == upstairs));
    }

    @Test
    public void roomSettingsUserPickerShowsNoMemberToAddInAFamilyOfTheOwnerAlone() {
        RoomPermActivity settings = open(RoomPermActivity.class, from -> RoomPermActivity.launch(from, firstRoom()));
        // The add member button starts the member picker, which is built from the settings
        // screen's recorded intent.
        Screens.tap(settings.addUserImgBtn);
        ActivityController<RoomPermSelectUserActivity> picking =
                Robolectric.buildActivity(RoomPermSelectUserActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        opened.add(picking);
        RoomPermSelectUserActivity picker = picking.get();
        // The picker shows its no data tip when the family holds only the owner, leaving no member
        // to add.
        CloudSession.await(() -> picker.getString(R.string.hy_no_data).equals(picker.tipTv.getText().toString()));
    }

    @Test
    public void ownerMovesARoomToAnAddedFloorFromTheRoomsSettings() {
        FloorAddActivity add = open(FloorAddActivity.class, FloorAddActivity::startAddActivity);
        RoomScreensTest.field(add, R.id.value_tv).setText("Upstairs");
        Screens.tap(add.findViewById(R.id.more_btn));
        CloudSession.await(add::isFinishing);
        RoomManagerActivity screen = open(RoomManagerActivity.class, RoomManagerActivity::startRoomManager);
        View row = firstRow(screen);
        String moved = screen.rooms.get(0).name;
        // show_mode_ll on a room row starts that room's settings screen.
        Screens.tap(row.findViewById(R.id.show_mode_ll));
        ActivityController<RoomPermActivity> opening = Robolectric.buildActivity(RoomPermActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        opened.add(opening);
        RoomPermActivity settings = opening.get();
        // floor_ll opens the floor select dialog; a row is tapped to pick it and the dialog's sure
        // button confirms.
        Screens.tap(settings.findViewById(R.id.floor_ll));
        RecyclerView floors = settings.floorSelectDialog.getListView();
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(floors, "Upstairs"));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(floors, "Upstairs"));
        Screens.tap(settings.floorSelectDialog.getSureTv());
        cloud.CloudState.Family family = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
        int upstairs = family.floors.stream().filter(floor -> "Upstairs".equals(floor.name)).findFirst().get().index;
        CloudSession.await(() -> family.rooms.stream().anyMatch(room -> moved.equals(room.getRoomName()) && room.floorNo == upstairs));
        // Checked after the cloud await: the label changes once the move has been accepted.
        assertEquals("Upstairs", settings.floorNameTv.getText().toString());
        AreaManagerActivity areas = open(AreaManagerActivity.class, AreaManagerActivity::start);
        // The area manager groups rooms under floors, so the moved room must appear under
        // Upstairs.
        CloudSession.await(() -> areas.groupList.stream().anyMatch(shown -> "Upstairs".equals(shown.name)
                && shown.rooms.stream().anyMatch(room -> moved.equals(room.name))));
    }
}
