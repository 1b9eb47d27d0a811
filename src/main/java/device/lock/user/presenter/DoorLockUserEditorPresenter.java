/*
 * Sends delete, add and modify requests for a door-lock user through the shared socket manager,
 * and closes the editor screen when one succeeds. Each request follows the same lifecycle: start,
 * complete, error and failure go to the base presenter's proc methods, while success is handled
 * here. After an add or modify succeeds, a change notification is built locally and run on the
 * socket executor. Main-thread bus handlers wrap device-removal and user-change events in coded
 * responses and hand them to the activity's setNeedUpdate.
 */
package device.lock.user.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUserChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DoorLockUserChangedNotificationMessage;
import com.valrerix.smarthome.ui.device.lock.user.DoorLockUserEditorActivity;

import app.socket.response.AddDoorLockUserReadMessage;
import app.socket.response.DeleteDoorLockUserResponseMessage;
import app.socket.response.ModifyDoorLockUserResponseMessage;
import app.socket.request.AddDoorLockUserMessage;
import app.socket.request.DeleteDoorLockUserMessage;
import app.socket.request.ModifyDoorLockUserMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DoorLockUserChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorLockUserEditorPresenter extends AuthBasePresenter<DoorLockUserEditorActivity> {
    public DoorLockUserEditorPresenter(DoorLockUserEditorActivity activity) {
        super(activity);
    }

    /**
     * Fills the request from the device as the fields stand. The lock id takes the device id, the
     * request's user id field takes the device's sub id, and the userId argument goes into the
     * auth mode field. User type is fixed at 0.
     */
    public void deleteDoorLockUser(DeviceInfoEntity entity, int userId) {
        final DeleteDoorLockUserRequest request = new DeleteDoorLockUserRequest();
        request.setUserType(0);
        request.setLockId(entity.deviceId);
        request.setUserId(entity.subId);
        request.setAuthMode(userId);

        DeleteDoorLockUserMessage message = MessageFactory.DoorLockUserManager.buildDeleteDoorLockUser(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDoorLockUserResponseMessage>() {
            @Override
            public void onFailure(DeleteDoorLockUserResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(DeleteDoorLockUserResponseMessage message) {
                // The reply can arrive after the screen is gone, so the activity is checked for
                // null before it is finished.
                DoorLockUserEditorActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * EventBus delivers this on the main thread, so the activity can be touched directly. The
     * whole event is wrapped under CODE_36, and the activity decides how to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent e) {
        DoorLockUserEditorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(e);
        activity.setNeedUpdate(response);
    }

    /**
     * Only the event's notification is passed on, under CODE_324, rather than the event itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoorLockUserChangedEvent(DoorLockUserChangedEvent e) {
        DoorLockUserEditorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DoorLockUserChangedNotification> response = new CodedResponse<>(ProtocolCodes.CODE_324);
        response.add(e.notification);
        activity.setNeedUpdate(response);
    }

    public void modifyDoorLockUser(final ModifyDoorLockUserRequest request) {
        // The family id is read when the request is sent, not when the reply arrives. The success
        // callback later copies it into the notification's expire time field.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        ModifyDoorLockUserMessage message = MessageFactory.DoorLockUserManager.buildModifyDoorLockUser(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDoorLockUserResponseMessage>() {
            @Override
            public void onFailure(ModifyDoorLockUserResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onSuccess(ModifyDoorLockUserResponseMessage message) {
                // After a successful edit a change notification is built locally and run through
                // the socket executor under command 1128, as if the server had pushed it. Open
                // screens then refresh through the usual DoorLockUserChangedEvent path. Action 2 (in
                // the user id field, as the user list reads it) marks a change.
                DoorLockUserChangedNotification notification = new DoorLockUserChangedNotification();
                notification.setUserId(2);
                // The remaining fields are filled from the request as they stand. Expire time
                // holds the family id, status and role both hold the request's user id, and card
                // type holds its auth level.
                notification.setDoorId(request.getDeviceId());
                notification.setExpireTime(familyId);
                notification.setStatus(request.getUserId());
                notification.setNickname(request.getUserName());
                notification.setRole(request.getUserId());
                notification.setCardType(request.getAuthLevel());
                Message<DoorLockUserChangedNotification> msg = new DoorLockUserChangedNotificationMessage();
                msg.setBody(notification);
                msg.setCommandId(1128);
                // The local notification is dispatched before the null-activity check, so it still
                // goes out even if the editor has already closed.
                SmartHomeSocketManager.getInstance().runOnExecutor(msg);

                DoorLockUserEditorActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Follows the same flow as modify, with two differences: a dedicated failure path for an
     * existing user id, and a different value in the notification's user id field.
     */
    public void addDoorLockUser(final AddDoorLockUserRequest request) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        AddDoorLockUserMessage message = MessageFactory.DoorLockUserManager.buildAddDoorLockUser(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddDoorLockUserReadMessage>() {
            @Override
            public void onFailure(AddDoorLockUserReadMessage message) {
                // When the activity is null this returns before procFailure, so no failure
                // handling runs at all.
                DoorLockUserEditorActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Error code 10018 shows a toast saying a user with this ID already exists and
                // skips the generic handler. Any other code falls through to procFailure.
                if (message.getBody().getCode() == 10018) {
                    activity.showToast("该ID的用户已经存在");
                    return;
                }
                procFailure(message);
            }

            @Override
            public void onSuccess(AddDoorLockUserReadMessage message) {
                DoorLockUserChangedNotification notification = new DoorLockUserChangedNotification();
                // The user id field gets 1 here, where modify puts 2. The other fields are filled
                // exactly as in modify.
                notification.setUserId(1);
                notification.setDoorId(request.getDeviceId());
                notification.setExpireTime(familyId);
                notification.setStatus(request.getUserId());
                notification.setNickname(request.getUserName());
                notification.setRole(request.getUserId());
                notification.setCardType(request.getAuthLevel());
                Message<DoorLockUserChangedNotification> msg = new DoorLockUserChangedNotificationMessage();
                msg.setBody(notification);
                msg.setCommandId(1128);
                // As in modify, the notification is dispatched before the activity check.
                SmartHomeSocketManager.getInstance().runOnExecutor(msg);

                DoorLockUserEditorActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }
}
