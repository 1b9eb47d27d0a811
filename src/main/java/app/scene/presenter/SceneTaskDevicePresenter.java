/*
 * Drives the screen that adds or edits a device action inside a scene. It sends add-action or
 * modify-action requests through the shared socket manager, and it answers lookups of rooms,
 * devices and device infos from the greenDAO session on the calling thread. Each request listener
 * hands start, failure, error and completion to the inherited proc helpers and finishes screens on
 * success. Each subscriber runs on the main thread and drops the event when no activity is
 * attached. Otherwise it gives the activity a protocol code through setNeedUpdate, usually wrapped
 * in a CodedResponse that carries the event or its payload.
 */
package app.scene.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceTaskSettingActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.event.ValueEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.AddSceneActionMessage;
import app.socket.request.ModifySceneActionMessage;
import app.socket.response.AddSceneActionResponseMessage;
import app.socket.response.ModifySceneActionResponseMessage;
import app.util.ActivityStack2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

/**
 * Bound to a SceneTaskDeviceTaskSettingActivity through the base presenter. Every callback and
 * subscriber reads it back with getActivity and checks for null before using it.
 */
public class SceneTaskDevicePresenter
        extends AuthBasePresenter<SceneTaskDeviceTaskSettingActivity> {

    public SceneTaskDevicePresenter(SceneTaskDeviceTaskSettingActivity owner) {
        super(owner);
    }

    /**
     * Sends a modify-scene-action request for the action at the given index. MessageFactory builds
     * the request, which is wrapped in a PendingRequest and sent, and the result arrives later
     * through the listener.
     */
    public void sendIndexedAction(int index, SceneActionInfo action) {
        ModifySceneActionMessage request = MessageFactory.buildModifySceneAction(index, action);

        PendingRequest pendingRequest = new PendingRequest(request);

        SmartHomeSocketManager.getInstance().sendRequest(
                pendingRequest,
                new OnResponseListener<ModifySceneActionResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(ModifySceneActionResponseMessage response) {
                        // The response can arrive after the activity has been released. In that
                        // case getActivity returns null and the success is ignored.
                        SceneTaskDeviceTaskSettingActivity owner = getActivity();
                        if (owner == null) {
                            return;
                        }
                        // Whenever an owner is present, the activity stack is first asked to
                        // finish its top entry, and then the owner itself is finished, in that
                        // order.
                        ActivityStack2.getInstance().finishTop();
                        owner.finish();
                    }

                    @Override
                    public void onFailure(ModifySceneActionResponseMessage response) {
                        // Failure and error are handled only by the base presenter helpers, and
                        // the screen stays open on these paths.
                        procFailure(response);
                    }

                    @Override
                    public void onError(Exception ex) {
                        procError(ex);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Looks up the room ordering record for one user, family and room. greenDAO's unique() returns
     * null when no row matches and throws when more than one does, so callers must handle a null
     * result.
     */
    public SortRoomInfoEntity findSortRoomInfo(long uid, int familyId, int roomId) {
        return (SortRoomInfoEntity) ValreRixAppManager.instance().getDaoSession().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.roomId.eq(roomId),
                        SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(uid))
                .build().unique();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        // This handler and the device-info handler add the whole event object as the payload. The
        // detail, status, value and scene handlers instead add a single field, either value or
        // notification.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_36);
        response.add(e);
        owner.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_38);
        response.add(e.value);
        owner.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_40);
        response.add(e);
        owner.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_39);
        response.add(e.notification);
        owner.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        // Unlike the other subscribers, this one passes only the bare code, with no CodedResponse
        // and no payload taken from the event.
        owner.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_37);
        response.add(e.notification);
        owner.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_105);
        // The holder's long value is the only payload carried under CODE_105.
        response.add(e.value);
        owner.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent e) {
        SceneTaskDeviceTaskSettingActivity owner = getActivity();
        if (owner == null) {
            return;
        }
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_101);
        response.add(e.notification);
        owner.setNeedUpdate(response);
    }

    /**
     * Adds a new action to a scene. It mirrors sendIndexedAction but sends an add-action message
     * with no index, and its success path closes the same screens.
     */
    public void sendAction(SceneActionInfo action) {
        AddSceneActionMessage request = MessageFactory.buildAddSceneAction(action);

        PendingRequest pendingRequest = new PendingRequest(request);

        SmartHomeSocketManager.getInstance().sendRequest(
                pendingRequest,
                new OnResponseListener<AddSceneActionResponseMessage>() {

                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onSuccess(AddSceneActionResponseMessage response) {
                        SceneTaskDeviceTaskSettingActivity owner = getActivity();
                        if (owner == null) {
                            return;
                        }
                        ActivityStack2.getInstance().finishTop();
                        owner.finish();
                    }

                    @Override
                    public void onFailure(AddSceneActionResponseMessage response) {
                        procFailure(response);
                    }

                    @Override
                    public void onError(Exception ex) {
                        procError(ex);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }
                });
    }

    /**
     * Returns every device row whose uid, family id and device id all match, with the sn argument
     * compared against the device id column. The list is empty when nothing matches.
     */
    public List<DeviceEntity> findDevices(long uid, int familyId, int sn) {
        return ValreRixAppManager.instance().getDaoSession().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(sn))
                .build().list();
    }

    /**
     * Picks one of four queries by checking scene type and then kind, in that order. Scene type 4
     * wins regardless of kind, so type 4 with kind 1 still filters by scene id and not by
     * typeFlag. For example, scene type 2 with kind 1 returns only the room's rows with typeFlag
     * 0, while type 2 with kind 0 returns every row in the room. sceneId is read only in the type
     * 4 branch.
     */
    public List<DeviceInfoEntity> findDeviceInfos(int sceneType, long uid, int roomId,
                                                  int kind, long sceneId, int familyId) {
        // The DAO is held as a raw AbstractDao, so each query's list() is a raw List that is
        // returned unchecked as List<DeviceInfoEntity>.
        AbstractDao dao = ValreRixAppManager.instance().getDaoSession().getDeviceInfoEntityDao();

        // Scene type 4 also filters by scene id; types 5 and 6 list no devices
        if (sceneType == 4) {
            return dao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                            DeviceInfoEntityDao.Properties.roomId.eq(roomId),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.sceneId.eq(sceneId))
                    .build().list();
        } else if (sceneType == 5 || sceneType == 6) {
            // A new, mutable empty list is returned rather than null.
            return new ArrayList<>();
        } else if (kind == 1) {
            return dao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                            DeviceInfoEntityDao.Properties.roomId.eq(roomId),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.typeFlag.eq(0))
                    .build().list();
        } else {
            // Fallback for every kind other than 1. It uses the same uid, family and room filter
            // as the kind 1 branch, without the typeFlag condition.
            return dao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.uid.eq(uid),
                            DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.roomId.eq(roomId))
                    .build().list();
        }
    }
}
