/*
 * Drives the door lock screen: it toggles the lock's device entry, looks up scene rows, switches
 * scenes, and closes the screen when a LightLinkedEvent names the shown device. Power and scene
 * calls go through the app presenter. On failure or error they post an ApplianceEntityHolder and
 * then delegate to procFailure or procError. The event handler reads the current device entry from
 * the activity, so it acts only while a screen and its entry exist.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.DoorLockActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;

import app.event.ApplianceEntityHolder;
import app.event.LightLinkedEvent;
import app.socket.response.CtrlDeviceResponseMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorLockPresenter extends DeviceBasePresenter<DoorLockActivity> {
    /**
     * 创建一个DeviceBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public DoorLockPresenter(DoorLockActivity view) {
        super(view);
    }

    public void switchPower(final DeviceInfoEntity deviceInfoEntity) {

        // A stored value of 0x00 requests true and any other value requests false; failure and
        // error re-post the entity to DeviceBaseActivity subscribers.
        boolean power = deviceInfoEntity.value == 0x00;
        ValreRixAppManager.instance().getPresenter().switchDevice(power, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procFailure(message);
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage message) {

            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procError(e);
            }
        });


    }

    /**
     * Matches uid, family and scene id; unique() yields null when no scene row matches.
     */
    public SceneInfoEntity findSceneInfo(long userId, int familyId, long scenedId) {
        return (SceneInfoEntity) ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao().queryBuilder()
                .where(SceneInfoEntityDao.Properties.Uid.eq(userId),
                        SceneInfoEntityDao.Properties.FamilyId.eq(familyId),
                        SceneInfoEntityDao.Properties.SceneId.eq(scenedId)).unique();
    }

    /**
     * Runs on the main thread and finishes the activity only when primaryValue equals the entry's
     * deviceId and secondaryValue equals its subId. For example, with deviceId 12 and subId 2, an
     * event of (12, 2) closes the screen but (12, 1) leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightLinkedSceneEvent(LightLinkedEvent event) {

        DoorLockActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        DeviceInfoEntity deviceInfoEntity = activity.getDeviceInfo();
        if (deviceInfoEntity == null) {
            return;
        }

        if (deviceInfoEntity.deviceId == event.primaryValue && deviceInfoEntity.subId == event.secondaryValue) {
            activity.finish();
        }

    }

    /**
     * The caller chooses the scene state. On failure or error the holder carries the
     * SceneInfoEntity, not a device entry, and is addressed to MainIndexFragment.
     */
    public void sendSceneState(boolean state, final SceneInfoEntity sceneInfo) {
        ValreRixAppManager.instance().getPresenter().switchScene(state, sceneInfo, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, sceneInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, sceneInfo));
                procFailure(message);
            }
        });
    }


}
