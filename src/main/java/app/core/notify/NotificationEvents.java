/*
 * Turns a decoded notification body into the object to post for it. toEvent tests the body against
 * each notification class in turn and returns at the first match. Most branches wrap the body
 * unchanged, some keep a single id from it, and some return an empty signal object. The floor and
 * room additions build list entities stamped with the current user's uid and family id from
 * UserPrefs. A body that matches no test yields null.
 */
package app.core.notify;

import app.event.ApplianceCmdDeletedEvent;
import app.event.ApplianceCmdInfoModifiedEvent;
import app.event.ApplianceCmdStatusEvent;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.DeviceAlarmReleasedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceRuleTimerDeletedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.DoorLockUserChangedEvent;
import app.event.FamilyMemberDeletedEvent;
import app.event.FamilyMemberTypeChangedEvent;
import app.event.FamilyRoleDeletedEvent;
import app.event.FamilyShareLinkDeleteEvent;
import app.event.FamilyShareUserChangedEvent;
import app.event.FamilyUserRoleSetEvent;
import app.event.FloorInfoChangedEvent;
import app.event.GasArmBindingChangedEvent;
import app.event.GatewayStatusChangedEvent;
import app.event.GroupDeviceStatusEvent;
import app.event.GroupInfoChangedEvent;
import app.event.GroupStatusChangedEvent;
import app.event.GroupValueChangedEvent;
import app.event.OtaUpgradeProgressEvent;
import app.event.RgbwChangedEvent;
import app.event.RoomEnvChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.event.RoomPermsChangedEvent;
import app.event.RuleSettingDeletedEvent;
import app.event.RuleSettingInfoChangedEvent;
import app.event.RuleTimerInfoChangedEvent;
import app.event.SceneActionAddedEvent;
import app.event.SceneActionDeletedEvent;
import app.event.SceneActionInfoChangedEvent;
import app.event.LongHolder;
import app.event.SceneInfoChangedEvent;
import app.event.StringValueEvent;
import app.event.WaterLeakageChangedEvent;
import app.prefs.UserPrefs;

import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfoModifyNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleasedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceRGBWChangedNotification;
import com.valrerix.smarthome.event.TimerTaskAddEvent;
import com.valrerix.smarthome.event.TimerTaskActionAddEvent;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DoorLockUserChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberTypeChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserChangeNotification;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteNotify;
import com.valrerix.smarthome.socket.entity.nano.FamilyUserRoleSetNotification;
import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupDeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeProgressChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomEnvChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomPermsChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SelroFenDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.WaterLeakagePointChangedNotification;

/**
 * The event that each pushed notification becomes: the screens and presenters subscribe to these
 * events on the EventBus, each carrying the notification body as received.
 */
public class NotificationEvents {

    /**
     * Returns the event for a notification body, or null for a body no handler listens for.
     */
    public static Object toEvent(Object body) {
        // instanceof is false for null, so a null body falls through every test to the final
        // return null.
        if (body instanceof ApplianceCmdDeletedNotification) {
            return new ApplianceCmdDeletedEvent((ApplianceCmdDeletedNotification) body);
        }
        if (body instanceof ApplianceCmdInfoModifyNotification) {
            return new ApplianceCmdInfoModifiedEvent((ApplianceCmdInfoModifyNotification) body);
        }
        if (body instanceof ApplianceCmdStatusChangedNotification) {
            return new ApplianceCmdStatusEvent((ApplianceCmdStatusChangedNotification) body);
        }
        // LevelHolder gets only the value of getApplianceId(); nothing else in the notification is
        // passed on.
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification) { // the appliance's id
            return new app.event.LevelHolder(((com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification) body).getApplianceId());
        }
        if (body instanceof ApplianceInfoChangedNotification) {
            return new ApplianceInfoChangedEvent((ApplianceInfoChangedNotification) body);
        }
        if (body instanceof ApplianceValueChangedNotification) {
            return new ApplianceValueChangedEvent((ApplianceValueChangedNotification) body);
        }
        if (body instanceof DeviceAlarmReleasedNotification) {
            return new DeviceAlarmReleasedEvent((DeviceAlarmReleasedNotification) body);
        }
        // The event is built from the device id alone; both trailing arguments are the constant 0.
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.DeviceDeleteNotification) { // the whole device (sub id 0)
            return new app.event.DeviceDelUpdatedEvent(((com.valrerix.smarthome.socket.entity.nano.DeviceDeleteNotification) body).getDeviceId(), 0, 0);
        }
        if (body instanceof DeviceInfoChangedNotification) {
            return new DeviceInfoChangedEvent((DeviceInfoChangedNotification) body);
        }
        if (body instanceof DeviceRGBWChangedNotification) {
            return new RgbwChangedEvent((DeviceRGBWChangedNotification) body);
        }
        // An added rule setting yields an empty TimerTaskAddEvent. The body is dropped, so
        // listeners have to fetch the new rule themselves, whereas deleted and changed rule
        // settings below carry their notification.
        if (body instanceof DeviceRuleSettingAddedNotification) {
            return new TimerTaskAddEvent();
        }
        if (body instanceof DeviceRuleSettingDeletedNotification) {
            return new RuleSettingDeletedEvent((DeviceRuleSettingDeletedNotification) body);
        }
        if (body instanceof DeviceRuleSettingInfoChangedNotification) {
            return new RuleSettingInfoChangedEvent((DeviceRuleSettingInfoChangedNotification) body);
        }
        // Timers follow the same split as rule settings: the addition is an empty event, while
        // deletion and change pass the body on.
        if (body instanceof DeviceRuleTimerAddedNotification) { // the open timer screens reload
            return new TimerTaskActionAddEvent();
        }
        if (body instanceof DeviceRuleTimerDeletedNotification) {
            return new DeviceRuleTimerDeletedEvent((DeviceRuleTimerDeletedNotification) body);
        }
        if (body instanceof DeviceRuleTimerInfoChangedNotification) {
            return new RuleTimerInfoChangedEvent((DeviceRuleTimerInfoChangedNotification) body);
        }
        if (body instanceof DeviceStatusChangedNotification) {
            return new DeviceStatusChangedEvent((DeviceStatusChangedNotification) body);
        }
        if (body instanceof DeviceValueChangedNotification) {
            return new DeviceValueChangedEvent((DeviceValueChangedNotification) body);
        }
        if (body instanceof DoorLockUserChangedNotification) {
            return new DoorLockUserChangedEvent((DoorLockUserChangedNotification) body);
        }
        if (body instanceof FamilyMemberDeletedNotification) {
            return new FamilyMemberDeletedEvent((FamilyMemberDeletedNotification) body);
        }
        if (body instanceof FamilyMemberTypeChangedNotification) {
            return new FamilyMemberTypeChangedEvent((FamilyMemberTypeChangedNotification) body);
        }
        // A role addition gives an empty FamilyRoleAddEvent, unlike a role deletion just below,
        // which carries its body.
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.FamilyRoleAddedNotification) {
            return new com.valrerix.smarthome.event.FamilyRoleAddEvent();
        }
        if (body instanceof FamilyRoleDeletedNotification) {
            return new FamilyRoleDeletedEvent((FamilyRoleDeletedNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfoChangedNotification) { // the open role screens reload
            return new com.valrerix.smarthome.event.FamilyRoleInfoChangeEvent();
        }
        // The share-user change keeps its whole body; the link-token addition right after it keeps
        // nothing.
        if (body instanceof FamilyShareDeviceUserChangeNotification) {
            return new FamilyShareUserChangedEvent((FamilyShareDeviceUserChangeNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddNotify) { // the link tab reloads
            return new com.valrerix.smarthome.event.FamilyShareTokenAddEvent();
        }
        if (body instanceof FamilyShareLinkTokenDeleteNotify) {
            return new FamilyShareLinkDeleteEvent((FamilyShareLinkTokenDeleteNotify) body);
        }
        if (body instanceof FamilyUserRoleSetNotification) {
            return new FamilyUserRoleSetEvent((FamilyUserRoleSetNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.FloorAddedNotification) { // the floor, as the floor lists keep it
            com.valrerix.smarthome.socket.entity.nano.FloorAddedNotification added = (com.valrerix.smarthome.socket.entity.nano.FloorAddedNotification) body;
            // uid and family id are read from UserPrefs at conversion time, not taken from the
            // notification. The floor number fills both the third and the fifth argument: floor 3
            // named "Attic" gives (uid, familyId, 3, "Attic", 3).
            return new app.event.SortFloorInfoHolder(new com.valrerix.smarthome.model.entity.SortFloorInfoEntity(UserPrefs.getInstance().getUid(),
                    UserPrefs.getInstance().getFamilyId(), added.getFloorNumber(), added.getFloorName(), added.getFloorNumber()));
        }
        if (body instanceof FloorInfoChangedNotification) {
            return new FloorInfoChangedEvent((FloorInfoChangedNotification) body);
        }
        if (body instanceof GasArmBindingChangedNotification) {
            return new GasArmBindingChangedEvent((GasArmBindingChangedNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.GatewayInfoChangedNotification) { // the screens read the gateway again
            return new com.valrerix.smarthome.event.GatewayUpdatedEvent();
        }
        if (body instanceof GatewayStatusChangedNotification) {
            return new GatewayStatusChangedEvent((GatewayStatusChangedNotification) body);
        }
        // Adding a device to a group yields an empty GroupDeviceUpdateEvent, so the added device
        // is not in the event, while group device status changes just below keep their body.
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.GroupDeviceAddedNotification) {
            return new com.valrerix.smarthome.event.GroupDeviceUpdateEvent();
        }
        if (body instanceof GroupDeviceStatusChangedNotification) {
            return new GroupDeviceStatusEvent((GroupDeviceStatusChangedNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.GroupDeletedNotification) { // the group's id, as the group screens drop it
            // groupId is read as a field here, where the other branches call getters.
            return new app.event.LongValueHolder(((com.valrerix.smarthome.socket.entity.nano.GroupDeletedNotification) body).groupId);
        }
        if (body instanceof GroupInfoChangedNotification) {
            return new GroupInfoChangedEvent((GroupInfoChangedNotification) body);
        }
        if (body instanceof GroupStatusChangedNotification) {
            return new GroupStatusChangedEvent((GroupStatusChangedNotification) body);
        }
        if (body instanceof GroupValueChangedNotification) {
            return new GroupValueChangedEvent((GroupValueChangedNotification) body);
        }
        if (body instanceof OTAUpgradeProgressChangedNotification) {
            return new OtaUpgradeProgressEvent((OTAUpgradeProgressChangedNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification) { // the room's code
            // Only getRoomId() is kept, as the CodeEvent's value.
            return new app.event.CodeEvent(((com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification) body).getRoomId());
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.RoomAddedNotification) { // the room, as the room lists keep it
            com.valrerix.smarthome.socket.entity.nano.RoomAddedNotification added = (com.valrerix.smarthome.socket.entity.nano.RoomAddedNotification) body;
            // The fifth argument is the fixed Integer.MAX_VALUE, not a value from the
            // notification; room type and sort order are filled in on the next lines.
            com.valrerix.smarthome.model.entity.SortRoomInfoEntity room = new com.valrerix.smarthome.model.entity.SortRoomInfoEntity(UserPrefs.getInstance().getUid(),
                    UserPrefs.getInstance().getFamilyId(), added.getRoomId(), added.getName(), Integer.MAX_VALUE);
            room.roomType = added.getType();
            // Example: a room added with type 2 and sort order 5 reaches listeners as an entity
            // with roomType 2 and sortOrder 5, stamped with the logged-in user's uid and family
            // id.
            room.sortOrder = added.getSortOrder();
            return new app.event.SortRoomInfoEvent(room);
        }
        if (body instanceof RoomEnvChangedNotification) {
            return new RoomEnvChangedEvent((RoomEnvChangedNotification) body);
        }
        if (body instanceof RoomInfoChangedNotification) {
            return new RoomInfoChangedEvent((RoomInfoChangedNotification) body);
        }
        if (body instanceof RoomPermsChangedNotification) {
            return new RoomPermsChangedEvent((RoomPermsChangedNotification) body);
        }
        if (body instanceof SceneActionAddedNotification) {
            return new SceneActionAddedEvent((SceneActionAddedNotification) body);
        }
        if (body instanceof SceneActionDeletedNotification) {
            return new SceneActionDeletedEvent((SceneActionDeletedNotification) body);
        }
        if (body instanceof SceneActionInfoChangedNotification) {
            return new SceneActionInfoChangedEvent((SceneActionInfoChangedNotification) body);
        }
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.SceneAddedNotification) { // the scene list again, as after an add
            // No part of the notification is passed on: SimpleRequest is built with null.
            return new app.event.SimpleRequest(null);
        }
        // Added and changed scene conditions both become the same empty SceneCondUpdatedEvent, so
        // a listener cannot tell the two apart.
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.SceneCondAddedNotification
                || body instanceof com.valrerix.smarthome.socket.entity.nano.SceneCondInfoChangedNotification) {
            return new com.valrerix.smarthome.event.SceneCondUpdatedEvent();
        }
        if (body instanceof SceneInfoChangedNotification) {
            return new SceneInfoChangedEvent((SceneInfoChangedNotification) body);
        }
        if (body instanceof SceneDeletedNotification) {
            // The scene id is cast to long for LongHolder; the rest of the notification is
            // dropped.
            return new LongHolder((long) ((SceneDeletedNotification) body).getSceneId());
        }
        if (body instanceof SelroFenDeletedNotification) { // the camera's serial
            // Only getDeviceId() is kept, as the event's string value.
            return new StringValueEvent(((SelroFenDeletedNotification) body).getDeviceId());
        }
        // Both kinds become the same empty UserModelAuthChangeEvent, so a listener cannot tell an
        // add from a delete.
        if (body instanceof com.valrerix.smarthome.socket.entity.nano.AddUserModelAuthNotification
                || body instanceof com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthNotification) { // an install logged in or out: the login lists reload
            return new com.valrerix.smarthome.event.UserModelAuthChangeEvent();
        }
        if (body instanceof WaterLeakagePointChangedNotification) {
            return new WaterLeakageChangedEvent((WaterLeakagePointChangedNotification) body);
        }
        // Any body type not tested above comes back as null, so a caller has to check the result
        // before using it.
        return null;
    }
}
