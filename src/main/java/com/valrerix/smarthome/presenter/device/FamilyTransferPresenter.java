/*
 * Presenter for the family-transfer screen: it lists the other members of a family as transfer
 * candidates and sends the transfer request. Candidates come either from a server request
 * (loadFamilyMembers) or from the local member table (loadMembers). Both paths leave out the
 * current user and then show either an empty state or the list on the attached activity.
 * transferFamily sends the socket request, rewrites the current user's local family rows when the
 * reply arrives, adjusts the session role, posts FamilyUpdatedEvent and closes the screen. Every
 * callback fetches the activity again and stops if it is null.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.family.FamilyTransferActivity;

import app.model.group.FamilyMemberItem;
import app.prefs.UserPrefs;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.socket.request.ChangeFamilyOwnerMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.socket.response.ChangeFamilyOwnerReadResponse;
import app.event.UpdateType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

public class FamilyTransferPresenter extends AuthBasePresenter<FamilyTransferActivity> {
    public FamilyTransferPresenter(FamilyTransferActivity context) {
        super(context);
    }

    /**
     * 从服务器加载家庭成员
     */
    public void loadFamilyMembers(final int familyId, int role, final boolean showProgress) {
        // The request goes through the app-wide presenter. Each call builds a new anonymous
        // listener, so the collected member list always starts empty.
        ValreRixAppManager.instance().getPresenter().getFamilyMembers(familyId, role, new OnResponseListener<GetFamilyMembersResponseMessage>() {
            // Filled in processResult and read in onSuccess, which shows whatever processResult
            // collected.
            public List<FamilyMemberItem> members = new ArrayList<>();

            @Override
            public boolean isNotify() {
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                // The spinner is started only when the caller asks for it. The same flag guards
                // procComplete in onComplete, so start and complete stay paired.
                if (showProgress) {
                    procStart();
                }
            }

            @Override
            public void processResult(GetFamilyMembersResponseMessage response) {
                super.processResult(response);
                // Unboxed with longValue below, so the comparison is by value rather than by Long
                // identity. A null user id would throw a NullPointerException there.
                final Long userId = UserPrefs.getInstance().getUserId();//自己的UserId，用来去掉

                // A null member array leaves the list empty, so onSuccess shows the empty state.
                if (((GetFamilyMembersResponse) response.getData()).members != null) {
                    // A single entity instance serves as the converter for every member returned
                    // by the server.
                    for (FamilyMemberInfo memberInfo : ((GetFamilyMembersResponse) response.getData()).members) {
                        // Example: the current user is 7 and the family holds users 7, 12 and 15,
                        // so the list ends up holding 12 and 15.
                        if (memberInfo.getUserId() != userId.longValue()) {
                            members.add(new FamilyMemberItem(memberInfo));
                        }
                    }
                }
            }

            @Override
            public void onSuccess(GetFamilyMembersResponseMessage response) {
                FamilyTransferActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The list is empty after filtering when, for example, the current user is the
                // only member.
                if (members.isEmpty()) {
                    activity.showEmptyMembers();
                } else {
                    activity.updateMemberList(members);
                }
            }

            @Override
            public void onFailure(GetFamilyMembersResponseMessage response) {
                // The failure is reported with a fixed message before the activity check, so it is
                // reported even after the screen is gone.
                procFailure(response, "获取成员列表失败");
                final FamilyTransferActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showLoadError();
            }

            @Override
            public void onComplete() {
                if (showProgress) {
                    procComplete();
                }
            }

            @Override
            public void onError(Exception error) {
                // procError runs before the activity check, so it is called even when the screen
                // has already closed.
                procError(error);
                final FamilyTransferActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (error instanceof TimeoutException) {
                    activity.showLoadError();
                } else {
                    activity.showLoadError();

                }
            }
        });
    }

    /**
     * Runs on the main thread. It only flags the activity with FAMILY_UPDATED and leaves the
     * actual reload to the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyUpdatedEvent(FamilyUpdatedEvent event) {
        final FamilyTransferActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(UpdateType.FAMILY_UPDATED);
    }


    /**
     * Reads candidates from the local member table instead of the server. It applies the same
     * rule: same family, current user excluded.
     */
    public void loadMembers(final int familyId) {
        Observable<List<FamilyMemberItem>> observable = Observable.create(new ObservableOnSubscribe<List<FamilyMemberItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FamilyMemberItem>> e) throws Exception {
                // If the screen is gone, the stream completes without emitting, so the consumer
                // below never runs.
                FamilyTransferActivity activity = getActivity();
                if (activity == null) {
                    e.onComplete();
                    return;
                }

                Long userId = UserPrefs.getInstance().getUserId();
                // notEq(userId) drops the current user in SQL, mirroring the in-memory filter in
                // loadFamilyMembers.
                List<MemberInfoEntity> memberInfoEntities
                        = activity.getMemberInfoDao().queryBuilder()
                        .where(
                                MemberInfoEntityDao.Properties.FamilyId.eq(familyId),
                                MemberInfoEntityDao.Properties.UserId.notEq(userId)
                        )
                        .build().list();

                List<FamilyMemberItem> familyMembers = new ArrayList<>();
                for (MemberInfoEntity memberInfoEntity : memberInfoEntities) {
                    familyMembers.add(new FamilyMemberItem(memberInfoEntity));
                }

                e.onNext(familyMembers);
                e.onComplete();
            }
        });

        // The query runs on the app's database scheduler, and the result is delivered on the main
        // thread where the activity's views can be touched.
        observable.subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FamilyMemberItem>>() {
                    @Override
                    public void accept(@NonNull List<FamilyMemberItem> familyMembers) throws Exception {

                        FamilyTransferActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        if (familyMembers.isEmpty()) {
                            activity.showEmptyMembers();
                        } else {
                            activity.updateMemberList(familyMembers);
                        }
                    }
                });
    }

    /**
     * Transfers the family to destUserId. destUsername is sent with the request and also written
     * locally as the new owner name.
     */
    public void transferFamily(long destUserId, final int familyId, final String destUsername) {
        ChangeFamilyOwnerMessage message = MessageFactory.buildChangeFamilyOwner(familyId, destUserId, destUsername);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ChangeFamilyOwnerReadResponse>() {
            @Override
            public void onStart() {
                // The progress indicator is started unconditionally and closed by procComplete in
                // onComplete.
                procStart();
            }

            @Override
            public void processResult(ChangeFamilyOwnerReadResponse response) {
                // Updates the local cache to match the server: every row for this family that
                // belongs to the current user gets role 2 and the new owner name.
                Long userId = UserPrefs.getInstance().getUserId();
                AbstractDao familyDao = ValreRixAppManager.instance().getAppComponent().getFamilyInfoEntityDao();
                List<FamilyInfoEntity> familyInfoEntities =
                        familyDao.queryBuilder()
                                .where(FamilyInfoEntityDao.Properties.FamilyId.eq(familyId),
                                        FamilyInfoEntityDao.Properties.UserId.eq(userId))
                                .list();

                for (FamilyInfoEntity familyInfoEntity : familyInfoEntities) {
                    familyInfoEntity.setRole(2);
                    familyInfoEntity.setOwnerName(destUsername);
                }
                // All rows are saved in one transaction. An empty result simply leaves the table
                // unchanged.
                familyDao.updateInTx(familyInfoEntities);
            }

            @Override
            public void onSuccess(ChangeFamilyOwnerReadResponse response) {
                // The session role changes only when the transferred family is the session's
                // current family. For example, if the session family is 5, transferring family 5
                // sets the role to 2, while transferring family 9 leaves the session alone.
                int defaultFamilyId = UserPrefs.getInstance().getFamilyId();
                if (familyId == defaultFamilyId) {
                    UserPrefs.getInstance().setFamilyType(2);
                }
                // Posted before the activity check, so other subscribers refresh even if this
                // screen is already gone.
                EventBus.getDefault().post(new FamilyUpdatedEvent());
                BaseActivity activity = getActivity();
                if(activity == null){
                    return;
                }

                // Closes the transfer screen once the transfer has succeeded.
                activity.finish();
            }

            @Override
            public void onFailure(ChangeFamilyOwnerReadResponse response) {
                procFailure(response);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}
