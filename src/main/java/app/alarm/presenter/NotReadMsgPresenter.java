/*
 * Drives the unread-messages fragment by sending socket requests through SmartHomeSocketManager
 * and applying each reply to the fragment held by the FragmentPresenter base. Each public method
 * builds a message with MessageFactory, wraps it in a PendingRequest and passes an anonymous
 * OnResponseListener. Every callback that touches the fragment first fetches it with getTarget()
 * and returns early on null, so a reply that arrives after the fragment is gone changes nothing.
 * The delete and family-request methods call reload() in onStart and refresh() in onComplete,
 * which brackets the request, while the list load ends only with finishLoading().
 */
package app.alarm.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmResponse;
import com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.NotReadMsgFragment;
import com.valrerix.smarthome.utils.Tools;

import app.socket.response.ModifyUserFamilyMsgReadMessage;
import app.socket.response.ListUserFamilyResponseMessage;
import app.socket.response.DeleteDeviceAlarmResponseMessage;
import app.socket.response.ProcApplyJoinFamilyResponseMessage;
import app.socket.response.ProcInviteJoinFamilyResponseMessage;
import app.socket.request.ModifyUserFamilyMsgMessage;
import app.socket.request.DeleteDeviceAlarmMessage;
import app.socket.request.ListUserFamilyMsgMessage;
import app.socket.request.ProcApplyJoinFamilyMessage;
import app.socket.request.ProcInviteJoinFamilyMessage;
import app.event.MessageHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.ui.fragment.presenter.FragmentPresenter;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 未读消息
 */
public class NotReadMsgPresenter extends FragmentPresenter<NotReadMsgFragment> {

    public NotReadMsgPresenter(NotReadMsgFragment target) {
        super(target);
        // Registration happens in the constructor, so events reach this presenter from the moment
        // it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * count and offset go straight into the request for paging. A successful reply replaces the
     * fragment's whole list through setMessages rather than appending to it.
     */
    public void loadFamilyMessages(int familyId, int count, int offset) {
        ListUserFamilyMsgMessage message = MessageFactory.buildListUserFamilyMsg(familyId, count, offset);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ListUserFamilyResponseMessage>() {
            @Override
            public void onFailure(ListUserFamilyResponseMessage failure) {
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                // A server-side failure always shows the generic error view, whereas onError below
                // separates network problems from other errors.
                target.showErrorView();
            }

            @Override
            public void onSuccess(final ListUserFamilyResponseMessage response) {
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                UserPrefs userPrefs = UserPrefs.getInstance();
                userPrefs.getUid();
                List<UserFamilyMsg> temp = new ArrayList<>();
                ListUserFamilyMsgResponse result = (ListUserFamilyMsgResponse) response.getResponse();
                // The reply's msgs array is copied into a mutable list so that it can be sorted.
                // An empty array yields an empty list, which is still passed to setMessages.
                for (UserFamilyMsg userFamilyMsg : result.msgs) {
                    temp.add(userFamilyMsg);
                }

                // This orders messages by getCount() in descending order: the comparator returns 1
                // when rhs has the larger count, which moves rhs ahead. For example, counts 3, 7
                // and 5 end up as 7, 5, 3.
                Collections.sort(temp, new Comparator<UserFamilyMsg>() {
                    @Override
                    public int compare(UserFamilyMsg lhs, UserFamilyMsg rhs) {
                        if (rhs.getCount() > lhs.getCount()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                target.setMessages(temp);
            }

            @Override
            public void onComplete() {
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                // Loading is ended only here; neither onSuccess nor the failure and error paths
                // call finishLoading themselves.
                target.finishLoading();
            }

            @Override
            public void onError(Exception e) {
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                // NetworkErrorException gets its own view, and any other exception falls back to
                // the generic error view.
                if (e instanceof NetworkErrorException) {
                    target.showNetworkErrorView();
                } else {
                    target.showErrorView();
                }
            }
        });
    }

    /**
     * The same count value is sent in the request and, after the server accepts it, handed to
     * onMessageRead, so the fragment only marks the message read once the server has acknowledged
     * it. Failures go to the base handlers, and this method does not call reload() or refresh().
     */
    public void markMessageRead(final long count, int uid, int type) {
        Log.i("info","modifyUnReadMessage-----"+count);
        ModifyUserFamilyMsgMessage message = MessageFactory.buildModifyUserFamilyMsg(count, uid, type);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyUserFamilyMsgReadMessage>() {
            @Override
            public void onFailure(ModifyUserFamilyMsgReadMessage failure) {
                handleServerMessage(failure);
            }

            @Override
            public void onSuccess(ModifyUserFamilyMsgReadMessage response) {
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                UserPrefs userPrefs = UserPrefs.getInstance();
                userPrefs.getUid();
                List<UserFamilyMsg> temp = new ArrayList<>();
                ModifyUserFamilyMsgResponse result = response.getResponse();
                // The fragment update depends only on reaching onSuccess; nothing in the response
                // body is checked.
                target.onMessageRead(count);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });
    }

    /**
     * request is final so that onSuccess can read its alarm id after the reply arrives.
     */
    public void deleteAlarm(final DeleteDeviceAlarmRequest request) {
        DeleteDeviceAlarmMessage message = MessageFactory.buildDeleteDeviceAlarm(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDeviceAlarmResponseMessage>() {

            @Override
            public void onStart() {
                // reload() here pairs with refresh() in onComplete, so each delete is bracketed by
                // both calls.
                reload();
            }

            @Override
            public void onFailure(DeleteDeviceAlarmResponseMessage failure) {
                // Error code 10004 bypasses handleServerMessage. Instead, a MessageHolder with a
                // fixed text is posted on the default EventBus for a subscriber elsewhere to
                // display.
                if (failure.getErrorCode() == 10004){
                    EventBus.getDefault().post(new MessageHolder("没有权限，请联系业主"));
                }else {
                    handleServerMessage(failure);
                }
            }

            @Override
            public void onSuccess(DeleteDeviceAlarmResponseMessage response) {
                DeleteDeviceAlarmResponse deleteResponse = response.getResponse();
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                // A reply that reaches onSuccess can still carry a non-zero result code. Only 0
                // removes the alarm from the fragment; any other value only shows the retry toast
                // and leaves the list untouched.
                if (deleteResponse.getResultCode() == 0) {
                    target.onAlarmDeleted(request.getAlarmId());
                    target.showToast("删除成功");
                } else {
                    target.showToast("删除失败，请重试");
                }
            }

            @Override
            public void onComplete() {
                refresh();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });
    }

    /**
     * The invite is answered with the sender's user id from userFamilyMsg and the accept flag. The
     * message object is final because its phone and nickname are read again when the reply
     * arrives.
     */
    public void acceptFamilyInvite(final UserFamilyMsg userFamilyMsg, final boolean accept) {
        ProcInviteJoinFamilyMessage message = MessageFactory.buildProcInviteJoinFamily(userFamilyMsg.getUserId(), accept);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ProcInviteJoinFamilyResponseMessage>() {
            @Override
            public void onStart() {
                reload();
            }

            @Override
            public void onFailure(ProcInviteJoinFamilyResponseMessage failure) {
                handleServerMessage(failure);
            }

            @Override
            public void onSuccess(ProcInviteJoinFamilyResponseMessage message) {
                // The app-wide family list is requested again with a null listener, so this
                // presenter does not wait for it. Because this runs before the target null check,
                // it still happens when the fragment is gone.
                ValreRixAppManager.instance().getPresenter().requestFamilyList((OnResponseListener) null);
                ProcInviteJoinFamilyResponse response = message.getResponse();
                NotReadMsgFragment target = (NotReadMsgFragment)getTarget();
                if (target == null) {
                    return;
                }

                // The server timestamp from the reply is passed with the accept flag, and the
                // fragment uses both to update the processed request.
                target.onFamilyRequestProcessed(response.getTimestamp(), accept);

                // The phone is cut down with Tools.getSuffixAfterDash. When the nickname is null
                // or empty, TextUtils.isEmpty covers both cases and the toast uses the
                // hy_my_family string resource instead.
                String phone = Tools.getSuffixAfterDash(userFamilyMsg.getPhone());
                String nickname = userFamilyMsg.getNickname();
                target.showToast("您已加入用户手机号为\"" + phone + "\"的家庭(" + (TextUtils.isEmpty(nickname) ? target.getString(R.string.hy_my_family) : nickname) + ")");
            }

            @Override
            public void onComplete() {
                // refresh() closes the reload() from onStart before the fragment's loading state
                // is ended; refresh() runs even when the fragment is null.
                refresh();
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                target.finishLoading();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });
    }

    /**
     * userId and accept go into the request; familyName is used only to build the success toast.
     */
    public void processJoinApply(long userId, boolean accept, final String familyName) {
        ProcApplyJoinFamilyMessage message = MessageFactory.buildProcApplyJoinFamily(userId, accept);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ProcApplyJoinFamilyResponseMessage>() {
            @Override
            public void onStart() {
                reload();
            }

            @Override
            public void onFailure(ProcApplyJoinFamilyResponseMessage failure) {
                handleServerMessage(failure);
            }

            @Override
            public void onSuccess(ProcApplyJoinFamilyResponseMessage message) {
                ProcApplyJoinFamilyResponse response = message.getResponse();
                NotReadMsgFragment target = (NotReadMsgFragment)getTarget();
                if (target == null) {
                    return;
                }
                // The toast appears only when the application is accepted, but the fragment is
                // told about the outcome in both cases.
                if(accept){
                    target.showToast(String.format("有新成员加入家庭(%s)", familyName));
                }
                target.onFamilyRequestProcessed(response.getTimestamp(), accept);
            }

            @Override
            public void onComplete() {
                // As in acceptFamilyInvite, refresh() runs unconditionally and finishLoading()
                // only while the fragment still exists.
                refresh();
                NotReadMsgFragment target = (NotReadMsgFragment) getTarget();
                if (target == null) {
                    return;
                }
                target.finishLoading();
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });

    }


}
