package com.valrerix.smarthome.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.schema.DaoSession;

/** The app presenter's look-ups over the local database and the scene being edited. */
@RunWith(RobolectricTestRunner.class)
public class AppPresenterTest {

    @Test
    public void roomNamesAndSharedDevicesComeFromTheUsersOwnRows() {
        DaoSession session = ValreRixAppManager.instance().getDaoSession();
        SortRoomInfoEntity bedroom = new SortRoomInfoEntity();
        bedroom.setUpdateTime(42L);
        bedroom.setGroupId(3);
        bedroom.setRoomCode(7);
        bedroom.setName("Bedroom");
        session.getSortRoomInfoEntityDao().insert(bedroom);
        SortRoomInfoEntity otherUsers = new SortRoomInfoEntity();
        otherUsers.setUpdateTime(43L);
        otherUsers.setGroupId(3);
        otherUsers.setRoomCode(8);
        otherUsers.setName("Study");
        session.getSortRoomInfoEntityDao().insert(otherUsers);

        AppPresenter presenter = ValreRixAppManager.instance().getPresenter();
        assertEquals("Bedroom", presenter.getRoomName(42L, 3, 7));
        assertEquals("", presenter.getRoomName(42L, 3, 8));
        assertNull(presenter.findRoom(42L, 4, 7));
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        presenter.showRoomName(view, Long.valueOf(42L), Integer.valueOf(3), 7);
        assertEquals("Bedroom", view.getText().toString());

        DeviceInfoEntity shared = new DeviceInfoEntity();
        shared.setDeviceId(5);
        shared.setSubId(1);
        shared.setSubType(7);
        shared.setRightsType(2);
        DeviceInfoEntity own = new DeviceInfoEntity();
        own.setDeviceId(6);
        own.setSubId(1);
        own.setSubType(7);
        session.getDeviceInfoEntityDao().insert(shared);
        session.getDeviceInfoEntityDao().insert(own);
        assertTrue(presenter.isSharedDevice(5, 1, 7));
        assertFalse(presenter.isShared(6, 1, 7));
        assertFalse(presenter.isDeviceShared(9, 1, 7));
    }

    @Test
    public void theEditedScenesActionsAreKeptOncePerId() {
        AppPresenter presenter = ValreRixAppManager.instance().getPresenter();
        presenter.clearSceneActions();
        SceneActionInfo first = new SceneActionInfo();
        first.repeat = 1;
        SceneActionInfo again = new SceneActionInfo();
        again.repeat = 1;
        SceneActionInfo second = new SceneActionInfo();
        second.repeat = 2;
        presenter.addSceneAction(first);
        presenter.putSceneAction(again);
        presenter.setSceneAction(second);
        assertEquals(2, presenter.getCachedActions().size());
        assertTrue(presenter.getSceneActions().contains(again));

        presenter.setCachedActionEnable(2, false);
        assertEquals(0, second.getStatus());
        presenter.removeCachedAction(1);
        assertEquals(1, presenter.getSceneActionList().size());
    }
}
