/*
 * Fetches the members of a family over the shared socket manager and hands them to the permission
 * screen. loadFamilyMembers builds the request through MessageFactory and sends it as a
 * PendingRequest. On success it wraps each FamilyMemberInfo in a PermissionMemberDto and passes
 * the list to the activity's setMembers, but only while the activity is still attached.
 */
package device.presenter;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.GetFamilyMembersMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.dto.PermissionMemberDto;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DevicePermissionActivity;

import java.util.ArrayList;

public class DevicePermissionPresenter extends AuthBasePresenter<DevicePermissionActivity> {
    public DevicePermissionPresenter(DevicePermissionActivity activity) {
        super(activity);
    }

    public void loadFamilyMembers(int userId, int familyId) {
        GetFamilyMembersMessage message = MessageFactory.buildGetFamilyMembers(userId, familyId);
        SmartHomeSocketManager.getInstance()
                .sendRequest(new PendingRequest(message), new OnResponseListener<GetFamilyMembersResponseMessage>() {
                    @Override
                    public void onSuccess(GetFamilyMembersResponseMessage response) {
                        // The reply can arrive after the screen has gone; a null activity means
                        // there is nothing to update, so the response is dropped.
                        DevicePermissionActivity activity = getActivity();
                        if (activity == null) return;
                        GetFamilyMembersResponse getFamilyMembersResponse = response.getResponse();
                        ArrayList<PermissionMemberDto> permissionMemberDtos = new ArrayList<>();
                        // Members keep the order the server sent them in; an empty members array
                        // still reaches setMembers as an empty list.
                        for(FamilyMemberInfo info : getFamilyMembersResponse.members){
                            permissionMemberDtos.add(new PermissionMemberDto(info));
                        }
                        activity.setMembers(permissionMemberDtos);
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                });
    }
}
