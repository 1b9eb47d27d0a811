package com.valrerix.smarthome.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomEnvChangedNotification;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.common.core.adapter.home.RoomAdapter;
import app.prefs.UserPrefs;

/**
 * The room and floor pages of the home screen. No screen of the app holds them (its room tab holds
 * MainControlFragment), so they are added to the home screen's content here.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRoomFragmentsTest {

    @Rule
    public CloudSession session = new CloudSession(true);

    private ActivityController<MainActivity> host;

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private FragmentActivity host(Fragment page) {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(com.valrerix.smarthome.R.id.content_ll, page).commitNow();
        return host.get();
    }

    @Test
    public void roomPageListsTheHomesRoomsAndOpensARoomsDevices() {
        MainRoomFragment page = new MainRoomFragment();
        FragmentActivity screen = host(page);
        CloudSession.await(() -> page.roomList.size() == 2);
        assertEquals("Living room", page.roomList.get(0).getName());
        assertEquals("Bedroom", page.roomList.get(1).getName());

        CloudSession.await(() -> page.roomRecyclerView.findViewHolderForAdapterPosition(1) != null);
        Screens.tap(page.roomRecyclerView.findViewHolderForAdapterPosition(1).itemView);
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
        assertEquals("0Lux 0℃", row.shineTv.getText() + " " + row.temperatureTv.getText());

        RoomEnvChangedNotification light = new RoomEnvChangedNotification().setRoomId(page.roomList.get(0).getRoomId());
        light.envType = 2; // the light level, as the page reads it
        light.shine = 320;
        session.cloud.push(531, light);
        CloudSession.await(() -> { // the page's update pass runs 600 ms after the notice
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            return row.shineTv.getText().toString().equals("320Lux");
        });
    }
}
