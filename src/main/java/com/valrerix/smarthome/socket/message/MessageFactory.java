/*
 * Builds every outgoing socket request this client sends. Each static method either fills a
 * request entity from its arguments or takes one the caller has already filled. It then wraps the
 * request in a typed message together with a number drawn from the shared SequenceCounter. The
 * number is drawn once per call, after the request is ready; the alias methods at the end draw it
 * through the builder they forward to. A few builders read outside state: the auth token builder
 * reads UserPrefs and WeatherRepository, the family builder reads the default locale and time
 * zone, and the ping builder reads the system clock.
 */
package com.valrerix.smarthome.socket.message;

import android.util.Log;

import app.prefs.UserPrefs;
import app.socket.message.SequenceCounter;
import app.client.core.socket.message.command.LearnApplianceCmdRequestMessage;
import app.socket.request.AckMessage;
import app.socket.request.AddApplianceRequestMessage;
import app.socket.request.AddDeviceMessage;
import app.socket.request.AddDeviceRuleSettingMessage;
import app.socket.request.AddDeviceRuleTimerMessage;
import app.socket.request.AddDoorLockUserMessage;
import app.socket.request.AddSelroFenMessage;
import app.socket.request.AddFamilyMessage;
import app.socket.request.AddFamilyRoleMessage;
import app.socket.request.AddFloorMessage;
import app.socket.request.AddGatewayMessage;
import app.socket.request.AddGroupDeviceMessage;
import app.socket.request.AddGroupMessage;
import app.socket.request.AddRoomMessage;
import app.socket.request.AddSceneActionMessage;
import app.socket.request.AddSceneCondMessage;
import app.socket.request.AddSceneMessage;
import app.socket.request.AddUserDeviceCfgMultipleMessage;
import app.socket.request.AddUserDeviceCfgTagMessage;
import app.socket.request.ApplyJoinFamilyMessage;
import app.socket.request.AuthTokenMessage;
import app.socket.request.BindPushTokenMessage;
import app.socket.request.ChangeFamilyOwnerMessage;
import app.socket.request.CtrlApplianceMessage;
import app.socket.request.CtrlDeviceRequestMessage;
import app.socket.request.CtrlGatewayMessage;
import app.socket.request.CtrlGroupRequestMessage;
import app.socket.request.DeleteApplianceCmdRequestMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.DeleteDeviceAlarmMessage;
import app.socket.request.DeleteDeviceMessage;
import app.socket.request.DeleteDeviceRuleSettingMessage;
import app.socket.request.DeleteDeviceRuleTimerMessage;
import app.socket.request.DeleteDoorLockUserMessage;
import app.socket.request.DeleteSelroFenMessage;
import app.socket.request.DeleteFamilyMemberMessage;
import app.socket.request.DeleteFamilyMessage;
import app.socket.request.DeleteFamilyRoleMessage;
import app.socket.request.DeleteFloorMessage;
import app.socket.request.DeleteGatewayMessage;
import app.socket.request.DeleteGroupMessage;
import app.socket.request.DeleteRoomMessage;
import app.socket.request.DeleteRoomPermsMessage;
import app.socket.request.DeleteSceneActionMessage;
import app.socket.request.DeleteSceneActionMultipleMessage;
import app.socket.request.DeleteSceneCondMessage;
import app.client.core.socket.message.request.DeleteSceneMessage;
import app.socket.request.DeleteUserDeviceCfgMessage;
import app.socket.request.DeleteUserDeviceCfgMultipleMessage;
import app.socket.request.DeleteUserDeviceCfgTagMessage;
import app.socket.request.DeleteUserModelAuthRequestMessage;
import app.socket.request.DeviceAlarmReleaseRequestMessage;
import app.socket.request.ExitFamilyMessage;
import app.socket.request.FamilyShareDeviceListMessage;
import app.socket.request.FamilyShareDeviceUserDeleteMessage;
import app.socket.request.FamilyShareDeviceUserListMessage;
import app.socket.request.FamilyShareLinkTokenAddMessage;
import app.socket.request.FamilyShareLinkTokenDeleteMessage;
import app.socket.request.FamilyShareLinkTokenDetailMessage;
import app.socket.request.FamilyShareLinkTokenListMessage;
import app.socket.request.FamilyShareLinkTokenUseMessage;
import app.socket.request.FamilySynergyDataGetMessage;
import app.socket.request.FamilySynergyDataSyncMessage;
import app.client.core.socket.message.request.FamilyVisitorLogsMessage;
import app.socket.request.GatewayAddNotificationMessage;
import app.socket.request.GetApplianceDetailMessage;
import app.socket.request.GetDeviceDetailMessage;
import app.socket.request.GetDeviceInfoMessage;
import app.socket.request.GetDeviceRuleSettingMessage;
import app.socket.request.GetDevicesByGroupIdMessage;
import app.socket.request.GetDevicesMessage;
import app.socket.response.GetDevicesResponseMessage;
import app.socket.request.GetSelroFenMessage;
import app.socket.request.GetEzTokenMessage;
import app.client.core.socket.message.request.GetFamiliesRequestMessage;
import app.socket.request.GetFamilyInfoMessage;
import app.socket.request.GetFamilyMembersMessage;
import app.client.core.socket.message.request.GetFamilyRoleMessage;
import app.client.core.socket.message.request.GetFloorsMessage;
import app.socket.request.GetGatewayInfoMessage;
import app.socket.request.GetGatewaysMessage;
import app.socket.request.GetPushSettingMessage;
import app.socket.request.GetRoomInfoMessage;
import app.socket.request.GetRoomsMessage;
import app.socket.request.GetSceneActionMessage;
import app.socket.request.GetSceneCondMessage;
import app.socket.request.GetSceneMessage;
import app.socket.request.GetUserDeviceCfgTagInfoMessage;
import app.socket.request.InviteJoinFamilyMessage;
import app.socket.request.LearnApplianceCmdMessage;
import app.socket.request.ListApplianceBrandsMessage;
import app.socket.request.ListApplianceCategoriesMessage;
import app.socket.request.ListApplianceCmdMessage;
import app.socket.request.ListApplianceMessage;
import app.socket.request.ListApplianceModelKeysMessage;
import app.socket.request.ListDeviceAlarmsMessage;
import app.socket.request.ListDeviceRuleSettingMessage;
import app.socket.request.ListDoorLockUserMessage;
import app.socket.request.ListEzDevicesMessage;
import app.socket.request.ListFamilyActionMsgMessage;
import app.socket.request.ListFamilyRoleMessage;
import app.client.core.socket.message.request.ListGasArmBindingMessage;
import app.socket.request.ListGroupMessage;
import app.socket.request.ListRoomPermsMessage;
import app.socket.request.ListSceneActionMessage;
import app.socket.request.ListSceneCondMessage;
import app.socket.request.ListSceneMessage;
import app.socket.request.ListSmartSwitchPowerConsumptionMessage;
import app.socket.request.ListUserDeviceCfgMessage;
import app.socket.request.ListUserDeviceCfgTagMessage;
import app.socket.request.ListUserFamilyMsgMessage;
import app.socket.request.ListUserModelAuthMessage;
import app.socket.request.ListWaterLeakagePointMessage;
import app.socket.request.LogoutMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.request.ModifyDeviceRuleSettingMessage;
import app.socket.request.ModifyDeviceRuleTimerMessage;
import app.socket.request.ModifyDoorLockUserMessage;
import app.socket.request.ModifySelroFenInfoMessage;
import app.socket.request.ModifyFamilyInfoMessage;
import app.socket.request.ModifyFamilyRoleMessage;
import app.client.core.socket.message.request.ModifyFloorRequestMessage;
import app.socket.request.ModifyGasArmBindingMessage;
import app.socket.request.ModifyGatewayInfoRequestMessage;
import app.socket.request.ModifyGroupRequestMessage;
import app.socket.request.ModifyRoomMessage;
import app.socket.request.ModifySceneActionMessage;
import app.socket.request.ModifySceneCondMessage;
import app.socket.request.ModifySceneMessage;
import app.socket.request.ModifyUserDeviceCfgMessage;
import app.socket.request.ModifyUserDeviceCfgTagMessage;
import app.socket.request.ModifyUserFamilyMsgMessage;
import app.socket.request.ModifyWaterLeakagePointMessage;
import app.socket.request.OTAListUpgradeLogMessage;
import app.socket.request.OTAUpgradeMessage;
import app.socket.request.OTAVersionCheckMessage;
import app.socket.request.PingMessage;
import app.socket.request.ProcApplyJoinFamilyMessage;
import app.socket.request.ProcInviteJoinFamilyMessage;
import app.socket.request.PushSettingMessage;
import app.socket.request.RemoteGroupDeviceMessage;
import app.socket.request.SelectFamilyMessage;
import app.socket.request.SetDeviceRGBWMessage;
import app.socket.request.SetFamilyConfigOrderMessage;
import app.socket.request.SetFamilyMemberTypeMessage;
import app.socket.request.SetFamilyRoleUserRightsMessage;
import app.socket.request.SetFamilyUserRoleMessage;
import app.socket.request.SetRoomPermsMessage;
import app.socket.request.SysMsgUnreadCntMessage;
import app.socket.request.UpdateApplianceCmdStatusMessage;
import app.client.core.socket.message.request.UpdateApplianceValueMessage;

import com.google.gson.Gson;
import com.valrerix.smarthome.component.WeatherRepository;
import com.valrerix.smarthome.model.dto.UserModelAuthDto;
import com.valrerix.smarthome.model.entity.CommonUseInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.Ack;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRequest;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.AddSelroFenRequest;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.AddFloorRequest;
import com.valrerix.smarthome.socket.entity.nano.AddGatewayRequest;
import com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceRequest;
import com.valrerix.smarthome.socket.entity.nano.AddGroupRequest;
import com.valrerix.smarthome.socket.entity.nano.AddRoomRequest;
import com.valrerix.smarthome.socket.entity.nano.AddSceneActionRequest;
import com.valrerix.smarthome.socket.entity.nano.AddSceneCondRequest;
import com.valrerix.smarthome.socket.entity.nano.AddSceneRequest;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleRequest;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.entity.nano.ApplyJoinFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.AuthTokenRequest;
import com.valrerix.smarthome.socket.entity.nano.BindPushTokenRequest;
import com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerRequest;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest;
import com.valrerix.smarthome.socket.entity.nano.CtrlGatewayRequest;
import com.valrerix.smarthome.socket.entity.nano.CtrlGroupRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteSelroFenRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteFloorRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteGatewayRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteGroupRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomPermsRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionMultipleRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneCondRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseRequest;
import com.valrerix.smarthome.socket.entity.nano.DeviceRightsArgs;
import com.valrerix.smarthome.socket.entity.nano.ExitFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenUseRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataGetRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataSyncRequest;
import com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsRequest;
import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.entity.nano.GatewayAddNotification;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceDetailRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesRequest;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesResponse;
import com.valrerix.smarthome.socket.entity.nano.GetSelroFenRequest;
import com.valrerix.smarthome.socket.entity.nano.GetEzTokenRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFamiliesRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFloorsRequest;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysRequest;
import com.valrerix.smarthome.socket.entity.nano.GetPushSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.GetRoomInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.GetRoomsRequest;
import com.valrerix.smarthome.socket.entity.nano.GetSceneActionRequest;
import com.valrerix.smarthome.socket.entity.nano.GetSceneCondRequest;
import com.valrerix.smarthome.socket.entity.nano.GetSceneRequest;
import com.valrerix.smarthome.socket.entity.nano.GetUserDeviceCfgTagInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCategoriesRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysRequest;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsRequest;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.ListEzDevicesRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ListGasArmBindingRequest;
import com.valrerix.smarthome.socket.entity.nano.ListGroupRequest;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSceneActionRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSceneCondRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSceneRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionRequest;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgRequest;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgRequest;
import com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthRequest;
import com.valrerix.smarthome.socket.entity.nano.ListWaterLeakagePointRequest;
import com.valrerix.smarthome.socket.entity.nano.LogoutRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyFloorRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyGasArmBindingRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyGroupRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneActionRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneCondRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest;
import com.valrerix.smarthome.socket.entity.nano.Ping;
import com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.PushSettingRequest;
import com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceRequest;
import com.valrerix.smarthome.socket.entity.nano.SYSMsgUnreadCntRequest;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SelectFamilyRequest;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderRequest;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyMemberTypeRequest;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsRequest;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceValueRequest;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds no fields, so its builders can be called in any order and from any caller. The only state
 * they share is the SequenceCounter singleton. Each message built takes one number from it when it
 * is built, not when it is sent.
 */
public class MessageFactory {

    /**
     * Reads the login values from UserPrefs and the phone model from WeatherRepository at call
     * time instead of taking them as arguments, so it must run after those values are stored. It
     * combines them with fixed platform, device type, version and buffer-size values into one auth
     * request.
     */
    public static AuthTokenMessage buildAuthToken() {
        // appId is a boxed Long, and String.valueOf on a null Long produces the text "null", so a
        // missing app id is written into the request as that string rather than failing here.
        Long appId = UserPrefs.getInstance().getAppId();
        Long uid = UserPrefs.getInstance().getUid();
        String accessToken = UserPrefs.getInstance().getAccessToken();
        // A null push token is swapped for an empty string in the request below, so the push token
        // field is always filled even before a push token has been stored.
        String pushToken = UserPrefs.getInstance().getPushToken();
        String phoneModel = WeatherRepository.getInstance().getPhoneModel();
        // A tablet is sent as client type 2 and every other device as 1, based on the UserPrefs
        // flag at the moment of the call.
        int clientType = UserPrefs.getInstance().isTablet() ? 2 : 1;

        // The platform value 1 set here is the same value buildLogout sends. The buffer size is
        // written as a sum and evaluates to 950 + 10 = 960.
        AuthTokenRequest request = new AuthTokenRequest()
                .setAppId(String.valueOf(appId))
                .setUid(uid)
                .setPushToken(pushToken != null ? pushToken : "")
                .setPlatform(1)
                .setDeviceType(1)
                .setClientType(clientType)
                .setVersionName("4.5.0")
                .setOsVersion("1.0")
                .setAccessToken(accessToken)
                .setPhoneModel(phoneModel)
                .setBufferSize(950 + 10);

        // The sequence number is drawn only after the request is complete, so an exception while
        // reading the stored values above leaves the counter untouched. Every builder in this
        // class follows the same order.
        int num = SequenceCounter.getInstance().nextSequence();
        // The request carries tokens, so only the sequence number is logged.
        Log.i("Token","AuthTokenRequest----" + num);

        // The same number that was logged above is the one the message carries, which lets log
        // lines be matched to the message.
        return new AuthTokenMessage(num, request);
    }

    /**
     * Sends a request with no field set, so no filter or paging goes with it. buildGetFamilyList
     * builds exactly the same content.
     */
    public static GetFamiliesRequestMessage buildGetFamilies() {
        GetFamiliesRequest getRequest = new GetFamiliesRequest();

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetFamiliesRequestMessage(num, getRequest);
    }

    /**
     * Same empty request as buildGetFamilies; calling either one still takes a fresh sequence
     * number per call.
     */
    public static GetFamiliesRequestMessage buildGetFamilyList() {
        GetFamiliesRequest getRequest = new GetFamiliesRequest();

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetFamiliesRequestMessage(num, getRequest);
    }

    /**
     * Only the family id is filled; every other field of the request keeps its default.
     */
    public static GetFamilyInfoMessage buildGetFamilyInfo(int familyId) {
        GetFamilyInfoRequest infoRequest = new GetFamilyInfoRequest();
        infoRequest.setFamilyId(familyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetFamilyInfoMessage(num, infoRequest);
    }

    /**
     * pageSize goes into the request unchanged. No bound is enforced here, so zero or a negative
     * value is sent as given.
     */
    public static GetFamilyMembersMessage buildGetFamilyMembers(int familyId, int pageSize) {
        GetFamilyMembersRequest membersRequest = new GetFamilyMembersRequest();
        membersRequest.setFamilyId(familyId);
        membersRequest.setPageSize(pageSize);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetFamilyMembersMessage(num, membersRequest);
    }

    /**
     * The floor is identified by its id alone; the setter returns the request, which is why it can
     * be built and assigned in one expression.
     */
    public static DeleteFloorMessage buildDeleteFloor(int floorId) {
        DeleteFloorRequest floorRequest = new DeleteFloorRequest().setFloorId(floorId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteFloorMessage(num, floorRequest);
    }

    /**
     * Name and id are both set in one chain; an empty or null name is not checked here and goes
     * into the request as given.
     */
    public static ModifyFloorRequestMessage buildModifyFloor(int floorId, String floorName) {
        ModifyFloorRequest modifyFloorRequest = new ModifyFloorRequest()
                .setName(floorName)
                .setFloorId(floorId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyFloorRequestMessage(num, modifyFloorRequest);
    }

    /**
     * The page size is fixed at 100, so callers of this builder cannot ask for a different page
     * size; only the family id comes from the argument.
     */
    public static ListGroupMessage buildListGroup(int familyId) {
        ListGroupRequest listGroupRequest = new ListGroupRequest();
        listGroupRequest.setFamilyId(familyId);
        listGroupRequest.setPageSize(100);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListGroupMessage(num, listGroupRequest);
    }

    /**
     * The floors argument is sent as the building id of the request.
     */
    public static GetFloorsMessage buildGetFloors(Integer floors) {
        GetFloorsRequest floorsRequest = new GetFloorsRequest().setBuildingId(floors);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetFloorsMessage(num, floorsRequest);
    }

    /**
     * Both ids are set; roomId and groupId are plain ints, so neither can be null.
     */
    public static GetRoomInfoMessage buildGetRoomInfo(int groupId, int roomId) {
        GetRoomInfoRequest roomInfoRequest = new GetRoomInfoRequest()
                .setRoomId(roomId)
                .setGroupId(groupId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetRoomInfoMessage(num, roomInfoRequest);
    }

    /**
     * Takes a request the caller has filled. Nothing is set or checked here, and a null request is
     * not rejected before the sequence number is drawn.
     */
    public static ModifyFamilyInfoMessage buildModifyFamilyInfo(ModifyFamilyInfoRequest infoRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyFamilyInfoMessage(num, infoRequest);
    }

    /**
     * mId is sent as the member id and familyId, a long here unlike most other family builders, as
     * the family id.
     */
    public static DeleteFamilyMemberMessage buildDeleteFamilyMember(int mId, long familyId) {
        DeleteFamilyMemberRequest memberRequest = new DeleteFamilyMemberRequest()
                .setMemberId(mId)
                .setFamilyId(familyId);
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteFamilyMemberMessage(num, memberRequest);
    }

    /**
     * The destory argument is sent in the token field, newOwnerId as the new owner's id and
     * familyId as the family. Only these three fields are set.
     */
    public static ChangeFamilyOwnerMessage buildChangeFamilyOwner(int familyId, long newOwnerId, String destory) {
        ChangeFamilyOwnerRequest ownerRequest = new ChangeFamilyOwnerRequest();
        ownerRequest.setNewOwnerId(newOwnerId);
        ownerRequest.setToken(destory);
        ownerRequest.setFamilyId(familyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ChangeFamilyOwnerMessage(num, ownerRequest);
    }

    /**
     * Only the family id is filled, so the family to delete must be known to the caller.
     */
    public static DeleteFamilyMessage buildDeleteFamily(int familyId) {
        DeleteFamilyRequest familyRequest = new DeleteFamilyRequest();
        familyRequest.setFamilyId(familyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteFamilyMessage(num, familyRequest);
    }

    /**
     * Uses the same single-field shape as buildDeleteFamily, differing only in the request and
     * message types.
     */
    public static ExitFamilyMessage buildExitFamily(int familyId) {
        ExitFamilyRequest exitRequest = new ExitFamilyRequest();
        exitRequest.setFamilyId(familyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ExitFamilyMessage(num, exitRequest);
    }

    /**
     * floorId is sent in the request's value field; it is the only field set.
     */
    public static GetRoomsMessage buildGetRooms(Integer floorId) {
        GetRoomsRequest roomsRequest = new GetRoomsRequest()
                .setValue(floorId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetRoomsMessage(num, roomsRequest);
    }

    /**
     * mCurrentBuildingId is sent as the building id, together with the floor name.
     */
    public static AddFloorMessage buildAddFloor(int mCurrentBuildingId, String floorName) {
        AddFloorRequest floorRequest = new AddFloorRequest()
                .setName(floorName)
                .setBuildingId(mCurrentBuildingId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddFloorMessage(num, floorRequest);
    }

    /**
     * The room is identified by mCurrentRoomId alone; createDeleteRoomMessage at the end forwards
     * here.
     */
    public static DeleteRoomMessage buildDeleteRoom(int mCurrentRoomId) {
        DeleteRoomRequest roomRequest = new DeleteRoomRequest()
                .setRoomId(mCurrentRoomId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteRoomMessage(num, roomRequest);
    }

    /**
     * roomOrder is sent as the sort index, next to the room type, name and id. Example:
     * buildModifyRoom(7, 2, "Kitchen", 3) sends room id 7, type 2, name "Kitchen" and sort index
     * 3.
     */
    public static ModifyRoomMessage buildModifyRoom(int roomId, int roomType, String roomName, int roomOrder) {
        ModifyRoomRequest modifyRoomRequest = new ModifyRoomRequest()
                .setRoomType(roomType)
                .setRoomName(roomName)
                .setSortIndex(roomOrder)
                .setRoomId(roomId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyRoomMessage(num, modifyRoomRequest);
    }

    /**
     * The deviceType parameter is sent as the device id and is the only field set.
     * createDeleteDeviceMessage forwards its deviceId argument here.
     */
    public static DeleteDeviceMessage buildDeleteDevice(int deviceType) {
        DeleteDeviceRequest deviceRequest = new DeleteDeviceRequest().setDeviceId(deviceType);
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteDeviceMessage(num, deviceRequest);
    }

    /**
     * Only the family id to select is filled.
     */
    public static SelectFamilyMessage buildSelectFamily(int familyId) {
        SelectFamilyRequest selectFamilyRequest = new SelectFamilyRequest().setFamilyId(familyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new SelectFamilyMessage(num, selectFamilyRequest);

    }

    /**
     * The parameters fill the same fields as in buildModifyRoom, with floorId in place of a room
     * id: roomOrder becomes the sort index and floorId marks the floor the room is added to.
     */
    public static AddRoomMessage buildAddRoom(int floorId, int roomType, String roomName, int roomOrder) {
        AddRoomRequest roomRequest = new AddRoomRequest()
                .setName(roomName)
                .setRoomType(roomType)
                .setSortIndex(roomOrder)
                .setFloorId(floorId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddRoomMessage(num, roomRequest);
    }

    /**
     * Groups the door lock user builders. Each one takes a request the caller has filled and only
     * adds a sequence number, so every field, including which lock and which user, must be set by
     * the caller.
     */
    public static class DoorLockUserManager {
        /**
         * No field is checked; an incomplete request is wrapped as it is.
         */
        public static AddDoorLockUserMessage buildAddDoorLockUser(AddDoorLockUserRequest request) {
            int num = SequenceCounter.getInstance().nextSequence();
            return new AddDoorLockUserMessage(num, request);
        }

        /**
         * Follows the same pattern as the add builder above: no field is added or validated before
         * wrapping.
         */
        public static DeleteDoorLockUserMessage buildDeleteDoorLockUser(DeleteDoorLockUserRequest request) {
            int num = SequenceCounter.getInstance().nextSequence();
            return new DeleteDoorLockUserMessage(num, request);
        }

        /**
         * The caller decides which fields of the door lock user change by filling the request
         * before the call.
         */
        public static ModifyDoorLockUserMessage buildModifyDoorLockUser(ModifyDoorLockUserRequest request) {
            int num = SequenceCounter.getInstance().nextSequence();
            return new ModifyDoorLockUserMessage(num, request);
        }

        /**
         * Any paging or filtering for the list must already be in the request passed in.
         */
        public static ListDoorLockUserMessage buildListDoorLockUser(ListDoorLockUserRequest request) {
            int num = SequenceCounter.getInstance().nextSequence();
            return new ListDoorLockUserMessage(num, request);
        }
    }

    /**
     * The caller must have set which gateway to query; this builder only numbers the request.
     */
    public static GetGatewayInfoMessage buildGetGatewayInfo(GetGatewayInfoRequest gatewayRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new GetGatewayInfoMessage(num, gatewayRequest);
    }

    /**
     * sUid is sent as the gateway id, deletedid as the timestamp and roomId as the request's
     * sequence field. That request field is part of the payload and is separate from the message
     * sequence number drawn below.
     */
    public static DeleteGatewayMessage buildDeleteGateway(int sUid, long deletedid, long roomId) {
        DeleteGatewayRequest deleteGatewayRequest = new DeleteGatewayRequest()
                .setGatewayId(sUid)
                .setTimestamp(deletedid)
                .setSequence(roomId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteGatewayMessage(num, deleteGatewayRequest);
    }

    /**
     * The mode is fixed at 1, so this builder never sends another mode value.
     */
    public static GetGatewaysMessage buildGetGateways() {
        GetGatewaysRequest gatewaysRequest = new GetGatewaysRequest()
                .setMode(1);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetGatewaysMessage(num, gatewaysRequest);
    }

    /**
     * The gateway request is filled by the caller; this builder only attaches the sequence number.
     */
    public static AddGatewayMessage buildAddGateway(AddGatewayRequest gRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new AddGatewayMessage(num, gRequest);
    }

    /**
     * A notification entity is wrapped the same way as a request, so it also consumes a number
     * from the counter.
     */
    public static GatewayAddNotificationMessage buildGatewayAddNotification(GatewayAddNotification notification) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new GatewayAddNotificationMessage(num, notification);
    }

    /**
     * Language and time zone come from the device defaults at call time. A phone set to English in
     * Berlin, for example, sends "en" and "Europe/Berlin"; only the name and address come from the
     * caller.
     */
    public static AddFamilyMessage buildAddFamily(String name, String address) {
        String language = Locale.getDefault().getLanguage();
        String timeZoneId = TimeZone.getDefault().getID();

        AddFamilyRequest familyRequest = new AddFamilyRequest()
                .setFamilyName(name)
                .setLanguage(language)
                .setTimeZone(timeZoneId)
                .setFamilyAddress(address);

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddFamilyMessage(num, familyRequest);
    }

    /**
     * mode is sent as the member type and memberId as the user id; the family is not set here.
     */
    public static InviteJoinFamilyMessage buildInviteJoinFamily(int mode, long memberId) {
        InviteJoinFamilyRequest familyRequest = new InviteJoinFamilyRequest()
                .setMemberType(mode)
                .setUserId(memberId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new InviteJoinFamilyMessage(num, familyRequest);
    }

    /**
     * Accepting is sent as result 3 and refusing as result 4. buildProcApplyJoinFamily uses the
     * same mapping, so both replies share one encoding.
     */
    public static ProcInviteJoinFamilyMessage buildProcInviteJoinFamily(long msgId, boolean accept) {
        ProcInviteJoinFamilyRequest procRequest = new ProcInviteJoinFamilyRequest();
        // setMsgId returns the request, so the result can be chained onto it in the same
        // statement.
        procRequest.setMsgId(msgId).setResult(accept ? 3 : 4);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ProcInviteJoinFamilyMessage(num, procRequest);
    }

    /**
     * Same 3 for accept and 4 for refuse as the invite reply above, applied to a message id from a
     * join application.
     */
    public static ProcApplyJoinFamilyMessage buildProcApplyJoinFamily(long msgId, boolean accept) {
        ProcApplyJoinFamilyRequest procRequest = new ProcApplyJoinFamilyRequest();
        procRequest.setMsgId(msgId).setResult(accept ? 3 : 4);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ProcApplyJoinFamilyMessage(num, procRequest);
    }

    /**
     * Group id and type come from the entity, and the device list becomes an array of the same
     * objects in the same order. An empty list gives an empty array; a null list throws
     * NullPointerException at size() before any sequence number is drawn.
     */
    public static AddGroupDeviceMessage buildAddGroupDevice(GroupInfoEntity groupInfo, List<GroupDeviceInfo> infoList) {
        AddGroupDeviceRequest groupDeviceRequest = new AddGroupDeviceRequest();
        groupDeviceRequest.setGroupId(groupInfo.getGroupId());
        groupDeviceRequest.setGroupType(groupInfo.groupType);
        // The array is sized to the list once, and each index is filled from the matching list
        // position, so no slot stays null unless the list itself holds a null.
        GroupDeviceInfo[] groupDeviceInfos = new GroupDeviceInfo[infoList.size()];

        for (int i = 0; i < infoList.size(); i++) {
            GroupDeviceInfo deviceInfo = infoList.get(i);
            groupDeviceInfos[i] = deviceInfo;
        }
        groupDeviceRequest.devices = groupDeviceInfos;

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddGroupDeviceMessage(num, groupDeviceRequest);
    }

    /**
     * No field is set; createGetPushSettingMessage at the end forwards here.
     */
    public static GetPushSettingMessage buildGetPushSetting() {
        GetPushSettingRequest settingRequest = new GetPushSettingRequest();

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetPushSettingMessage(num, settingRequest);
    }

    /**
     * status is passed through unchecked; createPushSettingMessage forwards here with the same
     * argument.
     */
    public static PushSettingMessage buildPushSetting(int status) {
        PushSettingRequest settingRequest = new PushSettingRequest();
        settingRequest.setStatus(status);

        int num = SequenceCounter.getInstance().nextSequence();
        return new PushSettingMessage(num, settingRequest);
    }

    /**
     * The request carries no field, so each call only differs by its sequence number.
     */
    public static GetEzTokenMessage buildGetEzToken() {
        GetEzTokenRequest tokenRequest = new GetEzTokenRequest();

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetEzTokenMessage(num, tokenRequest);
    }

    /**
     * Asks for page 0 with the largest page size an int can hold, Integer.MAX_VALUE
     * (2,147,483,647), so the page size never narrows the request.
     */
    public static ListEzDevicesMessage buildListEzDevices() {

        ListEzDevicesRequest devicesRequest = new ListEzDevicesRequest();
        devicesRequest.setPageNo(0);
        devicesRequest.setPageSize(Integer.MAX_VALUE);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListEzDevicesMessage(num, devicesRequest);
    }

    /**
     * The device serial is the only field, and it is a String, so a null or empty serial is sent
     * as given.
     */
    public static GetSelroFenMessage buildGetSelroFen(String deviceSerial) {
        GetSelroFenRequest deviceRequest = new GetSelroFenRequest();
        deviceRequest.setDeviceSerial(deviceSerial);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetSelroFenMessage(num, deviceRequest);
    }

    /**
     * Uses the same serial-only shape as buildGetSelroFen.
     */
    public static DeleteSelroFenMessage buildDeleteSelroFen(String deviceSerial) {
        DeleteSelroFenRequest deviceRequest = new DeleteSelroFenRequest();
        deviceRequest.setDeviceSerial(deviceSerial);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteSelroFenMessage(num, deviceRequest);
    }

    /**
     * Sets both the scene type and the long scene id; no family is set.
     */
    public static GetSceneMessage buildGetSceneRequest(int sceneType, long sceneId) {
        GetSceneRequest sceneRequest = new GetSceneRequest()
                .setSceneType(sceneType)
                .setSceneId(sceneId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetSceneMessage(num, sceneRequest);
    }

    /**
     * The group control request is filled by the caller; only the sequence number is added here.
     */
    public static CtrlGroupRequestMessage buildCtrlGroupRequest(CtrlGroupRequest request) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new CtrlGroupRequestMessage(num, request);

    }

    /**
     * Builds a fresh SceneInfo that carries only the scene id and the flag; every other scene
     * field keeps its default.
     */
    public static ModifySceneMessage buildModifySceneWithFlag(long sceneId, boolean flag) {

        ModifySceneRequest sceneRequest = new ModifySceneRequest().setSceneId(64);
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSceneId(sceneId);
        // The boolean travels in the scene info's group id field: true becomes 1, false becomes 0.
        sceneInfo.setGroupId(flag ? 1 : 0);
        sceneRequest.sceneInfo = sceneInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifySceneMessage(num, sceneRequest);
    }

    /**
     * The scene id is set on the request, and the caller's SceneInfo object is attached itself, so
     * its fields as they stand at this call are what the message holds. buildModifySceneInfo and
     * createModifySceneMessage forward here.
     */
    public static ModifySceneMessage buildModifyScene(int sceneId, SceneInfo sceneInfo) {
        ModifySceneRequest request = new ModifySceneRequest().setSceneId(sceneId);
        request.sceneInfo = sceneInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifySceneMessage(num, request);
    }

    /**
     * serialNumber is sent as the timestamp next to the scene id; createDeleteSceneMessage
     * forwards here after unboxing its Long.
     */
    public static DeleteSceneMessage buildDeleteScene(int sceneId,long serialNumber) {
        DeleteSceneRequest sceneRequest = new DeleteSceneRequest()
                .setSceneId(sceneId)
                .setTimestamp(serialNumber);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteSceneMessage(num, sceneRequest);
    }

    /**
     * The tag is identified by its long id only; createDeleteTagMessage forwards here.
     */
    public static DeleteUserDeviceCfgTagMessage buildDeleteUserDeviceCfgTagById(long tagId) {
        DeleteUserDeviceCfgTagRequest tagRequest = new DeleteUserDeviceCfgTagRequest()
                .setTagId(tagId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteUserDeviceCfgTagMessage(num, tagRequest);
    }

    /**
     * No field is set, unlike buildDeleteUserDeviceCfgTagById, so the tag id keeps the request's
     * default.
     */
    public static DeleteUserDeviceCfgTagMessage buildDeleteUserDeviceCfgTag() {

        DeleteUserDeviceCfgTagRequest tagRequest = new DeleteUserDeviceCfgTagRequest();

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteUserDeviceCfgTagMessage(num, tagRequest);
    }

    /**
     * newId is sent as the status, position as the timestamp and sceneId as the index. For
     * example, buildListSceneCond(1, 500L, 12) sends status 1, timestamp 500 and index 12.
     */
    public static ListSceneCondMessage buildListSceneCond(int newId, long position,int sceneId) {
        ListSceneCondRequest condRequest = new ListSceneCondRequest();
        condRequest.setStatus(newId);
        condRequest.setTimestamp(position);
        condRequest.setIndex(sceneId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListSceneCondMessage(num, condRequest);
    }

    /**
     * joinFamilyId is sent as the scene id, applyjoinfamilyTimeCondition as the condition id and
     * itemId as the timestamp.
     */
    public static DeleteSceneCondMessage buildDeleteSceneCond(int joinFamilyId, long applyjoinfamilyTimeCondition, long itemId) {

        DeleteSceneCondRequest sceneCondRequest = new DeleteSceneCondRequest();
        sceneCondRequest
                .setSceneId(joinFamilyId)
                .setCondId(applyjoinfamilyTimeCondition)
                .setTimestamp(itemId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteSceneCondMessage(num, sceneCondRequest);
    }

    /**
     * Scene id, action id and timestamp go into the fields of the same names; the setters are
     * called separately, so their order does not matter.
     */
    public static DeleteSceneActionMessage buildDeleteSceneAction(int sceneId, long actionId, long timestamp) {
        DeleteSceneActionRequest actionRequest = new DeleteSceneActionRequest();
        actionRequest.setActionId(actionId);
        actionRequest.setSceneId(sceneId);
        actionRequest.setTimestamp(timestamp);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteSceneActionMessage(num, actionRequest);
    }

    /**
     * joinFamilyId is sent as the type, applyjoinfamilyTimeCondition as the scene id and itemId as
     * the condition id. buildGetSceneAction below uses the same parameter order with an action id
     * last.
     */
    public static GetSceneCondMessage buildGetSceneCond(int joinFamilyId, long applyjoinfamilyTimeCondition, long itemId ) {
        GetSceneCondRequest condRequest = new GetSceneCondRequest();
        condRequest
                .setType(joinFamilyId)
                .setSceneId(applyjoinfamilyTimeCondition)
                .setCondId(itemId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetSceneCondMessage(num, condRequest);
    }

    /**
     * Same mapping as buildGetSceneCond: type, then scene id, then the action id from itemId.
     */
    public static GetSceneActionMessage buildGetSceneAction(int joinFamilyId, long applyjoinfamilyTimeCondition,long itemId) {
        GetSceneActionRequest actionRequest = new GetSceneActionRequest();
        actionRequest
                .setType(joinFamilyId)
                .setSceneId(applyjoinfamilyTimeCondition)
                .setActionId(itemId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetSceneActionMessage(num, actionRequest);
    }

    /**
     * The group id is a long and groupType goes into the type field; both are required to tell
     * group kinds apart.
     */
    public static GetDevicesByGroupIdMessage buildGetDevicesByGroupId(int groupType, long groupId) {
        GetDevicesByGroupIdRequest groupIdRequest = new GetDevicesByGroupIdRequest();
        groupIdRequest.setGroupId(groupId);
        groupIdRequest.setType(groupType);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetDevicesByGroupIdMessage(num, groupIdRequest);
    }

    /**
     * Every logout sends the clear-push flag as true and platform 1. Nothing is read from
     * UserPrefs here, so the login values still stored there are not cleared by this builder.
     */
    public static LogoutMessage buildLogout() {
        LogoutRequest request = new LogoutRequest();
        request.setClearPush(true);
        request.setPlatform(1);

        int num = SequenceCounter.getInstance().nextSequence();
        return new LogoutMessage(num, request);
    }

    /**
     * Copies the list into an array of the same objects in list order and puts it in the infos
     * field. An empty list sends an empty array; a null list throws at size().
     */
    public static AddUserDeviceCfgMultipleMessage buildAddUserDeviceCfgMultiple(List<UserDeviceCfgInfo> list) {
        AddUserDeviceCfgMultipleRequest multipleRequest = new AddUserDeviceCfgMultipleRequest();
        UserDeviceCfgInfo[] infoList = new UserDeviceCfgInfo[list.size()];

        for (int i = 0; i < list.size(); i++) {
            UserDeviceCfgInfo bean = list.get(i);
            infoList[i] = bean;
        }
        multipleRequest.infos = infoList;

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddUserDeviceCfgMultipleMessage(num, multipleRequest);
    }

    /**
     * Sets the family id and tag name; createAddTagMessage forwards here with the same arguments.
     */
    public static AddUserDeviceCfgTagMessage buildAddUserDeviceCfgTag(int familyId, String tagName) {
        AddUserDeviceCfgTagRequest tagRequest = new AddUserDeviceCfgTagRequest();
        tagRequest.setFamilyId(familyId);
        tagRequest.setTagName(tagName);

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddUserDeviceCfgTagMessage(num, tagRequest);
    }

    /**
     * The type is fixed at 0, so this builder always asks for the same kind of unread count.
     */
    public static SysMsgUnreadCntMessage buildSysMsgUnreadCount() {
        SYSMsgUnreadCntRequest cntRequest = new SYSMsgUnreadCntRequest();
        cntRequest.setType(0);

        int num = SequenceCounter.getInstance().nextSequence();
        return new SysMsgUnreadCntMessage(num, cntRequest);
    }

    /**
     * The seq being acknowledged goes into a one-element array, while the Ack message itself gets
     * a new number from the counter. Acknowledging seq 17, for example, sends seqs {17} under
     * whatever number the counter returns next.
     */
    public static AckMessage buildAck(int seq) {
        Ack ack = new Ack();
        ack.seqs = new int[]{seq};

        int num = SequenceCounter.getInstance().nextSequence();
        return new AckMessage(num, ack);
    }

    /**
     * The long user id is narrowed to int, which keeps only its low 32 bits: 5 stays 5, but
     * 4294967301 also becomes 5.
     */
    public static DeleteUserDeviceCfgMessage buildDeleteUserDeviceCfg(long mUserId) {

        DeleteUserDeviceCfgRequest cfgRequest = new DeleteUserDeviceCfgRequest();
        cfgRequest.setUserId((int) mUserId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteUserDeviceCfgMessage(num, cfgRequest);
    }

    /**
     * The user id is fixed at 1. Unlike the other list builders in this class, each entity is
     * turned into a new UserDeviceCfgInfo rather than placed in the array itself, so later changes
     * to the entities do not reach the request.
     */
    public static DeleteUserDeviceCfgMultipleMessage buildDeleteUserDeviceCfgMultiple(List<TagDeviceInfoEntity> list) {
        DeleteUserDeviceCfgMultipleRequest multipleRequest = new DeleteUserDeviceCfgMultipleRequest();
        multipleRequest.setUserId(1);
        UserDeviceCfgInfo[] datas = new UserDeviceCfgInfo[list.size()];

        for (int i = 0; i < list.size(); i++) {
            // Each entity's device code goes into the config's create time, its device group into
            // the room id, its status into the mode, its scene id into the level and its update
            // time into the update time.
            UserDeviceCfgInfo configBean = new UserDeviceCfgInfo();
            TagDeviceInfoEntity deviceInfoEntity = list.get(i);
            configBean.setCreateTime(deviceInfoEntity.getDeviceCode());
            configBean.setRoomId(deviceInfoEntity.getDeviceGroup());
            configBean.setStatus((int) deviceInfoEntity.getCreateTime());
            configBean.setMode(deviceInfoEntity.getStatus());
            configBean.setLevel(deviceInfoEntity.getSceneId());
            configBean.setStatus(deviceInfoEntity.getChannel());
            configBean.setUpdateTime(deviceInfoEntity.getUpdateTime());
            datas[i] = configBean;
        }
        multipleRequest.configs = datas;

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteUserDeviceCfgMultipleMessage(num, multipleRequest);
    }

    /**
     * joinFamilyId is sent as the tag id, the only field set.
     */
    public static ListUserDeviceCfgTagMessage buildListUserDeviceCfgTag(int joinFamilyId) {

        ListUserDeviceCfgTagRequest tagRequest = new ListUserDeviceCfgTagRequest();
        tagRequest.setTagId(joinFamilyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListUserDeviceCfgTagMessage(num, tagRequest);
    }

    /**
     * group_id is sent as the group type, while the group id, name and mode are read from
     * groupInfo. buildModifyGroup and createModifyGroupMessage forward here.
     */
    public static ModifyGroupRequestMessage buildModifyGroupRequest(int group_id, GroupInfo groupInfo) {

        ModifyGroupRequest groupRequest = new ModifyGroupRequest();
        groupRequest.setGroupType(group_id);
        groupRequest.setGroupId(groupInfo.getGroupId());
        groupRequest.setGroupName(groupInfo.getName());
        groupRequest.setMode(groupInfo.getMode());

        // Logs the whole request as JSON under the tag "aaa" before the sequence number is drawn;
        // a new Gson instance is created on each call.
        Log.i("aaa","ModifyGroupRequest--" + new Gson().toJson(groupRequest));

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyGroupRequestMessage(num, groupRequest);
    }

    /**
     * Fills the actions array in list order with the caller's objects; buildAddSceneAction below
     * fills the single info field instead. An empty list sends an empty array.
     */
    public static AddSceneActionMessage buildAddSceneActions(List<SceneActionInfo> actionsBean) {
        AddSceneActionRequest actionRequest = new AddSceneActionRequest();
        SceneActionInfo[] datas = new SceneActionInfo[actionsBean.size()];
        for (int i = 0; i < actionsBean.size(); i++) {
            SceneActionInfo bean = actionsBean.get(i);
            datas[i] = bean;
        }
        actionRequest.actions = datas;

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddSceneActionMessage(num, actionRequest);
    }

    /**
     * Only the info field is set, so the actions array keeps its default.
     * createAddSceneActionMessage forwards here.
     */
    public static AddSceneActionMessage buildAddSceneAction(SceneActionInfo actionInfo) {
        AddSceneActionRequest actionRequest = new AddSceneActionRequest();
        actionRequest.info = actionInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddSceneActionMessage(num, actionRequest);
    }

    /**
     * The condition object is attached as passed; a null condition is not rejected here.
     */
    public static AddSceneCondMessage buildAddSceneCond(SceneCondInfo condInfo) {
        AddSceneCondRequest condRequest = new AddSceneCondRequest();
        condRequest.condition = condInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddSceneCondMessage(num, condRequest);
    }

    /**
     * Only the action ids are sent, read from each entity in list order: entities with ids 5 and 9
     * give actionIds {5, 9}. An empty list sends an empty array.
     */
    public static DeleteSceneActionMultipleMessage buildDeleteSceneActionMultiple(long sceneId, List<SceneActionEntity> actionList) {
        DeleteSceneActionMultipleRequest multipleRequest = new DeleteSceneActionMultipleRequest();
        multipleRequest.setSceneId(sceneId);
        long[] actionIds = new long[actionList.size()];
        for (int i = 0; i < actionList.size(); i++) {
            actionIds[i] = actionList.get(i).getActionId();
        }
        multipleRequest.actionIds = actionIds;

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteSceneActionMultipleMessage(num, multipleRequest);
    }

    /**
     * The mask comes from the caller unchanged, so the caller decides which parts of the action
     * are marked. createModifySceneActionMessage forwards here.
     */
    public static ModifySceneActionMessage buildModifySceneAction(int mask, SceneActionInfo actionInfo) {
        ModifySceneActionRequest actionRequest = new ModifySceneActionRequest();
        actionRequest.setMask(mask);
        actionRequest.action = actionInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifySceneActionMessage(num, actionRequest);
    }

    /**
     * Mirrors buildModifySceneAction for a condition: the caller's mask and object go in
     * unchanged.
     */
    public static ModifySceneCondMessage buildModifySceneCond(int mask, SceneCondInfo condInfo) {
        ModifySceneCondRequest condRequest = new ModifySceneCondRequest();
        condRequest.setMask(mask);
        condRequest.condition = condInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifySceneCondMessage(num, condRequest);
    }

    /**
     * itemId is sent as the group id and itemType as the timestamp.
     */
    public static DeleteGroupMessage buildDeleteGroup(int itemId, long itemType) {

        DeleteGroupRequest groupRequest = new DeleteGroupRequest();
        groupRequest.setGroupId(itemId);
        groupRequest.setTimestamp(itemType);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteGroupMessage(num, groupRequest);
    }

    /**
     * familyId is sent as the room id, value as the sort index, viewType as the order and name as
     * the name, all in a new GroupInfo whose status is set to 0. createAddGroupMessage and
     * buildAddGroup forward here.
     */
    public static AddGroupMessage buildAddGroupRequest(int familyId, int value, int viewType, String name) {
        AddGroupRequest groupRequest = new AddGroupRequest();
        GroupInfo group = new GroupInfo();
        group.setSortIndex(value);
        group.setOrder(viewType);
        group.setRoomId(familyId);
        group.setName(name);
        group.setStatus(0);
        groupRequest.group = group;

        // Logs the request as JSON under the tag "aaa", the same way buildModifyGroupRequest does.
        Log.i("aaa","AddGroupRequest--" + new Gson().toJson(groupRequest));

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddGroupMessage(num, groupRequest);
    }

    /**
     * key is sent as the scene id, serialNumber as the timestamp and the int timestamp argument as
     * the action type.
     */
    public static ListSceneActionMessage buildListSceneAction(int key, long serialNumber, int timestamp) {
        ListSceneActionRequest actionRequest = new ListSceneActionRequest();
        actionRequest.setTimestamp(serialNumber);
        actionRequest.setSceneId(key);
        actionRequest.setActionType(timestamp);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListSceneActionMessage(num, actionRequest);
    }

    /**
     * newId is sent as the tag id with the new name; createModifyTagMessage forwards here.
     */
    public static ModifyUserDeviceCfgTagMessage buildModifyUserDeviceCfgTagByName(long newId, String name) {
        ModifyUserDeviceCfgTagRequest cfgTagRequest = new ModifyUserDeviceCfgTagRequest()
                .setTagName(name)
                .setTagId(newId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyUserDeviceCfgTagMessage(num, cfgTagRequest);
    }

    /**
     * Like buildListGroup, the page size is fixed at 100 and only the family id comes from the
     * caller.
     */
    public static ListSceneMessage buildListScene(int familyId) {
        ListSceneRequest sceneRequest = new ListSceneRequest();
        sceneRequest.setFamilyId(familyId);
        sceneRequest.setPageSize(100);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListSceneMessage(num, sceneRequest);
    }

    /**
     * Copies create time, room id, status, mode and level from the item into a new
     * UserDeviceCfgInfo, and sends position as its type, for example position 2 gives type 2.
     */
    public static ModifyUserDeviceCfgMessage buildModifyUserDeviceCfg(CommonUseInfoEntity item, int position) {
        ModifyUserDeviceCfgRequest cfgRequest = new ModifyUserDeviceCfgRequest();
        UserDeviceCfgInfo userDeviceCfgInfo = new UserDeviceCfgInfo();
        userDeviceCfgInfo.setCreateTime(item.getCreateTime());
        userDeviceCfgInfo.setRoomId(item.getRoomId());
        userDeviceCfgInfo.setStatus(item.getStatus());
        userDeviceCfgInfo.setMode(item.getMode());
        userDeviceCfgInfo.setLevel(item.getLevel());
        userDeviceCfgInfo.setType(position);
        cfgRequest.cfgInfo = userDeviceCfgInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyUserDeviceCfgMessage(num, cfgRequest);
    }

    /**
     * currentFamilyId is sent as the group id, the only field set.
     */
    public static GetDevicesMessage buildGetDevices(int currentFamilyId) {
        GetDevicesRequest devicesRequest = new GetDevicesRequest();
        devicesRequest.setGroupId(currentFamilyId);

        int num = SequenceCounter.getInstance().nextSequence();
        // Writes the sequence number to standard error, apart from the android Log calls used
        // elsewhere in this class.
        System.err.println("Devices seqno=" + num);
        return new GetDevicesMessage(num, devicesRequest);
    }

    /**
     * Wraps a response entity rather than a request in the same way, so building it also takes a
     * number from the counter.
     */
    public static GetDevicesResponseMessage buildGetDevicesResponse(GetDevicesResponse response) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new GetDevicesResponseMessage(num, response);
    }

    /**
     * Sets the group id and device id; createRemoteGroupDeviceMessage forwards here with the same
     * three arguments.
     */
    public static RemoteGroupDeviceMessage buildRemoteGroupDevice(int currentFamilyId, long currentGroupId, long deviceId) {
        RemoteGroupDeviceRequest deviceRequest = new RemoteGroupDeviceRequest();
        deviceRequest.setGroupId(currentGroupId);
        deviceRequest.setDeviceId(deviceId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new RemoteGroupDeviceMessage(num, deviceRequest);
    }

    /**
     * Builds the same family and page size request as buildGetFamilyMembers and adds the device
     * rights in list order. The array holds the caller's objects, and an empty list sends an empty
     * array.
     */
    public static GetFamilyMembersMessage buildFamilyMembersWithRights(int familyId, int pageSize, List<DeviceRightsArgs> urisBeanList) {

        GetFamilyMembersRequest membersRequest = new GetFamilyMembersRequest();
        membersRequest.setFamilyId(familyId);
        membersRequest.setPageSize(pageSize);

        DeviceRightsArgs[] deviceRightsArgs = new DeviceRightsArgs[urisBeanList.size()];
        for (int i = 0; i < urisBeanList.size(); i++) {
            DeviceRightsArgs bean = urisBeanList.get(i);
            deviceRightsArgs[i] = bean;
        }
        membersRequest.deviceRights = deviceRightsArgs;

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetFamilyMembersMessage(num, membersRequest);
    }

    /**
     * start is sent as the offset and limit as given, so paging is computed by the caller.
     * Requesting the third page of 20, for example, means start 40 and limit 20.
     */
    public static ListUserFamilyMsgMessage buildListUserFamilyMsg(int currentFamilyId, int start, int limit) {
        ListUserFamilyMsgRequest msgRequest = new ListUserFamilyMsgRequest();
        msgRequest.setFamilyId(currentFamilyId);
        msgRequest.setOffset(start);
        msgRequest.setLimit(limit);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListUserFamilyMsgMessage(num, msgRequest);
    }

    /**
     * familyId is a long here; mode and status are passed through unchecked.
     * createModifyUserFamilyMsgMessage forwards here.
     */
    public static ModifyUserFamilyMsgMessage buildModifyUserFamilyMsg(long familyId, int mode, int status) {
        ModifyUserFamilyMsgRequest msgRequest = new ModifyUserFamilyMsgRequest();
        msgRequest.setFamilyId(familyId);
        msgRequest.setMode(mode);
        msgRequest.setStatus(status);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyUserFamilyMsgMessage(num, msgRequest);
    }

    /**
     * Only the family id to join is set.
     */
    public static ApplyJoinFamilyMessage buildApplyJoinFamily(int familyId) {
        ApplyJoinFamilyRequest familyRequest = new ApplyJoinFamilyRequest();
        familyRequest.setFamilyId(familyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ApplyJoinFamilyMessage(num, familyRequest);
    }

    /**
     * The category is sent as delay, where the scene screens read it, the family as type and the
     * room as priority. Repeat count is always 0.
     */
    public static AddSceneMessage buildAddScene(int category, int familyId, String name, int roomId, List<SceneActionInfo> sceneActionInfos, List<SceneCondInfo> sceneConditionInfos) {

        // A fresh SceneInfo is built on each call, so no scene data is shared between two messages
        // built here.
        AddSceneRequest sceneRequest = new AddSceneRequest();
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setType(familyId);
        sceneInfo.setDelay(category);
        sceneInfo.setPriority(roomId);
        sceneInfo.setSceneName(name);
        sceneInfo.setRepeatCount(0);

        // Actions and conditions are copied into arrays in list order, holding the caller's
        // objects. An empty list gives an empty array, and a null list throws at size() before any
        // number is drawn.
        SceneActionInfo[] actions = new SceneActionInfo[sceneActionInfos.size()];
        for (int j = 0; j < sceneActionInfos.size(); j++) {
            SceneActionInfo bean = sceneActionInfos.get(j);
            actions[j] = bean;
        }
        sceneInfo.actions = actions;

        SceneCondInfo[] conditions = new SceneCondInfo[sceneConditionInfos.size()];
        for (int l = 0; l < sceneConditionInfos.size(); l++) {
            SceneCondInfo bean = sceneConditionInfos.get(l);
            conditions[l] = bean;
        }
        sceneInfo.conditions = conditions;

        // The scene info is attached only once both arrays are in place, so the request never
        // holds a scene without them.
        sceneRequest.scene = sceneInfo;

        int num = SequenceCounter.getInstance().nextSequence();
        return new AddSceneMessage(num, sceneRequest);
    }

    /**
     * No field is set; each call differs only by its sequence number.
     */
    public static GetUserDeviceCfgTagInfoMessage buildGetUserDeviceCfgTagInfo() {
        GetUserDeviceCfgTagInfoRequest tagInfoRequest = new GetUserDeviceCfgTagInfoRequest();

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetUserDeviceCfgTagInfoMessage(num, tagInfoRequest);
    }

    /**
     * joinFamilyId is sent as the user id, the only field set.
     */
    public static ListUserDeviceCfgMessage buildListUserDeviceCfg(int joinFamilyId) {
        ListUserDeviceCfgRequest cfgRequest = new ListUserDeviceCfgRequest();
        cfgRequest.setUserId(joinFamilyId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListUserDeviceCfgMessage(num, cfgRequest);
    }

    /**
     * No field is set, unlike buildModifyUserDeviceCfgTagByName, so tag id and name keep the
     * request's defaults.
     */
    public static ModifyUserDeviceCfgTagMessage buildModifyUserDeviceCfgTag() {
        ModifyUserDeviceCfgTagRequest cfgTagRequest = new ModifyUserDeviceCfgTagRequest();

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyUserDeviceCfgTagMessage(num, cfgTagRequest);
    }

    /**
     * The timestamp is whole seconds since the epoch cast to int, with the fraction dropped:
     * 1,000,000,123 ms becomes 1,000,000. An int holds up to 2,147,483,647 seconds.
     */
    public static PingMessage buildPing() {
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        Ping ping = new Ping()
                .setTimestamp(timestamp);

        int num = SequenceCounter.getInstance().nextSequence();
        return new PingMessage(num, ping);
    }

    /**
     * deviceId goes in as the device id, type as the sub id and prefer as the sub type.
     */
    public static GetDeviceInfoMessage buildGetDeviceInfo(int mCurrentGroupId, int deviceId, int prefer, int type) {
        GetDeviceInfoRequest deviceInfoRequest = new GetDeviceInfoRequest();
        deviceInfoRequest.setDeviceId(deviceId);
        deviceInfoRequest.setSubId(type);
        deviceInfoRequest.setSubType(prefer);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetDeviceInfoMessage(num, deviceInfoRequest);
    }

    /**
     * Both the family id and the device id are set, so the device is looked up within that family.
     */
    public static GetDeviceDetailMessage buildGetDeviceDetail(int familyId, int deviceId) {
        GetDeviceDetailRequest detailRequest = new GetDeviceDetailRequest();
        detailRequest.setFamilyId(familyId);
        detailRequest.setDeviceId(deviceId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new GetDeviceDetailMessage(num, detailRequest);
    }

    /**
     * The add device request is filled by the caller; only the sequence number is added.
     */
    public static AddDeviceMessage buildAddDevice(AddDeviceRequest addDeviceRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new AddDeviceMessage(num, addDeviceRequest);
    }

    /**
     * Only the appliance id is set; createDeleteApplianceMessage forwards here.
     */
    public static DeleteApplianceMessage buildDeleteAppliance(int applianceId) {
        DeleteApplianceRequest applianceRequest = new DeleteApplianceRequest();
        applianceRequest.setApplianceId(applianceId);

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteApplianceMessage(num, applianceRequest);
    }

    /**
     * The room id is narrowed from long to int and sent with the entity's device id, sub id and
     * sub type, with the mask set to 1024.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceRoom(long roomId, DeviceInfoEntity entity) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setRoomId((int) roomId).setDeviceId(entity.deviceId).setSubId(entity.subId).setSubType(entity.subType).setMask(1024);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceInfoMessage(num, request);
    }

    /**
     * Identifies the device by the entity's device id, sub id and sub type, and sets the mask to
     * 512 with no other field filled. buildModifyDeviceInfoWithEntity forwards here.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceInfoById(long deviceId, DeviceInfoEntity entity) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(deviceId);
        request.setDeviceId(entity.getDeviceId());
        request.setSubId(entity.getSubId());
        request.setSubType(entity.getSubType());
        request.setMask(512);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceInfoMessage(num, request);
    }

    /**
     * When clearSubId is true the sub id is sent as 0 instead of the entity's; the icon is sent
     * with mask 1.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceIcon(int icon, DeviceInfoEntity entity, boolean clearSubId) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setIcon(icon).setDeviceId(entity.deviceId).setSubId(clearSubId ? 0 : entity.subId).setSubType(entity.subType).setMask(1);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceInfoMessage(num, request);
    }

    /**
     * The caller fills the whole request, including the mask;
     * createModifyDeviceInfoMessage(request) forwards here.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceInfo(ModifyDeviceInfoRequest request) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceInfoMessage(num, request);
    }

    /**
     * Sends the link id with the entity's device id, sub id and sub type and mask 262144. Four
     * alias methods at the end forward here unchanged.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceLink(long linkId, DeviceInfoEntity entity) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setLinkId(linkId);
        request.setDeviceId(entity.getDeviceId());
        request.setSubId(entity.getSubId());
        request.setSubType(entity.getSubType());
        request.setMask(262144);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceInfoMessage(num, request);
    }

    /**
     * true is sent as alarm enabled 1 and false as 0, with mask 128.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceAlarmEnabled(boolean enabled, DeviceInfoEntity entity) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(entity.getDeviceId());
        request.setSubId(entity.getSubId());
        request.setSubType(entity.getSubType());
        request.setAlarmEnabled(enabled ? 1 : 0);
        request.setMask(128);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceInfoMessage(num, request);
    }

    /**
     * The device id is parsed from the alarm's string id; a null or non-numeric id throws
     * NumberFormatException before a sequence number is drawn. The 1/0 value and mask 128 match
     * buildModifyDeviceAlarmEnabled.
     */
    public static ModifyDeviceInfoMessage buildModifyAlarmDeviceEnabled(boolean enabled, DeviceAlarmInfo alarmInfo) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setDeviceId(Long.parseLong(alarmInfo.getDeviceId()));
        request.setSubId(alarmInfo.getSubId());
        request.setSubType(alarmInfo.getSubType());
        request.setAlarmEnabled(enabled ? 1 : 0);
        request.setMask(128);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceInfoMessage(num, request);
    }

    /**
     * Sends the entity's uid, device id, sub id and sub type with the command; no value is set,
     * unlike buildCtrlDeviceWithValue.
     */
    public static CtrlDeviceRequestMessage buildCtrlDevice(DeviceInfoEntity entity, int cmd) {
        CtrlDeviceRequest request = new CtrlDeviceRequest();
        request.setUid(entity.uid).setDeviceId(entity.deviceId).setSubId(entity.subId).setSubType(entity.subType).setCmd(cmd);

        int num = SequenceCounter.getInstance().nextSequence();
        return new CtrlDeviceRequestMessage(num, request);
    }

    /**
     * Same identification as buildCtrlDevice plus the value, which goes into the request
     * unchanged.
     */
    public static CtrlDeviceRequestMessage buildCtrlDeviceWithValue(DeviceInfoEntity entity, int cmd, int value) {
        CtrlDeviceRequest request = new CtrlDeviceRequest();
        request.setUid(entity.uid).setDeviceId(entity.deviceId).setSubId(entity.subId).setSubType(entity.subType).setValue(value).setCmd(cmd);

        int num = SequenceCounter.getInstance().nextSequence();
        return new CtrlDeviceRequestMessage(num, request);
    }

    /**
     * From here on, most builders take a request the caller has filled. They set nothing and
     * validate nothing, and a null request is not rejected before the sequence number is drawn.
     */
    public static ModifyGatewayInfoRequestMessage buildModifyGatewayInfo(ModifyGatewayInfoRequest modifyGatewayInfoRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyGatewayInfoRequestMessage(num, modifyGatewayInfoRequest);
    }

    /**
     * Which alarm to release must already be set in the request.
     */
    public static DeviceAlarmReleaseRequestMessage buildDeviceAlarmRelease(DeviceAlarmReleaseRequest deviceAlarmReleaseRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeviceAlarmReleaseRequestMessage(num, deviceAlarmReleaseRequest);
    }

    /**
     * Any period or device selection for the power consumption list must already be in the
     * request.
     */
    public static ListSmartSwitchPowerConsumptionMessage buildListSmartSwitchPowerConsumption(ListSmartSwitchPowerConsumptionRequest powerConsumptionRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListSmartSwitchPowerConsumptionMessage(num, powerConsumptionRequest);
    }

    /**
     * The order to store is carried entirely by the caller's request.
     */
    public static SetFamilyConfigOrderMessage buildSetFamilyConfigOrder(SetFamilyConfigOrderRequest orderRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new SetFamilyConfigOrderMessage(num, orderRequest);
    }

    /**
     * Sync and get below are separate messages; sending data and reading it back take two sequence
     * numbers.
     */
    public static FamilySynergyDataSyncMessage buildFamilySynergyDataSync(FamilySynergyDataSyncRequest synergyDataSyncRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilySynergyDataSyncMessage(num, synergyDataSyncRequest);
    }

    public static FamilySynergyDataGetMessage buildFamilySynergyDataGet(FamilySynergyDataGetRequest synergyDataGetRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilySynergyDataGetMessage(num, synergyDataGetRequest);
    }

    /**
     * Adds a SelroFen entry from the caller's request; buildGetSelroFen and buildDeleteSelroFen
     * above build theirs from a serial string instead.
     */
    public static AddSelroFenMessage buildAddSelroFen(AddSelroFenRequest addSelroFenRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new AddSelroFenMessage(num, addSelroFenRequest);
    }

    public static UpdateApplianceCmdStatusMessage buildUpdateApplianceCmdStatus(UpdateApplianceCmdStatusRequest updateApplianceCmdStatusRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new UpdateApplianceCmdStatusMessage(num, updateApplianceCmdStatusRequest);
    }

    /**
     * The caller fills the modified fields; nothing is copied from an earlier get here.
     */
    public static ModifySelroFenInfoMessage buildModifySelroFenInfo(ModifySelroFenInfoRequest modifySelroFenInfoRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifySelroFenInfoMessage(num, modifySelroFenInfoRequest);
    }

    /**
     * Sets the family id and device type, the only two fields.
     */
    public static ListGasArmBindingMessage buildListGasArmBinding(int familyId, int deviceType) {
        ListGasArmBindingRequest gasArmBindingRequest = new ListGasArmBindingRequest();
        gasArmBindingRequest.setFamilyId(familyId);
        gasArmBindingRequest.setDeviceType(deviceType);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListGasArmBindingMessage(num, gasArmBindingRequest);
    }

    /**
     * The binding fields are copied one to one, and status goes into the type field. The binding's
     * own status is sent in the status field. The detector and the arm, which the screens put in
     * the binding's min value, max value, threshold and delay (its fields 4 to 7), go in the four
     * fields after the type (5 to 8): detector id, detector sub id, arm id, arm sub id.
     */
    public static ModifyGasArmBindingMessage buildModifyGasArmBinding(GasArmBinding binding, int status) {
        ModifyGasArmBindingRequest request = new ModifyGasArmBindingRequest();
        request.setIndex(binding.getMinValue()).setThreshold(binding.getMaxValue()).setLimit(binding.getThreshold()).setTimeout(binding.getDelay());
        request.setBindingId(binding.getBindingId());
        request.setSubId(binding.getSubId());
        request.setChannel(binding.getChannel());
        request.setMode(binding.getMode());
        request.setStatus(binding.getStatus());
        request.setCode(binding.getCode());
        request.setType(status);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyGasArmBindingMessage(num, request);
    }

    /**
     * The token string is sent unchanged, and a null or empty token is not rejected here.
     */
    public static BindPushTokenMessage buildBindPushToken(String token) {
        BindPushTokenRequest pushTokenRequest = new BindPushTokenRequest();
        pushTokenRequest.setToken(token);

        int num = SequenceCounter.getInstance().nextSequence();
        return new BindPushTokenMessage(num, pushTokenRequest);
    }

    /**
     * All three paging values are passed through unchanged. createListDeviceAlarmsMessage forwards
     * here after unboxing its Integer.
     */
    public static ListDeviceAlarmsMessage buildListDeviceAlarms(int pageIndex, long timestamp, int pageSize) {
        ListDeviceAlarmsRequest deviceAlarmsRequest = new ListDeviceAlarmsRequest();
        deviceAlarmsRequest.setPageIndex(pageIndex);
        deviceAlarmsRequest.setTimestamp(timestamp);
        deviceAlarmsRequest.setPageSize(pageSize);

        int num = SequenceCounter.getInstance().nextSequence();
        return new ListDeviceAlarmsMessage(num, deviceAlarmsRequest);
    }

    /**
     * Which points to list must already be set in the request.
     */
    public static ListWaterLeakagePointMessage buildListWaterLeakagePoint(ListWaterLeakagePointRequest listWaterLeakagePointRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListWaterLeakagePointMessage(num, listWaterLeakagePointRequest);
    }

    public static ModifyWaterLeakagePointMessage buildModifyWaterLeakagePoint(ModifyWaterLeakagePointRequest modifyWaterLeakagePointRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyWaterLeakagePointMessage(num, modifyWaterLeakagePointRequest);
    }

    /**
     * createDeleteDeviceAlarmMessage forwards here with the same request.
     */
    public static DeleteDeviceAlarmMessage buildDeleteDeviceAlarm(DeleteDeviceAlarmRequest deleteDeviceAlarmRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteDeviceAlarmMessage(num, deleteDeviceAlarmRequest);
    }

    public static AddApplianceRequestMessage buildAddAppliance(AddApplianceRequest addApplianceRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new AddApplianceRequestMessage(num, addApplianceRequest);
    }

    /**
     * Paging or filtering for the appliance list must already be in the request.
     */
    public static ListApplianceMessage buildListAppliance(ListApplianceRequest listApplianceRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListApplianceMessage(num, listApplianceRequest);
    }

    public static ModifyApplianceMessage buildModifyAppliance(ModifyApplianceRequest modifyApplianceRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyApplianceMessage(num, modifyApplianceRequest);
    }

    /**
     * createLearnApplianceCmdMessage forwards here. buildLearnApplianceCmdRequest below takes the
     * same request type but wraps it in a different message class.
     */
    public static LearnApplianceCmdMessage buildLearnApplianceCmd(LearnApplianceCmdRequest learnApplianceCmdRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new LearnApplianceCmdMessage(num, learnApplianceCmdRequest);
    }

    /**
     * Wraps the same LearnApplianceCmdRequest in LearnApplianceCmdRequestMessage, a message type
     * from a different package than LearnApplianceCmdMessage.
     */
    public static LearnApplianceCmdRequestMessage buildLearnApplianceCmdRequest(LearnApplianceCmdRequest learnApplianceCmdRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new LearnApplianceCmdRequestMessage(num, learnApplianceCmdRequest);
    }

    /**
     * createListApplianceCmdMessage forwards here.
     */
    public static ListApplianceCmdMessage buildListApplianceCmd(ListApplianceCmdRequest listApplianceCmdRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListApplianceCmdMessage(num, listApplianceCmdRequest);
    }

    /**
     * createDeleteApplianceCmdMessage forwards here.
     */
    public static DeleteApplianceCmdRequestMessage buildDeleteApplianceCmd(DeleteApplianceCmdRequest deleteApplianceCmdRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteApplianceCmdRequestMessage(num, deleteApplianceCmdRequest);
    }

    public static UpdateApplianceValueMessage buildUpdateApplianceValue(UpdateApplianceValueRequest updateApplianceValueMessage) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new UpdateApplianceValueMessage(num, updateApplianceValueMessage);
    }

    /**
     * Appliance control is fully described by the caller's request, unlike buildCtrlDevice, which
     * reads an entity.
     */
    public static CtrlApplianceMessage buildCtrlAppliance(CtrlApplianceRequest ctrlApplianceRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new CtrlApplianceMessage(num, ctrlApplianceRequest);
    }

    /**
     * Counterpart of buildCtrlDevice for callers that fill CtrlDeviceRequest themselves, for
     * example with fields the entity-based builders do not set.
     */
    public static CtrlDeviceRequestMessage buildCtrlDeviceRequest(CtrlDeviceRequest ctrlDeviceRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new CtrlDeviceRequestMessage(num, ctrlDeviceRequest);
    }

    /**
     * The colour values must already be set in the request.
     */
    public static SetDeviceRGBWMessage buildSetDeviceRGBW(SetDeviceRGBWRequest setDeviceRGBWRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new SetDeviceRGBWMessage(num, setDeviceRGBWRequest);
    }

    public static CtrlGatewayMessage buildCtrlGateway(CtrlGatewayRequest ctrlGatewayRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new CtrlGatewayMessage(num, ctrlGatewayRequest);
    }

    /**
     * Upgrade, upgrade log and version check each have their own builder, so each step of an
     * update takes its own sequence number.
     */
    public static OTAUpgradeMessage buildOtaUpgrade(OTAUpgradeRequest otaUpgradeRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new OTAUpgradeMessage(num, otaUpgradeRequest);

    }

    public static OTAListUpgradeLogMessage buildOtaListUpgradeLog(OTAListUpgradeLogRequest otaListUpgradeLogRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new OTAListUpgradeLogMessage(num, otaListUpgradeLogRequest);
    }

    /**
     * createOtaVersionCheckMessage forwards here.
     */
    public static OTAVersionCheckMessage buildOtaVersionCheck(OTAVersionCheckRequest otaVersionCheckRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new OTAVersionCheckMessage(num, otaVersionCheckRequest);
    }

    /**
     * createListUserModelAuthMessage forwards here.
     */
    public static ListUserModelAuthMessage buildListUserModelAuth(ListUserModelAuthRequest listUserModelAuthRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListUserModelAuthMessage(num, listUserModelAuthRequest);
    }

    public static FamilyVisitorLogsMessage buildFamilyVisitorLogs(FamilyVisitorLogsRequest familyVisitorLogsRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyVisitorLogsMessage(num, familyVisitorLogsRequest);
    }

    /**
     * The share link builders below each wrap one caller-filled request, so list, add, detail, use
     * and delete each take their own sequence number.
     */
    public static FamilyShareLinkTokenListMessage buildFamilyShareLinkTokenList(FamilyShareLinkTokenListRequest familyShareLinkTokenListRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareLinkTokenListMessage(num, familyShareLinkTokenListRequest);
    }

    /**
     * The family role builders below follow the same pattern: the caller fills the role data and
     * the builder only numbers it.
     */
    public static ListFamilyRoleMessage buildListFamilyRole(ListFamilyRoleRequest listFamilyRoleRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListFamilyRoleMessage(num, listFamilyRoleRequest);
    }

    public static DeleteFamilyRoleMessage buildDeleteFamilyRole(DeleteFamilyRoleRequest deleteFamilyRoleRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteFamilyRoleMessage(num, deleteFamilyRoleRequest);
    }

    public static AddFamilyRoleMessage buildAddFamilyRole(AddFamilyRoleRequest addFamilyRoleRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new AddFamilyRoleMessage(num, addFamilyRoleRequest);
    }

    public static GetFamilyRoleMessage buildGetFamilyRole(GetFamilyRoleRequest getFamilyRoleRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new GetFamilyRoleMessage(num, getFamilyRoleRequest);
    }

    public static ModifyFamilyRoleMessage buildModifyFamilyRole(ModifyFamilyRoleRequest modifyFamilyRoleRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyFamilyRoleMessage(num, modifyFamilyRoleRequest);
    }

    /**
     * Assigning a role to a user and setting a role's user rights are separate messages with
     * separate requests.
     */
    public static SetFamilyUserRoleMessage buildSetFamilyUserRole(SetFamilyUserRoleRequest setFamilyUserRoleRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new SetFamilyUserRoleMessage(num, setFamilyUserRoleRequest);
    }

    public static SetFamilyRoleUserRightsMessage buildSetFamilyRoleUserRights(SetFamilyRoleUserRightsRequest setFamilyRoleUserRightsRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new SetFamilyRoleUserRightsMessage(num, setFamilyRoleUserRightsRequest);
    }

    public static FamilyShareLinkTokenDeleteMessage buildFamilyShareLinkTokenDelete(FamilyShareLinkTokenDeleteRequest familyShareLinkTokenDeleteRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareLinkTokenDeleteMessage(num, familyShareLinkTokenDeleteRequest);
    }

    public static FamilyShareLinkTokenUseMessage buildFamilyShareLinkTokenUse(FamilyShareLinkTokenUseRequest familyShareLinkTokenUseRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareLinkTokenUseMessage(num, familyShareLinkTokenUseRequest);
    }

    public static FamilyShareLinkTokenDetailMessage buildFamilyShareLinkTokenDetail(FamilyShareLinkTokenDetailRequest familyShareLinkTokenDetailRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareLinkTokenDetailMessage(num, familyShareLinkTokenDetailRequest);
    }

    public static FamilyShareLinkTokenAddMessage buildFamilyShareLinkTokenAdd(FamilyShareLinkTokenAddRequest familyShareLinkTokenAddRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareLinkTokenAddMessage(num, familyShareLinkTokenAddRequest);
    }

    /**
     * The device share builders below take caller-filled requests in the same way as the share
     * link builders above.
     */
    public static FamilyShareDeviceListMessage buildFamilyShareDeviceList(FamilyShareDeviceListRequest familyShareDeviceListRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareDeviceListMessage(num, familyShareDeviceListRequest);
    }

    public static FamilyShareDeviceUserListMessage buildFamilyShareDeviceUserList(FamilyShareDeviceUserListRequest familyShareDeviceUserListRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareDeviceUserListMessage(num, familyShareDeviceUserListRequest);
    }

    public static FamilyShareDeviceUserDeleteMessage buildFamilyShareDeviceUserDelete(FamilyShareDeviceUserDeleteRequest familyShareDeviceUserDeleteRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new FamilyShareDeviceUserDeleteMessage(num, familyShareDeviceUserDeleteRequest);
    }

    /**
     * Groups the room permission builders. Each one takes a caller-filled request and only adds a
     * sequence number.
     */
    public static class RoomPermRequest {
        public static ListRoomPermsMessage buildListRoomPerms(ListRoomPermsRequest request) {
            int num = SequenceCounter.getInstance().nextSequence();
            return new ListRoomPermsMessage(num, request);
        }

        /**
         * Which permissions to remove must be in the request; nothing is checked here.
         */
        public static DeleteRoomPermsMessage buildDeleteRoomPerms(DeleteRoomPermsRequest deleteRoomPermsRequest) {
            int num = SequenceCounter.getInstance().nextSequence();
            return new DeleteRoomPermsMessage(num, deleteRoomPermsRequest);
        }

        public static SetRoomPermsMessage buildSetRoomPerms(SetRoomPermsRequest setRoomPermsRequest) {
            int num = SequenceCounter.getInstance().nextSequence();
            return new SetRoomPermsMessage(num, setRoomPermsRequest);
        }
    }

    /**
     * Holds the member type builder; like the other nested groups it only numbers a caller-filled
     * request.
     */
    public static class FamilyRequest{
        public static SetFamilyMemberTypeMessage buildSetFamilyMemberType(SetFamilyMemberTypeRequest request){
            int num = SequenceCounter.getInstance().nextSequence();
            return new SetFamilyMemberTypeMessage(num,request);
        }
    }

    /**
     * The dto's id is sent as the auth type and its user name as the model name, and the request
     * is logged as JSON under the tag "info". createDeleteUserModelAuthMessage forwards here.
     */
    public static DeleteUserModelAuthRequestMessage buildDeleteUserModelAuth(UserModelAuthDto modelAuthDto) {
        DeleteUserModelAuthRequest authRequest = new DeleteUserModelAuthRequest();
        authRequest.setAuthType(modelAuthDto.getId());
        authRequest.setModelName(modelAuthDto.getUserName());
        Log.i("info","request---" + new Gson().toJson(authRequest));

        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteUserModelAuthRequestMessage(num, authRequest);
    }

    /**
     * The device rule builders below each wrap one caller-filled request, so settings and timers
     * are added, changed and deleted through separate messages.
     */
    public static ListDeviceRuleSettingMessage buildListDeviceRuleSetting(ListDeviceRuleSettingRequest listDeviceRuleSettingRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListDeviceRuleSettingMessage(num, listDeviceRuleSettingRequest);
    }

    public static GetDeviceRuleSettingMessage buildGetDeviceRuleSetting(GetDeviceRuleSettingRequest getDeviceRuleSettingRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new GetDeviceRuleSettingMessage(num, getDeviceRuleSettingRequest);
    }

    public static AddDeviceRuleSettingMessage buildAddDeviceRuleSetting(AddDeviceRuleSettingRequest addDeviceRuleSettingRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new AddDeviceRuleSettingMessage(num, addDeviceRuleSettingRequest);
    }

    public static ModifyDeviceRuleSettingMessage buildModifyDeviceRuleSetting(ModifyDeviceRuleSettingRequest modifyDeviceRuleSettingRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceRuleSettingMessage(num, modifyDeviceRuleSettingRequest);
    }

    public static AddDeviceRuleTimerMessage buildAddDeviceRuleTimer(AddDeviceRuleTimerRequest addDeviceRuleTimerRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new AddDeviceRuleTimerMessage(num, addDeviceRuleTimerRequest);
    }

    public static ModifyDeviceRuleTimerMessage buildModifyDeviceRuleTimer(ModifyDeviceRuleTimerRequest modifyDeviceRuleTimerRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ModifyDeviceRuleTimerMessage(num, modifyDeviceRuleTimerRequest);
    }

    public static DeleteDeviceRuleTimerMessage buildDeleteDeviceRuleTimer(DeleteDeviceRuleTimerRequest deleteDeviceRuleTimerRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteDeviceRuleTimerMessage(num, deleteDeviceRuleTimerRequest);
    }

    public static DeleteDeviceRuleSettingMessage buildDeleteDeviceRuleSetting(DeleteDeviceRuleSettingRequest deleteDeviceRuleSettingRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new DeleteDeviceRuleSettingMessage(num, deleteDeviceRuleSettingRequest);
    }

    /**
     * Builds the same message as buildListFamilyActionMsgRequest below;
     * createListFamilyActionMsgMessage forwards here.
     */
    public static ListFamilyActionMsgMessage buildListFamilyActionMsg(ListFamilyActionMsgRequest request) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListFamilyActionMsgMessage(num, request);
    }

    /**
     * Identical in content to buildListFamilyActionMsg; each call still takes its own sequence
     * number.
     */
    public static ListFamilyActionMsgMessage buildListFamilyActionMsgRequest(ListFamilyActionMsgRequest request) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListFamilyActionMsgMessage(num, request);
    }

    /**
     * The appliance lookup builders below wrap caller-filled requests for detail, categories,
     * brands and model keys.
     */
    public static GetApplianceDetailMessage buildGetApplianceDetail(GetApplianceDetailRequest request) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new GetApplianceDetailMessage(num, request);
    }

    public static ListApplianceCategoriesMessage buildListApplianceCategories(ListApplianceCategoriesRequest listApplianceCategoriesRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
            return new ListApplianceCategoriesMessage(num, listApplianceCategoriesRequest);
    }

    public static ListApplianceBrandsMessage buildListApplianceBrands(ListApplianceBrandsRequest listApplianceBrandsRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListApplianceBrandsMessage(num, listApplianceBrandsRequest);
    }

    /**
     * createListApplianceModelKeysMessage forwards here.
     */
    public static ListApplianceModelKeysMessage buildListApplianceModelKeys(ListApplianceModelKeysRequest listApplianceModelKeysRequest) {
        int num = SequenceCounter.getInstance().nextSequence();
        return new ListApplianceModelKeysMessage(num, listApplianceModelKeysRequest);
    }

    // ---- The same builders under the names other callers use ----

    public static ModifySceneMessage buildModifySceneInfo(int sceneId, SceneInfo sceneInfo) {
        // The sequence number is drawn inside buildModifyScene, so forwarding never takes two
        // numbers for one message.
        return buildModifyScene(sceneId, sceneInfo);
    }

    /**
     * A second name for buildModifyScene with the same arguments.
     */
    public static ModifySceneMessage createModifySceneMessage(int sceneId, SceneInfo sceneInfo) {
        return buildModifyScene(sceneId, sceneInfo);
    }

    /**
     * Forwards to buildListFamilyActionMsg, not to buildListFamilyActionMsgRequest; both build the
     * same content.
     */
    public static ListFamilyActionMsgMessage createListFamilyActionMsgMessage(ListFamilyActionMsgRequest request) {
        return buildListFamilyActionMsg(request);
    }

    /**
     * Forwards all three values unchanged to buildModifyUserFamilyMsg.
     */
    public static ModifyUserFamilyMsgMessage createModifyUserFamilyMsgMessage(long familyId, int mode, int status) {
        return buildModifyUserFamilyMsg(familyId, mode, status);
    }

    /**
     * pageIndex is a boxed Integer, so a null value throws NullPointerException when it is unboxed
     * for the call, before any request or sequence number exists.
     */
    public static ListDeviceAlarmsMessage createListDeviceAlarmsMessage(Integer pageIndex, long timestamp, int pageSize) {
        return buildListDeviceAlarms(pageIndex, timestamp, pageSize);
    }

    /**
     * Forwards to buildModifyGroupRequest, where groupId is sent as the group type.
     */
    public static ModifyGroupRequestMessage buildModifyGroup(int groupId, GroupInfo groupInfo) {
        return buildModifyGroupRequest(groupId, groupInfo);
    }

    /**
     * A third name for buildModifyGroupRequest with the same mapping and logging.
     */
    public static ModifyGroupRequestMessage createModifyGroupMessage(int groupId, GroupInfo groupInfo) {
        return buildModifyGroupRequest(groupId, groupInfo);
    }

    /**
     * Forwards the caller's request unchanged.
     */
    public static DeleteDeviceAlarmMessage createDeleteDeviceAlarmMessage(DeleteDeviceAlarmRequest request) {
        return buildDeleteDeviceAlarm(request);
    }

    /**
     * Forwards offset and limit unchanged to buildListUserFamilyMsg.
     */
    public static ListUserFamilyMsgMessage createListUserFamilyMsgMessage(int currentFamilyId, int start, int limit) {
        return buildListUserFamilyMsg(currentFamilyId, start, limit);
    }

    /**
     * Keeps the accept as 3 and refuse as 4 mapping of buildProcApplyJoinFamily.
     */
    public static ProcApplyJoinFamilyMessage createProcApplyJoinFamilyMessage(long msgId, boolean accept) {
        return buildProcApplyJoinFamily(msgId, accept);
    }

    /**
     * Keeps the same 3 and 4 mapping of buildProcInviteJoinFamily.
     */
    public static ProcInviteJoinFamilyMessage createProcInviteJoinFamilyMessage(long msgId, boolean accept) {
        return buildProcInviteJoinFamily(msgId, accept);
    }

    /**
     * Forwards to buildLearnApplianceCmd, so the result is a LearnApplianceCmdMessage rather than
     * a LearnApplianceCmdRequestMessage.
     */
    public static LearnApplianceCmdMessage createLearnApplianceCmdMessage(LearnApplianceCmdRequest request) {
        return buildLearnApplianceCmd(request);
    }

    /**
     * Forwards the caller's request unchanged.
     */
    public static DeleteApplianceCmdRequestMessage createDeleteApplianceCmdMessage(DeleteApplianceCmdRequest request) {
        return buildDeleteApplianceCmd(request);
    }

    /**
     * Forwards the appliance id to buildDeleteAppliance.
     */
    public static DeleteApplianceMessage createDeleteApplianceMessage(int applianceId) {
        return buildDeleteAppliance(applianceId);
    }

    /**
     * Forwards the mask and action unchanged.
     */
    public static ModifySceneActionMessage createModifySceneActionMessage(int mask, SceneActionInfo actionInfo) {
        return buildModifySceneAction(mask, actionInfo);
    }

    /**
     * Forwards to buildAddSceneAction, so the action goes into the info field, not the actions
     * array.
     */
    public static AddSceneActionMessage createAddSceneActionMessage(SceneActionInfo actionInfo) {
        return buildAddSceneAction(actionInfo);
    }

    /**
     * Despite its name, this builds the alarm-enabled change with mask 128 by forwarding to
     * buildModifyAlarmDeviceEnabled, including its string id parsing.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceAlarmInfo(boolean enabled, DeviceAlarmInfo alarmInfo) {
        return buildModifyAlarmDeviceEnabled(enabled, alarmInfo);
    }

    /**
     * Forwards the room id to buildDeleteRoom.
     */
    public static DeleteRoomMessage createDeleteRoomMessage(int roomId) {
        return buildDeleteRoom(roomId);
    }

    /**
     * Forwards the caller's request unchanged.
     */
    public static ListUserModelAuthMessage createListUserModelAuthMessage(ListUserModelAuthRequest request) {
        return buildListUserModelAuth(request);
    }

    /**
     * Forwards to buildDeleteUserModelAuth, so the JSON log line is written here too.
     */
    public static DeleteUserModelAuthRequestMessage createDeleteUserModelAuthMessage(UserModelAuthDto modelAuthDto) {
        return buildDeleteUserModelAuth(modelAuthDto);
    }

    /**
     * serialNumber is a boxed Long, so a null value throws NullPointerException when it is unboxed
     * for the call, before any sequence number is drawn.
     */
    public static DeleteSceneMessage createDeleteSceneMessage(int sceneId, Long serialNumber) {
        return buildDeleteScene(sceneId, serialNumber);
    }

    /**
     * This overload takes a link id and an entity and forwards to buildModifyDeviceLink. The
     * overload at the end with a single request forwards to buildModifyDeviceInfo instead.
     */
    public static ModifyDeviceInfoMessage createModifyDeviceInfoMessage(long linkId, DeviceInfoEntity entity) {
        return buildModifyDeviceLink(linkId, entity);
    }

    /**
     * The name does not change the request: it sets the given link id with mask 262144 like the
     * other link aliases, so the value the caller passes decides the result.
     */
    public static ModifyDeviceInfoMessage createUnlinkSelroFenMessage(long linkId, DeviceInfoEntity entity) {
        return buildModifyDeviceLink(linkId, entity);
    }

    /**
     * Same request as createUnlinkSelroFenMessage and buildModifyDeviceLink.
     */
    public static ModifyDeviceInfoMessage createUnlinkDeviceMessage(long linkId, DeviceInfoEntity entity) {
        return buildModifyDeviceLink(linkId, entity);
    }

    /**
     * Same request again; the four link names differ only in name.
     */
    public static ModifyDeviceInfoMessage createCancelBindingMessage(long linkId, DeviceInfoEntity entity) {
        return buildModifyDeviceLink(linkId, entity);
    }

    /**
     * Forwards both arguments to buildModifyDeviceInfoById, which sends mask 512.
     */
    public static ModifyDeviceInfoMessage buildModifyDeviceInfoWithEntity(long deviceId, DeviceInfoEntity entity) {
        return buildModifyDeviceInfoById(deviceId, entity);
    }

    /**
     * Forwards to buildAddGroupRequest, where familyId becomes the room id of the new group.
     */
    public static AddGroupMessage createAddGroupMessage(int familyId, int value, int viewType, String name) {
        return buildAddGroupRequest(familyId, value, viewType, name);
    }

    /**
     * A third name for buildAddGroupRequest with the same mapping and JSON log.
     */
    public static AddGroupMessage buildAddGroup(int familyId, int value, int viewType, String name) {
        return buildAddGroupRequest(familyId, value, viewType, name);
    }

    /**
     * Forwards all three arguments to buildRemoteGroupDevice.
     */
    public static RemoteGroupDeviceMessage createRemoteGroupDeviceMessage(int currentFamilyId, long currentGroupId, long deviceId) {
        return buildRemoteGroupDevice(currentFamilyId, currentGroupId, deviceId);
    }

    /**
     * The deviceId argument reaches buildDeleteDevice's deviceType parameter and is sent as the
     * device id.
     */
    public static DeleteDeviceMessage createDeleteDeviceMessage(int deviceId) {
        return buildDeleteDevice(deviceId);
    }

    /**
     * Forwards to buildGetPushSetting, which sends an empty request.
     */
    public static GetPushSettingMessage createGetPushSettingMessage() {
        return buildGetPushSetting();
    }

    /**
     * Forwards the status unchanged.
     */
    public static PushSettingMessage createPushSettingMessage(int status) {
        return buildPushSetting(status);
    }

    /**
     * Forwards the caller's request unchanged.
     */
    public static OTAVersionCheckMessage createOtaVersionCheckMessage(OTAVersionCheckRequest request) {
        return buildOtaVersionCheck(request);
    }

    public static ListApplianceModelKeysMessage createListApplianceModelKeysMessage(ListApplianceModelKeysRequest request) {
        return buildListApplianceModelKeys(request);
    }

    /**
     * Forwards the caller's request unchanged.
     */
    public static ListApplianceCmdMessage createListApplianceCmdMessage(ListApplianceCmdRequest request) {
        return buildListApplianceCmd(request);
    }

    /**
     * Forwards to buildModifyUserDeviceCfgTagByName with the tag id and new name.
     */
    public static ModifyUserDeviceCfgTagMessage createModifyTagMessage(long tagId, String name) {
        return buildModifyUserDeviceCfgTagByName(tagId, name);
    }

    /**
     * Forwards the family id and tag name unchanged.
     */
    public static AddUserDeviceCfgTagMessage createAddTagMessage(int familyId, String tagName) {
        return buildAddUserDeviceCfgTag(familyId, tagName);
    }

    /**
     * Forwards to the variant that sets the tag id, not the empty buildDeleteUserDeviceCfgTag.
     */
    public static DeleteUserDeviceCfgTagMessage createDeleteTagMessage(long tagId) {
        return buildDeleteUserDeviceCfgTagById(tagId);
    }

    /**
     * Forwards to buildCtrlDevice, so no value field is set.
     */
    public static CtrlDeviceRequestMessage createCtrlDeviceMessage(DeviceInfoEntity entity, int cmd) {
        return buildCtrlDevice(entity, cmd);
    }

    /**
     * The overload taking a ready request; the long and entity overload above builds a link change
     * instead.
     */
    public static ModifyDeviceInfoMessage createModifyDeviceInfoMessage(ModifyDeviceInfoRequest request) {
        return buildModifyDeviceInfo(request);
    }
}
