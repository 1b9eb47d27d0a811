/*
 * Tests the three voice-robot add fragments inside a bare host activity that implements every
 * listener interface they use. Host hands out the type and robot the test sets and records in
 * saved whichever request a form passes to onSave, addAppliance or updateAppliance. Each test sets
 * the type, and where needed the robot, before showing the form, because the form's fields are
 * checked right after show.
 */
package com.valrerix.smarthome.ui.appliance.add;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.http.response.GetRobotsResult;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCategory;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice-robot add forms. No screen of the app hosts them yet, so a host stands in that answers
 * what the forms ask (the chosen type and robot) and keeps the request they hand over.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotAddFormsTest {

    /**
     * Callbacks that the tests do not check do nothing or return null; only the type, the robot
     * and the saved request carry data.
     */
    public static class Host extends FragmentActivity implements BaseFragment.LoadingDialogListener,
            RobotsXiaoBaiAddFragment.AddListener, RobotsTmallElvesXiaoWeiAddFragment.RobotsTmallAddListener,
            ValreRixRobotApplianceAddFragment.ValreRixRobotAddListener {
        int type;
        GetRobotsResult.RobotsBean robot;
        AddApplianceRequest saved;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The FrameLayout gets the id container_frag so that show can replace its content with
            // a form.
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.container_frag);
            setContentView(root);
        }

        <T extends Fragment> T show(T form) {
            // commitNow runs the transaction at once, so the form's views exist when show returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_frag, form).commitNow();
            return form;
        }

        @Override public void showLoadingDialog() { }
        @Override public void cancelLoadingDialog() { }
        @Override public void onWifiConfigClick() { }
        @Override public RoomInfoDto getSelectedRoom() { return null; }
        @Override public void onRoomSelectClick() { }
        /**
         * onSave, addAppliance and updateAppliance all write to saved, so the last of them to be
         * called wins.
         */
        @Override public void onSave(AddApplianceRequest request) { saved = request; }
        @Override public void onScanClick() { }
        @Override public int getApplianceType() { return type; }
        @Override public void openRoomSelector() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void openWifiConfig() { }
        @Override public RoomInfoDto getRoom() { return null; }
        @Override public GetRobotsResult.RobotsBean getRobot() { return robot; }
        @Override public void addAppliance(AddApplianceRequest request) { saved = request; }
        @Override public ApplianceCategory getApplianceCategory() { return null; }
        @Override public void openRs485Selector() { }
        @Override public DeviceInfoEntity getSelectedDevice() { return null; }
        @Override public void updateAppliance(AddApplianceRequest request) { saved = request; }
    }

    private static Host host(int type) {
        // setup() brings the host to resumed before the type is set. The forms only ask for the
        // type once show attaches them.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.type = type;
        return host;
    }

    @Test
    public void xiaoBaiFormSavesTheScannedSpeakerAsType16() {
        Host host = host(16);
        // Both newInstance arguments are empty strings in all three tests.
        RobotsXiaoBaiAddFragment form = host.show(RobotsXiaoBaiAddFragment.newInstance("", ""));
        // The name field opens filled in with the text the form shows for type 16.
        assertEquals("公子小白", form.applianceNameEdit.getText().toString());
        form.serialNumEdit.setText("XB-1");
        Screens.tap(form.saveButton);
        // addAppliance is also called directly after the tap. The checks read whatever request
        // reached the host last.
        form.addAppliance();
        assertEquals(16, host.saved.getType());
        assertEquals("XB-1", host.saved.serialNum);
    }

    @Test
    public void tmallFormAddsTheChosenRobotUnderItsSerial() {
        Host host = host(17);
        // The robot carries serial TM-9 and the same type 17 as the host, and the form fills its
        // serial field from it.
        host.robot = new GetRobotsResult.RobotsBean();
        host.robot.serial = "TM-9";
        host.robot.applianceType = 17;
        RobotsTmallElvesXiaoWeiAddFragment form = host.show(RobotsTmallElvesXiaoWeiAddFragment.newInstance("", ""));
        assertEquals("天猫精灵", form.applianceNameEt.getText().toString());
        assertEquals("TM-9", form.serialNumEt.getText().toString());
        // Here the tap alone must hand over the request, with no direct call.
        Screens.tap(form.saveBtn);
        assertEquals("TM-9", host.saved.serialNum);
        assertEquals(17, host.saved.getType());
    }

    @Test
    public void ownRobotFormOpensWithTheTypesName() {
        // Type 19 is set on the host before show, and the name field's text is checked against it.
        ValreRixRobotApplianceAddFragment form = host(19).show(ValreRixRobotApplianceAddFragment.newInstance("", ""));
        assertEquals("腾讯小微", form.applianceNameEt.getText().toString());
    }
}
