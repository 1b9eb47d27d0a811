/*
 * Presenter for the single on/off light screen. It toggles the device, and switches scenes,
 * devices and groups through the app-wide presenter. It also looks up one scene in the local
 * database and closes the screen when a DevicePairHolder event names its device. Every switch
 * method follows one pattern: on failure or error it posts an ApplianceEntityHolder carrying the
 * affected entity, addressed to a screen class, then calls procFailure or procError. None of them
 * acts on success here.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.device.OffOnLightActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;

import app.event.ApplianceEntityHolder;
import app.event.DevicePairHolder;
import app.socket.response.CtrlDeviceResponseMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单灯-->开关灯
 */
public class OffOnLightPresenter extends DeviceBasePresenter<OffOnLightActivity> {
    public OffOnLightPresenter(OffOnLightActivity offOnLightActivity) {
        super(offOnLightActivity);
    }

    /**
     * The arguments are matched in order against scene id, family id and uid. greenDAO's unique
     * returns null when no row matches and throws when more than one does.
     */
    public SceneInfoEntity findScene(long primaryValue, int secondaryValue, long otherValue) {
        return ValreRixAppManager.instance().getAppComponent().getSceneInfoEntityDao()
                .queryBuilder().where(SceneInfoEntityDao.Properties.sceneId.eq(primaryValue),
                        SceneInfoEntityDao.Properties.familyId.eq(secondaryValue),
                        SceneInfoEntityDao.Properties.uid.eq(otherValue))
                .unique();
    }

    /**
     * 改变灯的开关状态
     */
    public void toggleDevice(final DeviceInfoEntity deviceInfoEntity) {
        // The requested state is the opposite of the stored value. A value of 0 sends turn on, and
        // any other value, such as 1 or 100, sends turn off.
        boolean turnOn = deviceInfoEntity.value == 0;
        ValreRixAppManager.instance().getPresenter().setDeviceSwitch(turnOn, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage response) {
            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage response) {
                // This holder names DeviceBaseActivity, while the scene and device switch methods
                // below name MainIndexFragment.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procFailure(response);
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procError(e);
            }
        });
    }

    /**
     * 关联场景事件与当前设备匹配时关闭界面
     *
     * @param pairHolder 传递过来的数据对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightLinkedSceneEvent(DevicePairHolder pairHolder) {

        OffOnLightActivity offOnLightActivity = getActivity();
        if (offOnLightActivity == null) return;
        DeviceInfoEntity entity = offOnLightActivity.getDeviceInfo();
        // Both ids must match: primaryValue is compared with deviceId and secondaryValue with
        // subId. For example, device 12 sub 3 closes on an event of (12, 3) but stays open on (12,
        // 4). A screen without device info is never closed.
        if (entity != null && entity.deviceId == pairHolder.primaryValue && entity.subId == pairHolder.secondaryValue) {
            offOnLightActivity.finish();
        }
    }

    /**
     * Failure and error post the scene entity to MainIndexFragment before reporting. Success is
     * not overridden.
     */
    public void setSceneSwitch(boolean enabled, final SceneInfoEntity sceneInfo) {
        ValreRixAppManager.instance().getPresenter().setSceneSwitch(enabled, sceneInfo, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, sceneInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message msg) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, sceneInfo));
                procFailure(msg);
            }
        });
    }

    /**
     * The switch state comes from the caller here, unlike toggleDevice, which derives it from the
     * stored value.
     */
    public void setDeviceSwitch(boolean enabled, final DeviceInfoEntity deviceInfo) {
        ValreRixAppManager.instance().getPresenter().setDeviceSwitch(enabled, deviceInfo, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message msg) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procFailure(msg);
            }
        });
    }

    /**
     * groupId is passed separately from groupInfo, together with the value. On failure or error,
     * the group entity is posted to DeviceManagerActivity.
     */
    public void setGroupSwitch(long groupId, final GroupInfoEntity groupInfo, int value) {
        ValreRixAppManager.instance().getPresenter().setGroupSwitch(groupId, groupInfo, value, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message msg) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceManagerActivity.class, groupInfo));
                procFailure(msg);
            }
        });
    }
}
