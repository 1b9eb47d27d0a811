/*
 * Runs the family detail screen. It sends family requests through the shared socket manager, keeps
 * the local family table in step with the replies, and passes results or error toasts to the
 * activity it was built with. Read paths fill the screen from the server or the local table. Quit,
 * delete and modify requests change server state, then finish the screen or post a refresh event.
 * EventBus handlers turn pushed family notifications into a pending-update marker on the activity,
 * and each callback first checks that the activity still exists.
 */
package com.valrerix.smarthome.presenter.family;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.baselibrary.exception.ValreRixErrorCode;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.event.MemberUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.model.dto.FamilyInfoDto;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.family.FamilyInfoActivity;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.FamilyUtils;

import app.event.FamilyActionEvent;
import app.event.FamilyActionMsgEvent;
import app.event.FamilyMemberDeletedEvent;
import app.event.FamilyMemberTypeChangedEvent;
import app.event.QueryRequestEvent;
import app.net.client.DelegatingResponseListener;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.DeleteFamilyMessage;
import app.socket.request.ExitFamilyMessage;
import app.socket.request.GetFamilyInfoMessage;
import app.socket.request.ModifyFamilyInfoMessage;
import app.socket.response.DeleteFamilyResponseMessage;
import app.socket.response.ExitFamilyResponseMessage;
import app.socket.response.GetFamilyInfoResponseMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.socket.response.ModifyFamilyInfoResponseMessage;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.text.pinyin.util.PinyinUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter bound to a FamilyInfoActivity through AuthBasePresenter. Every callback below fetches
 * getActivity() again and returns when it is null, because replies and events can arrive after the
 * screen has closed.
 */
public class MyFamilyPresenter extends AuthBasePresenter<FamilyInfoActivity> {

    public MyFamilyPresenter(FamilyInfoActivity activity) {
        super(activity);
    }

    /**
     * Sends a family-info request. On reply it upserts the current user's row for that family,
     * then calls the superclass of DelegatingResponseListener, which was built with the caller's
     * listener. The local row is written before that superclass step runs.
     */
    public void requestFamilyInfo(int familyId, OnResponseListener listener) {
        GetFamilyInfoMessage message = MessageFactory.buildGetFamilyInfo(familyId);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new DelegatingResponseListener<GetFamilyInfoResponseMessage>(listener) {
            @Override
            public void processResult(GetFamilyInfoResponseMessage result) {
                // Rows are keyed by the logged-in user's uid together with the family id, so the
                // same family cached under two accounts stays as two separate rows.
                Long ownerId = UserPrefs.getInstance().getUid();
                GetFamilyInfoResponse response = result.getResponse();
                FamilyInfoEntity entity = new FamilyInfoEntity();
                // A reply with no family leaves the table untouched; the empty entity created
                // above is then just dropped.
                if (null != response.family) {
                    FamilyInfoEntityDao dao = ValreRixAppManager.instance().getDataStore().getFamilyInfoEntityDao();
                    // limit(1) stops unique() from throwing when duplicate rows exist for this uid
                    // and family. unique() returns null when no row matches, which sends the code
                    // to the insert branch.
                    FamilyInfoEntity exist = dao.queryBuilder()
                            .where(FamilyInfoEntityDao.Properties.Uid.eq(ownerId),
                                    FamilyInfoEntityDao.Properties.FamilyId.eq(response.family.getId()))
                            .limit(1)
                            .unique();
                    if (null == exist) {
                        dao.insert(entity.withInfo(ownerId, response.family));
                    } else {
                        FamilyInfoEntity dest = entity.withInfo(ownerId, response.family);
                        // The owner id of the existing row is kept instead of the value produced
                        // by withInfo, and so is its address (no family message carries it).
                        dest.setOwnerId(exist.getOwnerId());
                        dest.setFamilyRegion(exist.getFamilyRegion());
                        dao.update(dest);
                    }
                }
                super.processResult(result);
            }
        });
    }

    /**
     * 退出家庭
     */
    public void quitFamily(int familyId) {
        // Asks the server to remove the current user from the given family; the outcome reaches
        // the screen only through the callbacks below.
        ExitFamilyMessage message = MessageFactory.buildExitFamily(familyId);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ExitFamilyResponseMessage>() {
            @Override
            public void onSuccess(ExitFamilyResponseMessage result) {
                // On success the screen closes and a QueryRequestEvent with a notifying listener
                // is posted so subscribers reload. When the activity is already gone the method
                // returns first, so no event is posted.
                FamilyInfoActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                activity.finish();
                EventBus.getDefault().post(new QueryRequestEvent(new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));
            }

            @Override
            public void onFailure(ExitFamilyResponseMessage result) {
                FamilyInfoActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                // Two codes get fixed messages. Any other code is looked up in ValreRixErrorCode,
                // and a generic retry message is shown when that lookup returns null.
                int errorCode = result.getErrorCode();
                if (errorCode == 20014) {
                    activity.showToast("你不是该家庭管理员，无法删除该家庭");
                } else if (errorCode == 20015) {
                    activity.showToast("不能退出当前所在家庭，请切换家庭后重试");
                } else {
                    String errorText = ValreRixErrorCode.getMessage(errorCode);
                    if (null == errorText) {
                        activity.showToast("操作失败，请重试");
                    } else {
                        activity.showToast(errorText);
                    }
                }
            }
        });
    }

    /**
     * Reads the cached row for the current user and this family on the data store's DB scheduler,
     * then switches to the main thread to bind it to the activity.
     */
    public void loadFamilyDetail(int familyId) {
        Observable.just(familyId)
                .observeOn(ValreRixAppManager.instance().getDataStore().getDbScheduler())
                .map(new Function<Integer, FamilyInfoEntity>() {
                    @Override
                    public FamilyInfoEntity apply(Integer familyId) throws Exception {
                        Long ownerId = UserPrefs.getInstance().getUid();
                        // unique() returns null when no row matches and throws when several match.
                        // RxJava 2 map may not emit null, so both cases end in the error consumer,
                        // which finishes the activity.
                        return ValreRixAppManager
                                .instance()
                                .getDataStore()
                                .getFamilyInfoEntityDao()
                                .queryBuilder()
                                .where(FamilyInfoEntityDao.Properties.Uid.eq(ownerId),
                                        FamilyInfoEntityDao.Properties.FamilyId.eq(familyId))
                                .build()
                                .unique();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FamilyInfoEntity>() {
                    @Override
                    public void accept(FamilyInfoEntity detail) throws Exception {
                        FamilyInfoActivity activity = getActivity();
                        if (null != activity) {
                            // One DTO is built and the same instance goes to both setFamilyInfo
                            // and bindFamilyInfo.
                            FamilyInfoDto dto = new FamilyInfoDto(detail);
                            activity.setFamilyInfo(dto);
                            activity.bindFamilyInfo(dto);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        FamilyInfoActivity activity = getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Each of the next four main-thread handlers works the same way. It wraps the pushed
     * notification in a CodedResponse tagged with its protocol code and stores it on the activity
     * through setNeedUpdate. Nothing is reloaded here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptedEvent(FamilyActionEvent event) {
        FamilyInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse<Object> update = new CodedResponse<>(ProtocolCodes.INVITE_ACCEPTED_CODE);
        update.add(event.notification);
        activity.setNeedUpdate(update);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyChangeOwnerEvent(FamilyActionMsgEvent event) {
        FamilyInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse<Object> update = new CodedResponse<>(ProtocolCodes.CHANGE_OWNER_CODE);
        update.add(event.notification);
        activity.setNeedUpdate(update);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberDeletedEvent1(FamilyMemberDeletedEvent event) {
        FamilyInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse<Object> update = new CodedResponse<>(ProtocolCodes.MEMBER_DELETED_CODE);
        update.add(event.notification);
        activity.setNeedUpdate(update);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent event) {
        FamilyInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        CodedResponse<Object> update = new CodedResponse<>(ProtocolCodes.MEMBER_TYPE_CHANGED_CODE);
        update.add(event.notification);
        activity.setNeedUpdate(update);
    }

    /**
     * This handler and the next have no notification to forward, so only the protocol code is
     * passed to setNeedUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyUpdatedEvent(FamilyUpdatedEvent event) {
        FamilyInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.FAMILY_UPDATED_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberUpdatedEvent(MemberUpdatedEvent event) {
        FamilyInfoActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.MEMBER_UPDATED_CODE);
    }

    /**
     * 家中管理员删除家庭
     */
    public void deleteFamily(int familyId) {
        // Asks the server to delete the family. On success it clears the local rows and broadcasts
        // a family update; on failure it shows a toast.
        DeleteFamilyMessage message = MessageFactory.buildDeleteFamily(familyId);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<DeleteFamilyResponseMessage>() {
            @Override
            public void onSuccess(DeleteFamilyResponseMessage result) {
                // The id comes from the reply, not from the argument. The delete filters only by
                // family id, so rows under every uid for that family are removed.
                // executeDeleteWithoutDetachingEntities does not detach them, so entities already
                // loaded in the DAO's identity scope are left as they are.
                int familyId = result.getResponse().getFamilyId();
                ValreRixAppManager
                        .instance()
                        .getDataStore()
                        .getFamilyInfoEntityDao()
                        .queryBuilder()
                        .where(FamilyInfoEntityDao.Properties.FamilyId.eq(familyId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                // The broadcast is posted before the activity check, so subscribers are told even
                // when the screen is already gone.
                EventBus.getDefault().post(new FamilyUpdatedEvent());

                FamilyInfoActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onFailure(DeleteFamilyResponseMessage result) {
                FamilyInfoActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                int errorCode = result.getErrorCode();
                Log.i("info", "errorCode=======" + errorCode);
                // Only this one code gets a fixed message here. Every other code follows the same
                // lookup and fallback as in quitFamily.
                if (errorCode == 20014) {
                    activity.showToast("你不是该家庭管理员，无法删除该家庭");
                } else {
                    String errorText = ValreRixErrorCode.getMessage(errorCode);
                    if (null == errorText) {
                        activity.showToast("操作失败，请重试");
                    } else {
                        activity.showToast(errorText);
                    }
                }
            }
        });
    }

    /**
     * Fetches the member list through the family service. The anonymous listener collects and
     * sorts the members itself and reports the outcome to the activity.
     */
    public void loadMembers(int familyId, int hubId) {
        ValreRixAppManager
                .instance()
                .getFamilyService()
                .getFamilyMembers(familyId, hubId, new OnResponseListener<GetFamilyMembersResponseMessage>() {
                    // A field of this listener instance, filled in processResult and read in
                    // onSuccess. Nothing clears it, so it holds every member this one listener has
                    // added.
                    public ArrayList<MemberInfoEntity> members = new ArrayList<>();

                    @Override
                    public boolean isNotify() {
                        return false;
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(GetFamilyMembersResponseMessage result) {
                        FamilyInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        // An empty list switches the activity to its empty state instead of
                        // showing an empty member list.
                        if (members.isEmpty()) {
                            activity.showEmpty();
                        } else {
                            activity.setMembers(members);
                        }
                    }

                    @Override
                    public void onFailure(GetFamilyMembersResponseMessage result) {
                        // procFailure lets the base presenter handle the failed reply first; the
                        // activity then shows its load-failure state if it still exists.
                        MyFamilyPresenter.this.procFailure(result);
                        FamilyInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        activity.showLoadFailure();
                    }

                    @Override
                    public void processResult(GetFamilyMembersResponseMessage result) {
                        super.processResult(result);
                        if (null != result.getResponse().members) {
                            // One MemberInfoEntity serves as the receiver of copyWith for every
                            // member. The list holds whatever copyWith returns for each one.
                            MemberInfoEntity entity = new MemberInfoEntity();
                            for (FamilyMemberInfo member : result.getResponse().members) {
                                members.add(entity.copyWith(member));
                            }
                            // Order by role first, then by converted text; entries without text go last
                            Collections.sort(members, new Comparator<MemberInfoEntity>() {
                                @Override
                                public int compare(MemberInfoEntity o1, MemberInfoEntity o2) {
                                    // The role comes from convertFamilyRole applied to the gender
                                    // field, and lower roles sort first. For example, roles 1 and
                                    // 3 give 1 - 3 = -2, so the role-1 member comes first whatever
                                    // the names.
                                    int role1 = FamilyUtils.convertFamilyRole(o1.gender);
                                    int role2 = FamilyUtils.convertFamilyRole(o2.gender);
                                    if (role1 != role2) {
                                        return role1 - role2;
                                    }

                                    // Within a role, the normalized text of getPhone decides. An
                                    // entry with empty text goes after one with text, and two
                                    // empty entries compare equal.
                                    String pinyin1 = Tools.normalizeText(o1.getPhone());
                                    String pinyin2 = Tools.normalizeText(o2.getPhone());
                                    if (TextUtils.isEmpty(pinyin1) && TextUtils.isEmpty(pinyin2)) {
                                        return 0;
                                    } else if (!TextUtils.isEmpty(pinyin1) && TextUtils.isEmpty(pinyin2)) {
                                        return -1;
                                    } else if (TextUtils.isEmpty(pinyin1) && !TextUtils.isEmpty(pinyin2)) {
                                        return 1;
                                    } else {
                                        // Two non-empty texts are turned to pinyin with no
                                        // separator, lowercased, then compared, so "Ab" and "ab"
                                        // tie.
                                        pinyin1 = PinyinUtils.toPinyin(pinyin1, "");
                                        pinyin2 = PinyinUtils.toPinyin(pinyin2, "");
                                        return pinyin1.toLowerCase().compareTo(pinyin2.toLowerCase());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion is handed to the base presenter through procComplete; the
                        // activity is not touched here.
                        MyFamilyPresenter.this.procComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        // procError lets the base presenter see the exception before the activity
                        // shows a state.
                        MyFamilyPresenter.this.procError(e);
                        FamilyInfoActivity activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        // A NetworkErrorException gets the network error view; any other exception
                        // gets the generic load failure.
                        if (e instanceof NetworkErrorException) {
                            activity.showNetworkError();
                        } else {
                            activity.showLoadFailure();
                        }
                    }
                });
    }

    /**
     * Sends the modification built from data. Only onSuccess is overridden, so a failed reply goes
     * to the OnResponseListener defaults and shows nothing here.
     */
    public void modifyFamilyInfo(final ModifyFamilyInfoRequest data) {
        ModifyFamilyInfoMessage message = MessageFactory.buildModifyFamilyInfo(data);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyFamilyInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyFamilyInfoResponseMessage result) {
                // The address sent is kept where the family screens read it (no family message
                // carries it back), as the family info editor keeps it; then a refresh broadcast.
                if (data.hasFamilyAddress()) {
                    FamilyInfoEntityDao dao = ValreRixAppManager.instance().getDataStore().getFamilyInfoEntityDao();
                    // The filter is the family id alone, so every uid's cached row for that family
                    // gets the new address. updateInTx writes them in one transaction, and an
                    // empty list writes nothing.
                    List<FamilyInfoEntity> rows = dao.queryBuilder().where(FamilyInfoEntityDao.Properties.FamilyId.eq(data.getFamilyId())).list();
                    for (FamilyInfoEntity row : rows) {
                        row.setFamilyRegion(data.getFamilyAddress());
                    }
                    dao.updateInTx(rows);
                }
                // The refresh event is posted whether or not an address was sent, so any
                // successful change triggers a reload.
                EventBus.getDefault().post(new QueryRequestEvent(new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));
            }
        });
    }
}
