/*
 * Feeds the scene-condition list screen from the local database. It loads the current user's
 * devices for a family and the scene being edited, both filtered by the uid held in user
 * preferences. Loading the scene closes the screen when no matching row exists. An icons-updated
 * event on the main thread queues a work task on the screen with protocol code 15.
 */
package app.scene.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.IconsUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.ui.scenes.SceneCondListActivity;

import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneCondListPresenter extends AuthBasePresenter<SceneCondListActivity> {

    public SceneCondListPresenter(SceneCondListActivity target) {
        super(target);
    }

    /**
     * Lists the current user's devices in one family, wrapped as DTOs; no match yields an empty
     * list.
     */
    public void loadDevicesByType(Integer familyId) {
        SceneCondListActivity context = getActivity();
        if (context == null) {
            return;
        }

        Long uid = UserPrefs.getInstance().getUid();
        // The filter pairs the uid from user preferences with the family id passed in, not the
        // stored family id, so the caller chooses the family.
        List<DeviceInfoEntity> devices = context.getDeviceInfoEntityDao().queryBuilder().where(
                DeviceInfoEntityDao.Properties.Uid.eq(uid),
                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId)
                ).build().list();
        List<DeviceInfoDto> data = new ArrayList<>();
        for (DeviceInfoEntity device : devices) {
            data.add(new DeviceInfoDto(device));
        }
        context.updateDevices(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconsUpdatedEvent(IconsUpdatedEvent event) {
        SceneCondListActivity context = (SceneCondListActivity) getActivity();
        if (context == null) {
            return;
        }
        // Only the short value of the protocol code is passed to the screen; the event's contents
        // are not read.
        context.addNewWorkTaskEvent(ProtocolCodes.CODE_15.shortValue());
    }

    public void loadScene(long sceneId) {
        SceneCondListActivity context = getActivity();
        if (context == null) {
            return;
        }
        Integer fid = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();

        // greenDAO's unique() yields null when nothing matches and throws if more than one row
        // matches uid, family and scene id.
        SceneInfoEntity scene = ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().
                queryBuilder().where(
                SceneInfoEntityDao.Properties.Uid.eq(uid),
                SceneInfoEntityDao.Properties.FamilyId.eq(fid),
                SceneInfoEntityDao.Properties.SceneId.eq(sceneId)
        )
                .build()
                .unique();
        if (scene == null) {
            context.finish();
        } else {
            context.setSceneInfo(scene);
        }
    }
}
