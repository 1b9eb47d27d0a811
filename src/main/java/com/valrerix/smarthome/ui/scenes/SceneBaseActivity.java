/*
 * Base for scene screens that carry a single scene. onCreate takes the scene from the intent extra
 * and lets saved state override it, and onSaveInstanceState writes it back under the same key so
 * it survives recreation. Subclasses supply the presenter type and a scene DAO.
 */
package com.valrerix.smarthome.ui.scenes;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;

public abstract class SceneBaseActivity<T extends AuthBasePresenter> extends AuthBaseActivity<T> {
    public static final String EXTRA_SCENE_INFO = "SceneInfoEntity";
    public SceneInfoEntity sceneInfo;

    public SceneInfoEntity getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(SceneInfoEntity sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sceneInfo = intent.getParcelableExtra(EXTRA_SCENE_INFO);
        }
        // Saved state wins even over the intent value. The key is always written on save, so this
        // restores the saved scene, null included.
        if (savedInstanceState != null) {
            sceneInfo = savedInstanceState.getParcelable(EXTRA_SCENE_INFO);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_SCENE_INFO, sceneInfo);
        super.onSaveInstanceState(outState);
    }

    public abstract SceneInfoEntityDao getSceneInfoEntityDao();

}
