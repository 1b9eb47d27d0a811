/*
 * Backs the family join-request screen. It reads cached family action messages from the local
 * database, pages them from the server over the socket, and sends replies to invites and
 * applications. Each server call fills a request object, wraps it through MessageFactory and
 * PendingRequest, and sends it with SmartHomeSocketManager.getInstance() along with a listener.
 * Every callback fetches the activity again and returns when it is null, because the screen may be
 * gone by the time a response arrives. Results of page 0 are written to the activity's DAO, which
 * is where loadLocalMessages reads from.
 */
package device.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.person.ApplyJoinActivity;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import app.socket.response.ProcApplyJoinFamilyResponseMessage;
import app.socket.response.ProcInviteJoinFamilyResponseMessage;
import app.socket.response.ListFamilyActionMsgResponseMessage;
import app.socket.request.ProcApplyJoinFamilyMessage;
import app.socket.request.ProcInviteJoinFamilyMessage;
import app.socket.request.ListFamilyActionMsgMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 「申请加入」业务Presenter
 */
public class FamilyApplyPresenter extends AuthBasePresenter<ApplyJoinActivity> {

    /**
     * @param activity 申请加入家庭列表页面
     */
    public FamilyApplyPresenter(ApplyJoinActivity activity) {
        super(activity);
    }

    /**
     * 加载本地消息
     */
    public void loadLocalMessages() {
        // When no activity is attached, nothing is queried, because the DAO comes from the
        // activity.
        ApplyJoinActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FamilyApplyInviteMsgEntityDao msgDao = activity.getMsgEntityDao();

        // Only rows whose msgType equals 8 are read, newest created first. All matches are
        // returned in one list, with no paging.
        List<FamilyApplyInviteMsgEntity> entities = msgDao.queryBuilder()
                .where(FamilyApplyInviteMsgEntityDao.Properties.msgType.eq(8))
                .orderDesc(FamilyApplyInviteMsgEntityDao.Properties.created)
                .build()
                .list();
        // The cached rows go through the same setMessages call the server paths use, so the screen
        // shows them in the same way.
        activity.setMessages(entities);
    }

    /**
     * 「申请加入家庭」列表加载消息
     */
    public void fetchFamilyActions(final int pageIndex, int pageSize, int actionType) {
        // The request carries the page number, page size and action type exactly as passed in.
        ListFamilyActionMsgRequest request = new ListFamilyActionMsgRequest();
        request.setPageNo(pageIndex);
        request.setPageSize(pageSize);
        request.setActionType(actionType);
        ListFamilyActionMsgMessage message = MessageFactory.buildListFamilyActionMsg(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        pendingRequest,
                        new OnResponseListener<ListFamilyActionMsgResponseMessage>() {
                            @Override
                            public void onFailure(ListFamilyActionMsgResponseMessage serverMessage) {
                                // A server-side failure shows the activity's load-failure state,
                                // not the inherited procFailure handling.
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.showLoadFailure();
                            }

                            @Override
                            public void onSuccess(ListFamilyActionMsgResponseMessage message) {
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }

                                //获取全部消息
                                Long userId = UserPrefs.getInstance().getUid();
                                List<FamilyApplyInviteMsgEntity> allApplyMsgs = new ArrayList<>();
                                ListFamilyActionMsgResponse response = message.getBody();
                                FamilyActionMsg[] familyActionMsgs = response.msgs;
                                for (FamilyActionMsg actionMsg : familyActionMsgs) {
                                    allApplyMsgs.add(new FamilyApplyInviteMsgEntity(userId, actionMsg));
                                }

                                //存储入数据库
                                if (allApplyMsgs.size() > 0 && pageIndex == 0) {
                                    activity.getMsgEntityDao().insertOrReplaceInTx(allApplyMsgs);
                                }

                                // The page index is recorded before the list is replaced, so the
                                // activity knows which page the new messages came from.
                                activity.setCurrentPage(pageIndex);
                                activity.setMessages(allApplyMsgs);
                            }

                            @Override
                            public void onComplete() {
                                // Completion only ends the refresh indicator; this method has no
                                // onStart, so no inherited start hook runs.
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.finishRefreshing();
                            }

                            @Override
                            public void onError(Exception exception) {
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // NetworkErrorException sets the network-error state and shows the
                                // no-connection toast, while any other exception shows the generic
                                // load failure.
                                if (exception instanceof NetworkErrorException) {
                                    activity.showNetworkError();
                                    showNoWorkConnectedToast();
                                } else {
                                    activity.showLoadFailure();
                                }
                            }
                        }
                );
    }

    /**
     * 刷新「申请加入家庭」列表消息
     */
    public void refreshFamilyActions(final int pageIndex, int pageSize, int lastApplyId, int actionType) {
        // Builds the same request as fetchFamilyActions, with the same callbacks for parsing,
        // caching and errors. It differs in three ways: it calls setPageIndex instead of
        // setCurrentPage, it ends through procComplete instead of finishRefreshing, and it calls
        // procStart when the request starts.
        ListFamilyActionMsgRequest request = new ListFamilyActionMsgRequest();
        request.setPageNo(pageIndex);
        request.setPageSize(pageSize);
        request.setActionType(actionType);
        ListFamilyActionMsgMessage message = MessageFactory.buildListFamilyActionMsg(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        pendingRequest,
                        new OnResponseListener<ListFamilyActionMsgResponseMessage>() {
                            @Override
                            public void onFailure(ListFamilyActionMsgResponseMessage serverMessage) {
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.showLoadFailure();
                            }

                            @Override
                            public void onSuccess(ListFamilyActionMsgResponseMessage message) {
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }

                                //获取全部消息
                                Long userId = UserPrefs.getInstance().getUid();
                                List<FamilyApplyInviteMsgEntity> allApplyMsgs = new ArrayList<>();
                                ListFamilyActionMsgResponse response = message.getBody();
                                FamilyActionMsg[] familyActionMsgs = response.msgs;
                                for (FamilyActionMsg actionMsg : familyActionMsgs) {
                                    allApplyMsgs.add(new FamilyApplyInviteMsgEntity(userId, actionMsg));
                                }

                                //存储入数据库
                                if (allApplyMsgs.size() > 0 && pageIndex == 0) {
                                    activity.getMsgEntityDao().insertOrReplaceInTx(allApplyMsgs);
                                }

                                activity.setPageIndex(pageIndex);
                                activity.setMessages(allApplyMsgs);
                            }

                            @Override
                            public void onComplete() {
                                // The inherited completion hook is used here rather than
                                // finishRefreshing, so the refresh indicator is left to that hook.
                                procComplete();
                            }

                            @Override
                            public void onError(Exception exception) {
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                if (exception instanceof NetworkErrorException) {
                                    activity.showNetworkError();
                                    showNoWorkConnectedToast();
                                } else {
                                    activity.showLoadFailure();
                                }
                            }

                            @Override
                            public void onStart() {
                                procStart();
                            }
                        }
                );
    }

    /**
     * 加载更多消息
     */
    public void loadMoreFamilyActions(final int familyId, final int floorId, final long lastTime, final int actionType) {
        // Only room id, family id and action type are set, with floorId used as the room id. No
        // page number or size is set, unlike the other two list requests.
        ListFamilyActionMsgRequest request = new ListFamilyActionMsgRequest();
        request.setRoomId(floorId);
        request.setFamilyId(familyId);
        request.setActionType(actionType);
        ListFamilyActionMsgMessage message = MessageFactory.buildListFamilyActionMsg(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        pendingRequest,
                        new OnResponseListener<ListFamilyActionMsgResponseMessage>() {
                            @Override
                            public void onFailure(ListFamilyActionMsgResponseMessage serverMessage) {
                                // Failure and error go to the inherited procFailure and procError,
                                // not to the activity's load-failure or network-error views.
                                procFailure(serverMessage);
                            }

                            @Override
                            public void onSuccess(ListFamilyActionMsgResponseMessage message) {
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }

                                //获取全部消息
                                Long userId = UserPrefs.getInstance().getUid();
                                List<FamilyApplyInviteMsgEntity> allApplyMsgs = new ArrayList<>();
                                ListFamilyActionMsgResponse response = message.getBody();

                                FamilyActionMsg[] familyActionMsgs = response.msgs;

                                // Received messages are appended to the list on screen rather than
                                // replacing it, and they are never written to the database.
                                for (FamilyActionMsg msg : response.msgs) {
                                    allApplyMsgs.add(new FamilyApplyInviteMsgEntity(userId, msg));
                                }
                                activity.appendMessages(allApplyMsgs);

                                //提示用户已经没有更多数据了
                                if (familyActionMsgs == null || familyActionMsgs.length == 0) {
                                    activity.showToast("暂无更多数据");
                                    return;
                                }
                            }

                            @Override
                            public void onComplete() {
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.finishRefreshing();
                            }

                            @Override
                            public void onError(Exception exception) {
                                procError(exception);
                            }
                        }
                );
    }

    /**
     * 用户加入家庭
     *
     * @param entity 邀请加入消息
     * @param isJoin 是否同意加入
     */
    public void joinFamilyByInvite(final FamilyApplyInviteMsgEntity entity, final boolean isJoin) {
        // Only the entity's apply id and the accept flag are sent; the other entity fields are
        // used only for the toast after success.
        ProcInviteJoinFamilyMessage msg = MessageFactory.buildProcInviteJoinFamily(entity.getApplyId(), isJoin);
        PendingRequest request = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ProcInviteJoinFamilyResponseMessage>() {
                            @Override
                            public void onFailure(ProcInviteJoinFamilyResponseMessage serverMessage) {
                                procFailure(serverMessage);
                            }

                            @Override
                            public void onSuccess(ProcInviteJoinFamilyResponseMessage message) {

                                // The family info refresh runs before the activity check and with
                                // no listener. It therefore runs even when the screen is already
                                // gone, and its result is not handled here.
                                ValreRixAppManager.instance().getPresenter()
                                        .refreshFamilyInfo((OnResponseListener) null);

                                ProcInviteJoinFamilyResponse response = message.getBody();
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // The row is updated by the message id the server returns in the
                                // response, together with the local accept flag.
                                activity.updateMessageStatus(response.getMsgId(), isJoin);
                                // The toast uses the part of the family name that
                                // Tools.getSuffixAfterDash returns. When the applicant name is
                                // empty, it falls back to the hy_my_family string resource.
                                // Nothing is shown when the invite was declined.
                                String suffix = Tools.getSuffixAfterDash(entity.getFamilyName());
                                String name = entity.getApplicantName();
                                if (isJoin) {
                                    activity.showToast("您已加入用户手机号为\"" + suffix
                                            + "\"的家庭(" + (TextUtils.isEmpty(name) ? activity.getString(R.string.hy_my_family) : name) + ")");
                                }
                            }

                            @Override
                            public void onComplete() {
                                // The inherited completion hook runs before the activity check, so
                                // it still runs after the screen is gone; finishRefreshing then
                                // needs a live activity.
                                procComplete();
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.finishRefreshing();
                            }

                            @Override
                            public void onError(Exception exception) {
                                procError(exception);
                            }

                            @Override
                            public void onStart() {
                                procStart();
                            }
                        }
                );
    }

    /**
     * 同意或拒绝用户加入家庭
     *
     * @param familyId 消息ID
     * @param isAgree  是否同意
     */
    public void approveJoinRequest(long familyId, final boolean isAgree, final String name) {
        // The first argument is passed unchanged to buildProcApplyJoinFamily, as the message id
        // its doc describes. name is used only in the success toast.
        ProcApplyJoinFamilyMessage msg = MessageFactory.buildProcApplyJoinFamily(familyId, isAgree);
        PendingRequest request = new PendingRequest(msg);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ProcApplyJoinFamilyResponseMessage>() {
                            @Override
                            public void onFailure(ProcApplyJoinFamilyResponseMessage serverMessage) {
                                procFailure(serverMessage);
                            }

                            @Override
                            public void onSuccess(ProcApplyJoinFamilyResponseMessage message) {
                                ProcApplyJoinFamilyResponse response = message.getBody();
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // The toast appears only when the request was accepted, and before
                                // the row status is updated from the response's message id.
                                if (isAgree) {
                                    activity.showToast(String.format("有新成员加入家庭(%s)", name));
                                }
                                activity.updateMessageStatus(response.getMsgId(), isAgree);

                            }

                            @Override
                            public void onComplete() {
                                // As in joinFamilyByInvite, procComplete always runs, while
                                // finishRefreshing needs a live activity.
                                procComplete();
                                ApplyJoinActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.finishRefreshing();
                            }

                            @Override
                            public void onError(Exception exception) {
                                procError(exception);
                            }

                            @Override
                            public void onStart() {
                                procStart();
                            }
                        }
                );
    }
}
