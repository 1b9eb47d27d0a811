/*
 * Fetches and modifies a single family permission role for the role-edit activity, and flags that
 * activity for refresh when role events arrive. loadRole and modifyRole each build a request
 * object, wrap it through MessageFactory into a PendingRequest and send it on the shared
 * SmartHomeSocketManager. Both success paths feed the returned role into activity.updateRole.
 * loadRole reports start, error and completion through the base presenter's proc methods, while
 * modifyRole reports only errors. The two @Subscribe handlers differ only in the event type they
 * take and the protocol code they set on the activity.
 */
package app.permission.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.FamilyRoleInfoChangeDefaultEvent;
import com.valrerix.smarthome.event.FamilyRoleInfoChangeEvent;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.PermissionRoleEditActivity;

import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.client.core.socket.message.request.GetFamilyRoleMessage;
import app.socket.request.ModifyFamilyRoleMessage;
import app.socket.response.GetFamilyRoleResponseMessage;
import app.socket.response.ModifyFamilyRoleResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionRoleEditPresenter extends AuthBasePresenter<PermissionRoleEditActivity> {
    public PermissionRoleEditPresenter(PermissionRoleEditActivity activity) {
        super(activity);
    }

    public void loadRole(long roleId) {
        // The role id is carried in the request's userId field; no other field of the request is
        // set here.
        final GetFamilyRoleRequest msg = new GetFamilyRoleRequest();
        msg.setUserId(roleId);
        GetFamilyRoleMessage message = MessageFactory.buildGetFamilyRole(msg);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<GetFamilyRoleResponseMessage>() {

                            @Override
                            public void onStart() {
                                // procStart, procError and procComplete come from
                                // AuthBasePresenter and bracket this request, whereas modifyRole
                                // leaves onStart and onComplete empty.
                                procStart();
                            }

                            @Override
                            public void onError(Exception e) {
                                procError(e);
                                Log.i("info", "addPermissionRole onError-----");
                            }

                            @Override
                            public void onComplete() {
                                procComplete();
                            }

                            @Override
                            public void onSuccess(GetFamilyRoleResponseMessage resp) {
                                Log.i("info", "addPermissionRole success-----");
                                // The response body is read before the null check but is passed on
                                // only while the activity still exists. The activity receives
                                // body.role.
                                PermissionRoleEditActivity activity = getActivity();
                                GetFamilyRoleResponse body = resp.getBody();
                                if (activity != null) {
                                    activity.updateRole(body.role);
                                }
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyRoleInfoChangeEvent(FamilyRoleInfoChangeDefaultEvent event) {
        // A FamilyRoleInfoChangeDefaultEvent sets CODE_811 on the activity; nothing happens when
        // the activity is gone.
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_811);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyRoleInfoChangeEvent1(FamilyRoleInfoChangeEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A FamilyRoleInfoChangeEvent sets CODE_808 instead; otherwise this handler matches the
        // one above.
        activity.setNeedUpdate(ProtocolCodes.CODE_808);
    }

    public void modifyRole(FamilyRoleInfo familyRoleInfo, int type) {
        final ModifyFamilyRoleRequest msg = new ModifyFamilyRoleRequest();
        // The caller's role object is placed on the request as the same reference, and type is
        // passed through unchanged.
        msg.roleInfo = familyRoleInfo;
        msg.setType(type);
        ModifyFamilyRoleMessage message = MessageFactory.buildModifyFamilyRole(msg);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(
                        request,
                        new OnResponseListener<ModifyFamilyRoleResponseMessage>() {

                            @Override
                            public void onStart() {}

                            @Override
                            public void onError(Exception e) {
                                procError(e);
                                Log.i("info", "modifyFamilyRole onError-----");
                            }

                            @Override
                            public void onComplete() {}

                            @Override
                            public void onSuccess(ModifyFamilyRoleResponseMessage resp) {
                                Log.i("info", "modifyFamilyRole success-----");
                                PermissionRoleEditActivity activity = getActivity();
                                ModifyFamilyRoleResponse body = resp.getBody();
                                if (activity != null) {
                                    // The activity gets the roleInfo from the server's reply
                                    // rather than the object that was sent, so the screen shows
                                    // what the server returned.
                                    activity.updateRole(body.roleInfo);
                                }
                            }
                        });
    }
}
