/*
 * Sends an edited family role to the server and closes the permission-set screen once the change
 * is accepted. modifyFamilyRole places the given FamilyRoleInfo and a flags value into a
 * ModifyFamilyRoleRequest, logs it as JSON, and sends it through the shared socket manager.
 * Exceptions go to procError. onStart and onComplete are empty, and onFailure is not overridden.
 */
package app.permission.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.permissions.FamilyPermissionSetActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.response.ModifyFamilyRoleResponseMessage;
import app.socket.request.ModifyFamilyRoleMessage;

public class FamilyPermissionSetPresenter extends AuthBasePresenter<FamilyPermissionSetActivity> {

    public FamilyPermissionSetPresenter(FamilyPermissionSetActivity context) {
        super(context);
    }

    /**
     * requestType is stored unchanged as the request's flags, so its meaning is set by the caller
     * and the server; roleInfo is attached by reference rather than rebuilt field by field.
     */
    public void modifyFamilyRole(FamilyRoleInfo roleInfo, int requestType) {
        ModifyFamilyRoleRequest request = new ModifyFamilyRoleRequest();
        request.roleInfo = roleInfo;
        request.setFlags(requestType);
        Log.i("info","modifyFamilyRole success request-----"+new Gson().toJson(request));
        ModifyFamilyRoleMessage message = MessageFactory.buildModifyFamilyRole(request);

        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyFamilyRoleResponseMessage>() {
            @Override
            public void onSuccess(ModifyFamilyRoleResponseMessage msg) {
                Log.i("info","modifyFamilyRole success-----");
                // Success is acted on only by finishing the activity, if it still exists; nothing
                // from the reply is shown to the user.
                FamilyPermissionSetActivity activity = getActivity();

                ModifyFamilyRoleResponse response = msg.getResponse();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Exception e) {
                FamilyPermissionSetPresenter.this.procError(e);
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
}
