/*
 * Loads the member list of one family, either from the server through the app presenter's
 * getFamilyMembers or from the local MemberInfoEntity table. Both paths sort the members the same
 * way, then show either the list or an empty view. Members sort first by ascending
 * FamilyUtils.getRoleOrder of their type. Within a role, members with a non-empty normalized
 * display name come before those without, and named members are compared case-insensitively after
 * passing through PinyinUtils.toPinyin. The EventBus handlers store EventBatch update markers on the activity,
 * and every UI call checks getActivity() for null first.
 */
package com.valrerix.smarthome.presenter.device;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyUpdatedEvent;
import com.valrerix.smarthome.event.MemberUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.ui.family.FamilyMemberActivity;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.FamilyUtils;

import app.text.pinyin.util.PinyinUtils;
import app.event.EventBatch;
import app.event.UpdateType;
import app.event.MemberAcceptedEvent;
import app.event.FamilyOwnerChangedEvent;
import app.event.FamilyMemberDeletedEvent;
import app.event.FamilyMemberTypeChangedEvent;
import app.socket.response.GetFamilyMembersResponseMessage;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyMemberPresenter extends AuthBasePresenter<FamilyMemberActivity> {

    public FamilyMemberPresenter(FamilyMemberActivity activity) {
        super(activity);
    }

    /**
     * 从服务器获取家庭成员
     */
    public void fetchMembers(int familyId, int historyVersion) {
        // onSuccess only shows what processResult has already put into the listener's members
        // list. If the response body has a null member array, that list stays empty and the empty
        // view is shown.
        ValreRixAppManager.instance().getPresenter().getFamilyMembers(familyId, historyVersion,  new OnResponseListener<GetFamilyMembersResponseMessage>() {
            // Each fetchMembers call creates a fresh listener, so this list starts empty for every
            // request and is never shared between calls.
            public ArrayList<MemberInfoEntity> members = new ArrayList<>();

            @Override
            public void onSuccess(GetFamilyMembersResponseMessage response) {
                FamilyMemberActivity activity = getActivity();
                if (activity != null) {
                    if (members.isEmpty()) {
                        activity.showNoData();
                    } else {
                        activity.showMembers(members);
                    }
                }
            }

            @Override
            public void onFailure(GetFamilyMembersResponseMessage response) {
                procFailure(response);
                // After the shared failure handling, the activity also switches to its load-failed
                // state.
                final FamilyMemberActivity activity = getActivity();
                if (activity != null) {
                    activity.showLoadFailure();
                }
            }

            @Override
            public void onError(Exception exp) {
                procError(exp);
                final FamilyMemberActivity activity = getActivity();
                if (activity != null) {
                    // Only a NetworkErrorException shows the network-error view. Any other
                    // exception shows the generic load-failed view, and procError has already run
                    // in both cases.
                    if (exp instanceof NetworkErrorException) {
                        activity.showNetworkError();
                    } else {
                        activity.showLoadFailure();
                    }
                }
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public boolean isNotify() {
                return false;
            }


            @Override
            public void processResult(GetFamilyMembersResponseMessage results) {
                // The superclass processing runs before the body is read and the list is built.
                super.processResult(results);
                // The body is cast to GetFamilyMembersResponse. When its members array is null,
                // nothing is added and nothing is sorted.
                if (((GetFamilyMembersResponse) results.getBody()).members != null) {
                    // A single MemberInfoEntity instance is created, and fromMemberInfo is called
                    // on it once per member. The list receives whatever each of those calls
                    // returns.
                    MemberInfoEntity entity = new MemberInfoEntity();
                    for (FamilyMemberInfo member : ((GetFamilyMembersResponse) results.getBody()).members) {
                        members.add(entity.fromMemberInfo(member));
                    }
                    Collections.sort(members, new Comparator<MemberInfoEntity>() {
                        @Override
                        public int compare(MemberInfoEntity memberInfoEntity, MemberInfoEntity t1) {
                            // 按角色先排序
                            int role1 = FamilyUtils.convertFamilyRole(memberInfoEntity.type);
                            int role2 = FamilyUtils.convertFamilyRole(t1.type);
                            // A lower role order sorts first whatever the names are. For example,
                            // role orders 0 and 2 give 0 - 2 = -2, which puts the first member
                            // ahead.
                            if (role1 != role2) {
                                return role1 - role2;
                            }
                            // 按字母表排序
                            String s1 = Tools.normalizeText(memberInfoEntity.getDisplayName());
                            String s2 = Tools.normalizeText(t1.getDisplayName());
                            // Two empty names compare as equal, and Collections.sort is stable, so
                            // such members keep the order in which they were received.
                            if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                return 0;
                            } else if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                                return -1;
                            } else if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                                return 1;
                            } else {
                                // Both names go through PinyinUtils.toPinyin with an empty second argument, and
                                // the results are lower-cased before comparing. Results that
                                // differ only in letter case therefore compare as equal.
                                String s3 = PinyinUtils.toPinyin(s1, "");
                                String s4 = PinyinUtils.toPinyin(s2, "");
                                return s3.toLowerCase().compareTo(s4.toLowerCase());
                            }
                        }
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptedEvent(MemberAcceptedEvent event) {
        FamilyMemberActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Like the other member and family handlers, this records an EventBatch holding the
        // event's data on the activity instead of reloading now. The raw type means the data
        // reaches the activity unchecked.
        EventBatch batch = new EventBatch<>(UpdateType.MEMBER_ACCEPTED);
        batch.setData(event.data);
        activity.setNeedUpdate(batch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyChangeOwnerEvent(FamilyOwnerChangedEvent event) {
        FamilyMemberActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch batch = new EventBatch<>(UpdateType.FAMILY_OWNER_CHANGED);
        batch.setData(event.data);
        activity.setNeedUpdate(batch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberDeletedEvent1(FamilyMemberDeletedEvent event) {
        FamilyMemberActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch batch = new EventBatch<>(UpdateType.FAMILY_MEMBER_DELETED);
        batch.add(event.notification);
        activity.setNeedUpdate(batch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyMemberTypeChangedEvent(FamilyMemberTypeChangedEvent event) {
        FamilyMemberActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch batch = new EventBatch<>(UpdateType.FAMILY_MEMBER_TYPE_CHANGED);
        batch.add(event.notification);
        activity.setNeedUpdate(batch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyUpdatedEvent(FamilyUpdatedEvent event) {
        FamilyMemberActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // FAMILY_UPDATED goes in as a bare UpdateType with no data, through the setNeedUpdate
        // overload that takes only a type.
        activity.setNeedUpdate(UpdateType.FAMILY_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberUpdatedEvent(MemberUpdatedEvent event) {
        FamilyMemberActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // MEMBER_UPDATED is likewise a bare marker; the event object itself is not passed on.
        activity.setNeedUpdate(UpdateType.MEMBER_UPDATED);
    }

    /**
     * 从本地数据库加载家庭成员
     */
    public void loadLocalMembers(final int familyId) {
        // Reads every member of the given family on the app's database scheduler, sorts them with
        // the same comparator that fetchMembers uses, and shows them on the main thread. Unlike
        // the device queries elsewhere, the filter uses only the family id and no uid. procStart
        // runs on subscription and procComplete on completion or error. A failed read therefore
        // just ends the progress state and leaves the view unchanged.
        Observable.generate(new Consumer<Emitter<List<MemberInfoEntity>>>() {
            @Override
            public void accept(Emitter<List<MemberInfoEntity>> observableEmitter) throws Exception {
                List<MemberInfoEntity> members = ValreRixAppManager.instance().getAppComponent().getMemberInfoEntityDao()
                        .queryBuilder().where(MemberInfoEntityDao.Properties.FamilyId.eq(familyId)).list();
                Collections.sort(members, new Comparator<MemberInfoEntity>() {
                    @Override
                    public int compare(MemberInfoEntity memberInfoEntity, MemberInfoEntity t1) {
                        // 按角色先排序
                        int role1 = FamilyUtils.convertFamilyRole(memberInfoEntity.type);
                        int role2 = FamilyUtils.convertFamilyRole(t1.type);
                        if (role1 != role2) {
                            return role1 - role2;
                        }
                        // 按字母表排序
                        String s1 = Tools.normalizeText(memberInfoEntity.getDisplayName());
                        String s2 = Tools.normalizeText(t1.getDisplayName());
                        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                            return 0;
                        } else if (!TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                            return -1;
                        } else if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                            return 1;
                        } else {
                            String s3 = PinyinUtils.toPinyin(s1, "");
                            String s4 = PinyinUtils.toPinyin(s2, "");
                            return s3.toLowerCase().compareTo(s4.toLowerCase());
                        }
                    }
                });
                // Emitting and completing in the same call is required, because
                // Observable.generate keeps calling the generator until it completes or fails. The
                // list is therefore emitted exactly once.
                observableEmitter.onNext(members);
                observableEmitter.onComplete();
            }
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MemberInfoEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                procStart();
            }

            @Override
            public void onNext(List<MemberInfoEntity> memberInfoEntities) {
                FamilyMemberActivity activity = getActivity();
                if (activity != null) {
                    // An empty family shows the empty view, the same way as an empty server result
                    // in fetchMembers.
                    if (memberInfoEntities.isEmpty()) {
                        activity.showNoData();
                    } else {
                        activity.showMembers(memberInfoEntities);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                procComplete();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}
