/*
 * Builds the list of roles a family user can be given and sends the chosen role to the server.
 * loadRoleOptions asks for the family's custom roles and passes loadRoles a list that always
 * starts with two built-in entries, followed by one entry per server role. setUserRole sends the
 * chosen role for one user id and a user id array. On success it closes the activity, asks the
 * app-wide presenter for the member list again and posts AlarmListUpdatedEvent, which
 * PermissionMemberPresenter handles by marking its fragment with CODE_90. The @Subscribe handler
 * forwards a FamilyUserRoleSetEvent to the activity inside a CodedResponse with CODE_809.
 */
package app.permission.presenter;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AlarmListUpdatedEvent;
import com.valrerix.smarthome.model.dto.FamilyRoleDto;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.UserSelectRoleActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.FamilyUserRoleSetEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.socket.request.ListFamilyRoleMessage;
import app.socket.request.SetFamilyUserRoleMessage;
import app.socket.response.ListFamilyRoleResponseMessage;
import app.socket.response.SetFamilyUserRoleResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSelectRolePresenter extends AuthBasePresenter<UserSelectRoleActivity> {
    public UserSelectRolePresenter(UserSelectRoleActivity activity) {
        super(activity);
    }

    public void loadRoleOptions() {
        Log.i("info", "getPermissionRoleList request-----");
        UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        // The list request is sent with no fields set, the same way
        // PermissionRolePresenter.loadRoles sends it.
        ListFamilyRoleRequest msg = new ListFamilyRoleRequest();
        ListFamilyRoleMessage message = MessageFactory.buildListFamilyRole(msg);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ListFamilyRoleResponseMessage>() {

                            @Override
                            public void onStart() {
                                // Every outcome except success goes through the AuthBasePresenter
                                // proc methods: start, failure, error and completion.
                                procStart();
                            }

                            @Override
                            public void onFailure(ListFamilyRoleResponseMessage message) {
                                procFailure(message);
                                Log.i("info", "getPermissionRoleList onFailure-----" + message);
                            }

                            @Override
                            public void onError(Exception e) {
                                procError(e);
                                Log.i("info", "getPermissionRoleList onError-----" + e);
                            }

                            @Override
                            public void onComplete() {
                                procComplete();
                            }

                            @Override
                            public void onSuccess(ListFamilyRoleResponseMessage message) {
                                Log.i("info", "getPermissionRoleList success111-----");
                                UserSelectRoleActivity activity = getActivity();
                                // Returns before the body is touched when the activity is gone,
                                // because the built-in entries need the activity's resources for
                                // their names.
                                if (activity == null) {
                                    return;
                                }
                                ListFamilyRoleResponse body = message.getBody();

                                List<FamilyRoleDto> roles = new ArrayList<>();
                                // Both built-in entries use id 0 and differ by roleType: 3 for the
                                // hy_family_manager entry and 2 for the hy_family_general_user
                                // entry. Server roles get their real role id and family id from
                                // this code, but no roleType.
                                FamilyRoleDto familyManagerDto = new FamilyRoleDto();
                                familyManagerDto.setId(0l);
                                familyManagerDto.setRoleType(3);
                                familyManagerDto.setName(
                                        activity.getResources()
                                                .getString(R.string.hy_family_manager));
                                FamilyRoleDto generalUserDto = new FamilyRoleDto();
                                generalUserDto.setId(0l);
                                generalUserDto.setRoleType(2);
                                generalUserDto.setName(
                                        activity.getResources()
                                                .getString(
                                                        R.string.hy_family_general_user));

                                // The order is fixed: manager first, general user second, then
                                // server roles in response order. For example, 3 server roles give
                                // 5 entries, with the server roles at positions 2 to 4.
                                roles.add(familyManagerDto);
                                roles.add(generalUserDto);

                                if (body.roles.length > 0) {
                                    for (int i = 0; i < body.roles.length; i++) {
                                        FamilyRoleDto familyRoleDto = new FamilyRoleDto();
                                        familyRoleDto.setId(body.roles[i].getRoleId());
                                        familyRoleDto.setFamilyId(body.roles[i].getFamilyId());
                                        familyRoleDto.setName(body.roles[i].getRoleName());
                                        roles.add(familyRoleDto);
                                    }
                                }
                                Log.i("info", "getPermissionRoleList success222-----");
                                if (activity != null) {
                                    activity.loadRoles(roles);
                                }
                            }

                            // Left empty, so the base processResult does not run for this
                            // response; onSuccess reads the body directly.
                            @Override
                            public void processResult(ListFamilyRoleResponseMessage msg) {}
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyUserRoleUpdateEvent(FamilyUserRoleSetEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Unlike the other role handlers, which pass a bare code, this wraps the event itself in
        // the CodedResponse, so the activity gets both CODE_809 and the event's data.
        CodedResponse<FamilyUserRoleSetEvent> resp =
                new CodedResponse<>(ProtocolCodes.CODE_809);
        resp.add(event);
        activity.setNeedUpdate(resp);
    }

    public void setUserRole(int role, long userId, long[] userIds) {
        // The family id is read before sending and captured by the listener, so the member reload
        // after success uses the id current when the request was made, not when the reply came.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        final SetFamilyUserRoleRequest msg = new SetFamilyUserRoleRequest();
        msg.setUserId(userId);
        msg.setRole(role);
        // The caller's array reference is stored on the request as given, alongside the single
        // userId and the role.
        msg.userIds = userIds;
        SetFamilyUserRoleMessage message = MessageFactory.buildSetFamilyUserRole(msg);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<SetFamilyUserRoleResponseMessage>() {

                            @Override
                            public void onStart() {}

                            @Override
                            public void onSuccess(SetFamilyUserRoleResponseMessage resp) {
                                UserSelectRoleActivity activity = getActivity();
                                SetFamilyUserRoleResponse body = resp.getBody();
                                if (activity != null) {
                                    // Finishes the screen first, then asks for the member list
                                    // again with isRequest 1 and no listener, and tells the
                                    // members tab to load it again, so it shows the new role.
                                    activity.finish();
                                }
                                // These two steps sit outside the activity check, so they run on
                                // every success, even after the activity is gone.
                                ValreRixAppManager.instance()
                                        .getPresenter()
                                        .getFamilyMembers(familyId, 1, null);
                                EventBus.getDefault().post(new AlarmListUpdatedEvent());
                                Log.i("info", "setUserRoleRequest success-----");
                            }

                            @Override
                            public void onFailure(SetFamilyUserRoleResponseMessage message) {
                                // Server failures and exceptions go to procFailure and procError.
                                // The activity stays open in both cases, since finish is called
                                // only on success.
                                procFailure(message);
                                Log.i("info", "setUserRoleRequest onFailure-----" + message);
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onError(Exception e) {
                                procError(e);
                                Log.i("info", "setUserRoleRequest onError-----" + e);
                            }

                            // Empty like the one in loadRoleOptions, so the base processResult is
                            // skipped here as well.
                            @Override
                            public void processResult(SetFamilyUserRoleResponseMessage message) {}
                        });
    }
}
