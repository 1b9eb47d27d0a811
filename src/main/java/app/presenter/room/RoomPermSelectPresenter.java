/*
 * Loads and saves one user's room permissions for the room permission screen, and fills its user
 * list from the family members. loadRoomPerms fetches the permissions for one room and user and
 * turns each RoomPerm into a RoomPermDetail for the screen. Only after that succeeds does it call
 * loadFamilyMembers, so the two lists load in sequence. setRoomPerms sends the chosen permissions
 * and closes the screen on success. Failures and errors go to the base presenter's procFailure and
 * procError before any screen update, and each screen update is skipped once the activity is gone.
 */
package app.presenter.room;

import android.accounts.NetworkErrorException;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsRequest;
import com.valrerix.smarthome.socket.entity.nano.RoomPerm;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.room.RoomPermSelectUserActivity;

import app.model.group.FamilyMemberItem;
import app.model.group.RoomPermDetail;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ListRoomPermsMessage;
import app.socket.request.SetRoomPermsMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.socket.response.ListRoomPermsResponseMessage;
import app.socket.response.SetRoomPermsResponseMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class RoomPermSelectPresenter extends AuthBasePresenter<RoomPermSelectUserActivity> {
    public RoomPermSelectPresenter(RoomPermSelectUserActivity activity) {
        super(activity);
    }

    /**
     * userId goes into the request's value field, and the varargs array is placed on the request
     * as it is. Calling with no perms sends an empty array.
     */
    public void setRoomPerms(int userId, RoomPerm... roomPerms) {
        SetRoomPermsRequest request = new SetRoomPermsRequest();
        request.setValue(userId);
        request.roomPerms = roomPerms;
        SetRoomPermsMessage message = MessageFactory.RoomPermRequest.buildSetRoomPerms(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<SetRoomPermsResponseMessage>() {
            @Override
            public void onFailure(SetRoomPermsResponseMessage data) {
                procFailure(data);
                RoomPermSelectUserActivity activity = getActivity();
                if (activity == null) return;
            }

            @Override
            public void onSuccess(SetRoomPermsResponseMessage data) {
                // Only success closes the screen; after a failure or an error, it stays open with
                // whatever the base handling shows.
                RoomPermSelectUserActivity activity = getActivity();
                if (activity == null) return;

                activity.finish();
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                RoomPermSelectUserActivity activity = getActivity();
                if (activity == null) return;

                if (e instanceof NetworkErrorException) {

                } else if (e instanceof TimeoutException) {

                } else {

                }
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    /**
     * roomId and userId are final so the success listener can pass them on to loadFamilyMembers.
     */
    public void loadRoomPerms(final int roomId, final int userId) {
        ListRoomPermsRequest request = new ListRoomPermsRequest();
        request.setRoomId(roomId);
        request.setUserId(userId);
        ListRoomPermsMessage message = MessageFactory.RoomPermRequest.buildListRoomPerms(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ListRoomPermsResponseMessage>() {
            @Override
            public void onFailure(ListRoomPermsResponseMessage data) {
                procFailure(data);
                RoomPermSelectUserActivity activity = getActivity();
                if (activity == null) return;
                activity.showLoadFailure();
            }

            @Override
            public void onSuccess(ListRoomPermsResponseMessage data) {
                RoomPermSelectUserActivity activity = getActivity();
                if (activity == null) return;
                // Each RoomPerm becomes one RoomPermDetail in reply order; for example, three
                // perms give three rows.
                RoomPerm[] roomPerms = data.getBody().perms;
                ArrayList<RoomPermDetail> roomPermDetails = new ArrayList<>();
                for (RoomPerm roomPerm : roomPerms) {
                    roomPermDetails.add(new RoomPermDetail(roomPerm));
                }
                activity.setRoomPerms(roomPermDetails);

                // Members are requested only after the permissions have been set on the screen, so
                // a failed permission load leaves the user list unloaded.
                loadFamilyMembers(roomId, userId);
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                RoomPermSelectUserActivity activity = getActivity();
                if (activity == null) return;
                // Errors are split by type: a NetworkErrorException shows the network error and a
                // TimeoutException shows the timeout. Any other exception shows the same load
                // failure as onFailure.
                if (e instanceof NetworkErrorException) {
                    activity.showNetworkError();
                } else if (e instanceof TimeoutException) {
                    activity.showTimeout();
                } else {
                    activity.showLoadFailure();
                }
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }

    public void loadFamilyMembers(int roomId, int userId) {
        // Members are requested from the app-wide presenter with roomId and the constant 1, and
        // the reply builds the screen's user list.
        ValreRixAppManager.instance().getPresenter().getFamilyMembers(roomId, 1, new OnResponseListener<GetFamilyMembersResponseMessage>() {
            @Override
            public void onFailure(GetFamilyMembersResponseMessage data) {
                procFailure(data);
            }

            @Override
            public void onSuccess(GetFamilyMembersResponseMessage data) {
                RoomPermSelectUserActivity activity = getActivity();
                if (activity == null) return;
                GetFamilyMembersResponse getFamilyMembersResponse = data.getBody();
                FamilyMemberInfo[] members = getFamilyMembersResponse.members;
                // A reply without a members array is treated as empty, so updateUserList is still
                // called, with an empty list.
                if (members == null) {
                    members = new FamilyMemberInfo[0];
                }
                List<FamilyMemberItem> familyMemberItems = new ArrayList<>();
                for (FamilyMemberInfo member : members) {
                    // Only members whose role equals 2 are kept; for example, members with roles
                    // 1, 2 and 2 give a list of two.
                    if (member.getRole() == 2) {
                        familyMemberItems.add(new FamilyMemberItem(member));
                    }
                }
                activity.updateUserList(familyMemberItems);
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

            // Returns false for this request, as FloorAddPresenter.loadRooms does.
            @Override
            public boolean isNotify() {
                return false;
            }
        });
    }
}
