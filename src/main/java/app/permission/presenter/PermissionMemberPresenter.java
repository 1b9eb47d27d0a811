/*
 * Loads a family's member list for the permissions screen and keeps that screen's refresh flag in
 * step with alarm-list events. loadMembers hands an anonymous listener to the app-wide presenter's
 * getFamilyMembers. The listener's processResult filters and sorts the response into the
 * listener's own members list, and onSuccess, onFailure and onError then choose which fragment
 * view to show. The presenter registers itself on the default EventBus when it is built, so
 * onAlarmListUpdatedEvent runs on the main thread whenever an AlarmListUpdatedEvent is posted, as
 * UserSelectRolePresenter does after a role change. Every callback reads the fragment through
 * getFragment and leaves the UI alone when it is null.
 */
package app.permission.presenter;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AlarmListUpdatedEvent;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.ui.permissions.PermissionMemberFragment;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.FamilyUtils;

import app.core.notify.ProtocolCodes;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;
import app.text.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionMemberPresenter extends FragmentPresenter<PermissionMemberFragment> {
    public PermissionMemberPresenter(PermissionMemberFragment fragment) {
        super(fragment);
        EventBus.getDefault().register(this);
    }

    /**
     * 请求家庭成员列表，过滤后排序
     */
    public void loadMembers(int familyId, int isRequest) {
        // familyId and isRequest are passed through unchanged. The listener built here owns the
        // results, so each call collects into a new, empty list.
        ValreRixAppManager.instance()
                .getPresenter()
                .getFamilyMembers(familyId, isRequest, new OnResponseListener<GetFamilyMembersResponseMessage>() {
                    // processResult fills this list and onSuccess reads it. Because it lives on
                    // this listener object, members from one loadMembers call never mix with
                    // another call's.
                    public ArrayList<MemberInfoEntity> members = new ArrayList<MemberInfoEntity>();

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(GetFamilyMembersResponseMessage message) {
                        // The server message goes to the base handler before the fragment check,
                        // so it is handled even when the fragment is gone.
                        handleServerMessage(message);
                        PermissionMemberFragment fragment = getFragment();
                        if (fragment != null) {
                            fragment.showLoadFailure();
                        }
                    }

                    @Override
                    public void onSuccess(GetFamilyMembersResponseMessage message) {
                        PermissionMemberFragment fragment = getFragment();

                        if (fragment != null) {
                            // An empty list means either the body had no members array or every
                            // member had role 1 or 4 and was filtered out.
                            if (members.isEmpty()) {
                                fragment.showNoData();
                            } else {
                                fragment.updateMembers(members);
                            }
                        }
                    }

                    @Override
                    public boolean isNotify() {
                        return false;
                    }

                    @Override
                    public void onError(Exception e) {
                        // handleError runs whether or not the fragment still exists. Only
                        // NetworkErrorException gets the network-error view; every other exception
                        // falls back to the same load-failure view as onFailure.
                        handleError(e);
                        PermissionMemberFragment fragment = getFragment();
                        if (fragment != null) {
                            if (e instanceof NetworkErrorException) {
                                fragment.showNetworkError();
                            } else {
                                fragment.showLoadFailure();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void processResult(GetFamilyMembersResponseMessage message) {
                        super.processResult(message);
                        // With no members array the list stays empty and nothing is sorted.
                        if (message.getBody().members != null) {
                            MemberInfoEntity memberInfoEntity = new MemberInfoEntity();
                            for (FamilyMemberInfo member : message.getBody().members) {
                                // Members whose role is 1 or 4 are left out. For example, roles 1,
                                // 2, 4, 3 in that order keep only the members with roles 2 and 3.
                                if (member.getRole() != 1 && member.getRole() != 4) {
                                    members.add(memberInfoEntity.copyWith(member));//新添加的成员信息
                                }
                            }

                            // Sorted in place, first ascending by the number
                            // FamilyUtils.convertFamilyRole returns for each entry's gender field,
                            // then by phone.
                            Collections.sort(
                                    members,
                                    new Comparator<MemberInfoEntity>() {
                                        @Override
                                        public int compare(
                                                MemberInfoEntity o1, MemberInfoEntity o2) {
                                            int role1 =
                                                    FamilyUtils.convertFamilyRole(
                                                            o1.gender);
                                            int role2 =
                                                    FamilyUtils.convertFamilyRole(
                                                            o2.gender);
                                            // Subtraction gives the ascending order. For example,
                                            // values 2 and 5 return -3, so the first entry comes
                                            // first.
                                            if (role1 != role2) {
                                                return role1 - role2;
                                            }

                                            // Phones are normalized before the emptiness checks.
                                            // An entry with a phone sorts ahead of one without,
                                            // and two phoneless entries compare equal.
                                            String key1 = Tools.normalizeText(o1.getPhone());
                                            String key2 = Tools.normalizeText(o2.getPhone());
                                            if (TextUtils.isEmpty(key1)
                                                    && TextUtils.isEmpty(key2)) {
                                                return 0;
                                            } else if (!TextUtils.isEmpty(key1)
                                                    && TextUtils.isEmpty(key2)) {
                                                return -1;
                                            } else if (TextUtils.isEmpty(key1)
                                                    && !TextUtils.isEmpty(key2)) {
                                                return 1;
                                            } else {
                                                // When both phones are present, each becomes a sort
                                                // key with an empty second argument, and the keys
                                                // are compared lowercased, so letter case never
                                                // changes the order.
                                                key1 = StringUtils2.toSortKey(key1, "");
                                                key2 = StringUtils2.toSortKey(key2, "");
                                                return key1.toLowerCase()
                                                        .compareTo(key2.toLowerCase());
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmListUpdatedEvent(AlarmListUpdatedEvent event) {
        BaseFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // This only flags the fragment with CODE_90; the list is not reloaded here.
        fragment.markNeedUpdate(ProtocolCodes.CODE_90);
    }
}
