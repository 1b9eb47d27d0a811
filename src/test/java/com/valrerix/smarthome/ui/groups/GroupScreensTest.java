package com.valrerix.smarthome.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The group screens, each opened through the start method its callers use. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    @org.junit.Rule
    public CloudSession session = new CloudSession(true);

    private static <T extends Activity> T open(Class<T> screen, Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        T opened = DeviceScreensTest.build(screen, intent);
        assertFalse(screen.getSimpleName() + " closed", opened.isFinishing());
        return opened;
    }

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    private static GroupInfoEntity group(String name) {
        GroupInfoEntity group = new GroupInfoEntity();
        group.groupName = name;
        group.setGroupId(7);
        return group;
    }

    @Test
    public void groupAddDevice1ListsTheHomesLightsByRoom() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, GroupAddDevice1Activity.class)
                .putExtra(GroupAddDevice1Activity.EXTRA_SCENE_INFO_ENTITY, group("Hall"))
                .putExtra(GroupAddDevice1Activity.EXTRA_ACTION_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE)
                .putExtra(GroupAddDevice1Activity.EXTRA_VIEW_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE)
                .putExtra(GroupAddDevice1Activity.EXTRA_TASK_COND_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE);
        GroupAddDevice1Activity screen = DeviceScreensTest.build(GroupAddDevice1Activity.class, intent);
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.hy_device_list), screen.titleTv.getText().toString());
        CloudSession.await(() -> screen.roomList.size() == 2); // the two rooms, each with its light
        assertEquals(View.GONE, screen.abnormalRootLl.getVisibility());
    }

    @Test
    public void groupDeviceSettingShowsTheDevicesRoom() {
        GroupSettingActivity setting = addGroup("Kitchen");
        DeviceInfoEntity light = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().loadAll().stream()
                .filter(device -> "Ceiling light".equals(device.name)).findFirst().get(); // as the login's sync keeps it
        DeviceScreensTest.assertShows(open(GroupDeviceSettingActivity.class,
                c -> GroupDeviceSettingActivity.start(c, setting.groupInfo, light)), "Living room");
    }

    @Test
    public void groupAddOpensToEditAGroupWithItsName() {
        GroupInfoEntity porch = addGroup("Porch").groupInfo;
        GroupAddActivity screen = open(GroupAddActivity.class, c -> GroupAddActivity.startEdit(c, porch));
        CloudSession.await(() -> DeviceScreensTest.shows(screen.getWindow().getDecorView(), "Porch"));
    }

    /** Adds a light group from the add screen (name typed, first type tile tapped, saved): the settings screen it opens. */
    static GroupSettingActivity addGroup(String name) {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        GroupAddActivity screen = open(GroupAddActivity.class, GroupAddActivity::start);
        screen.groupNameEdit.setText(name);
        CloudSession.await(() -> screen.recyclerView.getChildCount() > 0);
        screen.recyclerView.getChildAt(0).performClick();
        screen.moreBtn.performClick();
        CloudSession.await(screen::isFinishing);
        return DeviceScreensTest.build(GroupSettingActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAddedGroupIsListedAndItsSettingsShowItsNameTypeAndTheHomesLightsToAdd() {
        GroupListActivity list = open(GroupListActivity.class, GroupListActivity::start);
        GroupSettingActivity setting = addGroup("Hall lights");
        DeviceScreensTest.assertShows(setting, "Hall lights");
        DeviceScreensTest.assertShows(setting, "(灯光群组)"); // the first type tile: lights
        CloudSession.await(() -> list.groupList.stream().anyMatch(group -> "Hall lights".equals(group.getName())));
        setting.addLayout.performClick();
        GroupAddDeviceActivity add = DeviceScreensTest.build(GroupAddDeviceActivity.class, shadowOf(setting).getNextStartedActivity());
        // The home's two light switches, each in its room on the default floor.
        CloudSession.await(() -> add.adapter.getGroupCount() == 1 && add.parentList.get(0).getChildren().size() == 2);
    }
}
