/*
 * Loads, sorts and deletes the users of one door lock for the user manager screen. The list
 * request's listener collects users in processResult and sorts them by name; onSuccess then shows
 * them or an empty state. Failures and errors switch the screen to a load-failure or timeout
 * state. A successful delete removes the row from the screen instead of closing it. Device-removal
 * and user-change bus events reach the activity's setNeedUpdate as coded responses.
 */
package device.lock.user.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUser;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUserChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.lock.user.DoorLockUserManagerActivity;

import app.socket.response.DeleteDoorLockUserResponseMessage;
import app.socket.response.ListDoorLockUserResponseMessage;
import app.socket.request.DeleteDoorLockUserMessage;
import app.socket.request.ListDoorLockUserMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DoorLockUserChangedEvent;
import app.event.DeviceDelUpdatedEvent;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorLockUserManagerPresenter extends AuthBasePresenter<DoorLockUserManagerActivity> {
    public DoorLockUserManagerPresenter(DoorLockUserManagerActivity activity) {
        super(activity);
    }

    /**
     * Fills the request from the device as the fields stand: auth level 0, page index from the
     * device id, and page size from the device's sub id.
     */
    public void listDoorLockUsers(DeviceInfoEntity entity) {
        ListDoorLockUserRequest request = new ListDoorLockUserRequest();
        request.setAuthLevel(0);
        request.setPageIndex(entity.deviceId);
        request.setPageSize(entity.subId);

        ListDoorLockUserMessage message = MessageFactory.DoorLockUserManager.buildListDoorLockUser(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListDoorLockUserResponseMessage>() {
            // Belongs to this one request's listener, so each call to listDoorLockUsers starts
            // with an empty list. processResult fills it and onSuccess reads it, so users appear
            // only if processResult has added them before onSuccess runs.
            public ArrayList<DoorLockUser> users = new ArrayList<>();

            @Override
            public void onFailure(ListDoorLockUserResponseMessage message) {
                // Generic failure handling runs first; the screen then switches to its
                // load-failure state if it still exists.
                procFailure(message);
                DoorLockUserManagerActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showLoadFailure();
            }

            @Override
            public void onSuccess(ListDoorLockUserResponseMessage message) {
                DoorLockUserManagerActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // An empty list shows the empty state. This happens whether the response carried
                // no users or processResult added none.
                if (users.size() > 0) {
                    activity.showUsers(users);
                } else {
                    activity.showEmpty();
                }
            }

            @Override
            public void processResult(ListDoorLockUserResponseMessage message) {
                // The base listener's processResult runs first. The body is then cast to
                // ListDoorLockUserResponse to reach its users array.
                super.processResult(message);
                DoorLockUser[] users = ((ListDoorLockUserResponse) message.getBody()).users;
                // A null or zero-length array leaves the list untouched, which leads onSuccess to
                // the empty state.
                if (users == null || users.length <= 0) {
                    return;
                }
                // Users are appended rather than replacing earlier ones, and the whole list is
                // sorted again on each call.
                this.users.addAll(Arrays.asList(users));
                // Sorts by name, putting users with a null name first. For example, null, "Bob",
                // "Amy" sorts to null, "Amy", "Bob". Two null names compare equal.
                Collections.sort(this.users, new Comparator<DoorLockUser>() {
                    @Override
                    public int compare(DoorLockUser lhs, DoorLockUser rhs) {
                        String lhsName = lhs.getUserName();
                        String rhsName = rhs.getUserName();
                        if (lhsName == null) {
                            return rhsName == null ? 0 : -1;
                        }
                        if (rhsName == null) {
                            return 1;
                        }
                        return lhsName.compareTo(rhsName);
                    }
                });
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                // Unlike onFailure, this never calls procError. A SocketTimeoutException shows the
                // timeout state, any other exception shows the load-failure state, and nothing
                // happens if the activity is gone.
                DoorLockUserManagerActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (e instanceof SocketTimeoutException) {
                    activity.showTimeout();
                    return;
                }
                activity.showLoadFailure();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * Runs on the main thread and wraps the event unchanged under CODE_36, leaving the reload
     * decision to the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent e) {
        DoorLockUserManagerActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(e);
        activity.setNeedUpdate(response);
    }

    /**
     * Passes only the notification on, under CODE_324. This includes the notifications the editor
     * presenter dispatches locally after an add or modify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoorLockUserChangedEvent(DoorLockUserChangedEvent e) {
        DoorLockUserManagerActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DoorLockUserChangedNotification> response = new CodedResponse<>(ProtocolCodes.CODE_324);
        response.add(e.notification);
        activity.setNeedUpdate(response);
    }

    /**
     * Fills the request exactly as the editor's delete does. The lock id takes the device id, the
     * user id field takes the sub id, the userId argument goes into auth mode, and user type is 0.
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
                DoorLockUserManagerActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Removes the row matching the userId argument, the same value sent as auth mode,
                // so the list changes without a reload.
                activity.removeUserById(userId);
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
