/*
 * Lists and deletes family permission roles for the role list fragment, and reacts to role add and
 * delete events. loadRoles sends a list request with no fields set and, on success, copies the
 * returned roles array into a list for fragment.showRoles. Its onStart and onComplete call reload
 * and refresh around the request. deleteRole only logs on success and does not change the shown
 * list itself. The presenter registers on the default EventBus in its constructor, so the two
 * @Subscribe handlers can hand the fragment a CodedResponse carrying CODE_806 after a
 * FamilyRoleAddEvent, or CODE_807 after a FamilyRoleDeletedEvent.
 */
package app.permission.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.fragment.BaseFragment;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyRoleAddEvent;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.PermissionRoleFragment;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.FamilyRoleDeletedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.DeleteFamilyRoleMessage;
import app.socket.request.ListFamilyRoleMessage;
import app.socket.response.DeleteFamilyRoleResponseMessage;
import app.socket.response.ListFamilyRoleResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionRolePresenter extends FragmentPresenter<PermissionRoleFragment> {
    public PermissionRolePresenter(PermissionRoleFragment fragment) {
        super(fragment);
        EventBus.getDefault().register(this);
    }

    public void deleteRole(long roleId) {
        DeleteFamilyRoleRequest msg = new DeleteFamilyRoleRequest();
        // Only the role id is set on the request.
        msg.setRoleId(roleId);
        DeleteFamilyRoleMessage message = MessageFactory.buildDeleteFamilyRole(msg);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<DeleteFamilyRoleResponseMessage>() {
                            @Override
                            public void onStart() {}

                            @Override
                            public void onError(Exception e) {
                                // Exceptions go to the base handleError; success only writes a log
                                // line and leaves the fragment untouched.
                                handleError(e);
                                Log.i("info", "deletePermissionRole onError-----");
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSuccess(DeleteFamilyRoleResponseMessage resp) {
                                Log.i("info", "deletePermissionRole success-----");
                            }
                        });
    }

    public void loadRoles() {
        UserPrefs.getInstance().getFamilyId();
        UserPrefs.getInstance().getUid();
        ListFamilyRoleRequest msg = new ListFamilyRoleRequest();
        // The request object is built with no fields set before being wrapped for sending.
        ListFamilyRoleMessage message = MessageFactory.buildListFamilyRole(msg);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ListFamilyRoleResponseMessage>() {
                            @Override
                            public void onStart() {
                                // reload runs when the request starts and refresh when it
                                // completes; both are base-class calls.
                                reload();
                                Log.i("info", "getPermissionRoleList onStart-----");
                            }

                            @Override
                            public void onFailure(ListFamilyRoleResponseMessage message) {
                                // Server failures go to handleServerMessage and exceptions to
                                // handleError; neither path updates the fragment.
                                handleServerMessage(message);
                                Log.i("info", "getPermissionRoleList onFailure-----" + message);
                            }

                            @Override
                            public void onError(Exception e) {
                                handleError(e);
                                Log.i("info", "getPermissionRoleList onError-----" + e);
                            }

                            @Override
                            public void onComplete() {
                                refresh();
                                Log.i("info", "getPermissionRoleList onComplete-----");
                            }

                            @Override
                            public void onSuccess(ListFamilyRoleResponseMessage message) {
                                Log.i("info", "getPermissionRoleList success-----");
                                PermissionRoleFragment fragment = getFragment();
                                ListFamilyRoleResponse body = message.getBody();

                                // A fresh list is built on every success, keeping the server's
                                // order; for example, 3 roles give 3 entries. With an empty roles
                                // array the loop is skipped and showRoles still receives an empty
                                // list.
                                List<FamilyRoleInfo> roles = new ArrayList<>();
                                if (body.roles.length > 0) {
                                    for (int i = 0; i < body.roles.length; i++) {
                                        roles.add(body.roles[i]);
                                    }
                                }
                                if (fragment != null) {
                                    fragment.showRoles(roles);
                                }
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyRoleAddEvent(FamilyRoleAddEvent roleAddEvent) {
        BaseFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // Unlike the activity presenters, which call setNeedUpdate, this hands the fragment a
        // CodedResponse with CODE_806 through addRegistration. Nothing happens without a fragment.
        fragment.addRegistration(new CodedResponse(ProtocolCodes.CODE_806));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyRoleDeleteEvent(FamilyRoleDeletedEvent roleDeletedEvent) {
        BaseFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // Same pattern, with CODE_807 for a deleted role.
        fragment.addRegistration(new CodedResponse(ProtocolCodes.CODE_807));
    }
}
