package com.valrerix.smarthome.ui.scenes;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.testing.CloudSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import cloud.CloudState;

/** The scene list: the family's scenes as kept, switched on through the cloud and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class SceneListScreenTest {

    @Rule
    public CloudSession session = new CloudSession();

    private CloudState.Family family() {
        return session.cloud.getState().family(UserPrefs.getInstance().getFamilyId());
    }

    /** A scene the cloud holds and the app's database keeps for this user and family. */
    static SceneInfoEntity keepScene(CloudState.Family family, long sceneId, String name) {
        SceneInfo info = new SceneInfo();
        info.setSceneId(sceneId).setSceneName(name);
        family.scenes.add(info);
        SceneInfoEntity entity = new SceneInfoEntity(UserPrefs.getInstance().getUid(), info);
        entity.name = name;
        entity.sceneType = UserPrefs.getInstance().getFamilyId();
        ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().insert(entity);
        return entity;
    }

    private SceneListActivity openList() {
        SceneListActivity list = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        CloudSession.await(() -> list.sceneAdapter.getItemCount() > 0);
        return list;
    }

    @Test
    public void listShowsTheKeptSceneAndItsSwitchExecutesItInTheCloud() {
        keepScene(family(), 77, "Evening");
        SceneListActivity list = openList();
        list.normalListView.measure(0, 0);
        list.normalListView.layout(0, 0, 1000, 2000);
        assertEquals("Evening", ((TextView) list.normalListView.getChildAt(0).findViewById(R.id.scene_name_tv)).getText().toString());

        list.mPresenter.executeScene(list.sceneAdapter.getItem(0), true);
        CloudSession.await(() -> family().scenes.get(0).getGroupId() == 1);
    }

    @Test
    public void deleteConfirmedRemovesTheSceneFromTheCloud() {
        keepScene(family(), 78, "Morning");
        SceneListActivity list = openList();
        list.showDeleteConfirm(list.sceneAdapter.getItem(0));
        list.deleteConfirmDialog.getOkTv().performClick();
        CloudSession.await(() -> family().scenes.isEmpty());
    }
}
