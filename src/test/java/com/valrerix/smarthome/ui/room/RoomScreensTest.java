/*
 * Robolectric tests for adding rooms and for adding, renaming and deleting floors; each checks the
 * change in the family state of the session's cloud and, where a screen is open, on the area
 * manager or room manager. The session here is built with no argument, and the tests expect its
 * family to start with no rooms or floors: a new room is read as rooms.get(0), and an added floor
 * as floors.get(0). Screens are opened through open, which builds the target from the intent its
 * own start method records. Every controller is destroyed after the test, and the click guard is
 * reset before it. field is static and is also used by RoomListScreensTest; addFloor is shared by
 * several floor tests.
 */
package com.valrerix.smarthome.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;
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
import cloud.CloudState;

/** Room and floor screens: what they send reaches the stand-in cloud and is kept there. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensTest {

    /**
     * No-argument session; the tests read the first room or floor as the one they created, so the
     * family is expected to start empty.
     */
    @Rule
    public CloudSession session = new CloudSession();

    private CloudState.Family family() {
        // Looked up again on every call, so an await sees each change the cloud makes.
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
    }

    /**
     * Every controller built here, destroyed in order by closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void clickGuardReset() {
        // Resets the double tap guard so each test's first tap goes through.
        RepeatClickUtils.setLastClickTime(0);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens a screen with the intent that its own start method builds. */
    private <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        // A plain host activity whose recorded intent gives the target screen its extras.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        start.accept(from.get());
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The input field with that id (the floor list's rows reuse the id for their labels). */
    static EditText field(Activity screen, int id) {
        // Breadth-first search from the decor view; the first match in that order is returned, and
        // non-input views sharing the id are passed over, where findViewById could return one of
        // them.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view.getId() == id && view instanceof EditText) {
                return (EditText) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Failing here ends the test with the id in the message instead of a null pointer later.
        throw new AssertionError("no input field " + id);
    }

    private static String toastText(BaseActivity screen) {
        // Reads the text view inside the screen's custom toast view; this works only after the
        // screen has shown a toast.
        return ((TextView) screen.mToast.getView().findViewById(R.id.msg_tv)).getText().toString();
    }

    @Test
    public void addingARoomOnAPickedFloorKeepsItOnThatFloor() {
        String floor = addFloor("Upstairs");
        RoomAddActivity screen = open(RoomAddActivity.class, RoomAddActivity::startAddRoom);
        // The floor list must be loaded before the picker dialog is opened, or the dialog has
        // nothing to show.
        CloudSession.await(() -> !screen.floorList.isEmpty());
        Screens.tap(screen.findViewById(R.id.floor_ll));
        androidx.recyclerview.widget.RecyclerView floors = screen.floorSelectDialog.getListView();
        CloudSession.await(() -> com.valrerix.smarthome.ui.device.DeviceScreensTest.shows(floors, floor));
        Screens.tap(com.valrerix.smarthome.ui.device.DeviceScreensTest.find(floors, floor));
        Screens.tap(screen.floorSelectDialog.getSureTv());
        // Confirming the dialog writes the chosen floor's name onto the screen.
        assertEquals(floor, screen.floorTv.getText().toString());
        ((EditText) screen.findViewById(R.id.room_tv)).setText("Study");
        RepeatClickUtils.setLastClickTime(0); // a tap after the floor screen's save, not a double tap
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(() -> !family().rooms.isEmpty());
        // The room's floorNo must equal the index the cloud gave that floor.
        assertEquals(family().floors.stream().filter(kept -> floor.equals(kept.name)).findFirst().get().index,
                family().rooms.get(0).floorNo);
        AreaManagerActivity areas = open(AreaManagerActivity.class, AreaManagerActivity::start);
        // The area manager must list Study under the picked floor, not under the default one.
        CloudSession.await(() -> areas.groupList.stream().anyMatch(shown -> floor.equals(shown.name)
                && shown.rooms.stream().anyMatch(room -> "Study".equals(room.name))));
    }

    @Test
    public void addingARoomKeepsItInTheCloudAndTheOpenRoomListShowsIt() {
        // The room manager is opened first, so it is already live when the room is added.
        RoomManagerActivity rooms = open(RoomManagerActivity.class, RoomManagerActivity::startRoomManager);
        RoomAddActivity screen = open(RoomAddActivity.class, RoomAddActivity::startAddRoom);
        ((EditText) screen.findViewById(R.id.room_tv)).setText("Study");
        Screens.tap(screen.findViewById(R.id.more_btn));
        CloudSession.await(() -> !family().rooms.isEmpty());
        // The family starts with no rooms, so the first room is the one just added.
        assertEquals("Study", family().rooms.get(0).getRoomName());
        CloudSession.await(() -> rooms.rooms.stream().anyMatch(room -> "Study".equals(room.name)));
    }

    @Test
    public void roomWithoutANameIsNotSent() {
        RoomAddActivity screen = open(RoomAddActivity.class, RoomAddActivity::startAddRoom);
        // Saving with the name field left empty.
        Screens.tap(screen.findViewById(R.id.more_btn));
        // Checked right after the tap: the missing name is reported before anything is sent.
        assertEquals("请输入房间名称", toastText(screen));
        // Nothing reached the cloud.
        assertTrue(family().rooms.isEmpty());
    }

    /** Adds a floor from the floor add screen, as the area manager's add button opens it; waits until the screen closes. */
    private String addFloor(String name) {
        FloorAddActivity screen = open(FloorAddActivity.class, FloorAddActivity::startAddActivity);
        field(screen, R.id.value_tv).setText(name);
        Screens.tap(screen.findViewById(R.id.more_btn));
        // Waiting for the screen to finish means the save returned, so callers can read the cloud
        // without waiting again.
        CloudSession.await(screen::isFinishing);
        return name;
    }

    @Test
    public void anAddedFloorIsKeptInTheCloudAndListedByTheAreaManager() {
        // Opened before the floor is added, so the area manager must notice the change while it is
        // open.
        AreaManagerActivity areas = open(AreaManagerActivity.class, AreaManagerActivity::start);
        addFloor("Second floor");
        // No await needed: addFloor already waited for the add screen to finish.
        assertTrue(family().floors.stream().anyMatch(floor -> "Second floor".equals(floor.name)));
        CloudSession.await(() -> areas.floorList.stream().anyMatch(floor -> "Second floor".equals(floor.name)));
    }

    @Test
    public void aSecondFloorsEditButtonInTheAreaManagerOpensThatFloorAndKeepsItsNewName() {
        AreaManagerActivity areas = open(AreaManagerActivity.class, AreaManagerActivity::start);
        addFloor("Upstairs");
        // The grouped list must hold the new floor before the test scrolls to its header.
        CloudSession.await(() -> areas.groupList.stream().anyMatch(shown -> "Upstairs".equals(shown.name)));
        // At most five drags, so the test fails instead of looping when the header never shows.
        for (int drags = 0; drags < 5 && !DeviceScreensTest.shows(areas.listView, "Upstairs"); drags++) {
            Screens.drag(areas.listView, 0.5f, 0.9f, 0.5f, 0.1f); // the default floor's header first, then this one's
        }
        // The header's edit_ll starts the floor add screen in edit mode, built from the area
        // manager's recorded intent.
        Screens.tap(DeviceScreensTest.find(areas.listView, "Upstairs").findViewById(R.id.edit_ll));
        ActivityController<FloorAddActivity> editing = Robolectric.buildActivity(FloorAddActivity.class, shadowOf(areas).getNextStartedActivity()).setup();
        opened.add(editing);
        FloorAddActivity edit = editing.get();
        // The edit screen opens with the floor's current name filled in.
        assertEquals("Upstairs", field(edit, R.id.value_tv).getText().toString());
        field(edit, R.id.value_tv).setText("Attic");
        Screens.tap(edit.findViewById(R.id.more_btn));
        // The family started with no floors in the cloud, so the renamed floor is at index 0.
        CloudSession.await(() -> edit.isFinishing() && "Attic".equals(family().floors.get(0).name));
        // Clearing the greenDAO session drops its cached entities, so loadAll reads the rows from
        // the database again.
        ValreRixAppManager.instance().getDaoSession().clear();
        assertTrue(areas.sortFloorInfoDao.loadAll().stream().anyMatch(floor -> "Attic".equals(floor.name)));
        CloudSession.await(() -> DeviceScreensTest.shows(areas.listView, "Attic"));
    }

    private com.valrerix.smarthome.model.entity.SortFloorInfoEntity keptFloor(String name) {
        com.valrerix.smarthome.socket.entity.nano.FloorInfo floor = new com.valrerix.smarthome.socket.entity.nano.FloorInfo();
        floor.setIndex(2);
        floor.name = name;
        // Puts the floor straight into the cloud family with index 2, without a screen.
        family().floors.add(floor);
        // The local entity the edit screen is started with, carrying the same family id and name
        // as the floor put in the cloud.
        return new com.valrerix.smarthome.model.entity.SortFloorInfoEntity(0L, UserPrefs.getInstance().getFamilyId(), 2, name, 2);
    }

    @Test
    public void renamingAFloorChangesItsNameInTheCloud() {
        com.valrerix.smarthome.model.entity.SortFloorInfoEntity floor = keptFloor("Attic");
        FloorAddActivity screen = open(FloorAddActivity.class, from -> FloorAddActivity.startEditActivity(from, floor));
        field(screen, R.id.value_tv).setText("Loft");
        Screens.tap(screen.findViewById(R.id.more_btn));
        // The name change and the screen closing are awaited together.
        CloudSession.await(() -> "Loft".equals(family().floors.get(0).name) && screen.isFinishing());
    }

    @Test
    public void deletingAFloorWithoutRoomsRemovesItFromTheCloud() {
        com.valrerix.smarthome.model.entity.SortFloorInfoEntity floor = keptFloor("Attic");
        FloorAddActivity screen = open(FloorAddActivity.class, from -> FloorAddActivity.startEditActivity(from, floor));
        // The delete button opens a confirm dialog; the latest dialog shown is taken from
        // ShadowDialog and its OK button sends the delete.
        Screens.tap(screen.findViewById(R.id.delete_btn_rl));
        Screens.tap(((com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getOkTv());
        // The kept floor was the family's only one and holds no rooms, so the list must become
        // empty.
        CloudSession.await(() -> family().floors.isEmpty() && screen.isFinishing());
    }
}
