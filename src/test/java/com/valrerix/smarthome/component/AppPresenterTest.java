package com.valrerix.smarthome.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app presenter's scene being edited. */
@RunWith(RobolectricTestRunner.class)
public class AppPresenterTest {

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
