/*
 * What the stand-in cloud holds in memory (families, their floors, rooms, scenes, groups, gateways and upgrade logs) and how it answers
 * the socket requests from that state. A reply carries the request's command id plus one and its
 * sequence number; a change is also pushed to the logged-in sessions as the notification the app
 * handles. A request it does not model gets an empty reply (result code 0).
 */
package cloud;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.valrerix.smarthome.socket.entity.nano.AddFloorRequest;
import com.valrerix.smarthome.socket.entity.nano.AddFloorResponse;
import com.valrerix.smarthome.socket.entity.nano.AddRoomRequest;
import com.valrerix.smarthome.socket.entity.nano.AddRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.AddGroupRequest;
import com.valrerix.smarthome.socket.entity.nano.AddGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.AddSceneRequest;
import com.valrerix.smarthome.socket.entity.nano.AddSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.AddApplianceResponse;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceResponse;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GroupInfo;
import com.valrerix.smarthome.socket.entity.nano.ListGroupResponse;
import com.valrerix.smarthome.socket.entity.nano.ListSceneResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomRequest;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.DeviceSwitchInfo;
import com.valrerix.smarthome.socket.entity.nano.FamilyInfo;
import com.valrerix.smarthome.socket.entity.nano.FloorAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.FloorInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamiliesResponse;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.GetDevicesResponse;
import com.valrerix.smarthome.socket.entity.nano.GetFloorsResponse;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysResponse;
import com.valrerix.smarthome.socket.entity.nano.GetRoomsRequest;
import com.valrerix.smarthome.socket.entity.nano.GetRoomsResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAListUpgradeLogResponse;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeLogInfo;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeRequest;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckResponse;
import com.valrerix.smarthome.socket.entity.nano.RoomAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudState {

    /** Sends one message: a reply on the asking session, or a notification to every session. */
    public interface Sender {
        void send(int commandId, MessageNano body);
    }

    public static class Family {
        public final int id;
        public String name;
        public final List<FloorInfo> floors = new CopyOnWriteArrayList<>();
        public final List<RoomInfo> rooms = new CopyOnWriteArrayList<>();
        public final List<SceneInfo> scenes = new CopyOnWriteArrayList<>();
        public final List<GroupInfo> groups = new CopyOnWriteArrayList<>();
        public final List<DeviceSwitchInfo> switches = new CopyOnWriteArrayList<>();
        public final List<FamilyRoleInfo> roles = new CopyOnWriteArrayList<>();
        /** The last control word each appliance (by id) was sent. */
        public final Map<Integer, Integer> applianceValues = new ConcurrentHashMap<>();
        /** The appliances added to the family, by the id handed out for them. */
        public final Map<Integer, AddApplianceRequest> appliances = new ConcurrentHashMap<>();
        /** Gateways as the app reads them (GatewayInfoEntity.setValue: id in lastSeenTime, name in ssid). */
        public final List<GatewayInfo> gateways = new CopyOnWriteArrayList<>();
        /** Each device's firmware upgrade log, one entry per upgrade asked for. */
        public final Map<Long, List<OTAUpgradeLogInfo>> otaLogs = new ConcurrentHashMap<>();

        Family(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final AtomicInteger ids;
    private final Map<Integer, Family> families = new ConcurrentHashMap<>();

    CloudState(AtomicInteger ids) {
        this.ids = ids;
    }

    /** The user's current family, made on first use. */
    synchronized int familyOf(StandInCloud.User user) {
        if (user.familyId == 0 || !families.containsKey(user.familyId)) {
            Family family = new Family(ids.incrementAndGet(), "Home");
            families.put(family.id, family);
            user.familyId = family.id;
        }
        return user.familyId;
    }

    public Family family(int id) {
        return families.get(id);
    }

    /** A home to log into (README start): two rooms with a light switch in each. */
    public synchronized void seedHome(StandInCloud.User user) {
        Family family = family(familyOf(user));
        String[][] home = {{"Living room", "Ceiling light"}, {"Bedroom", "Bedside lamp"}};
        for (String[] names : home) {
            RoomInfo room = new RoomInfo();
            room.setRoomId(ids.incrementAndGet()).setRoomName(names[0]).setSortOrder(family.rooms.size());
            room.roomCode = room.roomId;
            room.name = names[0];
            family.rooms.add(room);
            DeviceSwitchInfo light = new DeviceSwitchInfo().setDeviceName(names[1]).setRoomId(room.roomId).setSwitchIndex(1);
            light.name = names[1];
            light.subType = 1; // a light switch
            light.subId = family.switches.size() + 1;
            family.switches.add(light);
        }
    }

    void handle(StandInCloud.User user, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        Family family = family(familyOf(user));
        switch (frame.commandId) {
            case 259: { // families of the user
                GetFamiliesResponse response = new GetFamiliesResponse();
                response.families = new FamilyInfo[]{info(family)};
                reply.send(260, response);
                break;
            }
            case 261: { // the family's members: the user is its one member
                com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse();
                com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo member =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo();
                member.setNickName(user.nick).setPhoneNumber(user.mobile).setMemberType(1);
                response.members = new com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo[]{member};
                reply.send(262, response);
                break;
            }
            case 263: { // one family
                GetFamilyInfoResponse response = new GetFamilyInfoResponse();
                response.family = info(family);
                reply.send(264, response);
                break;
            }
            case 513: { // add a room
                AddRoomRequest request = AddRoomRequest.parseFrom(frame.body);
                RoomInfo room = new RoomInfo();
                room.setRoomId(ids.incrementAndGet()).setRoomName(request.name).setSortOrder(request.sortIndex)
                        .setFloorNo(request.floorId);
                room.roomCode = room.roomId;
                room.name = request.name;
                room.roomType = request.roomType;
                family.rooms.add(room);
                AddRoomResponse response = new AddRoomResponse().setRoomId(room.roomId).setRoomName(room.name)
                        .setSortOrder(room.sortOrder).setFloor(room.floorNo).setCode(0);
                response.roomCode = room.roomCode;
                response.name = room.name;
                response.roomType = room.roomType;
                reply.send(514, response);
                RoomAddedNotification added = new RoomAddedNotification().setRoomId(room.roomId).setName(room.name)
                        .setType(room.roomType).setSortOrder(room.sortOrder);
                push.send(682, added);
                break;
            }
            case 517: { // modify a room
                ModifyRoomRequest request = ModifyRoomRequest.parseFrom(frame.body);
                ModifyRoomResponse response = new ModifyRoomResponse();
                RoomInfo room = room(family, request.roomId);
                if (room == null) {
                    response.setStatus(20006);
                } else {
                    room.name = request.roomName;
                    room.setRoomName(request.roomName).setSortOrder(request.sortIndex);
                    room.roomType = request.roomType;
                    response.roomId = room.roomId;
                    response.roomName = room.name;
                }
                reply.send(518, response);
                break;
            }
            case 519: { // delete a room
                DeleteRoomRequest request = DeleteRoomRequest.parseFrom(frame.body);
                RoomInfo room = room(family, request.roomId);
                DeleteRoomResponse response = new DeleteRoomResponse();
                if (room == null) {
                    response.setResult(20006);
                } else {
                    family.rooms.remove(room);
                }
                reply.send(520, response);
                if (room != null) {
                    RoomDeletedNotification deleted = new RoomDeletedNotification().setRoomId(room.roomId).setFamilyId(family.id);
                    push.send(684, deleted);
                }
                break;
            }
            case 521: { // rooms, all or of one floor
                GetRoomsRequest request = GetRoomsRequest.parseFrom(frame.body);
                List<RoomInfo> rooms = new ArrayList<>();
                for (RoomInfo room : family.rooms) {
                    if (request.value == 0 || room.floorNo == request.value) {
                        rooms.add(room);
                    }
                }
                GetRoomsResponse response = new GetRoomsResponse();
                response.rooms = rooms.toArray(new RoomInfo[0]);
                reply.send(522, response);
                break;
            }
            case 2305: { // add a floor
                AddFloorRequest request = AddFloorRequest.parseFrom(frame.body);
                FloorInfo floor = new FloorInfo();
                floor.floorIndex = family.floors.size() + 1;
                floor.setIndex(floor.floorIndex).setName(!request.name.isEmpty() ? request.name : request.floorName);
                family.floors.add(floor);
                AddFloorResponse response = new AddFloorResponse();
                response.setFloorIndex(floor.floorIndex);
                response.name = floor.name;
                reply.send(2306, response);
                FloorAddedNotification added = new FloorAddedNotification().setFloorNumber(floor.floorIndex).setFloorName(floor.name);
                push.send(2474, added);
                break;
            }
            case 2313: { // floors
                GetFloorsResponse response = new GetFloorsResponse();
                response.floors = family.floors.toArray(new FloorInfo[0]);
                reply.send(2314, response);
                break;
            }
            case 1281: { // add a scene
                AddSceneRequest request = AddSceneRequest.parseFrom(frame.body);
                SceneInfo scene = request.scene != null ? request.scene : new SceneInfo();
                scene.setSceneId(ids.incrementAndGet());
                family.scenes.add(scene);
                reply.send(1282, new AddSceneResponse().setTimestamp(System.currentTimeMillis()));
                break;
            }
            case 1283: { // scenes
                ListSceneResponse response = new ListSceneResponse();
                response.scenes = family.scenes.toArray(new SceneInfo[0]);
                reply.send(1284, response);
                break;
            }
            case 1289: { // delete a scene: the screens send the family in field 1 and the scene in field 2
                DeleteSceneRequest request = DeleteSceneRequest.parseFrom(frame.body);
                SceneInfo found = null;
                for (SceneInfo scene : family.scenes) {
                    if (scene.getSceneId() == request.timestamp) {
                        found = scene;
                    }
                }
                DeleteSceneResponse response = new DeleteSceneResponse();
                if (found == null) {
                    response.setResultCode(20006);
                } else {
                    family.scenes.remove(found);
                }
                reply.send(1290, response);
                break;
            }
            case 1287: { // modify or execute a scene: the fields set in the request replace the kept ones
                ModifySceneRequest request = ModifySceneRequest.parseFrom(frame.body);
                SceneInfo found = null;
                for (SceneInfo scene : family.scenes) {
                    if (request.sceneInfo != null && scene.getSceneId() == request.sceneInfo.getSceneId()) {
                        found = scene;
                    }
                }
                ModifySceneResponse response = new ModifySceneResponse();
                if (found == null) {
                    response.setResultCode(20006);
                } else {
                    MessageNano.mergeFrom(found, MessageNano.toByteArray(request.sceneInfo));
                }
                reply.send(1288, response);
                if (found != null) {
                    SceneInfoChangedNotification changed = new SceneInfoChangedNotification().setChangeType(request.sceneId);
                    changed.sceneInfo = found;
                    push.send(1505, changed);
                }
                break;
            }
            case 4097: { // add a group
                AddGroupRequest request = AddGroupRequest.parseFrom(frame.body);
                GroupInfo group = request.group != null ? request.group : new GroupInfo();
                long id = ids.incrementAndGet();
                group.setGroupId(id);
                family.groups.add(group);
                AddGroupResponse response = new AddGroupResponse().setId(id);
                response.groupId = (int) id;
                reply.send(4098, response);
                break;
            }
            case 4099: { // groups
                ListGroupResponse response = new ListGroupResponse();
                response.groups = family.groups.toArray(new GroupInfo[0]);
                reply.send(4100, response);
                break;
            }
            case 1027: { // the family's data sync: its rooms, scenes and switches
                GetDevicesResponse response = new GetDevicesResponse();
                response.rooms = family.rooms.toArray(new RoomInfo[0]);
                response.scenes = family.scenes.toArray(new SceneInfo[0]);
                response.switchDevices = family.switches.toArray(new DeviceSwitchInfo[0]);
                reply.send(1028, response);
                break;
            }
            case 375: { // add a role
                AddFamilyRoleRequest request = AddFamilyRoleRequest.parseFrom(frame.body);
                FamilyRoleInfo role = new FamilyRoleInfo().setRoleId(ids.incrementAndGet()).setRoleName(request.roleName);
                family.roles.add(role);
                AddFamilyRoleResponse response = new AddFamilyRoleResponse();
                response.roleInfo = role;
                response.role = role;
                reply.send(376, response);
                break;
            }
            case 377: { // roles
                ListFamilyRoleResponse response = new ListFamilyRoleResponse();
                response.roles = family.roles.toArray(new FamilyRoleInfo[0]);
                reply.send(378, response);
                break;
            }
            case 379: { // one role
                long roleId = GetFamilyRoleRequest.parseFrom(frame.body).userId_;
                GetFamilyRoleResponse response = new GetFamilyRoleResponse();
                for (FamilyRoleInfo role : family.roles) {
                    if (role.roleId == roleId) {
                        response.role = role;
                    }
                }
                reply.send(380, response);
                break;
            }
            case 2049: { // app version check: this cloud holds no app releases
                OTAVersionCheckResponse response = new OTAVersionCheckResponse();
                response.setCode(20006);
                reply.send(2050, response);
                break;
            }
            case 1084: { // control an appliance: field 1 names it, field 2 is the control word it takes as its value
                CtrlApplianceRequest request = CtrlApplianceRequest.parseFrom(frame.body);
                int applianceId = request.applianceType;
                int value = request.deviceId;
                family.applianceValues.put(applianceId, value);
                reply.send(1085, new CtrlApplianceResponse().setResultCode(0));
                push.send(1086, new ApplianceValueChangedNotification().setApplianceId(applianceId).setValue(value));
                break;
            }
            case 1073: { // add an appliance: kept under a new id, which the answer carries
                AddApplianceRequest request = AddApplianceRequest.parseFrom(frame.body);
                int id = ids.incrementAndGet();
                family.appliances.put(id, request);
                reply.send(1074, new AddApplianceResponse().setApplianceId(id).setResultCode(0));
                break;
            }
            case 771: { // the family's gateways
                GetGatewaysResponse response = new GetGatewaysResponse();
                response.gateways = family.gateways.toArray(new GatewayInfo[0]);
                reply.send(772, response);
                break;
            }
            case 773: { // one gateway
                GetGatewayInfoRequest request = GetGatewayInfoRequest.parseFrom(frame.body);
                GetGatewayInfoResponse response = new GetGatewayInfoResponse();
                for (GatewayInfo gateway : family.gateways) {
                    if (gateway.lastSeenTime == request.gatewayId) {
                        response.gatewayInfo = gateway;
                    }
                }
                reply.send(774, response);
                break;
            }
            case 2051: { // a device's firmware upgrade: logged as started
                OTAUpgradeRequest request = OTAUpgradeRequest.parseFrom(frame.body);
                OTAUpgradeLogInfo log = new OTAUpgradeLogInfo().setVersion(request.versionName).setStatus(1);
                log.upgradeTime = System.currentTimeMillis() / 1000;
                log.upgradeMode = 1; // asked for by hand, from the app
                family.otaLogs.computeIfAbsent(Long.parseLong(request.getDeviceId()), k -> new CopyOnWriteArrayList<>()).add(log);
                reply.send(2052, new Empty());
                break;
            }
            case 2063: { // a device's upgrade log
                OTAListUpgradeLogRequest request = OTAListUpgradeLogRequest.parseFrom(frame.body);
                OTAListUpgradeLogResponse response = new OTAListUpgradeLogResponse();
                response.logs = family.otaLogs.getOrDefault(request.deviceId, new ArrayList<>()).toArray(new OTAUpgradeLogInfo[0]);
                reply.send(2064, response);
                break;
            }
            case 1112: // the appliance catalogue: categories
                reply.send(1113, Catalogue.categories());
                break;
            case 1114: // the appliance catalogue: a category's brands with their models
                reply.send(1115, Catalogue.brands(com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsRequest.parseFrom(frame.body)));
                break;
            default:
                reply.send(frame.commandId + 1, new Empty());
        }
    }

    private static FamilyInfo info(Family family) {
        FamilyInfo info = new FamilyInfo();
        info.setId(family.id).setName(family.name).setRoomCount(family.rooms.size());
        info.familyId = family.id;
        info.familyName = family.name;
        return info;
    }

    private static RoomInfo room(Family family, int roomId) {
        for (RoomInfo room : family.rooms) {
            if (room.roomId == roomId || room.roomCode == roomId) {
                return room;
            }
        }
        return null;
    }

    /** A body with no fields: every result code in it reads 0. */
    static class Empty extends MessageNano {
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            input.skipMessage();
            return this;
        }
    }
}
