/*
 * Loads and deletes the user's model authorizations and pages through family action messages for
 * LoginManagerActivity. Each network call builds a request with MessageFactory and sends it as a
 * PendingRequest through the shared socket manager. The anonymous listener collects DTOs into its
 * own list in processResult, and onSuccess hands that list to the activity after checking that the
 * activity still exists. Errors and failure responses go first to the inherited procError and
 * procFailure. A main-thread EventBus subscriber flags the activity for an update when an
 * authorization change event is posted.
 */
package app.alarm.presenter;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.UserModelAuthChangeEvent;
import com.valrerix.smarthome.model.dto.FamilyActionMsgDto;
import com.valrerix.smarthome.model.dto.UserModelAuthDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthRequest;
import com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthResponse;
import com.valrerix.smarthome.socket.entity.nano.UserModelAuthInfo;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.LoginManagerActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.DeleteUserModelAuthRequestMessage;
import app.socket.request.ListFamilyActionMsgMessage;
import app.socket.request.ListUserModelAuthMessage;
import app.socket.response.DeleteUserModelAuthResponseMessage;
import app.socket.response.ListFamilyActionMsgResponseMessage;
import app.socket.response.ListUserModelAuthResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class LoginManagerPresenter extends AuthBasePresenter<LoginManagerActivity> {
    public LoginManagerPresenter(LoginManagerActivity activity){
        super(activity);
    }
    /**
     * Requests the authorizations for the uid stored in UserPrefs. A successful load resets the
     * activity's index page to 0 and shows the collected list.
     */
    public void loadUserModelAuths(final int pageIndex){
        UserPrefs.getInstance().getFamilyId();
        Long  userId=UserPrefs.getInstance().getUid();
        ListUserModelAuthRequest request =new ListUserModelAuthRequest();
        request.setUserId(userId);
        ListUserModelAuthMessage listFamilyMemberMessage= MessageFactory.buildListUserModelAuth(request);
        PendingRequest pendingRequest=new PendingRequest(listFamilyMemberMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListUserModelAuthResponseMessage>() {
            // This list is created once per call inside the listener, so two overlapping loads
            // never share it. processResult fills it and onSuccess passes it on.
            List<UserModelAuthDto> userModelAuths=new ArrayList<>();
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                LoginManagerActivity activity= getActivity();
                if(activity==null){
                    return;
                }
                activity.finishRefresh();
            }

            @Override
            public void onError(Exception e) {
                // procError runs before the activity check, so the inherited handling happens even
                // if the activity is gone. After that, a NetworkErrorException shows the retry
                // view and any other exception shows the timeout view.
                procError(e);
                LoginManagerActivity activity= getActivity();
                if(activity==null){
                    return;
                }
                if (e instanceof NetworkErrorException) {
                    activity.showLoadFailureRetry();
                } else {
                    activity.showLoadTimeout();
                }

            }

            @Override
            public void processResult(ListUserModelAuthResponseMessage message) {
                ListUserModelAuthResponse listUserModelAuthResponse=message.getResponse();
                UserModelAuthInfo[] userModelAuthInfos=listUserModelAuthResponse.authInfos;
                // A null authInfos array leaves the list empty instead of throwing, so onSuccess
                // still shows an empty user list.
                if(userModelAuthInfos!=null){
                    for (UserModelAuthInfo userModelAuthInfo:userModelAuthInfos
                            ) {
                        userModelAuths.add(new UserModelAuthDto(userModelAuthInfo));

                    }
                }

            }

            @Override
            public void onSuccess(ListUserModelAuthResponseMessage message) {
                LoginManagerActivity activity= getActivity();
                if(activity==null){
                    return;
                }
                activity.setIndexPage(0);
                activity.showUserList(userModelAuths);
            }

            @Override
            public void onFailure(ListUserModelAuthResponseMessage message) {
                // Server failure responses get the same retry view as network errors, after
                // procFailure has run.
                procFailure(message);
                LoginManagerActivity activity= getActivity();
                if(activity==null){
                    return;
                }
                activity.showLoadFailureRetry();
            }
        });

    }
    /**
     * EventBus delivers this on the main thread. It only passes a CodedResponse carrying
     * USER_MODEL_AUTH_CHANGED to setNeedUpdate and starts no request itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserModelAuthUpdateEvent(UserModelAuthChangeEvent userModelAuthChangeEvent) {
        LoginManagerActivity activity= getActivity();
        if(activity==null){
            return;
        }
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.USER_MODEL_AUTH_CHANGED));
    }

    /**
     * Sends a delete for the given authorization. Success is only logged, so nothing in the
     * activity changes from here, while errors and failures are logged and then passed to
     * procError and procFailure.
     */
    public void deleteUserModelAuth(UserModelAuthDto userModelAuthDto)
    {
        DeleteUserModelAuthRequestMessage requestMessage=MessageFactory.buildDeleteUserModelAuth(userModelAuthDto);
        PendingRequest pendingRequest=new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteUserModelAuthResponseMessage>() {
            @Override
            public void onError(Exception e) {
                Log.i("info","delete onError--"+e);
                procError(e);
            }

            @Override
            public void onSuccess(final DeleteUserModelAuthResponseMessage message) {
                Log.i("info","delete success--");
            }

            @Override
            public void onFailure(DeleteUserModelAuthResponseMessage message) {
                Log.i("info","delete onFailure--"+message);
                procFailure(message);
            }
        });
    }
    /**
     * Lists family action messages of msgType 4 for the family id stored in UserPrefs, one page
     * per pageIndex. pageIndex is final because onSuccess stores it on the activity.
     */
    public void loadFamilyMessages(final int pageIndex, int roomId, long startTime){
        final Integer familyId=UserPrefs.getInstance().getFamilyId();
        ListFamilyActionMsgRequest listFamilyActionMessageRequest=new ListFamilyActionMsgRequest();
        listFamilyActionMessageRequest.setFamilyId(familyId);
        listFamilyActionMessageRequest.setRoomId(roomId);
        listFamilyActionMessageRequest.setPageIndex(pageIndex);
        listFamilyActionMessageRequest.setMsgType(4);
        ListFamilyActionMsgMessage listUserFamilyMessage= MessageFactory.buildListFamilyActionMsg(listFamilyActionMessageRequest);
        PendingRequest pendingRequest= new PendingRequest(listUserFamilyMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListFamilyActionMsgResponseMessage>() {
            // Per-request list of DTOs. processResult skips a null msgs array, which leaves this
            // list empty.
            List<FamilyActionMsgDto>   msgDtos=new ArrayList<>();

            @Override
            public void onComplete() {
                LoginManagerActivity activity=getActivity();
                if(activity==null){
                    return;
                }
                activity.finishRefresh();
            }

            @Override
            public void onError(Exception e) {
               procError(e);
            }

            @Override
            public void processResult(ListFamilyActionMsgResponseMessage message) {
                ListFamilyActionMsgResponse listFamilyActionMessageResponse=message.getResponse();
               FamilyActionMsg[] data= listFamilyActionMessageResponse.msgs;

                if(data!=null){
                    for (FamilyActionMsg msg:data
                         ) {
                        msgDtos.add(new FamilyActionMsgDto(msg));
                    }
                }
            }

            @Override
            public void onSuccess(ListFamilyActionMsgResponseMessage message) {
                ListFamilyActionMsgResponse listFamilyActionMessageResponse=message.getResponse();
                LoginManagerActivity activity=getActivity();
                if(activity==null){
                    return;
                }
                activity.setPageIndex(pageIndex);
                activity.handleFamilyActions(msgDtos);
                // An empty page still calls handleFamilyActions with the empty list, then shows
                // the presenter-level toast saying there is no more data for now.
                if(listFamilyActionMessageResponse.msgs.length==0){
                    showToast("暂无更多数据");
                }
            }

            @Override
            public void onFailure(ListFamilyActionMsgResponseMessage message) {
                procFailure(message);
            }
        });
    }

}
