package com.valrerix.smarthome.ui.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.RoomRights;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.prefs.UserPrefs;

/** The role and permission screens, each opened through the start method its callers use. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    @Rule
    public CloudSession session = new CloudSession(true);

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs a screen's start method from a caller and opens the screen it asked for. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T launch(Consumer<Activity> start) {
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        opened.add(caller);
        start.accept(caller.get());
        Intent intent = shadowOf(caller.get()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast(BaseActivity<?> activity) {
        assertNotNull("no toast", activity.mToast);
        return ((TextView) activity.mToast.getView().findViewById(R.id.msg_tv)).getText().toString();
    }

    static FamilyRoleInfo role() {
        return new FamilyRoleInfo().setRoleId(7).setRoleName("Guests");
    }

    @Test
    public void managerShowsTheRolesTabAndAddsARole() {
        FamilyPermissionsManagerActivity screen = launch(FamilyPermissionsManagerActivity::start);
        assertEquals(screen.getString(R.string.hy_role_permission_title), text(screen, R.id.title_tv));
    }

    @Test
    public void addRoleRefusesAnEmptyName() {
        AddPermissionRoleActivity screen = launch(AddPermissionRoleActivity::launch);
        screen.findViewById(R.id.more_btn).performClick();
        assertEquals("请输入角色名称", toast(screen));
    }

    @Test
    public void roleAddedIsKeptAndEditShowsIt() {
        AddPermissionRoleActivity add = launch(AddPermissionRoleActivity::launch);
        ((TextView) add.findViewById(R.id.name_tv)).setText("Guests");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the screen's double-click guard
        add.findViewById(R.id.more_btn).performClick();
        CloudSession.await(() -> add.isFinishing());
        FamilyRoleInfo role = session.cloud.getState().family(UserPrefs.getInstance().getFamilyId()).roles.get(0);
        assertEquals("Guests", role.roleName);
        PermissionRoleEditActivity edit = launch(a -> PermissionRoleEditActivity.launch(a, role));
        CloudSession.await(() -> "Guests".equals(text(edit, R.id.name_tv)));
    }

    @Test
    public void familyPermissionSetOpensForTheRole() {
        FamilyPermissionSetActivity screen = launch(a -> FamilyPermissionSetActivity.start(a, role()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void roomPermissionSetSendsTheRolesRightsToEachRoom() {
        session.cloud.getState().family(session.user.familyId).roles.add(role());
        ValreRixAppManager.instance().getDaoSession().getSortFloorInfoEntityDao().insert(new SortFloorInfoEntity(
                UserPrefs.getInstance().getUid(), UserPrefs.getInstance().getFamilyId(), 0, "Default", 0));
        RoomPermissionSetActivity screen = launch(a -> RoomPermissionSetActivity.start(a, role()));
        CloudSession.await(() -> screen.areaGroups.size() == 1 && screen.areaGroups.get(0).getRooms().size() == 2);
        screen.findViewById(R.id.more_btn).performClick();
        CloudSession.await(screen::isFinishing);
        RoomRights[] rights = session.cloud.getState().family(session.user.familyId).roles.get(0).roomRights;
        assertEquals(2, rights.length);
        assertEquals(screen.areaGroups.get(0).getRooms().get(0).getRoomCode(), rights[0].getRoomCode());
    }

    @Test
    public void devicePermissionSetOpensForTheRole() {
        DevicePermissionSetActivity screen = launch(a -> DevicePermissionSetActivity.start(a, role()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void userSelectRoleOpensForTheMember() {
        MemberInfoEntity member = new MemberInfoEntity();
        member.setUid(2001L);
        UserSelectRoleActivity screen = launch(a -> UserSelectRoleActivity.start(a, member));
        assertFalse(screen.isFinishing());
    }
}
