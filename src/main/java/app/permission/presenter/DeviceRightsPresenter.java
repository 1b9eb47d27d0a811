/*
 * Saves a role's per-device rights and lists the family members that match a role and a set of
 * device rights. modifyFamilyRoleUserRights sends a caller-built request and closes the edit
 * screen on success. getFamilyMemberList2 sends a members query whose listener collects and sorts
 * the members in processResult, then shows them, or an empty state, in onSuccess. Exceptions go to
 * procError in both, and onStart and onComplete are empty.
 */
package app.permission.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.DeviceRightsArgs;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.FamilyUtils;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.response.SetFamilyRoleUserRightsReadMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.socket.request.SetFamilyRoleUserRightsMessage;
import app.socket.request.GetFamilyMembersMessage;
import app.model.group.FamilyMemberItem;

import app.text.pinyin.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceRightsPresenter extends AuthBasePresenter<DeviceRightsEditActivity> {

    public DeviceRightsPresenter(DeviceRightsEditActivity context) {
        super(context);
    }

    /**
     * Only onSuccess and onError are overridden here; a successful reply is not inspected, and the
     * activity is simply finished if it still exists.
     */
    public void modifyFamilyRoleUserRights(SetFamilyRoleUserRightsRequest request) {
        SetFamilyRoleUserRightsMessage message = MessageFactory.buildSetFamilyRoleUserRights(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<SetFamilyRoleUserRightsReadMessage>() {
            @Override
            public void onSuccess(SetFamilyRoleUserRightsReadMessage msg) {
                Log.i("info","modifyFamilyRole success-----");
                DeviceRightsEditActivity activity = getActivity();

                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Exception e) {
                DeviceRightsPresenter.this.procError(e);
                Log.i("info","modifyFamilyRole onError-----");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }

        });

    }

    /**
     * familyId, roleId and rightsArgsList are handed to MessageFactory unchanged; the rights list
     * is part of the query and is not used to filter the result here.
     */
    public void getFamilyMemberList2(int familyId, int roleId, List<DeviceRightsArgs> rightsArgsList) {

        GetFamilyMembersMessage message = MessageFactory.buildFamilyMembersWithRights(familyId, roleId,rightsArgsList);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<GetFamilyMembersResponseMessage>() {

            // Each call creates a new listener, so this list starts empty for every request and is
            // filled only in processResult.
            public ArrayList<FamilyMemberItem> items = new ArrayList<>();

            @Override
            public void onSuccess(GetFamilyMembersResponseMessage msg) {
                DeviceRightsEditActivity activity = getActivity();
                if (activity != null) {
                    // If processResult added nothing, for example because members is null or every
                    // member has memberType 1, the empty state is shown instead of the list.
                    if (items.isEmpty()) {
                        activity.showEmptyState();
                    } else {
                        activity.updateItems(items);
                    }
                }
            }

            @Override
            public void processResult(GetFamilyMembersResponseMessage msg) {
                // super.processResult is kept ahead of the collection step, so the base listener's
                // own handling of the response still takes place.
                super.processResult(msg);
                if(((GetFamilyMembersResponse) msg.getResponse()).members!=null){
                    for (FamilyMemberInfo memberInfo : ((GetFamilyMembersResponse) msg.getResponse()).members) {
                        // Members whose memberType is 1 are skipped and never reach the screen;
                        // every other member is wrapped as a FamilyMemberItem.
                        if (memberInfo.getMemberType() == 1) {
                            continue;
                        }
                        items.add(new FamilyMemberItem(memberInfo));
                    }
                    Collections.sort(items, new Comparator<FamilyMemberItem>() {
                        @Override
                        public int compare(FamilyMemberItem o1, FamilyMemberItem o2) {
                            // The primary order is ascending by FamilyUtils.convertFamilyRole of
                            // each status: if those give 1 and 3, the result is -2 and o1 sorts
                            // first. Ties fall back to the phone text.
                            int roleCompare = FamilyUtils.convertFamilyRole(o1.getStatus())
                                    - FamilyUtils.convertFamilyRole(o2.getStatus());
                            if (roleCompare != 0) {
                                return roleCompare;
                            } else {
                                String name1 = Tools.normalizeText(o1.getPhone());
                                String name2 = Tools.normalizeText(o2.getPhone());
                                // After normalizeText, a member with a phone sorts before one
                                // without: non-empty against empty returns -1, empty against
                                // non-empty returns 1, and two empties compare equal.
                                if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                                    return 0;
                                } else if (!TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                                    return -1;
                                } else if (TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                                    return 1;
                                } else {
                                    // Both phones go through the same PinyinUtils.toPinyin call before the
                                    // case-insensitive comparison, so both are compared in the
                                    // same form.
                                    name1 = PinyinUtils.toPinyin(name1,"");
                                    name2 = PinyinUtils.toPinyin(name2,"");
                                    return name1.toLowerCase().compareTo(name2.toLowerCase());
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                DeviceRightsPresenter.this.procError(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }

        });
    }

}
