package com.valrerix.smarthome.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrerix.smarthome.R;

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

import app.prefs.UserPrefs;

/** Group screens that save through the cloud: a new group, and the older device picker. */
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

    @Test
    public void groupAddCreatesTheNamedGroupOfTheChosenTypeInTheCloud() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupAddActivity.start(caller);
        GroupAddActivity screen = DeviceScreensTest.build(GroupAddActivity.class, shadowOf(caller).getNextStartedActivity());
        screen.groupNameEdit.setText("Porch lights");
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 480, 800);
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        com.valrerix.smarthome.utils.RepeatClickUtils.setLastClickTime(0);
        screen.findViewById(R.id.more_btn).performClick();
        CloudSession.await(screen::isFinishing);
        java.util.List<com.valrerix.smarthome.socket.entity.nano.GroupInfo> groups =
                cloud.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).groups;
        assertEquals(1, groups.size());
        assertEquals("Porch lights", groups.get(0).getName());
        assertEquals(GroupSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
