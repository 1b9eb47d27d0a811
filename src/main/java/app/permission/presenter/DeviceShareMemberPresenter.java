/*
 * Manages the users a family's devices are shared with: it lists them page by page, removes one,
 * and creates an invite link token. Each request is built from its arguments, turned into a
 * message by MessageFactory and sent through the shared SmartHomeSocketManager, with failures and
 * exceptions routed to the base presenter's procFailure and procError. Two EventBus subscriptions
 * turn share-user changes and model-auth changes into coded responses for the activity's
 * setNeedUpdate. Each callback that touches the screen fetches the activity at delivery time and
 * stops or skips when it is null.
 */
package app.permission.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.UserModelAuthChangeEvent;
import com.valrerix.smarthome.model.dto.ShareLinkTokenDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddResponse;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.socket.entity.nano.ShareDeviceUserInfo;
import com.valrerix.smarthome.socket.entity.nano.ShareLinkToken;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.permissions.InviteDeviceShareActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.response.FamilyShareDeviceUserDeleteResponseMessage;
import app.socket.response.FamilyShareDeviceUserListResponseMessage;
import app.socket.response.FamilyShareLinkTokenAddResponseMessage;
import app.socket.request.FamilyShareDeviceUserDeleteMessage;
import app.socket.request.FamilyShareDeviceUserListMessage;
import app.socket.request.FamilyShareLinkTokenAddMessage;
import app.event.FamilyShareUserChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceShareMemberPresenter extends AuthBasePresenter<DeviceShareMemberActivity> {

    public DeviceShareMemberPresenter(DeviceShareMemberActivity context) {
        super(context);
    }

    /**
     * Only the family id and the paging values of shareDevice are sent; none of its other fields
     * affect the request.
     */
    public void getShareDeviceMemberList(ShareDevice shareDevice) {
        FamilyShareDeviceUserListRequest request = new FamilyShareDeviceUserListRequest();
        request.setFamilyId(shareDevice.getFamilyId());
        request.setPageNum(shareDevice.getPageNum());
        request.setPageSize(shareDevice.getPageSize());
        // The Gson JSON is only written to the log; the message is built from the request object
        // itself.
        Log.i("info","getShareDeviceMemberList request-----"+new Gson().toJson(request));
        FamilyShareDeviceUserListMessage message = MessageFactory.buildFamilyShareDeviceUserList(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        // Only onFailure, onSuccess and onError are overridden on this listener; start and
        // completion are left to OnResponseListener's own implementations.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<FamilyShareDeviceUserListResponseMessage>() {
            @Override
            public void onFailure(FamilyShareDeviceUserListResponseMessage msg) {
                Log.i("info","getShareDeviceMemberList onFailure--"+msg);
                DeviceShareMemberPresenter.this.procFailure(msg);
            }

            @Override
            public void onSuccess(FamilyShareDeviceUserListResponseMessage msg) {
                DeviceShareMemberActivity activity = getActivity();
                if (activity == null) return;

                // The users array is copied element by element into a list, because that is the
                // form updateMembers receives.
                List<ShareDeviceUserInfo> userInfos = new ArrayList<>();
                FamilyShareDeviceUserListResponse response = msg.getResponse();
                Log.i("info","getShareDeviceMemberList response--"+new Gson().toJson(response.users));
                // A null users array ends the callback with no screen update, neither list nor
                // empty state; an array that is present but has zero length shows the empty state.
                if (response.users!= null) {
                    for (int i=0;i<response.users.length;i++){
                        userInfos.add(response.users[i]);
                    }
                    if(userInfos.size()==0){
                        activity.showEmptyState();
                    }else {
                        activity.updateMembers(userInfos);
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                Log.i("info","getShareDeviceMemberList onError--"+e);
                DeviceShareMemberPresenter.this.procError(e);
            }
        });
    }

    /**
     * The whole event object, not one of its fields, is added to the CODE_810 response, so the
     * activity receives it as-is; ThreadMode.MAIN keeps the activity call on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyShareDeviceUserChangeEvent(FamilyShareUserChangedEvent event) {
        DeviceShareMemberActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response =  new CodedResponse(ProtocolCodes.CODE_810);
        response.add(event);
        activity.setNeedUpdate(response);
    }


    /**
     * Unlike the share-user event, nothing is added to the CODE_145 response, and the event itself
     * is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserModelAuthUpdateEvent(UserModelAuthChangeEvent event) {
        DeviceShareMemberActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse response =  new CodedResponse(ProtocolCodes.CODE_145);
        activity.setNeedUpdate(response);
    }

    /**
     * Both ids go straight into the delete request. A successful reply is only logged; this method
     * neither updates the activity nor reloads the list.
     */
    public void deleteShareDeviceMember(long familyId,long userId) {

        FamilyShareDeviceUserDeleteRequest request = new FamilyShareDeviceUserDeleteRequest();
        request.setFamilyId(familyId);
        request.setUserId(userId);

        FamilyShareDeviceUserDeleteMessage message = MessageFactory.buildFamilyShareDeviceUserDelete(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        // As with the list request, start and completion are not overridden; a failure response is
        // logged and then passed to procFailure.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<FamilyShareDeviceUserDeleteResponseMessage>() {
            @Override
            public void onFailure(FamilyShareDeviceUserDeleteResponseMessage msg) {
                Log.i("info","deleteShareDeviceMember onFailure--"+msg);
                DeviceShareMemberPresenter.this.procFailure(msg);
            }

            @Override
            public void onSuccess(FamilyShareDeviceUserDeleteResponseMessage msg) {
                Log.i("info","deleteShareDeviceMember success--");

            }

            @Override
            public void onError(Exception e) {
                Log.i("info","deleteShareDeviceMember onError--"+e);
                DeviceShareMemberPresenter.this.procError(e);
            }
        });
    }

    /**
     * The caller builds the whole token request; it is logged as JSON and sent unchanged.
     */
    public void createShareLink(final FamilyShareLinkTokenAddRequest request) {
        Log.i("info","createShareLink request-----"+new Gson().toJson(request));
        FamilyShareLinkTokenAddMessage message = MessageFactory.buildFamilyShareLinkTokenAdd(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<FamilyShareLinkTokenAddResponseMessage>() {
            // Here onStart and onComplete are overridden as empty, unlike in the list and delete
            // listeners.
            @Override
            public void onFailure(FamilyShareLinkTokenAddResponseMessage msg) {
                DeviceShareMemberPresenter.this.procFailure(msg);
                Log.i("info","createShareLink onFailure-----"+msg);
            }

            @Override
            public void onSuccess(FamilyShareLinkTokenAddResponseMessage msg) {
                DeviceShareMemberActivity activity = getActivity();

                Log.i("info","createShareLink success-----");
                FamilyShareLinkTokenAddResponse response = msg.getResponse();
                // Only a response code of 0 continues; any other code ends the callback silently,
                // without procFailure. The returned token is wrapped in ShareLinkTokenDto before
                // the activity check, so the wrapper is built even when the screen is gone.
                if (response.getCode() == 0) {
                    // success

                    ShareLinkToken shareLinkToken = response.token;
                    ShareLinkTokenDto shareLinkTokenDto = new ShareLinkTokenDto(shareLinkToken);

                    if (activity != null) {
                        Log.i("info","createShareLink success-----");
                        InviteDeviceShareActivity.start(activity, shareLinkTokenDto);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception e) {
                DeviceShareMemberPresenter.this.procError(e);
                Log.i("info","createShareLink onError-----");
            }

            @Override
            public void onStart() {
            }
        });

    }
}
