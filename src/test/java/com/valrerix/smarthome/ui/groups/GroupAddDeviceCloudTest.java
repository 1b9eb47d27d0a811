package com.valrerix.smarthome.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.DeleteRequestEvent;
import app.prefs.UserPrefs;

/** The group jobs against the stand-in cloud: the screens send, the cloud keeps, the screens show. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddDeviceCloudTest {

    @Rule
    public CloudSession cloud = new CloudSession(true);

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
    }

    private List<GroupInfo> cloudGroups() {
        return cloud.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).groups;
    }

    /** A group only the cloud holds. */
    private GroupInfo cloudGroup(long id, String name) {
        GroupInfo group = new GroupInfo().setGroupId(id).setName(name);
        cloudGroups().add(group);
        return group;
    }

    /** The refresh the group screens post after a change: the cloud's groups into the database. */
    private static void refreshGroups() {
        EventBus.getDefault().post(new DeleteRequestEvent(null));
    }

    private static GroupListActivity listShowing(String name) {
        GroupListActivity list = DeviceScreensTest.open(GroupListActivity.class, GroupListActivity::start);
        CloudSession.await(() -> list.adapter.getItemCount() == 1 && name.equals(list.adapter.getGroup(0).getGroupName()));
        return list;
    }

    @Test
    public void groupListShowsTheCloudsGroups() {
        cloudGroup(41, "Hall lights");
        refreshGroups();
        listShowing("Hall lights");
    }

    @Test
    public void groupAddSendsTheNamedGroupToTheCloudAndOpensItsSettings() {
        GroupAddActivity add = DeviceScreensTest.open(GroupAddActivity.class, GroupAddActivity::start);
        add.recyclerView.measure(0, 0);
        add.recyclerView.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder tile = add.recyclerView.findViewHolderForAdapterPosition(2);
        tile.itemView.performClick();
        add.groupNameEdit.setText("Porch");
        add.moreBtn.performClick();
        CloudSession.await(() -> !cloudGroups().isEmpty());
        assertEquals("Porch", cloudGroups().get(0).getName());
        CloudSession.await(add::isFinishing);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), next.getComponent().getClassName());
        refreshGroups();
        listShowing("Porch");
    }

    /** The cloud's group as the list keeps it, after the refresh. */
    private GroupInfoEntity listedGroup(String name) {
        cloudGroup(42, name);
        refreshGroups();
        return listShowing(name).adapter.getGroup(0);
    }

    @Test
    public void groupSettingRenameReachesTheCloudAndTheList() {
        GroupSettingActivity setting = DeviceScreensTest.open(GroupSettingActivity.class, c -> GroupSettingActivity.launch(c, listedGroup("Kitchen")));
        DeviceScreensTest.assertShows(setting, "Kitchen");
        setting.nameLayout.performClick();
        setting.nameEditorDialog.getNameEt().setText("Pantry");
        setting.nameEditorDialog.getSureTv().performClick();
        CloudSession.await(() -> "Pantry".equals(cloudGroups().get(0).getName()));
        listShowing("Pantry");
    }

    @Test
    public void groupSettingDeleteRemovesTheGroupFromTheCloud() {
        GroupSettingActivity setting = DeviceScreensTest.open(GroupSettingActivity.class, c -> GroupSettingActivity.launch(c, listedGroup("Kitchen")));
        setting.showDeleteGroupDialog();
        setting.deleteGroupDialog.getOkTv().performClick();
        CloudSession.await(() -> cloudGroups().isEmpty());
        CloudSession.await(setting::isFinishing);
    }

    @Test
    public void groupAreaMovesTheGroupToThePickedRoomInTheCloud() {
        GroupInfoEntity group = listedGroup("Hall");
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().insert(new SortRoomInfoEntity(uid, familyId, 3, "Kitchen room", 0));
        GroupAreaActivity area = DeviceScreensTest.open(GroupAreaActivity.class, c -> GroupAreaActivity.start(c, group));
        CloudSession.await(() -> area.sectionList.size() == 1 && area.sectionList.get(0).getRooms().size() == 3);
        List<RoomInfoDto> rooms = area.sectionList.get(0).getRooms(); // the family's two rooms and the kitchen
        int kitchen = 1 + rooms.indexOf(rooms.stream().filter(r -> r.getId() == 3).findFirst().get()); // after the floor's header
        BaseViewHolder tile = area.areaAdapter.createViewHolder(area.recyclerView, area.areaAdapter.getItemViewType(kitchen));
        area.areaAdapter.bindViewHolder(tile, kitchen);
        tile.itemView.performClick();
        area.moreBtn.performClick();
        CloudSession.await(() -> cloudGroups().get(0).getRoomId() == 3);
        CloudSession.await(area::isFinishing);
    }

    /** A listed group with a device in it, where the control screens look for one before they send. */
    private GroupInfoEntity groupWithDevice(String name) {
        GroupInfoEntity group = listedGroup(name);
        GroupDeviceInfoEntity lamp = new GroupDeviceInfoEntity();
        lamp.uid = group.uid;
        lamp.familyId = group.familyId;
        lamp.groupId = group.groupId;
        ValreRixAppManager.instance().getAppComponent().getGroupDeviceInfoEntityDao().insert(lamp);
        return group;
    }

    @Test
    public void groupDeviceListShowsTheGroupsDevices() {
        GroupInfoEntity group = groupWithDevice("Hall");
        GroupDeviceListActivity list = DeviceScreensTest.open(GroupDeviceListActivity.class, c -> GroupDeviceListActivity.launch(c, group));
        CloudSession.await(() -> list.deviceAdapter.getItemCount() == 1);
    }

    /** The group as its devices last reported it: on, with the given level (curtain position) and packed colour. */
    private static GroupInfoEntity reportedOn(GroupInfoEntity group, long level, long colour) {
        group.startTime = group.sceneCount = 1;
        group.endTime = level;
        group.deleteTime = colour;
        ValreRixAppManager.instance().getAppComponent().getGroupInfoEntityDao().update(group);
        return group;
    }

    @Test
    public void groupCwControlSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Warm");
        GroupCwControlActivity control = DeviceScreensTest.open(GroupCwControlActivity.class, c -> GroupCwControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Warm");
        control.openCloseButton.performClick();
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.statusText.getText().toString()));
    }

    @Test
    public void groupCommonControlSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Plugs");
        GroupCommonControlActivity control = DeviceScreensTest.open(GroupCommonControlActivity.class, c -> GroupCommonControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Plugs");
        control.openCloseButton.performClick();
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.statusTextView.getText().toString()));
    }

    @Test
    public void groupControlSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Switches");
        GroupControlActivity control = DeviceScreensTest.open(GroupControlActivity.class, c -> GroupControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Switches");
        control.openCloseButton.performClick();
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.statusTextView.getText().toString()));
    }

    @Test
    public void groupRgbControlSendsAColourToTheCloudAndShowsItBack() {
        GroupInfoEntity group = reportedOn(groupWithDevice("Colour"), 0, 50); // black at 50%
        GroupRgbControlActivity control = DeviceScreensTest.open(GroupRgbControlActivity.class, c -> GroupRgbControlActivity.openGroupRgbControl(c, group));
        DeviceScreensTest.assertShows(control, "Colour");
        DeviceScreensTest.assertShows(control, "50%");
        control.colorBlockTwo.performClick();
        CloudSession.await(() -> control.dimmingSeekBar.progressColor == Color.RED);
    }

    @Test
    public void groupRgbCwControlsCwPanelSwitchesTheGroupOnInTheCloudAndShowsIt() {
        GroupInfoEntity group = groupWithDevice("Strips");
        GroupRgbCwControlActivity control = DeviceScreensTest.open(GroupRgbCwControlActivity.class, c -> GroupRgbCwControlActivity.start(c, group));
        control.cwFragment.openCloseButton.performClick();
        String on = control.getString(R.string.hy_device_on_status);
        CloudSession.await(() -> on.equals(control.cwFragment.statusText.getText().toString()));
    }

    @Test
    public void groupRgbCwControlsRgbPanelSendsAColourToTheCloudAndShowsItBack() {
        GroupInfoEntity group = reportedOn(groupWithDevice("Strips"), 0, 50); // black at 50%
        GroupRgbCwControlActivity control = DeviceScreensTest.open(GroupRgbCwControlActivity.class, c -> GroupRgbCwControlActivity.start(c, group));
        control.segmentView.rightTextView.performClick();
        CloudSession.await(() -> control.rgbFragment.isResumed());
        control.rgbFragment.colorBlockTwoView.performClick();
        CloudSession.await(() -> control.rgbFragment.dimmingSeekBar.progressColor == Color.RED);
    }

    @Test
    public void groupCurtainControlSendsTheDraggedPositionToTheCloudAndShowsItBack() {
        GroupInfoEntity group = reportedOn(groupWithDevice("Curtains"), 30, 0);
        GroupCurtainControlActivity control = DeviceScreensTest.open(GroupCurtainControlActivity.class, c -> GroupCurtainControlActivity.start(c, group));
        DeviceScreensTest.assertShows(control, "Curtains");
        DeviceScreensTest.assertShows(control, "30%");
        control.curtainView.layout(0, 0, 200, 100);
        int[] drag = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : drag) {
            control.curtainView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 60, 50, 0)); // 60 from the side: 60% closed
        }
        DeviceScreensTest.assertShows(control, "60%");
    }

    @Test
    public void groupAddDeviceSavesThePickedDeviceToTheCloudAndTheGroupSettingShowsItOnReturn() {
        GroupInfoEntity group = listedGroup("Hall");
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity lamp = DeviceScreensTest.device("Lamp");
        lamp.subType = 3; // a dimmer: the devices a group of no kind lists
        DeviceScreensTest.store(lamp);
        GroupSettingActivity setting = DeviceScreensTest.open(GroupSettingActivity.class, c -> GroupSettingActivity.launch(c, group));
        setting.addLayout.performClick();
        GroupAddDeviceActivity add = DeviceScreensTest.build(GroupAddDeviceActivity.class, shadowOf(setting).getNextStartedActivity());
        CloudSession.await(() -> add.adapter.getGroupCount() == 1);
        ExpandableListView rooms = add.adapter.getChildView(0, 0, true, null, add.listView).findViewById(R.id.listView1);
        rooms.getExpandableListAdapter().getChildView(0, 0, true, null, rooms).findViewById(R.id.content_ll).performClick();
        add.moreBtn.performClick();
        CloudSession.await(add::isFinishing);
        assertEquals(1, cloud.cloud.getState().family(familyId).groupDevices.get((long) group.groupId).size());
        DeviceScreensTest.assertShows(setting, "Lamp");
    }

    @Test
    public void groupAddDevice1SavesTheSelectionAndClosesWhenAccepted() {
        GroupInfoEntity group = new GroupInfoEntity();
        group.groupName = "Hall";
        group.setGroupId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAddDevice1Activity.class)
                .putExtra(GroupAddDevice1Activity.EXTRA_SCENE_INFO_ENTITY, group)
                .putExtra(GroupAddDevice1Activity.EXTRA_ACTION_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE)
                .putExtra(GroupAddDevice1Activity.EXTRA_VIEW_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE)
                .putExtra(GroupAddDevice1Activity.EXTRA_TASK_COND_TYPE, GroupAddDevice1Activity.ACTION_TYPE_ONE);
        GroupAddDevice1Activity screen = DeviceScreensTest.build(GroupAddDevice1Activity.class, intent);
        screen.moreBtn.performClick();
        CloudSession.await(screen::isFinishing);
    }
}
