package com.valrerix.smarthome.ui.groups;

import android.content.Intent;

import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.testing.CloudSession;
import com.valrerix.smarthome.ui.device.DeviceScreensTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older group device picker saves through the cloud and closes when the cloud accepts. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddDeviceCloudTest {

    @Rule
    public CloudSession cloud = new CloudSession();

    @After
    public void closeScreens() {
        DeviceScreensTest.closeAll();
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
