/*
 * Sends one modify-appliance request over the shared socket manager and routes its callbacks.
 * Start, failure, error and completion go to the inherited proc handlers; success shows a
 * confirmation toast and closes the screen.
 */
package device.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.setting.PelteZoPlugSetPwdActivity;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyApplianceMessage;
import app.socket.response.ModifyApplianceResponseMessage;

/**
 * Changes the password of an air conditioner plug: the old and the new password go to the cloud
 * with the appliance id; on success the screen closes.
 */
public class PelteZoPlugSetPwdPresenter extends AuthBasePresenter<PelteZoPlugSetPwdActivity> {

    public PelteZoPlugSetPwdPresenter(PelteZoPlugSetPwdActivity activity) {
        super(activity);
    }

    public void modifyPassword(int applianceId, String oldPassword, String newPassword) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setId(applianceId);
        // The old password travels in the token field and the new one in the secret field, both
        // sent as given.
        request.setToken(oldPassword);
        request.setSecret(newPassword);

        ModifyApplianceMessage message = MessageFactory.buildModifyAppliance(request);
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(message), new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage responseMessage) {
                // The reply can arrive after the screen has gone; a missing activity then skips
                // both the toast and the finish.
                PelteZoPlugSetPwdActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The toast says that the password was changed successfully.
                activity.showToast("密码修改成功");
                activity.finish();
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage responseMessage) {
                // A failure reply and a thrown error take separate paths, and the base presenter
                // handles both.
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}
