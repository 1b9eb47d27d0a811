/*
 * Checks the home screen's room grid and floor list against the cloud session. Each test hosts a
 * new page in MainActivity's content area and waits for the synced rooms. It then checks room
 * names, floor grouping, the tap that opens a room's devices, or the light and temperature text
 * that a notice pushed with code 531 puts on a row. The host controller is kept in a field so the
 * after-hook can tear it down, which means each test must call host before it ends. awaitShown
 * moves the main looper 600 ms forward on every poll, because a notice does not change the text at
 * once.
 */
package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomEnvChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceJobsTest;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.common.core.adapter.home.RoomAdapter;
import app.prefs.UserPrefs;
import cloud.CloudState;

/**
 * The room and floor pages of the home screen. No screen of the app holds them (its room tab holds
 * MainControlFragment), so they are added to the home screen's content here.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRoomFragmentsTest {

    /**
     * Each test runs against this rule's cloud: its cloud field pushes notices, and its state is
     * what the scrolling test adds rooms to before the page loads.
     */
    @Rule
    public CloudSession session = new CloudSession(true);

    /**
     * Assigned by host; every test here calls host, so closeHost always finds it set.
     */
    private ActivityController<MainActivity> host;

    @After
    public void closeHost() {
        // Pause, stop and destroy are called in lifecycle order so the activity is gone before the
        // next test builds its own.
        host.pause().stop().destroy();
    }

    /**
     * setup takes MainActivity through create, start and resume before the page is added, so
     * content_ll already exists for the transaction.
     */
    private FragmentActivity host(Fragment page) {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        // commitNow runs the add at once, so the page's views and fields such as roomRecyclerView
        // exist when this returns; a plain commit would leave them unset until the looper ran.
        host.get().getSupportFragmentManager().beginTransaction().add(com.valrerix.smarthome.R.id.content_ll, page).commitNow();
        return host.get();
    }

    @Test
    public void roomPageListsTheHomesRoomsAndOpensARoomsDevices() {
        MainRoomFragment page = new MainRoomFragment();
        FragmentActivity screen = host(page);
        // The session's family holds two rooms, which arrive in their sort order: living room
        // first, then bedroom.
        CloudSession.await(() -> page.roomList.size() == 2);
        assertEquals("Living room", page.roomList.get(0).getName());
        assertEquals("Bedroom", page.roomList.get(1).getName());

        // The row may not be laid out yet when the list fills, so the holder is awaited before the
        // tap.
        CloudSession.await(() -> page.roomRecyclerView.findViewHolderForAdapterPosition(1) != null);
        Screens.tap(page.roomRecyclerView.findViewHolderForAdapterPosition(1).itemView);
        // getNextStartedActivity removes the intent that the tap on the bedroom row recorded, and
        // the test reads its target class.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void floorPageGroupsTheRoomsUnderTheirFloor() {
        MainFloorFragment page = new MainFloorFragment();
        host(page);
        CloudSession.await(() -> page.groups.size() == 1);
        assertEquals("Default floor", page.groups.get(0).getGroupName()); // the family's floor 0, from the sync
        assertEquals(2, page.groups.get(0).getRooms().size());
    }

    @Test
    public void roomPageShowsTheLightLevelTheCloudPushesForARoom() {
        MainRoomFragment page = new MainRoomFragment();
        host(page);
        CloudSession.await(() -> page.roomRecyclerView.findViewHolderForAdapterPosition(0) != null);
        RoomAdapter.RoomViewHolder row = (RoomAdapter.RoomViewHolder) page.roomRecyclerView.findViewHolderForAdapterPosition(0);
        // Before any notice, the row's two fields read "0Lux" and "0℃"; here they are joined with
        // a space and compared in one assertion.
        assertEquals("0Lux 0℃", row.shineTv.getText() + " " + row.temperatureTv.getText());

        // Type 2 with light 320 for the first room should make the row read "320Lux", the value
        // followed by its unit.
        session.cloud.push(531, env(page.roomList.get(0).getRoomId(), 2).setLight(320));
        awaitShown(row.shineTv, "320Lux");
    }

    @Test
    public void floorPageShowsTheLightLevelAndTemperatureTheCloudPushesForARoom() {
        MainFloorFragment page = new MainFloorFragment();
        host(page);
        CloudSession.await(() -> page.groups.size() == 1);
        Screens.drag(page.listView, 0.5f, 0.75f, 0.5f, 0.05f); // the rooms lie below their floor's header
        // Adapter position 0 is the floor's header, so position 1 is the row of the group's first
        // room, whose id is read next.
        BaseViewHolder row = (BaseViewHolder) page.listView.findViewHolderForAdapterPosition(1);
        int room = page.groups.get(0).getRooms().get(0).getRoomId();

        // Light is pushed and awaited before the temperature, so each check only sees the change
        // made by its own notice.
        session.cloud.push(531, env(room, 2).setLight(320));
        awaitShown(row.get(R.id.room_shine_tv), "320Lux");
        session.cloud.push(531, env(room, 1).setTemperature(25));
        awaitShown(row.get(R.id.room_temp_tv), "25℃");
    }

    @Test
    public void roomPageKeepsAPushedLightLevelWhenItsRowIsScrolledOutAndBack() {
        // The cloud state is changed before the page exists, so the page's first sync already
        // carries the added rooms.
        CloudState.Family family = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
        for (int i = 0; i < 40; i++) { // rooms enough for the grid to scroll
            // Each sort order is the list's size at that moment, which places every new room after
            // the rooms already there, so the first two rooms keep positions 0 and 1.
            family.rooms.add(new RoomInfo().setRoomId(1000 + i).setRoomName("Room " + i).setSortOrder(family.rooms.size()));
        }
        DeviceJobsTest.keepRooms();
        MainRoomFragment page = new MainRoomFragment();
        host(page);
        // 42 is the family's two rooms plus the 40 added here.
        CloudSession.await(() -> page.roomRecyclerView.findViewHolderForAdapterPosition(0) != null && page.roomList.size() == 42);
        session.cloud.push(531, env(page.roomList.get(0).getRoomId(), 2).setLight(320));
        awaitShown(((RoomAdapter.RoomViewHolder) page.roomRecyclerView.findViewHolderForAdapterPosition(0)).shineTv, "320Lux");

        // Dragging from 90% down to 10% of the height scrolls far enough that position 0 is no
        // longer laid out, as the next assertion checks. Dragging back binds it again, so the
        // light value has to come from the page's data, not from the old view.
        Screens.drag(page.roomRecyclerView, 0.5f, 0.9f, 0.5f, 0.1f);
        assertNull(page.roomRecyclerView.findViewHolderForAdapterPosition(0));
        Screens.drag(page.roomRecyclerView, 0.5f, 0.1f, 0.5f, 0.9f);
        RoomAdapter.RoomViewHolder row = (RoomAdapter.RoomViewHolder) page.roomRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("320Lux", row.shineTv.getText().toString());
    }

    /** A room's environment notice of one kind (1 temperature, 2 light, 3 humidity), as the cloud pushes it. */
    private static RoomEnvChangedNotification env(int roomId, int envType) {
        // envType is a public field, so it is set after the builder-style setRoomId. Callers chain
        // setLight or setTemperature on the returned notice.
        RoomEnvChangedNotification env = new RoomEnvChangedNotification().setRoomId(roomId);
        env.envType = envType;
        return env;
    }

    /**
     * Each poll advances the main looper by 600 ms and only then reads the text, so repeated polls
     * keep moving time forward until the expected text shows.
     */
    private static void awaitShown(TextView view, String text) {
        CloudSession.await(() -> { // the page's update pass runs 600 ms after the notice
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return view.getText().toString().equals(text);
        });
    }
}
