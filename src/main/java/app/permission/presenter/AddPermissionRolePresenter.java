/*
 * Creates a new family permission role from a caller-built AddFamilyRoleRequest and closes the add
 * screen once the server accepts it. The request goes through the shared socket manager, and
 * failures and exceptions go to procFailure and procError. onStart and onComplete are left empty,
 * so procStart and procComplete are not called for this request. When openEdit is true, the role
 * returned by the server is opened for editing first.
 */
package app.permission.presenter;

import android.util.Log;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.AddPermissionRoleActivity;
import com.valrerix.smarthome.ui.permissions.PermissionRoleEditActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.response.AddFamilyRoleResponseMessage;
import app.socket.request.AddFamilyRoleMessage;

public class AddPermissionRolePresenter extends AuthBasePresenter<AddPermissionRoleActivity> {

    public AddPermissionRolePresenter(AddPermissionRoleActivity context) {
        super(context);
    }

    /**
     * openEdit is final because the anonymous listener reads it later, when the reply arrives.
     */
    public void addPermissionRole(AddFamilyRoleRequest request, final boolean openEdit) {
        AddFamilyRoleMessage message = MessageFactory.buildAddFamilyRole(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<AddFamilyRoleResponseMessage>() {
            @Override
            public void onFailure(AddFamilyRoleResponseMessage msg) {
                AddPermissionRolePresenter.this.procFailure(msg);
            }

            @Override
            public void onSuccess(AddFamilyRoleResponseMessage msg) {
                Log.i("info","addPermissionRole success-----");
                BaseActivity activity = getActivity();

                AddFamilyRoleResponse response = msg.getResponse();
                if (activity != null) {
                    // add role success
                    if (openEdit) {
                        // Launching uses the still-running activity as its context, so it comes
                        // before finish; with openEdit false the screen just closes after success.
                        PermissionRoleEditActivity.launch(activity, response.roleInfo);
                    }
                    activity.finish();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception e) {
                AddPermissionRolePresenter.this.procError(e);
                Log.i("info","addPermissionRole onError-----");
            }

            @Override
            public void onStart() {
            }
        });

    }
}
