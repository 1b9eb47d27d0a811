/*
 * Shows a scene's combined conditions in a fragment. syncSceneCond asks the app-wide presenter to
 * fetch the condition list for the family id held in user preferences. loadSceneConds reads the
 * stored conditions straight from the local database and hands them to the fragment. Both return
 * early once the fragment is gone. checkAttached unregisters this object from the default event
 * bus before deferring to the base check.
 */
package app.scene.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.ui.scenes.SceneCombCondFragment;

import app.ui.fragment.presenter.FragmentPresenter;
import app.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneCombCondPresenter extends FragmentPresenter<SceneCombCondFragment> {
    public SceneCombCondPresenter(SceneCombCondFragment target) {
        super(target);
    }


    public void syncSceneCond(final long sceneId, final int mode) {
        SceneCombCondFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        Integer fid = UserPrefs.getInstance().getFamilyId();

        // The listener only overrides isNotify, returning true; no response is handled in this
        // method.
        ValreRixAppManager.instance().getPresenter().fetchSceneCondList(fid, sceneId, mode,
                new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                });
    }


    @Override
    public void checkAttached() {
        EventBus.getDefault().unregister(this);
        super.checkAttached();
    }

    public void loadSceneConds(long sceneId) {
        SceneCombCondFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        Integer fid = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();

        // Keeps rows with Type above zero for this scene, user and family, sorted ascending by
        // Sort; an empty result is still passed to the fragment.
        List<SceneCondEntity> sceneConds = ValreRixAppManager.instance().getAppComponent().getSceneCondEntityDao().queryBuilder().where(
                SceneCondEntityDao.Properties.Type.gt(0),
                SceneCondEntityDao.Properties.SceneId.eq(sceneId),
                SceneCondEntityDao.Properties.Uid.eq(uid),
                SceneCondEntityDao.Properties.FamilyId.eq(fid))
                .orderAsc(SceneCondEntityDao.Properties.Sort)
                .build()
                .list();

        fragment.showConditions(sceneConds);
    }
}
