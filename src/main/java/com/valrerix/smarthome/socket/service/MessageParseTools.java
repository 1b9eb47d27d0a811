/*
 * Turns one received socket frame, given as a byte array, into a typed Message whose class is
 * picked by the frame's command id. parseMessage reads the header in one of two layouts, chosen by
 * the encrypt flag. A large switch then passes the header values and the raw body bytes to a
 * per-command message constructor and pulls a status number out of the decoded body. The status
 * and a reserved value are written onto the returned message. Commands the switch does not know,
 * and statuses outside a small allow set, are recorded through the statistics adapter with the
 * current user and family ids. readShort and readInt each consume bytes from the shared IoBuffer
 * position, so the order of reads in the header code fixes the wire layout.
 */
package com.valrerix.smarthome.socket.service;

import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import app.prefs.UserPrefs;
import app.download.ErrorCodeException;
import app.download.StatusCodeException;
import app.socket.request.AckMessage;
import com.valrerix.smarthome.app.socket.message.LearnApplianceCmdNotificationMessage;
import app.socket.request.PingMessage;
import app.socket.response.AddApplianceResponseMessage;
import app.socket.response.AddDeviceReadMessage;
import app.socket.response.AddDeviceRuleSettingReadMessage;
import app.socket.response.AddDeviceRuleTimerReadMessage;
import app.socket.response.AddDoorLockUserReadMessage;
import app.socket.response.AddSelroFenResponseMessage;
import app.socket.response.AddFamilyResponseMessage;
import app.socket.response.AddFamilyRoleResponseMessage;
import app.socket.response.AddFloorResponseMessage;
import app.socket.response.AddGasArmBindingResponseMessage;
import app.socket.response.AddGatewayResponseMessage;
import app.socket.response.AddGroupDeviceResponseMessage;
import app.socket.response.AddGroupResponseMessage;
import app.socket.response.AddRoomResponseMessage;
import app.socket.response.AddSceneActionResponseMessage;
import app.socket.response.AddSceneCondResponseMessage;
import app.socket.response.AddSceneResponseMessage;
import app.socket.response.AddUserDeviceCfgMultipleResponseMessage;
import app.socket.response.AddUserDeviceCfgTagResponseMessage;
import app.socket.response.ApplianceAddedNotificationMessage;
import app.socket.response.ApplianceCmdDeletedNotificationMessage;
import app.socket.response.ApplianceCmdStatusChangedNotificationMessage;
import app.socket.response.ApplyJoinFamilyResponseMessage;
import app.socket.response.AuthTokenResponseMessage;
import app.socket.response.BindPushTokenReadResponse;
import app.socket.response.ChangeFamilyOwnerReadResponse;
import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.response.CtrlDeviceResponseMessage;
import app.socket.response.CtrlGatewayResponseMessage;
import app.socket.response.CtrlGroupResponseMessage;
import app.socket.response.DeleteApplianceCmdReadMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.DeleteDeviceAlarmResponseMessage;
import app.socket.response.DeleteDeviceResponseMessage;
import app.socket.response.DeleteDeviceRuleSettingResponseMessage;
import app.socket.response.DeleteDeviceRuleTimerResponseMessage;
import app.socket.response.DeleteDoorLockUserResponseMessage;
import app.socket.response.DeleteSelroFenResponseMessage;
import app.socket.response.DeleteFamilyMemberResponseMessage;
import app.socket.response.DeleteFamilyResponseMessage;
import app.socket.response.DeleteFamilyRoleResponseMessage;
import app.socket.response.DeleteFloorResponseMessage;
import app.socket.response.DeleteGasArmBindingResponseMessage;
import app.socket.response.DeleteGatewayResponseMessage;
import app.socket.response.DeleteGroupResponseMessage;
import app.socket.response.DeleteRoomPermsResponseMessage;
import app.socket.response.DeleteRoomReadResponse;
import app.socket.response.DeleteSceneActionMultipleReadResponse;
import app.socket.response.DeleteSceneActionResponseMessage;
import app.socket.response.DeleteSceneCondResponseMessage;
import app.socket.response.DeleteSceneResponseMessage;
import app.socket.response.DeleteUserDeviceCfgMultipleReadMessage;
import com.valrerix.smarthome.app.socket.response.DeleteUserDeviceCfgResponseMessage;
import app.socket.response.DeleteUserDeviceCfgTagResponseMessage;
import app.socket.response.DeleteUserModelAuthResponseMessage;
import app.socket.response.DeviceAddNotifyMessage;
import app.socket.response.DeviceAddedNotifyMessage;
import app.socket.response.DeviceAlarmReleaseReadMessage;
import app.socket.response.DeviceAlarmReleasedNotifyMessage;
import app.socket.response.DeviceAlarmedNotificationMessage;
import app.socket.response.DeviceRgbwChangedNotificationMessage;
import app.socket.response.DeviceStatusChangedNotificationMessage;
import app.socket.response.ExitFamilyResponseMessage;
import app.socket.response.SelroFenAddedNotificationMessage;
import app.socket.response.SelroFenDeletedNotificationMessage;
import app.socket.response.SelroFenInfoChangedNotificationMessage;
import app.socket.response.FamilyShareDeviceListResponseMessage;
import app.socket.response.FamilyShareDeviceUserDeleteResponseMessage;
import app.socket.response.FamilyShareDeviceUserListResponseMessage;
import app.socket.response.FamilyShareLinkTokenAddResponseMessage;
import app.socket.response.FamilyShareLinkTokenDeleteResponseMessage;
import app.socket.response.FamilyShareLinkTokenDetailResponseMessage;
import app.socket.response.FamilyShareLinkTokenListResponseMessage;
import app.socket.response.FamilyShareLinkTokenUseResponseMessage;
import app.socket.response.FamilySynergyDataSyncMessage;
import app.socket.response.FamilySynergyDataSyncReadMessage;
import app.socket.response.FamilyVisitorLogsReadResponse;
import app.socket.response.FloorInfoChangedNotificationMessage;
import app.socket.response.GasArmBindingAddedReadNotification;
import app.socket.response.GasArmBindingChangedReadNotification;
import app.socket.response.GasArmBindingDeletedNotificationMessage;
import app.socket.response.GatewayAddNotificationMessage;
import app.socket.response.GatewayDeleteNotificationMessage;
import app.socket.response.GatewayInfoChangedNotifyMessage;
import app.socket.response.GatewayStatusChangedNotifyMessage;
import app.socket.response.GetApplianceDetailReadMessage;
import app.socket.response.GetDeviceDetailResponseMessage;
import app.socket.response.GetDeviceInfoResponseMessage;
import app.socket.response.GetDeviceRuleSettingResponseMessage;
import app.socket.response.GetDevicesByGroupIdResponseMessage;
import app.socket.response.GetDevicesResponseMessage;
import app.socket.response.GetSelroFenResponseMessage;
import app.socket.response.GetEzTokenResponseMessage;
import app.socket.response.GetFamiliesResponseMessage;
import app.socket.response.GetFamilyInfoResponseMessage;
import app.socket.response.GetFamilyMembersResponseMessage;
import app.socket.response.GetFamilyRoleResponseMessage;
import app.socket.response.GetFloorsResponseMessage;
import app.socket.response.GetGatewayInfoResponseMessage;
import app.socket.response.GetGatewaysResponseMessage;
import app.socket.response.GetPushSettingResponseMessage;
import app.socket.response.GetRoomInfoReadResponse;
import com.valrerix.smarthome.app.socket.response.GetRoomsResponseMessage;
import app.socket.response.GetSceneActionResponseMessage;
import app.socket.response.GetSceneCondResponseMessage;
import app.socket.response.GetSceneResponseMessage;
import app.socket.response.GetUserDeviceCfgTagInfoReadMessage;
import app.socket.response.GroupDeviceStatusChangedNotifyMessage;
import app.socket.response.GroupInfoChangedNotifyMessage;
import app.socket.response.GroupStatusChangedNotifyMessage;
import app.socket.response.GroupValueChangedNotifyMessage;
import app.socket.response.InviteJoinFamilyResponseMessage;
import app.socket.response.KickUserNotificationMessage;
import app.socket.response.LearnApplianceCmdResponseMessage;
import app.socket.response.ListApplianceBrandsResponseMessage;
import app.socket.response.ListApplianceCategoriesResponseMessage;
import app.socket.response.ListApplianceCmdResponseMessage;
import app.socket.response.ListApplianceModelKeysResponseMessage;
import app.socket.response.ListApplianceResponseMessage;
import app.socket.response.ListDeviceAlarmsResponseMessage;
import app.socket.response.ListDeviceRuleSettingMessageAlt;
import app.socket.response.ListDeviceRuleSettingResponseMessage;
import app.socket.response.ListDoorLockUserResponseMessage;
import app.socket.response.ListEzDevicesResponseMessage;
import app.socket.response.ListFamilyActionMsgResponseMessage;
import app.socket.response.ListFamilyRoleResponseMessage;
import app.socket.response.ListGasArmBindingReadResponse;
import app.socket.response.ListGroupResponseMessage;
import app.socket.response.ListRoomPermsResponseMessage;
import app.socket.response.ListSceneActionResponseMessage;
import app.socket.response.ListSceneCondReadMessage;
import com.valrerix.smarthome.app.socket.response.ListSceneResponseMessage;
import app.socket.response.ListSmartSwitchPowerConsumptionReadMessage;
import app.socket.response.ListUserDeviceCfgResponseMessage;
import app.socket.response.ListUserDeviceCfgTagResponseMessage;
import app.socket.response.ListUserFamilyResponseMessage;
import app.socket.response.ListUserModelAuthResponseMessage;
import app.socket.response.ListWaterLeakagePointResponseMessage;
import app.socket.response.LogoutResponseMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.response.ModifyDeviceRuleTimerResponseMessage;
import app.socket.response.ModifyDoorLockUserResponseMessage;
import app.socket.response.ModifySelroFenInfoResponseMessage;
import app.socket.response.ModifyFamilyInfoResponseMessage;
import app.socket.response.ModifyFamilyRoleResponseMessage;
import app.socket.response.ModifyFloorResponseMessage;
import app.socket.response.ModifyGasArmBindingResponseMessage;
import app.socket.response.ModifyGatewayInfoReadResponse;
import app.socket.response.ModifyGroupReadResponse;
import app.socket.response.ModifyRoomResponseMessage;
import app.socket.response.ModifySceneActionResponseMessage;
import app.socket.response.ModifySceneCondResponseMessage;
import app.socket.response.ModifySceneResponseMessage;
import app.socket.response.ModifyUserDeviceCfgResponseMessage;
import app.socket.response.ModifyUserDeviceCfgTagResponseMessage;
import app.socket.response.ModifyUserFamilyMsgReadMessage;
import app.socket.response.ModifyWaterLeakagePointReadMessage;
import app.socket.response.OTAListUpgradeLogReadMessage;
import app.socket.response.OtaUpgradeNotificationMessage;
import app.socket.response.OtaUpgradeProgressChangedNotificationMessage;
import app.socket.response.OtaUpgradeResponseMessage;
import app.socket.response.OtaVersionCheckResponseMessage;
import app.socket.response.PongMessage;
import app.socket.response.ProcApplyJoinFamilyResponseMessage;
import app.socket.response.ProcInviteJoinFamilyResponseMessage;
import app.socket.response.PushSettingResponseMessage;
import app.socket.response.RemoteGroupDeviceResponseMessage;
import app.socket.response.RoomEnvChangedNotificationMessage;
import app.socket.response.RoomInfoChangedNotificationMessage;
import app.socket.response.RoomPermsChangedNotificationMessage;
import app.socket.response.SYSMsgUnreadCntResponseMessage;
import app.socket.response.SceneActionAddedNotificationMessage;
import app.socket.response.SceneActionDeletedNotificationMessage;
import app.socket.response.SceneActionInfoChangedNotificationMessage;
import app.socket.response.SceneAddedNotificationMessage;
import app.socket.response.SceneCondAddedNotificationMessage;
import app.socket.response.SceneCondDeletedReadNotification;
import app.socket.response.SceneCondInfoChangedReadNotification;
import app.socket.response.SceneInfoChangedNotificationMessage;
import app.socket.response.SelectFamilyResponseMessage;
import app.socket.response.SetDeviceRGBWResponseMessage;
import app.socket.response.SetFamilyConfigOrderReadMessage;
import app.socket.response.SetFamilyMemberTypeReadMessage;
import app.socket.response.SetFamilyRoleUserRightsReadMessage;
import app.socket.response.SetFamilyUserRoleResponseMessage;
import app.socket.response.SetRoomPermsResponseMessage;
import app.socket.response.SmartSwitchPowerConsumptionUpdatedNotificationMessage;
import app.socket.response.UpdateApplianceCmdStatusResponseMessage;
import app.socket.response.UpdateApplianceValueResponseMessage;
import app.socket.response.WaterLeakagePointChangedNotificationMessage;

import com.valrerix.smarthome.socket.entity.nano.AddApplianceResponse;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerResponse;
import com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserResponse;
import com.valrerix.smarthome.socket.entity.nano.AddSelroFenResponse;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.AddFloorResponse;
import com.valrerix.smarthome.socket.entity.nano.AddGasArmBindingResponse;
import com.valrerix.smarthome.socket.entity.nano.AddGatewayResponse;
import com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.AddGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.AddRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.AddSceneActionResponse;
import com.valrerix.smarthome.socket.entity.nano.AddSceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.AddSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleResponse;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplyJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.AuthTokenResponse;
import com.valrerix.smarthome.socket.entity.nano.BindPushTokenResponse;
import com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerResponse;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceResponse;
import com.valrerix.smarthome.socket.entity.nano.CtrlDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.CtrlGatewayResponse;
import com.valrerix.smarthome.socket.entity.nano.CtrlGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteSelroFenResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteFloorResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteGasArmBindingResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteGatewayResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomPermsResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionMultipleResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthResponse;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseResponse;
import com.valrerix.smarthome.socket.entity.nano.ExitFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenUseResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataSyncResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsResponse;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailResponse;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceDetailResponse;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdResponse;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesResponse;
import com.valrerix.smarthome.socket.entity.nano.GetSelroFenResponse;
import com.valrerix.smarthome.socket.entity.nano.GetEzTokenResponse;
import com.valrerix.smarthome.socket.entity.nano.GetFamiliesResponse;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.GetFloorsResponse;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysResponse;
import com.valrerix.smarthome.socket.entity.nano.GetPushSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.GetRoomInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.GetRoomsResponse;
import com.valrerix.smarthome.socket.entity.nano.GetSceneActionResponse;
import com.valrerix.smarthome.socket.entity.nano.GetSceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.GetSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.GetUserDeviceCfgTagInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdResponse;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsResponse;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCategoriesResponse;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysResponse;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceResponse;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsResponse;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserResponse;
import com.valrerix.smarthome.socket.entity.nano.ListEzDevicesResponse;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.ListGasArmBindingResponse;
import com.valrerix.smarthome.socket.entity.nano.ListGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsResponse;
import com.valrerix.smarthome.socket.entity.nano.ListSceneActionResponse;
import com.valrerix.smarthome.socket.entity.nano.ListSceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.ListSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgResponse;
import com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthResponse;
import com.valrerix.smarthome.socket.entity.nano.ListWaterLeakagePointResponse;
import com.valrerix.smarthome.socket.entity.nano.LogoutResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyFloorResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyGasArmBindingResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneActionResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.PushSettingResponse;
import com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceResponse;
import com.valrerix.smarthome.socket.entity.nano.SYSMsgUnreadCntResponse;
import com.valrerix.smarthome.socket.entity.nano.SelectFamilyResponse;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWResponse;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderResponse;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyMemberTypeResponse;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsResponse;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsResponse;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusResponse;
import com.valrerix.smarthome.socket.entity.nano.UpdateApplianceValueResponse;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.read.ApplianceDeletedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.ApplianceValueChangedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.CommonUseDeviceMultiAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.CommonUseTagAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.CommonUseTagDeleteNotificationMessage;
import com.valrerix.smarthome.socket.message.read.CommonUseTagInfoChangeNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceDeleteNotificationResponseMessage;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceRuleSettingAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceRuleSettingChangeNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceRuleSettingDeleteNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceRuleTimerAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceRuleTimerDeleteNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceRuleTimerModifyNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DeviceValueChangedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.DoorLockUserChangedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyActionMsgNotificationResponseMessage;
import com.valrerix.smarthome.socket.message.read.FamilyMemberDeletedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyMemberTypeChangedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyRoleAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyRoleChangeNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyRoleDeleteNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilySelectChangeNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyShareDeviceUserChangeNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyShareLinkAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyShareLinkDeleteNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyShareLinkTokenUseNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FamilyUserRoleSetNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FloorAddedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.FloorDeletedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.GroupAddedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.GroupDeletedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.GroupDeviceAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.ModifyApplianceCmdNotifyMessage;
import com.valrerix.smarthome.socket.message.read.RoomAddedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.RoomDeletedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.SceneDeletedNotificationMessage;
import com.valrerix.smarthome.socket.message.read.SetFamilyConfigOrderNotificationMessage;
import com.valrerix.smarthome.socket.message.read.SetFamilyDataSyncNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserDeviceCfgAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserDeviceCfgDeleteNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserDeviceCfgModifyNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserInfoUpdateNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserModelAuthAddNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserModelAuthDeleteNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserPwdUpdateNotificationMessage;
import com.valrerix.smarthome.socket.message.read.UserWxBindUpdateNotificationMessage;

import org.apache.mina.core.buffer.IoBuffer;

import java.io.IOException;

import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.baselibrary.exception.ErrorInfoUtils;

/**
 * Holds only static helpers and keeps no fields, so nothing carries over from one parsed frame to
 * the next. The only outside state touched is UserPrefs and the application instance, and only
 * when a problem is reported after the switch.
 */
public class MessageParseTools {

    /**
     * Reads an int from the first four bytes of the array by copying them into a fresh four-byte
     * array and passing that to ByteConvert.readInt. Bytes past index 3 are ignored, so an
     * eight-byte array gives the same value as its first four bytes alone.
     */
    public static int bytesToInt(byte[] bytes) {
        // Fewer than four bytes cannot hold an int, so the call fails at once with
        // IllegalArgumentException. A null array fails even earlier, with NullPointerException on
        // the length read.
        if (bytes.length < 4) {
            throw new IllegalArgumentException("bytes length error");
        }
        // The copy hands ByteConvert.readInt exactly four bytes whatever the caller's array
        // length, and the caller's array is only read, never written.
        byte[] subBytes = new byte[4];
        System.arraycopy(bytes, 0, subBytes, 0, 4);
        return ByteConvert.readInt(subBytes);
    }

    /**
     * Consumes exactly two bytes from the buffer's current position and decodes them with
     * ByteConvert.readShort. The position moves forward by two, so successive calls walk through
     * the header fields in order. If fewer than two bytes remain, IoBuffer.get throws a buffer
     * underflow exception and nothing is decoded.
     */
    public static short readShort(IoBuffer ioBuffer) {
        byte[] buf = new byte[2];
        ioBuffer.get(buf);
        return ByteConvert.readShort(buf);
    }

    /**
     * Decodes one frame and returns the Message subclass for its command id, or the plain Message
     * built at the start when the id has no case. With encrypt false the array begins with a
     * four-byte total length. With encrypt true it begins with a two-byte header length and a
     * two-byte type, and only type 3 is decoded further. Length errors in the plain layout surface
     * as IllegalArgumentException before any message class is built.
     */
    public static Message parseMessage(byte[] ciphertext, boolean encrypt, int serverTime) throws IOException {

        // The header values start at zero so that paths which never set them still pass defined
        // values to the message constructors. These are the encrypted layout, which has no total
        // length or version, and an encrypted frame whose type is not 3.
        int totalLen = 0;
        short headerLen = 0;
        short headerVer = 0;
        int commandId = 0;
        // Stays 0 for every command except 1111, where a special result code is moved here. It is
        // written to the message after the switch with setReserved.
        int reserved = 0;
        int sequence = 0;
        // An empty body is the default so that an encrypted frame of another type reaches the
        // switch with zero body bytes rather than null.
        byte[] body = new byte[]{};
        // -1 marks that no status was chosen. Only the default branch of the switch leaves it
        // unchanged, so an unknown command ends with flags -1 and also trips the non-zero status
        // report after the switch.
        int status = -1;

        // Created up front so both header branches can store the parsed header on it. Every known
        // command replaces this object with a new subclass instance built from the same header
        // values. The setters in the branches therefore only stay visible for an unknown command,
        // where this instance is the one returned.
        Message message = new Message<>();

        // Plain layout: a four-byte total length, then header length (2 bytes), version (2),
        // command id (4) and sequence (4), then the body. Example: totalLen 40 and headerLen 12
        // give a body of 40 - 12 - 2 = 26 bytes.
        if (!encrypt) {
            // Null or too-short input is rejected before wrapping, so the first readInt always has
            // its four bytes available.
            if (ciphertext == null || ciphertext.length < 4) {
                throw new IllegalArgumentException("Byte length error");
            }
            // Wrapping gives a buffer positioned at 0 over the whole array. Every read below
            // advances that single position, which is why the reads must follow the wire order.
            IoBuffer ioBuffer = IoBuffer.wrap(ciphertext);
            // The total length is compared with what remains after its own four bytes, so it
            // counts only the bytes that follow the length field. For example, a 44-byte array
            // allows totalLen up to 40 and fails on 41.
            totalLen = readInt(ioBuffer);
            // Negative or oversized lengths throw before any header field is read, so a bad length
            // never reaches the body allocation below.
            if (totalLen < 0 || totalLen > ioBuffer.remaining()) {
                throw new IllegalArgumentException("totalLen length error");
            }

            // The four header reads must stay in this order. Each one takes the next bytes from
            // the buffer, and swapping two would decode fields from the wrong offsets and pick the
            // wrong command in the switch.
            headerLen = readShort(ioBuffer);
            headerVer = readShort(ioBuffer);
            commandId = readInt(ioBuffer);
            sequence = readInt(ioBuffer);
            // The body length is taken from totalLen minus headerLen minus 2, not from the bytes
            // left in the buffer, so any bytes after the body stay unread. Example: totalLen 40
            // and headerLen 12 give bodyLen 26. If only 20 bytes remain after the twelve header
            // bytes, the check below throws.
            int bodyLen = totalLen - headerLen - 2;
            // headerLen is a signed short, so a negative value decoded from the wire is rejected
            // here along with a negative body length. bodyLen is measured against the bytes still
            // left after the header reads, so get below cannot underflow.
            if (headerLen < 0 || bodyLen < 0 || bodyLen > ioBuffer.remaining()) {
                throw new IllegalArgumentException("headerLen length error");
            }
            // Allocated at exactly bodyLen, so get fills it completely and the per-command
            // constructor receives only the body bytes, with no header in front.
            body = new byte[bodyLen];
            ioBuffer.get(body);

            message.setTotalLen(totalLen);
            message.setHeaderLen(headerLen);
            message.setVersion(headerVer);
            message.setCommandId(commandId);
            message.setSeqNo(sequence);

        } else {
            // Encrypted layout: there is no total-length prefix and no bounds check before
            // reading. The frame starts directly with a two-byte header length and a two-byte
            // type.
            IoBuffer ioBuffer = IoBuffer.wrap(ciphertext);
            // In this branch headerLen is only passed on to the message; it does not size or
            // locate anything.
            headerLen = readShort(ioBuffer);
            // Type 3 is the only type this branch decodes. For any other type, commandId stays 0
            // and body stays empty, so the frame reaches the switch's default branch and is
            // reported as an unknown command.
            int type = readShort(ioBuffer);
            if (type == 3) {
                // These four bytes are read and discarded; the read is needed only to move the
                // position to the next field.
                readInt(ioBuffer);
                // The body size comes from the full backing array length, not from a length field.
                // The code reads 2 + 2 + 4 + 1 + 8 + 4 + 4 = 25 bytes before the body, so
                // subtracting 27 leaves the last two bytes of the array unread. Example: a 60-byte
                // array gives a 33-byte body. An array shorter than 27 bytes makes the size
                // negative, and the allocation throws NegativeArraySizeException.
                body = new byte[ioBuffer.array().length - 27];
                // One byte and then eight bytes are skipped without being stored, again only to
                // advance the position.
                ioBuffer.get();
                ioBuffer.getLong();
                // The sequence number is read with IoBuffer.getInt in the buffer's byte order,
                // while the command id right after it is decoded by ByteConvert through readInt.
                // The same value is kept twice: seqNo feeds the setter below, and sequence feeds
                // the message constructors in the switch.
                int seqNo = sequence = ioBuffer.getInt();
                commandId = readInt(ioBuffer);
                // Fills the body array exactly. If fewer bytes remain than the computed size, get
                // throws an underflow exception and no message is returned.
                ioBuffer.get(body);
                // Logs each decoded command id at info level under the tag "aaa", once per
                // encrypted frame of type 3.
                Log.i("aaa", commandId + "-----readBytes parseMessage  proto----");
                // totalLen and headerVer are still 0 here because this layout carries neither.
                message.setTotalLen(totalLen);
                message.setHeaderLen(headerLen);
                message.setVersion(headerVer);
                message.setCommandId(commandId);
                message.setSeqNo(seqNo);
            }
        }

        // Each case builds the message subclass for one command id from the header values and
        // body, then takes status from a field of the decoded body. Cases for pushed notifications
        // set status to 0 outright, so those never reach the report after the switch. A response
        // case casts getBody() to one response type, so its subclass constructor must have decoded
        // the body into that type, or the cast throws ClassCastException before status is set.
        // Case order has no effect; only the id value selects a branch.
        switch (commandId) {
            // Acknowledgement, ping and pong frames carry no result code to check. Ack and pong
            // are marked 0 directly, so they are never reported.
            case 5:
                message = new AckMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Ping is the only case that reads status from the new message's own flags. setFlags
            // after the switch writes back whatever the PingMessage constructor left there, and a
            // non-zero value goes through the same report as a failing response.
            case 3:
                message = new PingMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = message.getFlags();
                break;
            case 4:
                message = new PongMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Ids 1044 and 1046 both build DeviceValueChangedNotificationMessage. A handler that
            // must tell them apart has to check getCommandId on the returned message, since the
            // class is the same.
            case 1044:
                message = new DeviceValueChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Ids 1086 and 1088 both build ApplianceValueChangedNotificationMessage as well. The
            // command id kept on the message is the only thing that separates them.
            case 1086:
                message = new ApplianceValueChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The token response's result code becomes the message flags. A failed authentication
            // therefore ends with non-zero flags and, unless the code is one of the allowed ones,
            // a statistics report.
            case 2:
                message = new AuthTokenResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AuthTokenResponse) message.getBody()).getResultCode();
                break;
            // Family commands take their status from different body getters (getStatus here,
            // getResultCode and getCode in the cases below), depending on what each response type
            // exposes. When adding a command, use the getter of that command's own response type
            // rather than copying the one from a neighbouring case.
            case 258:
                message = new AddFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddFamilyResponse) message.getBody()).getStatus();
                break;
            case 260:
                message = new GetFamiliesResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetFamiliesResponse) message.getBody()).getResultCode();
                break;
            // Responses to read requests, such as the member list here, go through the same status
            // path as writes. A failing read is therefore recorded with the same uid and family
            // context as a failing change.
            case 262:
                message = new GetFamilyMembersResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetFamilyMembersResponse) message.getBody()).getCode();
                break;
            case 264:
                message = new GetFamilyInfoResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetFamilyInfoResponse) message.getBody()).getResultCode();
                break;
            case 266:
                message = new ModifyFamilyInfoResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyFamilyInfoResponse) message.getBody()).getCode();
                break;
            case 268:
                message = new SelectFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SelectFamilyResponse) message.getBody()).getResultCode();
                break;
            case 514:
                message = new AddRoomResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddRoomResponse) message.getBody()).getCode();
                break;
            case 2306:
                message = new AddFloorResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddFloorResponse) message.getBody()).getCode();
                break;
            // Group responses mostly take status from getCode, but group delete at 4106 uses
            // getStatus. Callers compare only the resulting flags value, whichever getter filled
            // it.
            case 4110:
                message = new CtrlGroupResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((CtrlGroupResponse) message.getBody()).getCode();
                break;
            case 4098:
                message = new AddGroupResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddGroupResponse) message.getBody()).getCode();
                break;
            case 4116:
                message = new AddGroupDeviceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddGroupDeviceResponse) message.getBody()).getCode();
                break;
            // The message class here is ModifyGroupReadResponse, but the body is cast to
            // ModifyGroupResponse. That class must decode its body into ModifyGroupResponse for
            // this case to work.
            case 4104:
                message = new ModifyGroupReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyGroupResponse) message.getBody()).getCode();
                break;
            case 4106:
                message = new DeleteGroupResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteGroupResponse) message.getBody()).getStatus();
                break;
            // Room and floor commands use paired ids: each floor id is the room id plus 1792. For
            // example, add 514/2306, modify 518/2310, delete 520/2312, list 522/2314. Room info
            // (516) has no floor counterpart in this switch.
            case 518:
                message = new ModifyRoomResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyRoomResponse) message.getBody()).getStatus();
                break;
            case 2310:
                message = new ModifyFloorResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyFloorResponse) message.getBody()).getStatus();
                break;
            // DeleteRoomReadResponse must decode its body into DeleteRoomResponse, whose getResult
            // supplies the status. The other room cases use getCode, getStatus or getValue.
            case 520:
                message = new DeleteRoomReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteRoomResponse) message.getBody()).getResult();
                break;
            case 2312:
                message = new DeleteFloorResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteFloorResponse) message.getBody()).getStatus();
                break;
            case 522:
                message = new GetRoomsResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetRoomsResponse) message.getBody()).getValue();
                break;
            case 2314:
                message = new GetFloorsResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetFloorsResponse) message.getBody()).getStatus();
                break;
            case 516:
                message = new GetRoomInfoReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetRoomInfoResponse) message.getBody()).getResultCode();
                break;
            case 770:
                message = new AddGatewayResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddGatewayResponse) message.getBody()).getCode();
                break;
            case 1026:
                message = new AddDeviceReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddDeviceResponse) message.getBody()).getCode();
                break;
            // Device responses in the 1026 to 1048 range take status from getCode, except delete
            // at 1034, which uses getResultCode. Device notifications in the same range set 0.
            case 1028:
                message = new GetDevicesResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetDevicesResponse) message.getBody()).getCode();
                break;
            case 282:
                message = new ApplyJoinFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ApplyJoinFamilyResponse) message.getBody()).getResultCode();
                break;
            case 290:
                message = new InviteJoinFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((InviteJoinFamilyResponse) message.getBody()).getResultCode();
                break;
            // FamilyActionMsgNotificationResponseMessage is handled like the notifications: status
            // is fixed at 0 and nothing in its body is checked. The paged action message list at
            // 324 is a separate response with its own code.
            case 320:
                message = new FamilyActionMsgNotificationResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // A device status push. With status 0 it is returned with flags 0 and never reported,
            // whatever the body holds.
            case 1038:
                message = new DeviceStatusChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1034:
                message = new DeleteDeviceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteDeviceResponse) message.getBody()).getResultCode();
                break;
            case 1032:
                message = new ModifyDeviceInfoResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyDeviceInfoResponse) message.getBody()).getCode();
                break;
            case 774:
                message = new GetGatewayInfoResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetGatewayInfoResponse) message.getBody()).getCode();
                break;
            case 772:
                message = new GetGatewaysResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetGatewaysResponse) message.getBody()).getCode();
                break;
            case 778:
                message = new DeleteGatewayResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteGatewayResponse) message.getBody()).getStatus();
                break;
            case 278:
                message = new DeleteFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteFamilyResponse) message.getBody()).getStatus();
                break;
            // The kick notification is returned with flags 0. Any reaction to it is up to whoever
            // receives the message; this method only decodes it.
            case 8:
                message = new KickUserNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The device control result comes from getCode, so a refused control command ends up
            // in the flags and, unless allowed, in a statistics report.
            case 1036:
                message = new CtrlDeviceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((CtrlDeviceResponse) message.getBody()).getCode();
                break;
            case 1046:
                message = new DeviceValueChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // DeviceInfoChangedNotificationMessage comes from the message.read package rather than
            // the response package. Its constructor takes the same six header-and-body arguments
            // as the others.
            case 1037:
                message = new DeviceInfoChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 306:
                message = new ChangeFamilyOwnerReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ChangeFamilyOwnerResponse) message.getBody()).getFamilyId();
                break;
            // 1041 builds DeviceAddNotifyMessage, while 1042 further down builds the separate
            // DeviceAddedNotifyMessage class. Both are notifications with status 0.
            case 1041:
                message = new DeviceAddNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 324:
                message = new ListFamilyActionMsgResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListFamilyActionMsgResponse) message.getBody()).getCode();
                break;

            case 226:
                message = new SYSMsgUnreadCntResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SYSMsgUnreadCntResponse) message.getBody()).getCode();
                break;
            case 286:
                message = new ProcApplyJoinFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ProcApplyJoinFamilyResponse) message.getBody()).getStatus();
                break;
            case 294:
                message = new ProcInviteJoinFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ProcInviteJoinFamilyResponse) message.getBody()).getStatus();
                break;
            // Scene responses (1282 add, 1284 list, 1286 get, 1288 modify, 1290 delete) use
            // getCode or getResultCode as their status. Scene action and condition responses
            // around 1298 to 1324 use getStatus, getResult, getValue or getCode.
            case 1282:
                message = new AddSceneResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddSceneResponse) message.getBody()).getCode();
                break;
            case 304:
                message = new ExitFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ExitFamilyResponse) message.getBody()).getCode();
                break;
            case 1284:
                message = new ListSceneResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListSceneResponse) message.getBody()).getCode();
                break;

            case 4100:
                message = new ListGroupResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListGroupResponse) message.getBody()).getTotal();
                break;
            case 1288:
                message =new ModifySceneResponseMessage(totalLen,headerLen,headerVer,commandId,sequence,body);
                status=((ModifySceneResponse)message.getBody()).getResultCode();
                break;
//路由器
            case 780:
                // Gateway notifications 779, 780, 783 and 784 all set status 0. The gateway
                // responses 770, 772, 774, 776 and 787 take status from getCode, and 778 from
                // getStatus.
                message = new GatewayDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 784:
                message=new GatewayStatusChangedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 783:
                message = new GatewayInfoChangedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 779:
                message = new GatewayAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;

//家庭报警设备
            case 1251:
                // An alarm push sets 0. The related responses use different getters: alarm list
                // (1258) takes the body's total, release (1254) takes getCode, and alarm delete
                // (1260) takes getResultCode.
                message = new DeviceAlarmedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Although it sits between the alarm cases, 776 builds the gateway modify response.
            // Where a case is placed in the switch has no effect on matching.
            case 776:
                message = new ModifyGatewayInfoReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyGatewayInfoResponse) message.getBody()).getCode();
                break;
            // Alarm list status is taken from the body's total.
            case 1258:
                message = new ListDeviceAlarmsResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListDeviceAlarmsResponse) message.getBody()).getTotal();
                break;
            case 1254:
                message = new DeviceAlarmReleaseReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeviceAlarmReleaseResponse) message.getBody()).getCode();
                break;
            case 1030:
                message = new GetDeviceInfoResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetDeviceInfoResponse) message.getBody()).getCode();
                break;
//设备删除
            case 1043:
                // DeviceDeleteNotificationResponseMessage is handled as a notification: status 0,
                // no body field checked.
                message = new DeviceDeleteNotificationResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The class is ListSceneCondReadMessage, but the body is cast to
            // ListSceneCondResponse, so the class must decode into that type.
            case 1316:
                message = new ListSceneCondReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListSceneCondResponse) message.getBody()).getStatus();
                break;
            case 1314:
                message = new AddSceneCondResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddSceneCondResponse) message.getBody()).getCode();
                break;
            case 1302:
                message = new GetSceneActionResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetSceneActionResponse) message.getBody()).getValue();
                break;
            // Scene notifications run from 1504 to 1512, all with status 0: scene added 1504,
            // changed 1505, deleted 1506; action added 1507, changed 1508, deleted 1509; condition
            // added 1510, changed 1511, deleted 1512.
            case 1504:
                message = new SceneAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1300:
                message = new ListSceneActionResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListSceneActionResponse) message.getBody()).getStatus();
                break;
            case 1298:
                message = new AddSceneActionResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddSceneActionResponse) message.getBody()).getCode();
                break;
            case 1507:

                message = new SceneActionAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1306:
                message = new DeleteSceneActionResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteSceneActionResponse) message.getBody()).getResult();
                break;
            case 1505:
                message = new SceneInfoChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1304:
                message = new ModifySceneActionResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifySceneActionResponse) message.getBody()).getResult();
                break;

            case 1508:
                message = new SceneActionInfoChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1509:
                message = new SceneActionDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1510:
                message = new SceneCondAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;

            case 1318:
                message = new GetSceneCondResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetSceneCondResponse) message.getBody()).getValue();
                break;
            case 1286:
                message = new GetSceneResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetSceneResponse) message.getBody()).getCode();
                break;
            case 1506:
                message = new SceneDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;


            // Group notifications run from 4256 to 4262, all with status 0: added 4256, info
            // changed 4257, deleted 4258, value changed 4259, status changed 4260, device added
            // 4261, device status changed 4262.
            case 4258:
                message = new GroupDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;

            // The group device removal response takes its status from getCode, just like adding a
            // device to a group at 4116.
            case 4118:
                message = new RemoteGroupDeviceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((RemoteGroupDeviceResponse) message.getBody()).getCode();
                break;
            case 4261:
                message = new GroupDeviceAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;

//新开一个组
            case 4256:
                message = new GroupAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4257:
                message = new GroupInfoChangedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4259:
                message = new GroupValueChangedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4260:
                message = new GroupStatusChangedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4262:
                message = new GroupDeviceStatusChangedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The device list for one group is a response, so its code goes into the flags. This
            // is unlike the group notifications above, which are fixed at 0.
            case 1136:
                message = new GetDevicesByGroupIdResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetDevicesByGroupIdResponse) message.getBody()).getCode();
                break;
            case 1290:
                message = new DeleteSceneResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteSceneResponse) message.getBody()).getResultCode();
                break;
            // Room notifications 682, 683 and 684 pair with floor notifications 2474, 2475 and
            // 2476, again offset by 1792. All six set status 0.
            case 682:
                message = new RoomAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 2474:
                message = new FloorAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 684:
                message = new RoomDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 2476:
                message = new FloorDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 683:
                message = new RoomInfoChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 2475:
                message = new FloorInfoChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1322:
                message = new DeleteSceneCondResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteSceneCondResponse) message.getBody()).getResult();
                break;
            case 1320:
                message = new ModifySceneCondResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifySceneCondResponse) message.getBody()).getResultCode();
                break;
            case 1511:
                message = new SceneCondInfoChangedReadNotification(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1512:
                message = new SceneCondDeletedReadNotification(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1255:
                message = new DeviceAlarmReleasedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The device detail response uses getCode. Device info at 1030 also uses getCode,
            // while the device list uses getCode too.
            case 1048:
                message = new GetDeviceDetailResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetDeviceDetailResponse) message.getBody()).getCode();
                break;
            case 1042:
                message = new DeviceAddedNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;


            // The logout response code goes into the flags. If it is reported, the uid and family
            // id are the ones UserPrefs still holds when the report is built.
            case 7:
                message = new LogoutResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((LogoutResponse) message.getBody()).getCode();
                break;
            // The power consumption list (1266) is a response with getCode. The power consumption
            // update at 1264 is a notification fixed at 0.
            case 1266://开关功耗
                message = new ListSmartSwitchPowerConsumptionReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListSmartSwitchPowerConsumptionResponse) message.getBody()).getCode();
                break;
            case 531:
                message = new RoomEnvChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The RGBW set response takes its status from getValue. The matching change push at
            // 1053 is fixed at 0.
            case 1050:
                message = new SetDeviceRGBWResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SetDeviceRGBWResponse) message.getBody()).getValue();
                break;
            // Removing a family member answers at 328 with getResultCode. The push to others
            // arrives at 329 with status 0.
            case 328:
                message = new DeleteFamilyMemberResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteFamilyMemberResponse) message.getBody()).getResultCode();
                break;
            case 329:
                message = new FamilyMemberDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1053:
                message = new DeviceRgbwChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1264:
                message = new SmartSwitchPowerConsumptionUpdatedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // SelroFen commands sit between 1538 and 1551: add 1538 with push 1539, delete 1541
            // with push 1542, get 1544, modify 1548 with push 1549. The Ez list (1546) and Ez
            // token (1551) responses share the range.
            case 1538://增加mini设备
                message = new AddSelroFenResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddSelroFenResponse) message.getBody()).getCode();
                break;
            case 1539:
                message = new SelroFenAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1541:
                message = new DeleteSelroFenResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteSelroFenResponse) message.getBody()).getResultCode();
                break;
            case 1544:
                message = new GetSelroFenResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetSelroFenResponse) message.getBody()).getCode();
                break;
            // The Ez device list status is taken from the body's total.
            case 1546:
                message = new ListEzDevicesResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListEzDevicesResponse) message.getBody()).getTotal();
                break;
            case 1548:
                message = new ModifySelroFenInfoResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifySelroFenInfoResponse) message.getBody()).getCode();
                break;
            case 1549:
                message = new SelroFenInfoChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1551:
                message = new GetEzTokenResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetEzTokenResponse) message.getBody()).getCode();
                break;
            case 1542:
                message = new SelroFenDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The push setting response uses getStatus. The get-push-setting response at 14 puts
            // getPushStatus into the flags, so the flags there carry the value read from the body.
            case 12:
                message = new PushSettingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((PushSettingResponse) message.getBody()).getStatus();
                break;
            case 14:
                message = new GetPushSettingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetPushSettingResponse) message.getBody()).getPushStatus();
                break;
            // Gas arm binding: list 1064, modify 1055, add 1061 and delete 1058 are responses;
            // 1056, 1059 and 1062 are notifications with status 0. Add and delete read
            // getErrorCode, while list and modify read getCode.
            case 1064:
                message = new ListGasArmBindingReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListGasArmBindingResponse) message.getBody()).getCode();
                break;
            case 1055:////修改绑定
                message = new ModifyGasArmBindingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyGasArmBindingResponse) message.getBody()).getCode();
                break;
            case 1056:// 设备绑定通知
                message = new GasArmBindingChangedReadNotification(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Binding-added push, status 0.
            case 1062://增加绑定
                message = new GasArmBindingAddedReadNotification(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1061://增加
                message = new AddGasArmBindingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddGasArmBindingResponse) message.getBody()).getErrorCode();
                break;
            case 1058://删除绑定
                message = new DeleteGasArmBindingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteGasArmBindingResponse) message.getBody()).getErrorCode();
                break;
            case 1059:
                message = new GasArmBindingDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1067:
                message = new WaterLeakagePointChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1066:
                message = new ModifyWaterLeakagePointReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyWaterLeakagePointResponse) message.getBody()).getCode();
                break;
            // The push token bind response takes getResult as its status.
            case 10://bind
                message = new BindPushTokenReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((BindPushTokenResponse) message.getBody()).getResult();
                break;

            case 1069:
                message = new ListWaterLeakagePointResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListWaterLeakagePointResponse) message.getBody()).getCode();
                break;
            case 1260:
                message = new DeleteDeviceAlarmResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteDeviceAlarmResponse) message.getBody()).getResultCode();
                break;
            // Appliance responses: add 1074, delete 1077, list 1080, modify 1082. Each has a push
            // (1075, 1078, 1083). Delete reads getResponseCode, list reads getStatus, and add and
            // modify read getCode.
            case 1074:
                message = new AddApplianceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddApplianceResponse) message.getBody()).getCode();
                break;
            case 1075:
                message = new ApplianceAddedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1077:
                message = new DeleteApplianceReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteApplianceResponse) message.getBody()).getResponseCode();
                break;
            case 1078:
                message = new ApplianceDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1080:
                message = new ListApplianceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListApplianceResponse) message.getBody()).getStatus();
                break;
            case 1082:
                message = new ModifyApplianceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyApplianceResponse) message.getBody()).getCode();
                break;
            case 1083:
                message = new ApplianceInfoChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;

            // The learn command response (1090) uses getCode. The learn push at 1153 uses
            // LearnApplianceCmdNotificationMessage from the app.socket.message package, with
            // status 0.
            case 1090:
                message = new LearnApplianceCmdResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((LearnApplianceCmdResponse) message.getBody()).getCode();
                break;
            case 1092:
                message = new UpdateApplianceCmdStatusResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((UpdateApplianceCmdStatusResponse) message.getBody()).getStatus();
                break;
            case 1093:
                message = new ApplianceCmdStatusChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Appliance modify uses getCode; its push arrives at 1083.
            case 1095:
                message = new ListApplianceCmdResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListApplianceCmdResponse) message.getBody()).getApplianceId();
                break;
            case 1097:
                message = new DeleteApplianceCmdReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteApplianceCmdResponse) message.getBody()).getResponseCode();
                break;
            case 1098:
                message = new ApplianceCmdDeletedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;

            // Appliance control (1085) and value update (1087) are responses, while 1088 is the
            // value-changed push shared with 1086.
            case 1085:
                message = new CtrlApplianceResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((CtrlApplianceResponse) message.getBody()).getCode();
                break;
            case 1087:
                message = new UpdateApplianceValueResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((UpdateApplianceValueResponse) message.getBody()).getResult();
                break;
            case 1088:
                message = new ApplianceValueChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // OTA ids: version check 2050 and upgrade 2052 are responses with getCode, progress
            // 2055 and upgrade push 2056 set 0, and the upgrade log list 2064 uses getCode.
            case 2055:
                message = new OtaUpgradeProgressChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 2056:
                message = new OtaUpgradeNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 2052:
                message = new OtaUpgradeResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((OTAUpgradeResponse) message.getBody()).getCode();
                break;
            // Appliance detail is the only case that sets reserved, so it is the only one that can
            // return a message with a non-zero reserved value.
            case 1111:
                message = new GetApplianceDetailReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                // The result code is read once into a local. The condition below reads
                // getResultCode again from the same body, so both reads see the same value.
                int resultCode = ((GetApplianceDetailResponse) message.getBody()).getResultCode();
                // The appliance field is read directly. When it is null, the special rule is
                // skipped and the plain result code becomes the status.
                ApplianceInfo appliance = ((GetApplianceDetailResponse) message.getBody()).appliance;
                // a level 18 appliance answering 20019 counts as success; the code is kept in the reserved field
                if (appliance != null && appliance.getLevel() == 18
                        && ((GetApplianceDetailResponse) message.getBody()).getResultCode() == 20019) {
                    // Example: level 18 with result 20019 gives flags 0 and reserved 20019, so
                    // nothing is reported. Level 17 with result 20019 gives flags 20019 and
                    // reserved 0, and since 20019 is not in the allow set, a report is sent.
                    status = 0;
                    reserved = 20019;
                } else {
                    // Resetting reserved to 0 keeps it equal to its starting value, so only the
                    // special pair leaves a trace in reserved.
                    status = resultCode;
                    reserved = 0;
                }
                break;
            // Gateway control answers with getCode, like the other gateway responses.
            case 787:
                message = new CtrlGatewayResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((CtrlGatewayResponse) message.getBody()).getCode();
                break;
            case 1113:
                message = new ListApplianceCategoriesResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListApplianceCategoriesResponse) message.getBody()).getStatus();
                break;
            case 1115:
                message = new ListApplianceBrandsResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListApplianceBrandsResponse) message.getBody()).getCode();
                break;
            case 1117:
                message = new ListApplianceModelKeysResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListApplianceModelKeysResponse) message.getBody()).getErrorCode();
                break;
            // Room permission commands: set 533 reads getValue, list 535 reads the body's total,
            // delete 537 reads getStatus, and change push 544 is fixed at 0.
            case 533:
                message = new SetRoomPermsResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SetRoomPermsResponse) message.getBody()).getValue();
                break;
            case 544:
                message = new RoomPermsChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 535:
                message = new ListRoomPermsResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListRoomPermsResponse) message.getBody()).getTotal();
                break;
            case 537:
                message = new DeleteRoomPermsResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteRoomPermsResponse) message.getBody()).getStatus();
                break;
            // Family setting commands: member type 337 with push 338, config order 341 with push
            // 342, synergy data sync 344 with push 345. The select-change push 339 and the sync
            // message 372 are also fixed at 0.
            case 337:
                message = new SetFamilyMemberTypeReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SetFamilyMemberTypeResponse) message.getBody()).getCode();
                break;
            case 341:
                message = new SetFamilyConfigOrderReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SetFamilyConfigOrderResponse) message.getBody()).getValue();
                break;
            case 342:
                message = new SetFamilyConfigOrderNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 344:
                message = new FamilySynergyDataSyncReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilySynergyDataSyncResponse) message.getBody()).getCode();
                break;
            case 345:
                message = new SetFamilyDataSyncNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 338:
                message = new FamilyMemberTypeChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Door lock users: add 1121 and modify 1123 read getCode, delete 1125 reads
            // getResultCode, list 1127 reads the body's total, and change push 1128 is fixed at 0.
            case 1121:
                message = new AddDoorLockUserReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddDoorLockUserResponse) message.getBody()).getCode();
                break;
            case 1123:
                message = new ModifyDoorLockUserResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyDoorLockUserResponse) message.getBody()).getCode();
                break;
            case 1125:
                message = new DeleteDoorLockUserResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteDoorLockUserResponse) message.getBody()).getResultCode();
                break;
            case 1127:
                message = new ListDoorLockUserResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListDoorLockUserResponse) message.getBody()).getTotal();
                break;
            case 1128:
                message = new DoorLockUserChangedNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // User model authorisations: list 4371 reads getCode, delete 4373 reads getResult, and
            // add and delete pushes 4374 and 4375 are fixed at 0.
            case 4371:
                message = new ListUserModelAuthResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListUserModelAuthResponse) message.getBody()).getCode();
                break;
            case 4373:
                message = new DeleteUserModelAuthResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteUserModelAuthResponse) message.getBody()).getResult();
                break;
            case 4374:
                message = new UserModelAuthAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4375:
                message = new UserModelAuthDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // User account pushes 17, 18 and 19 carry no result and are returned with flags 0.
            case 17:
                message = new UserInfoUpdateNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 18:
                message = new UserPwdUpdateNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 339:
                message = new FamilySelectChangeNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 19:
                message = new UserWxBindUpdateNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Appliance command pushes: learned at 1153 and modified at 1154, both fixed at 0.
            case 1153:
                message = new LearnApplianceCmdNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 1154:
                message = new ModifyApplianceCmdNotifyMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // User device config: list 4356, modify 4358, delete 4360, add-multiple 4377 and
            // delete-multiple 4423 are responses. Pushes 4361, 4368 and 4369 are fixed at 0, and
            // 4424 builds the same delete push class as 4369.
            case 4361:
                message = new UserDeviceCfgAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4368:
                message = new UserDeviceCfgModifyNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4369:
                message = new UserDeviceCfgDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The config list reads getCode, while modify and delete read getResultCode.
            case 4356:
                message = new ListUserDeviceCfgResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListUserDeviceCfgResponse) message.getBody()).getCode();
                break;
            case 4358:
                message = new ModifyUserDeviceCfgResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyUserDeviceCfgResponse) message.getBody()).getResultCode();
                break;
            case 4377:
                message = new AddUserDeviceCfgMultipleResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddUserDeviceCfgMultipleResponse) message.getBody()).getCode();
                break;
            case 4360:
                message = new DeleteUserDeviceCfgResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteUserDeviceCfgResponse) message.getBody()).getResultCode();
                break;
            // Visitor logs use getCode.
            case 374:
                message = new FamilyVisitorLogsReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyVisitorLogsResponse) message.getBody()).getCode();
                break;
            // Share links: add 353 with push 360, list 355, detail 357, delete 359 with push 361,
            // use 369 with push 370. Add and delete read getCode, list and detail read
            // getResultCode.
            case 355:
                message = new FamilyShareLinkTokenListResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareLinkTokenListResponse) message.getBody()).getResultCode();
                break;
            case 353:
                message = new FamilyShareLinkTokenAddResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareLinkTokenAddResponse) message.getBody()).getCode();
                break;
            case 360:
                message = new FamilyShareLinkAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 359:
                message = new FamilyShareLinkTokenDeleteResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareLinkTokenDeleteResponse) message.getBody()).getCode();
                break;
            case 361:
                message = new FamilyShareLinkDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Share link use puts the body's count into the flags.
            case 369:
                message = new FamilyShareLinkTokenUseResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareLinkTokenUseResponse) message.getBody()).getCount();
                break;
            case 370:
                message = new FamilyShareLinkTokenUseNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 357:
                message = new FamilyShareLinkTokenDetailResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareLinkTokenDetailResponse) message.getBody()).getResultCode();
                break;
            // This sync message is fixed at 0, unlike the synergy sync response at 344, which
            // reads getCode.
            case 372:
                message = new FamilySynergyDataSyncMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // The user family list (4385) and the family message modify (4387) set status 0
            // without reading their bodies. A failure inside either body is therefore never
            // reported here.
            case 4385:
                message = new ListUserFamilyResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4387:
                message = new ModifyUserFamilyMsgReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Device config tags: list 4407 and add 4401 read getStatus, modify 4403 reads
            // getResultCode, delete 4405 reads getResult, and tag info 4420 reads getCode. Pushes
            // 4416, 4417, 4418 and 4421 are fixed at 0.
            case 4407:
                message = new ListUserDeviceCfgTagResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListUserDeviceCfgTagResponse) message.getBody()).getStatus();
                break;
            case 4401:
                message = new AddUserDeviceCfgTagResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddUserDeviceCfgTagResponse) message.getBody()).getStatus();
                break;
            case 4403:
                message = new ModifyUserDeviceCfgTagResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyUserDeviceCfgTagResponse) message.getBody()).getResultCode();
                break;
            case 4405:
                message = new DeleteUserDeviceCfgTagResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteUserDeviceCfgTagResponse) message.getBody()).getResult();
                break;
            case 4416:
                message = new CommonUseTagAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4417:
                message = new CommonUseTagInfoChangeNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4418:
                message = new CommonUseTagDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 4420:
                message = new GetUserDeviceCfgTagInfoReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetUserDeviceCfgTagInfoResponse) message.getBody()).getCode();
                break;
            case 4421:
                message = new CommonUseDeviceMultiAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Deleting several configs at once answers with getResultCode. Its push at 4424 reuses
            // the single-delete notification class.
            case 4423:
                message = new DeleteUserDeviceCfgMultipleReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteUserDeviceCfgMultipleResponse) message.getBody()).getResultCode();
                break;
            case 4424:
                message = new UserDeviceCfgDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // 5124 and 5128 build different classes (ListDeviceRuleSettingMessageAlt and
            // ListDeviceRuleSettingResponseMessage), but both bodies are cast to
            // ListDeviceRuleSettingResponse and report its total.
            case 5124:
                message = new ListDeviceRuleSettingMessageAlt(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListDeviceRuleSettingResponse) message.getBody()).getTotal();
                break;
            case 5122:
                message = new AddDeviceRuleSettingReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddDeviceRuleSettingResponse) message.getBody()).getCode();
                break;
            case 5128:
                message = new ListDeviceRuleSettingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListDeviceRuleSettingResponse) message.getBody()).getTotal();
                break;
            case 5130:
                message = new DeleteDeviceRuleSettingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteDeviceRuleSettingResponse) message.getBody()).getResultCode();
                break;
            case 5126:
                message = new GetDeviceRuleSettingResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetDeviceRuleSettingResponse) message.getBody()).getResultCode();
                break;
            // Rule setting pushes 5131, 5132 and 5133 are fixed at 0. The rule setting responses
            // around them read getCode, getTotal or getResultCode.
            case 5131:
                message = new DeviceRuleSettingAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 5132:
                message = new DeviceRuleSettingChangeNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 5133:
                message = new DeviceRuleSettingDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // Removing several scene actions at once reads getResult, like the single action
            // delete at 1306.
            case 1324:
                message = new DeleteSceneActionMultipleReadResponse(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteSceneActionMultipleResponse) message.getBody()).getResult();
                break;
            // Rule timers: add 5141 and modify 5143 read getCode, delete 5145 reads getResultCode,
            // and pushes 5146, 5147 and 5148 are fixed at 0.
            case 5141:
                message = new AddDeviceRuleTimerReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddDeviceRuleTimerResponse) message.getBody()).getCode();
                break;
            case 5146:
                message = new DeviceRuleTimerAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 5143:
                message = new ModifyDeviceRuleTimerResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyDeviceRuleTimerResponse) message.getBody()).getCode();
                break;
            case 5147:
                message = new DeviceRuleTimerModifyNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 5145:
                message = new DeleteDeviceRuleTimerResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteDeviceRuleTimerResponse) message.getBody()).getResultCode();
                break;
            case 5148:
                message = new DeviceRuleTimerDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 2064:
                message = new OTAListUpgradeLogReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((OTAListUpgradeLogResponse) message.getBody()).getCode();
                break;
            case 2050:
                message = new OtaVersionCheckResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((OTAVersionCheckResponse) message.getBody()).getCode();
                break;
            // Family roles: list 378, add 376, get 380, modify 382 and set rights 389 read
            // getCode, delete 384 reads getStatus, and set user role 391 reads getResult. Pushes
            // 385, 386, 387 and 392 are fixed at 0.
            case 378:
                message = new ListFamilyRoleResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ListFamilyRoleResponse) message.getBody()).getCode();
                break;
            case 384:
                message = new DeleteFamilyRoleResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((DeleteFamilyRoleResponse) message.getBody()).getStatus();
                break;
            case 376:
                message = new AddFamilyRoleResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((AddFamilyRoleResponse) message.getBody()).getCode();
                break;
            case 385:
                message = new FamilyRoleAddNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 386:
                message = new FamilyRoleDeleteNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 380:
                message = new GetFamilyRoleResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((GetFamilyRoleResponse) message.getBody()).getCode();
                break;
            case 382:
                message = new ModifyFamilyRoleResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((ModifyFamilyRoleResponse) message.getBody()).getCode();
                break;
            case 387:
                message = new FamilyRoleChangeNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 391:
                message = new SetFamilyUserRoleResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SetFamilyUserRoleResponse) message.getBody()).getResult();
                break;
            case 392:
                message = new FamilyUserRoleSetNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            case 389:
                message = new SetFamilyRoleUserRightsReadMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((SetFamilyRoleUserRightsResponse) message.getBody()).getCode();
                break;
            // Shared devices: device list 394 and user delete 396 read getCode, user list 399
            // reads the body's total, and change push 397 is fixed at 0.
            case 394:
                message = new FamilyShareDeviceListResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareDeviceListResponse) message.getBody()).getCode();
                break;
            case 399:
                message = new FamilyShareDeviceUserListResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareDeviceUserListResponse) message.getBody()).getTotal();
                break;
            case 396:
                message = new FamilyShareDeviceUserDeleteResponseMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = ((FamilyShareDeviceUserDeleteResponse) message.getBody()).getCode();
                break;
            case 397:
                message = new FamilyShareDeviceUserChangeNotificationMessage(totalLen, headerLen, headerVer, commandId, sequence, body);
                status = 0;
                break;
            // An id with no case keeps the placeholder message built before the switch, with the
            // header values set in the branch above and status still -1.
            default:
                    // Logged at error level under the tag "mina_log", so unknown ids show up in
                    // the device log as well as in the statistics.
                    Log.e("mina_log", "有没有处理的命令");
                   // The exception text includes message.toString(), so whatever Message prints
                   // about the header is what identifies the unknown frame in the report.
                   ErrorCodeException exception=new ErrorCodeException("有没有处理的命令",message.toString());
                   // After this record, control falls through to the common tail. Because status
                   // is still -1 there, a second StatusCodeException is recorded for the same
                   // frame.
                   BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), exception);
                break;


        }

        // Set after the switch because every known case replaces message. A value set earlier
        // would be lost with the discarded placeholder.
        message.setReserved(reserved);

        // Callers read the outcome from the flags of the returned message: 0 for notifications and
        // successful responses, the body's chosen field otherwise, and -1 for unknown ids.
        message.setFlags(status);

        // Zero and the four listed codes are not reported; every other value is, including -1 from
        // an unknown command. For example, 10004 is skipped while 10005 is reported.
        if (status != 0 && status != 10004 && status != 10023 && status != 20006 && status != 10019) {
            // The error text is looked up only for the report. The returned message and its flags
            // are not affected.
            String reason = ErrorInfoUtils.getErrorMessage(status, "null");
            // The uid and family id come from UserPrefs when the report is built. They reflect the
            // current login and selected family, not any value inside the frame.
            String uid = String.valueOf(UserPrefs.getInstance().getUid());
            String families = String.valueOf(UserPrefs.getInstance().getFamilyId());
            String errorCode = String.valueOf(status);
            String msg = message.toString();
            // The report joins the fields as newline-separated key=value lines, and the status is
            // also passed to the exception on its own.
            StatusCodeException ex = new StatusCodeException(status, "uid=" + uid + "\nfamilyId=" + families + "\nreason=" + reason + "\nerrorCode=" + errorCode + "\nmessage=" + msg);
            // The record call runs before return on the calling thread, so the caller gets the
            // message only after it finishes.
            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), ex);
        }


        // Never null: message is assigned a fresh object on every path, so an unknown command
        // returns the placeholder rather than nothing.
        return message;
    }


    /**
     * The four-byte counterpart of readShort. It advances the shared position by four and decodes
     * with ByteConvert.readInt. It is used for the total length, command id and sequence in the
     * plain layout, and for the skipped field and command id in the encrypted one.
     */
    public static int readInt(IoBuffer ioBuffer) {
        byte[] buf = new byte[4];
        // If fewer than four bytes remain, get throws an underflow exception, so a truncated
        // header stops parsing here.
        ioBuffer.get(buf);
        return ByteConvert.readInt(buf);
    }


}
