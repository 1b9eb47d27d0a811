/*
 * What the stand-in cloud holds in memory (families, their floors, rooms, scenes, groups, gateways and upgrade logs) and how it answers
 * the socket requests from that state. A reply carries the request's command id plus one and its
 * sequence number; a change is also pushed to the logged-in sessions as the notification the app
 * handles. A request it does not model is refused: its reply carries result code 10001 in field 1.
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
import com.valrerix.smarthome.socket.entity.nano.AddSceneActionRequest;
import com.valrerix.smarthome.socket.entity.nano.AddSceneCondRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSceneActionRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSceneActionResponse;
import com.valrerix.smarthome.socket.entity.nano.ListSceneCondRequest;
import com.valrerix.smarthome.socket.entity.nano.ListSceneCondResponse;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfo;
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
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.socket.entity.nano.RoomAddedNotification;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfo;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleRequest;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleResponse;
import com.valrerix.smarthome.socket.entity.nano.RoomDeletedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfo;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsRequest;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudState implements com.videogo.openapi.EZOpenSDK.CameraCloud {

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
        /**
         * Each appliance's value (by id) after its last control: an air conditioner's, floor heating's or smart light's state, a
         * wall lamp's kept levels (wallLamp), else the last control word.
         */
        public final Map<Integer, Integer> applianceValues = new ConcurrentHashMap<>();
        /** Each appliance's value1 (by id) after its last control, which the sync hands on as its token: a wall lamp's tabs' state. */
        public final Map<Integer, String> applianceValue1s = new ConcurrentHashMap<>();
        /** Each type-37 sensor's settings (by id) after its settings words (sensorConfig), which the push and the sync hand on. */
        public final Map<Integer, String> sensorConfigs = new ConcurrentHashMap<>();
        /** The IR commands the forwarders learned, by appliance id and by key (the command's extra). */
        public final Map<Integer, Map<Integer, com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo>> learnedCommands = new ConcurrentHashMap<>();
        /** The learned IR commands the forwarders sent when their keys were pressed, in order. */
        public final List<com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo> irSent = new CopyOnWriteArrayList<>();
        /** The appliances added to the family, by the id handed out for them. */
        public final Map<Integer, AddApplianceRequest> appliances = new ConcurrentHashMap<>();
        /** The family's RS-485 converters (sub type 17) and IR forwarders (sub type 7), which the appliances go on. */
        public final List<com.valrerix.smarthome.socket.entity.nano.DeviceRS485TransferInfo> converters = new CopyOnWriteArrayList<>();
        public final List<com.valrerix.smarthome.socket.entity.nano.DeviceIRRemoteInfo> irForwarders = new CopyOnWriteArrayList<>();
        /** The cameras added to the family (1537): serial, name, online. */
        public final List<com.valrerix.smarthome.socket.entity.nano.SelroFenInfo> cameras = new CopyOnWriteArrayList<>();
        /** The device passwords of type-18 appliances (world set-up), by appliance id, until the app sends one by modify 8: till then their controls and model picks are refused (10019). */
        public final Map<Integer, String> devicePasswords = new ConcurrentHashMap<>();
        /** The presence sensors' hide switches (appliance id to modify 11's enabled), which the sync hands on as sequence. */
        public final Map<Integer, Integer> applianceHidden = new ConcurrentHashMap<>();
        /** Appliance names given by the app's settings screens (appliance id to name). */
        public final Map<Integer, String> applianceNames = new ConcurrentHashMap<>();
        /** Gateways as the app reads them (GatewayInfoEntity.setValue: id in lastSeenTime, name in ssid). */
        public final List<GatewayInfo> gateways = new CopyOnWriteArrayList<>();
        /** The users (by uid) who created or joined the family. */
        public final List<Long> members = new CopyOnWriteArrayList<>();
        /** The family's device timers (rule settings), in the order they were added. */
        public final List<com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo> timers = new CopyOnWriteArrayList<>();
        /** The family's device alarms, newest first. */
        public final List<com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo> alarms = new CopyOnWriteArrayList<>();
        /** The share links made for the family, by token. */
        public final Map<String, com.valrerix.smarthome.socket.entity.nano.ShareLinkToken> shareLinks = new ConcurrentHashMap<>();
        /** The device control requests the family's devices were sent, in order. */
        public final List<com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest> deviceCommands = new CopyOnWriteArrayList<>();
        /** The appliance control requests (1084) the family's appliances were sent, in order. */
        public final List<CtrlApplianceRequest> applianceCommands = new CopyOnWriteArrayList<>();
        /** Devices of the kinds whose state the sync answers in their own records (world set-up): environment detectors, valves, dimmers, motion sensors. */
        public final List<com.valrerix.smarthome.socket.entity.nano.DeviceEnvDetectorInfo> envDetectors = new CopyOnWriteArrayList<>();
        public final List<com.valrerix.smarthome.socket.entity.nano.DeviceWaterLeakageDetectorInfo> valves = new CopyOnWriteArrayList<>();
        public final List<com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo> dimmers = new CopyOnWriteArrayList<>();
        public final List<com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo> motionSensors = new CopyOnWriteArrayList<>();
        /** The Wi-Fi devices (network type 2, configured by BLE) by device id: their serial and model. */
        public final Map<Integer, String[]> wifiDevices = new ConcurrentHashMap<>();
        /** The network each Wi-Fi device (by id) told the cloud when it last joined a Wi-Fi (its record's extra info). */
        public final Map<Integer, String> wifiNetworks = new ConcurrentHashMap<>();
        /** Gateway devices' models (the record's alias, which picks a dimmer's screen) and hardware versions (the record's serial number, which the version screen shows), by device id. */
        public final Map<Integer, String> models = new ConcurrentHashMap<>();
        public final Map<Integer, String> hardwareVersions = new ConcurrentHashMap<>();
        /** Gateway devices' attributes (link screen mode, PIR, RGB), by device id; a device not here has none set. */
        public final Map<Integer, com.valrerix.smarthome.socket.entity.nano.DeviceAttrs> attributes = new ConcurrentHashMap<>();
        /** Whether each device (by id) is hidden while offline (1 hidden, 0 shown), as last set. */
        public final Map<Integer, Integer> hideOffline = new ConcurrentHashMap<>();
        /** Back light settings the app sent, by device id. */
        public final Map<Integer, com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest> backLights = new ConcurrentHashMap<>();
        /** Sensors armed (1) or disarmed (0) by the app, by device id: a door sensor's goes out in its door-window record (a motion sensor's record keeps its own). */
        public final Map<Integer, Integer> armed = new ConcurrentHashMap<>();
        /** Wake-up calls chosen by the app, by device id. */
        public final Map<Integer, Integer> wakeUpCalls = new ConcurrentHashMap<>();
        /** The scene (or light) each device (by id) is linked to by the app, as last set (mask 262144). */
        public final Map<Integer, Long> sceneLinks = new ConcurrentHashMap<>();
        /** Leak detection point names given by the app (point id to name). */
        public final Map<Integer, String> leakPointNames = new ConcurrentHashMap<>();
        /** Each device's firmware upgrade log, one entry per upgrade asked for. */
        public final Map<Long, List<OTAUpgradeLogInfo>> otaLogs = new ConcurrentHashMap<>();
        /** Each group's devices (by group id), as last picked. */
        public final Map<Long, List<com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo>> groupDevices = new ConcurrentHashMap<>();

        /** The users (by uid) invited to the family, with the member type each was invited as. */
        public final Map<Long, Integer> invited = new ConcurrentHashMap<>();
        /** The users (by uid) who applied to join the family. */
        public final List<Long> applicants = new CopyOnWriteArrayList<>();
        /** The message id of each pending invite or application, by the user it names; the answer names the message. */
        public final Map<Long, Integer> joinMessages = new ConcurrentHashMap<>();
        /** The time (seconds) each join message was made, by its message id. */
        public final Map<Integer, Long> joinTimes = new ConcurrentHashMap<>();
        /** The family messages (alarm ids and join message ids) marked read. */
        public final java.util.Set<Long> readMessages = ConcurrentHashMap.newKeySet();
        /** Each smart plug's energy use (W·h) by device id, then by day. */
        public final Map<Integer, Map<java.time.LocalDate, Integer>> plugUse = new ConcurrentHashMap<>();

        /** The common-use tags: the family's id in type, the name, the create time (the tag's key, from 1 up) and sort index. */
        public final List<com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo> tags = new CopyOnWriteArrayList<>();

        /** The common-use picks (device or scene in device id, its kind in device type, the tag in update time). */
        public final List<com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo> commonUse = new CopyOnWriteArrayList<>();

        /** The gas detectors bound to arms: detector id, detector sub id, arm id, arm sub id. */
        public final List<List<Integer>> gasArmBindings = new CopyOnWriteArrayList<>();

        /** Each door lock's users by lock (device id): the user number in user id and status, the name in nickname. */
        public final Map<Integer, List<com.valrerix.smarthome.socket.entity.nano.DoorLockUser>> lockUsers = new ConcurrentHashMap<>();

        /** The role each member (by uid) was last given, as the role screen sends it: the role's id in user id, its type in role. */
        public final Map<Long, SetFamilyUserRoleRequest> memberRoles = new ConcurrentHashMap<>();

        /** The device rights each member (by uid) was last given, as the device rights screen sends them: the device in role id, its sub id in member id, the rights in rights mask. */
        public final Map<Long, SetFamilyRoleUserRightsRequest> memberRights = new ConcurrentHashMap<>();

        /** The member the family was handed to (0: its creator still owns it). */
        public long owner;

        /** The family's access records (members joining by an accepted invite or application, members leaving), oldest first. */
        public final List<com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg> accessRecords = new CopyOnWriteArrayList<>();

        /** The rights on the family's rooms given to its members (the room in room id, the member's uid in user id). */
        public final List<com.valrerix.smarthome.socket.entity.nano.RoomPerm> roomPerms = new CopyOnWriteArrayList<>();

        /** Each gateway's controls (by its id), the last one sent for each key: 1 devices may join, 2 the devices it serves. */
        public final Map<Long, Map<Integer, com.valrerix.smarthome.socket.entity.nano.CtrlGatewayRequest>> gatewayControls = new ConcurrentHashMap<>();

        /** The user who created the family, and the family's address as last set. */
        public long creator;
        public String address = "";

        Family(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final AtomicInteger ids;
    private final Map<Integer, Family> families = new ConcurrentHashMap<>();
    /** The accounts (by uid) that can be a family's members. */
    final Map<Long, StandInCloud.User> accounts = new ConcurrentHashMap<>();
    /** The camera cloud tokens handed out (1551), by token: the uid each was given to. */
    final Map<String, Long> cameraTokens = new ConcurrentHashMap<>();

    CloudState(AtomicInteger ids) {
        this.ids = ids;
    }

    /** The user's current family, made on first use. */
    synchronized int familyOf(StandInCloud.User user) {
        if (user.familyId == 0 || !families.containsKey(user.familyId)) {
            Family family = new Family(ids.incrementAndGet(), "Home");
            family.creator = user.uid;
            family.members.add(user.uid); // as a created family's: listed among the user's families after a switch
            families.put(family.id, family);
            user.familyId = family.id;
        }
        return user.familyId;
    }

    public Family family(int id) {
        return families.get(id);
    }

    /**
     * A camera joins the family (1537), online: its model is the name it was added with (the app shows a camera's
     * model as its name), its capability 4 the SD card to record on that each camera of the camera SDK stand-in has.
     */
    public com.valrerix.smarthome.socket.entity.nano.SelroFenInfo addCamera(Family family, String serial, String name) {
        com.valrerix.smarthome.socket.entity.nano.SelroFenInfo camera = new com.valrerix.smarthome.socket.entity.nano.SelroFenInfo()
                .setDeviceName(name).setOnline(true);
        camera.serialNumber = serial;
        camera.model = name;
        camera.capability = 4;
        family.cameras.add(camera);
        return camera;
    }

    /** Each camera's alarms (by serial), oldest first: id, type, time, picture; the camera cloud's alarm list answers them. */
    public final Map<String, List<com.google.gson.JsonObject>> cameraAlarms = new ConcurrentHashMap<>();

    @Override
    public boolean deleteAlarms(String token, List<String> alarmIds) {
        int deleted = 0;
        for (String serial : cameras(token)) {
            List<com.google.gson.JsonObject> alarms = cameraAlarms.getOrDefault(serial, List.of());
            for (com.google.gson.JsonObject alarm : alarms) {
                if (alarmIds.contains(alarm.get("alarmId").getAsString()) && alarms.remove(alarm)) {
                    deleted++;
                }
            }
        }
        return deleted == alarmIds.size();
    }

    /** The cameras online on the camera cloud that no family has added yet (world set-up: plugged in, not yet added). */
    public final java.util.Set<String> onlineCameras = ConcurrentHashMap.newKeySet();

    @Override
    public boolean online(String serial) {
        return onlineCameras.contains(serial)
                || families.values().stream().anyMatch(each -> each.cameras.stream().anyMatch(camera -> camera.online && camera.serialNumber.equals(serial)));
    }

    /** The serials of the cameras in the families of the user a camera cloud token (1551) was issued to; null for a token not issued. */
    @Override
    public java.util.Set<String> cameras(String token) {
        Long uid = token == null ? null : cameraTokens.get(token);
        StandInCloud.User user = uid == null ? null : accounts.get(uid);
        if (user == null) {
            return null;
        }
        java.util.Set<String> serials = new java.util.HashSet<>();
        for (Family each : familiesOf(user)) {
            each.cameras.forEach(camera -> serials.add(camera.serialNumber));
        }
        return serials;
    }

    /** A camera's recordings and SD card (one, partition 0), which the camera open API and the camera SDK stand-in share. */
    static class CameraRecording {
        /** The recordings that ended (full-day recording switched off). */
        final List<com.videogo.openapi.bean.EZDeviceRecordFile> records = new ArrayList<>();
        /** The start of the running recording (full-day recording is on from the first ask); null while it is off. */
        java.util.Calendar since = java.util.Calendar.getInstance();
        /** When the card's format ends. */
        long formattingUntil;
    }

    /** Each camera's recording (by serial), made when the camera is first asked about. */
    private final Map<String, CameraRecording> cameraRecordings = new ConcurrentHashMap<>();

    private CameraRecording recording(String serial) {
        return cameraRecordings.computeIfAbsent(serial, k -> new CameraRecording());
    }

    /** The open API's full-day recording status. */
    boolean isFullDayRecord(String serial) {
        return recording(serial).since != null;
    }

    /** The open API's full-day recording switch: on starts a recording, off ends the running one. */
    void setFullDayRecord(String serial, boolean on) {
        CameraRecording camera = recording(serial);
        synchronized (camera) {
            if (on && camera.since == null) {
                camera.since = java.util.Calendar.getInstance();
            } else if (!on && camera.since != null) {
                com.videogo.openapi.bean.EZDeviceRecordFile file = new com.videogo.openapi.bean.EZDeviceRecordFile();
                file.setStartTime(camera.since);
                file.setStopTime(java.util.Calendar.getInstance());
                camera.records.add(file);
                camera.since = null;
            }
        }
    }

    @Override
    public List<com.videogo.openapi.bean.EZStorageStatus> storageStatus(String serial) {
        com.videogo.openapi.bean.EZStorageStatus card = new com.videogo.openapi.bean.EZStorageStatus();
        card.setIndex(0);
        card.setName("SD");
        card.setStatus(System.currentTimeMillis() < recording(serial).formattingUntil ? 3 : 0);
        return List.of(card);
    }

    @Override
    public boolean formatStorage(String serial, int partitionIndex) {
        CameraRecording camera = recording(serial);
        synchronized (camera) {
            if (partitionIndex != 0) {
                return false;
            }
            camera.records.clear();
            if (camera.since != null) {
                camera.since = java.util.Calendar.getInstance();
            }
            camera.formattingUntil = System.currentTimeMillis() + com.videogo.openapi.EZOpenSDK.FORMAT_MILLIS;
            return true;
        }
    }

    @Override
    public List<com.videogo.openapi.bean.EZDeviceRecordFile> records(String serial, java.util.Calendar start, java.util.Calendar end) {
        CameraRecording camera = recording(serial);
        List<com.videogo.openapi.bean.EZDeviceRecordFile> found = new ArrayList<>();
        synchronized (camera) {
            List<com.videogo.openapi.bean.EZDeviceRecordFile> all = new ArrayList<>(camera.records);
            if (camera.since != null) {
                com.videogo.openapi.bean.EZDeviceRecordFile running = new com.videogo.openapi.bean.EZDeviceRecordFile();
                running.setStartTime((java.util.Calendar) camera.since.clone());
                running.setStopTime(java.util.Calendar.getInstance());
                all.add(running);
            }
            for (com.videogo.openapi.bean.EZDeviceRecordFile file : all) {
                if (!file.getStopTime().before(start) && !file.getStartTime().after(end)) {
                    found.add(file);
                }
            }
        }
        return found;
    }

    /** A home to log into (README start): two rooms with a light switch in each, and a Wi-Fi light in the bedroom. */
    public synchronized void seedHome(StandInCloud.User user) {
        Family family = family(familyOf(user));
        String[][] home = {{"Living room", "Ceiling light"}, {"Bedroom", "Bedside lamp"}};
        for (String[] names : home) {
            RoomInfo room = new RoomInfo();
            room.setRoomId(ids.incrementAndGet()).setRoomName(names[0]).setSortOrder(family.rooms.size());
            family.rooms.add(room);
            DeviceSwitchInfo light = new DeviceSwitchInfo().setDeviceName(names[1]).setRoomId(room.roomId).setSwitchIndex(1);
            light.subType = 1; // a light switch
            light.subId = family.switches.size() + 1;
            light.deviceId = ids.incrementAndGet();
            light.status = 1; // online: the device screens and lists read status 1 as online (and, with a value, on)
            light.online = true;
            family.switches.add(light);
        }
        // a Wi-Fi light in the bedroom, configured onto the Wi-Fi by BLE (its name "HY" and the serial's end)
        DeviceSwitchInfo wifiLight = new DeviceSwitchInfo().setDeviceName("Table lamp").setRoomId(family.rooms.get(1).roomId);
        wifiLight.subType = 1;
        wifiLight.deviceId = ids.incrementAndGet();
        wifiLight.status = family.switches.get(1).status; // online, as the lights are
        wifiLight.online = true;
        family.switches.add(wifiLight);
        family.wifiDevices.put(wifiLight.deviceId, new String[]{"SN005678", "H151-WFS-LICO"});
        com.valrerix.smarthome.socket.entity.nano.DeviceRS485TransferInfo converter = new com.valrerix.smarthome.socket.entity.nano.DeviceRS485TransferInfo();
        converter.name = "RS-485 converter";
        converter.subType = 17;
        converter.deviceId = ids.incrementAndGet();
        converter.online = true;
        converter.status = 1; // online, as the appliance panels and the home list read a converter
        family.converters.add(converter);
        com.valrerix.smarthome.socket.entity.nano.DeviceIRRemoteInfo forwarder = new com.valrerix.smarthome.socket.entity.nano.DeviceIRRemoteInfo().setSubType(7).setStatus(1);
        forwarder.name = "IR forwarder";
        forwarder.deviceId = ids.incrementAndGet();
        forwarder.online = true;
        family.irForwarders.add(forwarder);
    }

    void handle(StandInCloud.User user, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        Family family = family(familyOf(user));
        switch (frame.commandId) {
            case 259: { // families of the user
                GetFamiliesResponse response = new GetFamiliesResponse();
                List<FamilyInfo> infos = new ArrayList<>();
                for (Family each : familiesOf(user)) {
                    infos.add(info(each, user));
                }
                response.families = infos.toArray(new FamilyInfo[0]);
                reply.send(260, response);
                break;
            }
            case 261: { // the members of the family asked for (the room screens name it by one of its rooms): the user, then the accounts that joined it; a family not the user's: 20007
                int familyId = com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersRequest.parseFrom(frame.body).familyId_;
                Family asked = familiesOf(user).stream().filter(each -> each.id == familyId || room(each, familyId) != null).findFirst().orElse(null);
                com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse();
                List<com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo> members = new ArrayList<>();
                if (asked == null) {
                    response.setCode(20007);
                } else {
                    members.add(member(asked, user, user));
                    for (Long uid : asked.members) {
                        if (uid != user.uid && accounts.containsKey(uid)) {
                            members.add(member(asked, accounts.get(uid), user));
                        }
                    }
                }
                response.members = members.toArray(new com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo[0]);
                reply.send(262, response);
                break;
            }
            case 305: { // hand the family to another member; a family not the user's, or a member it does not hold: 20007 (read in field 1); from anyone but the owner: 20014
                com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerRequest.parseFrom(frame.body);
                Family handed = family(request.getFamilyId());
                com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ChangeFamilyOwnerResponse();
                if (handed != null && familiesOf(user).contains(handed) && handed.members.contains(request.getNewOwnerId())) {
                    if (owns(handed, user.uid)) {
                        handed.owner = request.getNewOwnerId();
                    } else {
                        response.setFamilyId(20014);
                    }
                } else {
                    response.setFamilyId(20007);
                }
                reply.send(306, response);
                break;
            }
            case 327: { // remove a member (member id: the uid) from the family, and tell the screens; a family not the user's: 20007; from anyone but the owner or a member manager (role 3): 20014
                com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberRequest request =
                        com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberRequest.parseFrom(frame.body);
                Family left = family((int) request.getFamilyId());
                SetFamilyUserRoleRequest role = left == null ? null : left.memberRoles.get(user.uid);
                if (left != null && familiesOf(user).contains(left) && !owns(left, user.uid) && (role == null || role.role != 3)) {
                    reply.send(328, new com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberResponse().setResultCode(20014));
                    break;
                }
                if (left == null || !familiesOf(user).contains(left) || !left.members.remove(Long.valueOf(request.getMemberId()))) { // a family or member it does not hold
                    reply.send(328, new com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberResponse().setResultCode(20007));
                    break;
                }
                reply.send(328, new com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberResponse());
                com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification deleted =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification().setMemberId(request.getMemberId());
                deleted.familyId = (int) request.getFamilyId();
                deleted.uid = request.getMemberId();
                push.send(329, deleted);
                break;
            }
            case 263: { // one family: the one asked for (none named: the current one); a family not the user's: 20007
                int familyId = com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoRequest.parseFrom(frame.body).getFamilyId();
                Family asked = familiesOf(user).stream().filter(each -> each.id == (familyId == 0 ? family.id : familyId)).findFirst().orElse(null);
                GetFamilyInfoResponse response = new GetFamilyInfoResponse();
                if (asked == null) {
                    response.setResultCode(20007);
                } else {
                    response.family = info(asked, user);
                }
                reply.send(264, response);
                break;
            }
            case 265: // rename a family or set its address
            case 277: // delete a family
            case 303: // leave a family
                changeFamily(user, frame, reply, push);
                break;
            case 513: { // add a room
                AddRoomRequest request = AddRoomRequest.parseFrom(frame.body);
                RoomInfo room = new RoomInfo();
                room.setRoomId(ids.incrementAndGet()).setRoomName(request.name).setSortOrder(request.sortIndex)
                        .setFloorNo(request.floorId);
                room.roomType = request.roomType;
                family.rooms.add(room);
                AddRoomResponse response = new AddRoomResponse().setRoomId(room.roomId).setRoomName(room.roomName)
                        .setSortOrder(room.sortOrder).setFloor(room.floorNo).setCode(0);
                response.roomType = room.roomType;
                reply.send(514, response);
                RoomAddedNotification added = new RoomAddedNotification().setRoomId(room.roomId).setName(room.roomName)
                        .setType(room.roomType).setSortOrder(room.sortOrder);
                push.send(682, added);
                break;
            }
            case 517: { // modify a room
                ModifyRoomRequest request = ModifyRoomRequest.parseFrom(frame.body);
                ModifyRoomResponse response = new ModifyRoomResponse();
                RoomInfo room = room(family, request.roomId);
                if (room == null) {
                    response.setStatus(20008);
                } else {
                    // The screens send the room's floor in the sort index (-1: none, the default floor 0).
                    room.setRoomName(request.roomName).setFloorNo(Math.max(request.sortIndex, 0));
                    room.roomType = request.roomType;
                    response.roomId = room.roomId;
                    response.roomName = room.roomName;
                    response.roomType = room.roomType;
                    response.setFloorId(room.floorNo);
                }
                reply.send(518, response);
                break;
            }
            case 519: { // delete a room
                DeleteRoomRequest request = DeleteRoomRequest.parseFrom(frame.body);
                RoomInfo room = room(family, request.roomId);
                DeleteRoomResponse response = new DeleteRoomResponse();
                if (room == null) {
                    response.setResult(20008);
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
                floor.setIndex(family.floors.size() + 1).setName(request.floorName);
                family.floors.add(floor);
                AddFloorResponse response = new AddFloorResponse();
                response.setFloorIndex(floor.index);
                response.name = floor.name;
                reply.send(2306, response);
                FloorAddedNotification added = new FloorAddedNotification().setFloorNumber(floor.index).setFloorName(floor.name);
                push.send(2474, added);
                break;
            }
            case 2309: { // rename a floor: answered with its index and new name
                com.valrerix.smarthome.socket.entity.nano.ModifyFloorRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyFloorRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.ModifyFloorResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ModifyFloorResponse().setStatus(10001); // a floor it does not hold: the table's access error
                for (FloorInfo floor : family.floors) {
                    if (floor.index == request.floorId) {
                        floor.name = request.name;
                        response.setStatus(0).setFloorId(floor.index);
                        response.name = floor.name;
                    }
                }
                reply.send(2310, response);
                break;
            }
            case 2311: { // delete a floor by its index
                int index = com.valrerix.smarthome.socket.entity.nano.DeleteFloorRequest.parseFrom(frame.body).floorId;
                boolean held = family.floors.removeIf(floor -> floor.index == index);
                reply.send(2312, new com.valrerix.smarthome.socket.entity.nano.DeleteFloorResponse().setStatus(held ? 0 : 10001)); // one it does not hold: the table's access error
                break;
            }
            case 2313: { // floors: the family's default floor 0 first
                GetFloorsResponse response = new GetFloorsResponse();
                List<FloorInfo> floors = new ArrayList<>();
                floors.add(defaultFloor(family));
                floors.addAll(family.floors);
                response.floors = floors.toArray(new FloorInfo[0]);
                reply.send(2314, response);
                break;
            }
            case 1281: { // add a scene
                AddSceneRequest request = AddSceneRequest.parseFrom(frame.body);
                SceneInfo scene = request.scene != null ? request.scene : new SceneInfo();
                scene.setSceneId(ids.incrementAndGet());
                java.util.Arrays.stream(scene.conditions).forEach(cond -> numbered(scene, cond));
                java.util.Arrays.stream(scene.actions).forEach(action -> numbered(scene, action));
                family.scenes.add(scene);
                reply.send(1282, new AddSceneResponse().setTimestamp(System.currentTimeMillis()));
                push.send(1504, new com.valrerix.smarthome.socket.entity.nano.SceneAddedNotification()
                        .setSceneId((int) scene.getSceneId()).setSceneName(scene.getSceneName()));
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
                    response.setResultCode(20100);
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
                    response.setResultCode(20100);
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
                reply.send(4098, response);
                break;
            }
            case 4099: { // groups
                ListGroupResponse response = new ListGroupResponse();
                response.groups = family.groups.toArray(new GroupInfo[0]);
                reply.send(4100, response);
                break;
            }
            case 340: { // a new order (ids in names) of the kind in index: scenes 1, groups 2, tags 5 (by create time), a timer's intervals 6; kept as the order their lists answer in and pushed (342); another kind: 10001
                com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderRequest request =
                        com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderRequest.parseFrom(frame.body);
                List<String> order = java.util.Arrays.asList(request.names);
                java.util.function.ToIntFunction<Long> place = id -> order.contains("" + id) ? order.indexOf("" + id) : order.size(); // ids not sent keep their place after them
                int kind = request.getIndex();
                if (kind == 1) {
                    family.scenes.sort(java.util.Comparator.comparingInt(scene -> place.applyAsInt(scene.getSceneId())));
                } else if (kind == 2) {
                    family.groups.sort(java.util.Comparator.comparingInt(group -> place.applyAsInt(group.groupId)));
                } else if (kind == 5) {
                    family.tags.sort(java.util.Comparator.comparingInt(tag -> place.applyAsInt(tag.createTime)));
                } else if (kind == 6) {
                    family.timers.forEach(timer -> java.util.Arrays.sort(timer.rules, java.util.Comparator.comparingInt(rule -> place.applyAsInt((long) rule.getId()))));
                }
                boolean kept = kind == 1 || kind == 2 || kind == 5 || kind == 6;
                reply.send(341, new com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderResponse().setValue(kept ? 0 : 10001));
                if (kept) { // the kept order pushed (342), its kind in index
                    com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderNotification sorted = new com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderNotification().setIndex(kind);
                    sorted.names = request.names;
                    push.send(342, sorted);
                }
                break;
            }
            case 1027: { // the family's data sync: its rooms, scenes and switches
                GetDevicesResponse response = new GetDevicesResponse();
                response.rooms = family.rooms.toArray(new RoomInfo[0]);
                response.scenes = family.scenes.toArray(new SceneInfo[0]);
                // a light switch linked to a scene goes as a light, the kind whose sceneId the app keeps for the device
                response.switchDevices = family.switches.stream().filter(device -> device.subType != 11 && family.sceneLinks.getOrDefault(device.deviceId, 0L) == 0).toArray(DeviceSwitchInfo[]::new);
                // a door sensor (sub type 11) goes as a door-window record, the kind whose arming the app reads, as last set (1031, mask 128)
                response.doorWindowDevices = family.switches.stream().filter(device -> device.subType == 11).map(device -> {
                    com.valrerix.smarthome.socket.entity.nano.DeviceDoorWindowInfo door = new com.valrerix.smarthome.socket.entity.nano.DeviceDoorWindowInfo()
                            .setName(device.getDeviceName()).setStatus(device.status);
                    door.protectionStatus = family.armed.getOrDefault(device.deviceId, 0);
                    door.deviceId = device.deviceId;
                    door.subId = device.subId;
                    door.subType = 11;
                    door.roomId = device.getRoomId();
                    door.gatewayId = device.gatewayId;
                    door.online = device.online;
                    door.value = device.value; // open or closed
                    return door;
                }).toArray(com.valrerix.smarthome.socket.entity.nano.DeviceDoorWindowInfo[]::new);
                response.lightDevices = family.switches.stream().filter(device -> family.sceneLinks.getOrDefault(device.deviceId, 0L) != 0).map(device -> {
                    com.valrerix.smarthome.socket.entity.nano.DeviceLightInfo light = new com.valrerix.smarthome.socket.entity.nano.DeviceLightInfo()
                            .setName(device.getDeviceName()).setStatus(device.status);
                    light.deviceId = device.deviceId;
                    light.subId = device.subId;
                    light.subType = device.subType;
                    light.roomId = device.getRoomId();
                    light.online = device.online;
                    light.sceneId = family.sceneLinks.get(device.deviceId).intValue();
                    return light;
                }).toArray(com.valrerix.smarthome.socket.entity.nano.DeviceLightInfo[]::new);
                response.envDetectorDevices = family.envDetectors.toArray(new com.valrerix.smarthome.socket.entity.nano.DeviceEnvDetectorInfo[0]);
                response.waterLeakageDevices = family.valves.toArray(new com.valrerix.smarthome.socket.entity.nano.DeviceWaterLeakageDetectorInfo[0]);
                response.dimmerDevices = family.dimmers.toArray(new com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo[0]);
                response.pirDevices = family.motionSensors.toArray(new com.valrerix.smarthome.socket.entity.nano.DevicePIRInfo[0]);
                List<DeviceSwitchInfo> recorded = new ArrayList<>(family.switches); // every device's record, of whichever kind
                family.envDetectors.forEach(device -> recorded.add(record(device.deviceId, device.name, device.subType, device.roomId)));
                family.valves.forEach(device -> recorded.add(record(device.deviceId, device.name, device.subType, device.roomId)));
                family.dimmers.stream().filter(device -> recorded.stream().noneMatch(kept -> kept.deviceId == device.deviceId)) // one record a device: a two-channel dimmer holds one info a channel
                        .forEach(device -> recorded.add(record(device.deviceId, device.name, device.subType, device.roomId)));
                family.motionSensors.forEach(device -> recorded.add(record(device.deviceId, device.name, device.subType, device.roomId)));
                family.converters.forEach(device -> recorded.add(record(device.deviceId, device.name, device.subType, device.roomId)));
                family.irForwarders.forEach(device -> recorded.add(record(device.deviceId, device.name, device.subType, device.roomId)));
                response.devices = recorded.stream().map(device -> deviceInfo(family, device))
                        .toArray(com.valrerix.smarthome.socket.entity.nano.DeviceInfo[]::new);
                response.ezDevices = family.cameras.toArray(new com.valrerix.smarthome.socket.entity.nano.SelroFenInfo[0]);
                response.rs485TransferInfos = family.converters.toArray(new com.valrerix.smarthome.socket.entity.nano.DeviceRS485TransferInfo[0]);
                response.irRemoteDevices = family.irForwarders.toArray(new com.valrerix.smarthome.socket.entity.nano.DeviceIRRemoteInfo[0]);
                response.appliances = family.appliances.entrySet().stream().map(kept -> applianceInfo(family, kept.getKey(), kept.getValue())
                        .setCode(owns(family, user.uid) ? 4 : 0)) // its rights type: the owner's 4 (may edit), none for a member
                        .toArray(com.valrerix.smarthome.socket.entity.nano.ApplianceInfo[]::new);
                reply.send(1028, response);
                break;
            }
            case 375: { // add a role
                AddFamilyRoleRequest request = AddFamilyRoleRequest.parseFrom(frame.body);
                FamilyRoleInfo role = new FamilyRoleInfo().setRoleId(ids.incrementAndGet()).setRoleName(request.roleName).setSortOrder(request.sortOrder);
                role.rightsType = request.level; // the room and device rights that the role screens read, and its family flags
                role.deviceRightsType = request.priority;
                role.setMemberPermission(request.allowAccess).setDevicePermission(request.allowControl).setAreaPermission(request.allowView);
                role.deviceRights = request.deviceRights;
                role.roomRights = request.roomRights;
                family.roles.add(role);
                AddFamilyRoleResponse response = new AddFamilyRoleResponse();
                response.roleInfo = role;
                reply.send(376, response);
                com.valrerix.smarthome.socket.entity.nano.FamilyRoleAddedNotification roleAdded =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyRoleAddedNotification();
                roleAdded.roleInfo = role;
                push.send(385, roleAdded);
                break;
            }
            case 377: { // roles
                ListFamilyRoleResponse response = new ListFamilyRoleResponse();
                response.roles = family.roles.toArray(new FamilyRoleInfo[0]);
                reply.send(378, response);
                break;
            }
            case 379: { // one role; one it does not hold: 10001 (no code of the app's table names a missing role)
                long roleId = GetFamilyRoleRequest.parseFrom(frame.body).userId_;
                GetFamilyRoleResponse response = new GetFamilyRoleResponse();
                for (FamilyRoleInfo role : family.roles) {
                    if (role.roleId == roleId) {
                        response.role = role;
                    }
                }
                reply.send(380, response.role != null ? response : response.setCode(10001));
                break;
            }
            case 2049: { // version check: a gateway's (device type 1: its software, update type 1, or kernel, 3) is offered
                // the newer firmware of its model; the app's own gets "already newest" (60001), as does a device on its newest
                com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest request =
                        com.valrerix.smarthome.socket.entity.nano.OTAVersionCheckRequest.parseFrom(frame.body);
                OTAVersionCheckResponse response = new OTAVersionCheckResponse();
                for (GatewayInfo gateway : family.gateways) {
                    if (request.deviceType == 1 && gateway.lastSeenTime == request.devId) {
                        OTAVersionData offer = firmwareOffer(gateway.getDeviceName(),
                                request.updateType == 3 ? gateway.getRegion() : gateway.getSerialNumber());
                        if (request.updateType == 3) {
                            response.osVersionData = offer;
                        } else {
                            response.appVersionData = offer;
                        }
                    }
                }
                response.setCode(response.appVersionData != null || response.osVersionData != null ? 0 : 60001);
                reply.send(2050, response);
                break;
            }
            case 1084: { // control an appliance: field 1 names it, field 2 is the control word; an air conditioner applies it to its
                // state, floor heating takes 0/1 as its power (bit 0) and 1024 + n as its set point n (bits 2-6), keeping its other bits,
                // a smart light (39, not the H308-MD-BW00 wall lamp) keeps its words as its page reads them, a wall lamp keeps its
                // tabs' state as value1 (wallLamp), a curtain keeps its position on stop (103), a sensor (37) keeps its state and
                // applies a settings word to its config (sensorConfig), any other takes it as its value; a key the appliance's
                // forwarder learned is sent as learned; the value, value1 and config are pushed (1086); an appliance it does not
                // hold: 20404; each request taken is kept, in order (applianceCommands)
                CtrlApplianceRequest request = CtrlApplianceRequest.parseFrom(frame.body);
                int applianceId = request.applianceType;
                AddApplianceRequest held = family.appliances.get(applianceId);
                if (held == null) {
                    reply.send(1085, new CtrlApplianceResponse().setResultCode(20404));
                    break;
                }
                if (family.devicePasswords.containsKey(applianceId)) { // locked by its device password, not yet sent
                    reply.send(1085, new CtrlApplianceResponse().setResultCode(10019));
                    break;
                }
                family.applianceCommands.add(request);
                int state = family.applianceValues.getOrDefault(applianceId, held.value);
                int value = held.getType() == 1 ? centralAir(state, request.deviceId)
                        : held.getType() == 36 ? (request.deviceId <= 1 ? state & ~1 | request.deviceId
                                : state & ~(0x1f << 2) | (request.deviceId - 1024 & 0x1f) << 2)
                        : held.getType() == 39 ? ("H308-MD-BW00".equals(held.getManufacturer()) ? wallLamp(family, applianceId, state, request.deviceId)
                                : smartLight(state, request.deviceId))
                        : held.getType() == 37 || held.getType() == 32 && request.deviceId == 103 ? state : request.deviceId;
                com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo learned =
                        family.learnedCommands.getOrDefault(applianceId, Map.of()).get(request.deviceId);
                if (learned != null) {
                    family.irSent.add(learned);
                }
                family.applianceValues.put(applianceId, value);
                if (held.getType() == 37) {
                    family.sensorConfigs.put(applianceId, sensorConfig(family.sensorConfigs.getOrDefault(applianceId, ""),
                            "H404-UK-ST00".equals(held.getManufacturer()), request.deviceId));
                }
                reply.send(1085, new CtrlApplianceResponse().setResultCode(0));
                ApplianceValueChangedNotification pushed = new ApplianceValueChangedNotification().setApplianceId(applianceId).setValue(value);
                pushed.value1 = family.applianceValue1s.getOrDefault(applianceId, "");
                pushed.setStringValue(family.sensorConfigs.getOrDefault(applianceId, ""));
                push.send(1086, pushed);
                break;
            }
            case 1076: { // delete an appliance: dropped, and its deletion pushed (1078); one it does not hold is refused (20404, no such appliance)
                int applianceId = com.valrerix.smarthome.socket.entity.nano.DeleteApplianceRequest.parseFrom(frame.body).applianceId;
                if (family.appliances.remove(applianceId) == null) {
                    reply.send(1077, new com.valrerix.smarthome.socket.entity.nano.DeleteApplianceResponse().setResponseCode(20404));
                    break;
                }
                reply.send(1077, new Empty());
                push.send(1078, new com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification().setApplianceId(applianceId));
                break;
            }
            case 1073: { // add an appliance: kept under a new id, which the answer carries; an air conditioner's set points outside
                // its 16-31 range start at 26 to cool and 20 to heat
                AddApplianceRequest request = AddApplianceRequest.parseFrom(frame.body);
                if (request.getType() == 1) {
                    for (int shift : new int[] {17, 12}) { // cool, heat
                        if ((request.value >> shift & 0x1f) < 16) {
                            request.value = request.value & ~(0x1f << shift) | (shift == 17 ? 26 : 20) << shift;
                        }
                    }
                } else if (request.getType() == 36) { // floor heating: its room reads 22℃ (bits 7-14)
                    request.value = request.value & ~(0xff << 7) | 22 << 7;
                }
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
            case 773: { // one gateway; one it does not hold: 20005
                GetGatewayInfoRequest request = GetGatewayInfoRequest.parseFrom(frame.body);
                GetGatewayInfoResponse response = new GetGatewayInfoResponse();
                for (GatewayInfo gateway : family.gateways) {
                    if (gateway.lastSeenTime == request.gatewayId) {
                        response.gatewayInfo = gateway;
                    }
                }
                reply.send(774, response.gatewayInfo != null ? response : response.setCode(20005));
                break;
            }
            case 775: { // modify a gateway (a rename names it in devId, the Wi-Fi sent to it in gatewayId): a name sent is kept and
                // its change pushed; the gateway joins a Wi-Fi sent (wifi; not kept: psk, mac) and comes online; an id it does not hold: 20005
                com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest.parseFrom(frame.body);
                long gatewayId = request.devId != 0 ? request.devId : request.gatewayId;
                GatewayInfo modified = null;
                for (GatewayInfo gateway : family.gateways) {
                    if (gateway.lastSeenTime == gatewayId) {
                        modified = gateway;
                    }
                }
                if (modified == null) {
                    reply.send(776, new com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoResponse().setStatus(20005));
                    break;
                }
                if (request.hasName()) {
                    modified.setSsid(request.getName());
                }
                reply.send(776, new com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoResponse());
                push.send(783, new com.valrerix.smarthome.socket.entity.nano.GatewayInfoChangedNotification()
                        .setTimestamp(gatewayId).setName(modified.getSsid()));
                if (request.attributes_ != null && request.attributes_.get("wifi") != null) {
                    gatewayOnline(modified, request.attributes_.get("wifi"), push);
                }
                break;
            }
            case 777: { // delete a gateway (named in the timestamp field; the family in the gateway id field); one it does not hold: 20005;
                // its devices stay in the family, offline, as the app marks them
                long gatewayId = com.valrerix.smarthome.socket.entity.nano.DeleteGatewayRequest.parseFrom(frame.body).timestamp;
                com.valrerix.smarthome.socket.entity.nano.DeleteGatewayResponse response = new com.valrerix.smarthome.socket.entity.nano.DeleteGatewayResponse();
                response.gatewayId = (int) gatewayId;
                boolean held = family.gateways.removeIf(gateway -> gateway.lastSeenTime == gatewayId);
                family.switches.stream().filter(device -> held && device.gatewayId == gatewayId).forEach(device -> { device.status = 0; device.online = false; });
                family.envDetectors.stream().filter(device -> held && device.gatewayId == gatewayId).forEach(device -> { device.status = 0; device.online = false; });
                family.valves.stream().filter(device -> held && device.gatewayId == gatewayId).forEach(device -> { device.status = 0; device.online = false; });
                family.dimmers.stream().filter(device -> held && device.gatewayId == gatewayId).forEach(device -> { device.status = 0; device.online = false; });
                family.motionSensors.stream().filter(device -> held && device.gatewayId == gatewayId).forEach(device -> { device.status = 0; device.online = false; });
                reply.send(778, held ? response : response.setStatus(20005));
                break;
            }
            case 2051: { // a device's firmware upgrade: logged as started; a gateway or device it does not hold: 20009
                OTAUpgradeRequest request = OTAUpgradeRequest.parseFrom(frame.body);
                long upgraded = Long.parseLong(request.getDeviceId());
                if (family.gateways.stream().noneMatch(gateway -> gateway.lastSeenTime == upgraded) && !holds(family, upgraded)) {
                    reply.send(2052, new com.valrerix.smarthome.socket.entity.nano.OTAUpgradeResponse().setResultCode(20009));
                    break;
                }
                OTAUpgradeLogInfo log = new OTAUpgradeLogInfo().setVersion(request.versionName).setStatus(1);
                log.upgradeTime = System.currentTimeMillis() / 1000;
                log.upgradeMode = 1; // asked for by hand, from the app
                family.otaLogs.computeIfAbsent(upgraded, k -> new CopyOnWriteArrayList<>()).add(log);
                reply.send(2052, new Empty());
                break;
            }
            case 2063: { // a device's upgrade log; a gateway or device it does not hold: 20009 (read in field 1)
                OTAListUpgradeLogRequest request = OTAListUpgradeLogRequest.parseFrom(frame.body);
                OTAListUpgradeLogResponse response = new OTAListUpgradeLogResponse();
                if (family.gateways.stream().noneMatch(gateway -> gateway.lastSeenTime == request.deviceId) && !holds(family, request.deviceId)) {
                    reply.send(2064, response.setTotalCount(20009));
                    break;
                }
                response.logs = family.otaLogs.getOrDefault(request.deviceId, new ArrayList<>()).toArray(new OTAUpgradeLogInfo[0]);
                reply.send(2064, response);
                break;
            }
            case 1313: // add a scene condition
            case 1297: // add scene actions
                if (!addScenePart(family, frame)) { // a scene it does not hold: 20100, nothing pushed
                    reply.send(frame.commandId + 1, frame.commandId == 1313 ? new com.valrerix.smarthome.socket.entity.nano.AddSceneCondResponse().setCode(20100)
                            : new com.valrerix.smarthome.socket.entity.nano.AddSceneActionResponse().setCode(20100));
                    break;
                }
                reply.send(frame.commandId + 1, new Empty());
                if (frame.commandId == 1313) { // a condition added, pushed with its scene
                    SceneCondInfo added = AddSceneCondRequest.parseFrom(frame.body).condition;
                    push.send(1510, new com.valrerix.smarthome.socket.entity.nano.SceneCondAddedNotification()
                            .setSceneId(added == null ? 0 : (int) added.getSceneId()));
                } else { // actions added, pushed with their scene
                    AddSceneActionRequest request = AddSceneActionRequest.parseFrom(frame.body);
                    SceneActionInfo added = request.info != null ? request.info : request.actions.length > 0 ? request.actions[0] : null;
                    push.send(1507, new com.valrerix.smarthome.socket.entity.nano.SceneActionAddedNotification()
                            .setSceneId(added == null ? 0 : added.getSceneId()));
                }
                break;
            case 1315: // a scene's conditions
            case 1299: // a scene's actions
                listScenePart(family, frame, reply);
                break;
            case 1321: // delete a scene condition
            case 1305: // delete a scene action
                deleteScenePart(user, frame, reply, push);
                break;
            case 1319: // modify a scene condition
                changeSceneCond(family, frame, reply, push);
                break;
            case 1303: { // modify a scene action: a whole action in the kept form (repeat sent) put on the kept one, of the short form the fields that the
                // mask names (by their presence bits); the changed action pushed (1508) with the mask as its code; one it does not hold: 20101
                com.valrerix.smarthome.socket.entity.nano.ModifySceneActionRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifySceneActionRequest.parseFrom(frame.body);
                SceneActionInfo sent = request.action != null ? request.action : new SceneActionInfo();
                SceneActionInfo kept = keptAction(family, sent);
                if (kept != null) {
                    sent.bitField0_ &= (sent.bitField0_ & 16) != 0 ? -1 : request.mask;
                    MessageNano.mergeFrom(kept, MessageNano.toByteArray(sent));
                }
                reply.send(1304, new com.valrerix.smarthome.socket.entity.nano.ModifySceneActionResponse().setResult(kept == null ? 20101 : 0));
                if (kept != null) {
                    com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification changed =
                            new com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification().setCode(request.mask);
                    changed.info = kept;
                    push.send(1508, changed);
                }
                break;
            }
            case 1323: { // delete a scene's actions: each named one dropped and its deletion pushed (1509); a scene it does not hold: 20100, an action 20101, dropping none
                com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionMultipleRequest request =
                        com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionMultipleRequest.parseFrom(frame.body);
                SceneInfo scene = scene(family, request.sceneId);
                boolean held = scene != null && java.util.Arrays.stream(request.actionIds)
                        .allMatch(id -> java.util.Arrays.stream(scene.actions).anyMatch(each -> each.actionId == id));
                reply.send(1324, new com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionMultipleResponse().setResult(scene == null ? 20100 : held ? 0 : 20101));
                for (long id : held ? request.actionIds : new long[0]) {
                    scene.actions = java.util.Arrays.stream(scene.actions).filter(each -> each.actionId != id).toArray(SceneActionInfo[]::new);
                    pushActionDeleted(push, scene, id);
                }
                break;
            }
            case 4103: // modify a group
            case 4105: // delete a group
            case 4109: // control a group
                changeGroup(family, frame, reply, push);
                break;
            case 257: { // create a family: the user is its member
                com.valrerix.smarthome.socket.entity.nano.AddFamilyRequest request =
                        com.valrerix.smarthome.socket.entity.nano.AddFamilyRequest.parseFrom(frame.body);
                Family created = new Family(ids.incrementAndGet(), request.familyName);
                created.creator = user.uid;
                created.members.add(user.uid);
                created.address = request.familyAddress == null ? "" : request.familyAddress;
                families.put(created.id, created);
                reply.send(258, new com.valrerix.smarthome.socket.entity.nano.AddFamilyResponse().setStatus(0));
                break;
            }
            case 267: { // switch to another of the user's families
                int familyId = com.valrerix.smarthome.socket.entity.nano.SelectFamilyRequest.parseFrom(frame.body).familyId;
                com.valrerix.smarthome.socket.entity.nano.SelectFamilyResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.SelectFamilyResponse();
                Family chosen = family(familyId);
                if (chosen == null || !familiesOf(user).contains(chosen)) {
                    response.setResultCode(20007);
                } else {
                    user.familyId = chosen.id;
                    response.familyInfo = info(chosen, user);
                }
                reply.send(268, response);
                break;
            }
            case 352: { // a share link for the family: a new token with the request's terms
                com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest request =
                        com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.ShareLinkToken link = new com.valrerix.smarthome.socket.entity.nano.ShareLinkToken();
                long now = System.currentTimeMillis() / 1000;
                link.setToken(Long.toHexString(new java.util.Random().nextLong())).setTitle(request.title);
                link.id = ids.incrementAndGet();
                link.familyId = family.id;
                link.userId = user.uid;
                link.type = request.shareType;
                link.objectType = request.phone.isEmpty() ? 0 : 1; // 1: for the one phone number given
                link.mobile = request.phone;
                link.peopleNumber = request.peopleNum;
                link.created = now;
                link.tokenExpireAt = now + request.activeTime;
                link.useExpire = request.useTime;
                link.useEndTime = request.endTime;
                family.shareLinks.put(link.token, link);
                com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddResponse();
                response.token = link;
                reply.send(353, response);
                com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddNotify added =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddNotify();
                added.token = link;
                push.send(360, added);
                break;
            }
            case 354: { // the family's share links: all on the first page, none after it
                com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListResponse();
                boolean first = com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListRequest.parseFrom(frame.body).page == 0;
                response.tokens = first ? family.shareLinks.values().toArray(new com.valrerix.smarthome.socket.entity.nano.ShareLinkToken[0])
                        : new com.valrerix.smarthome.socket.entity.nano.ShareLinkToken[0];
                reply.send(355, response);
                break;
            }
            case 356: { // one share link by its id, with the visitors who used it
                long id = com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailRequest.parseFrom(frame.body).tokenId;
                com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailResponse();
                family.shareLinks.values().stream().filter(link -> link.id == id).findFirst().ifPresentOrElse(link -> response.token = link,
                        () -> response.setResultCode(20059));
                reply.send(357, response);
                break;
            }
            case 358: { // delete a share link by its id, and tell the screens
                long id = com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteRequest.parseFrom(frame.body).tokenId;
                if (!family.shareLinks.values().removeIf(link -> link.id == id)) {
                    reply.send(359, new com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteResponse().setResultCode(20059));
                    break;
                }
                reply.send(359, new com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteResponse());
                push.send(361, new com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteNotify().setTokenId(id));
                break;
            }
            case 373: { // the family's visitors: the uses kept with its share links, all on the first page
                com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsResponse();
                if (com.valrerix.smarthome.socket.entity.nano.FamilyVisitorLogsRequest.parseFrom(frame.body).page == 0) {
                    response.uses = family.shareLinks.values().stream().flatMap(link -> java.util.Arrays.stream(link.uses))
                            .toArray(com.valrerix.smarthome.socket.entity.nano.ShareLinkTokenUse[]::new);
                }
                reply.send(374, response);
                break;
            }
            case 381: { // change a role: the screens send the whole role, which replaces the kept one (its members stay); answered with it
                com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse();
                for (int i = 0; i < family.roles.size(); i++) {
                    if (request.roleInfo != null && family.roles.get(i).roleId == request.roleInfo.roleId) {
                        request.roleInfo.members = family.roles.get(i).members;
                        family.roles.set(i, request.roleInfo);
                        response.roleInfo = request.roleInfo;
                    }
                }
                reply.send(382, response); // the reply carries no result code
                if (response.roleInfo != null) { // the change pushed to the family's phones
                    com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfoChangedNotification changed =
                            new com.valrerix.smarthome.socket.entity.nano.FamilyRoleInfoChangedNotification().setChangeType(request.type);
                    changed.roleInfo = response.roleInfo;
                    push.send(387, changed);
                }
                break;
            }
            case 383: { // delete a role: removed, and its removal pushed; one it does not hold: the table's access error
                long roleId = com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRoleRequest.parseFrom(frame.body).roleId;
                if (!family.roles.removeIf(role -> role.roleId == roleId)) {
                    reply.send(384, new com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRoleResponse().setStatus(10001));
                    break;
                }
                reply.send(384, new Empty());
                com.valrerix.smarthome.socket.entity.nano.FamilyRoleDeletedNotification deleted =
                        new com.valrerix.smarthome.socket.entity.nano.FamilyRoleDeletedNotification();
                deleted.roleCode = roleId;
                push.send(386, deleted);
                break;
            }
            case 388: { // give members (user ids) rights on a device (in role id; flag 1: an appliance); one it does not hold: 20009, an appliance 20404
                SetFamilyRoleUserRightsRequest request = SetFamilyRoleUserRightsRequest.parseFrom(frame.body);
                // a camera the screens name by 0 (the stand-in's cameras carry no number)
                if (request.flags == 1 ? !family.appliances.containsKey(request.roleId) : !holds(family, request.roleId) && (request.roleId != 0 || family.cameras.isEmpty())) {
                    reply.send(389, new com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsResponse().setResultCode(request.flags == 1 ? 20404 : 20009));
                    break;
                }
                keepForMembers(family, family.memberRights, request, request.userIds, 389,
                        new com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsResponse().setResultCode(10001), reply);
                break;
            }
            case 390: { // give members (user ids) a role
                SetFamilyUserRoleRequest request = SetFamilyUserRoleRequest.parseFrom(frame.body);
                keepForMembers(family, family.memberRoles, request, request.userIds, 391,
                        new com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleResponse().setResult(10001), reply);
                break;
            }
            case 1257: { // the family's device alarms
                com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ListDeviceAlarmsResponse();
                response.alarms = family.alarms.toArray(new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo[0]);
                reply.send(1258, response);
                break;
            }
            case 1259: { // delete a device alarm: the app knows an alarm by its duration field; one it does not hold: 20050 (no such record)
                long alarmId = com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest.parseFrom(frame.body).alarmId;
                com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmResponse deleted = new com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmResponse();
                if (!family.alarms.removeIf(alarm -> alarm.duration_ == alarmId)) {
                    deleted.resultCode = 20050;
                    deleted.bitField0_ |= 1;
                }
                reply.send(1260, deleted);
                break;
            }
            case 5127: { // a device's timers: the list screen names the device in the request's status
                long deviceId = com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingRequest.parseFrom(frame.body).status;
                com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingResponse();
                response.rules = family.timers.stream().filter(timer -> timer.deviceId == deviceId)
                        .toArray(com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo[]::new);
                reply.send(5128, response);
                break;
            }
            case 5121: { // add a device timer: kept under a new id with its name, kind, rules (each under its own new id), device (sent in the time mode) and days (in the start time)
                com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingRequest request =
                        com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingRequest.parseFrom(frame.body);
                if (family.switches.stream().noneMatch(device -> device.deviceId == request.timeMode)) { // a device it does not hold: 20009
                    reply.send(5122, new com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingResponse().setStatus(20009));
                    break;
                }
                com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo timer =
                        new com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo().setRuleName(request.getName());
                timer.id = timer.settingId = ids.incrementAndGet();
                timer.setRetryCount(request.ruleType);
                timer.rules = request.ruleInfos;
                for (com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo rule : timer.rules) {
                    rule.id = ids.incrementAndGet();
                }
                timer.deviceId = request.timeMode;
                timer.effectivePeriod = request.startTime;
                timer.setStartTime(System.currentTimeMillis()); // made at: the open list finds a pushed timer's row by it
                family.timers.add(timer);
                reply.send(5122, new com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingResponse());
                push.send(5131, new com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingAddedNotification());
                break;
            }
            case 5125: { // one device timer by its id
                long id = com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingRequest.parseFrom(frame.body).id;
                com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingResponse();
                response.ruleSettings = family.timers.stream().filter(timer -> timer.id == id)
                        .toArray(com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo[]::new);
                reply.send(5126, response);
                break;
            }
            case 5123: { // change a device timer: the one sent replaces the kept one of its id, and the screens are told with the changed field (the request's flag or action); one it does not hold: the table's access error (read in the total)
                com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo changed = request.ruleSetting;
                boolean held = changed != null && family.timers.stream().anyMatch(timer -> timer.id == changed.id);
                if (held) {
                    family.timers.replaceAll(timer -> timer.id == changed.id ? changed : timer);
                }
                reply.send(5124, new com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingResponse().setTotal(held ? 0 : 10001));
                if (held) {
                    com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification note =
                            new com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification().setIndex(request.flag | request.action);
                    note.settingInfo = changed;
                    push.send(5132, note);
                }
                break;
            }
            case 5129: { // delete a device timer by its id, and tell the screens
                int id = com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingRequest.parseFrom(frame.body).id;
                if (!family.timers.removeIf(timer -> timer.id == id)) { // one it does not hold: the table's access error
                    reply.send(5130, new com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingResponse().setResultCode(10001));
                    break;
                }
                reply.send(5130, new com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingResponse());
                push.send(5133, new com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingDeletedNotification().setRuleId(id));
                break;
            }
            case 5140: { // another interval for a timer (named by its setting id): its rules kept after the timer's, each under its own new id, and pushed (5146); a timer it does not hold: the table's access error
                com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerRequest request =
                        com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo timer =
                        family.timers.stream().filter(held -> held.settingId == request.ruleId).findFirst().orElse(null);
                if (timer != null) {
                    List<com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo> rules = new ArrayList<>(java.util.Arrays.asList(timer.rules));
                    for (com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo rule : request.ruleInfos) {
                        rule.id = ids.incrementAndGet();
                        rules.add(rule);
                    }
                    timer.rules = rules.toArray(new com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo[0]);
                }
                reply.send(5141, new com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerResponse().setCode(timer != null ? 0 : 10001));
                if (timer != null) {
                    com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerAddedNotification added =
                            new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerAddedNotification().setTimerId(timer.id);
                    added.rules = request.ruleInfos;
                    push.send(5146, added);
                }
                break;
            }
            case 5142: { // change one interval of a timer: the rule sent replaces the kept one of its id, and the screens are told with the changed fields (the request's flag or action); one it does not hold: the table's access error
                com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerRequest.parseFrom(frame.body);
                boolean held = false;
                for (com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo timer : family.timers) {
                    for (int i = 0; request.ruleInfo != null && timer.rules != null && i < timer.rules.length; i++) {
                        if (timer.rules[i].getId() == request.ruleInfo.getId()) {
                            timer.rules[i] = request.ruleInfo;
                            held = true;
                        }
                    }
                }
                reply.send(5143, new com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerResponse().setResultCode(held ? 0 : 10001));
                if (held) {
                    com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification note =
                            new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification().setStatus(request.flag | request.action);
                    note.rule = request.ruleInfo;
                    push.send(5147, note);
                }
                break;
            }
            case 5144: { // delete one interval of a timer by its rule id, and tell the screens (5148); one it does not hold: the table's access error
                long id = com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest.parseFrom(frame.body).getTimerId();
                boolean held = false;
                for (com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo timer : family.timers) {
                    if (timer.rules != null && java.util.Arrays.stream(timer.rules).anyMatch(rule -> rule.getId() == id)) {
                        timer.rules = java.util.Arrays.stream(timer.rules).filter(rule -> rule.getId() != id)
                                .toArray(com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo[]::new);
                        held = true;
                    }
                }
                reply.send(5145, new com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerResponse().setResultCode(held ? 0 : 10001));
                if (held) {
                    push.send(5148, new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerDeletedNotification().setTimerId(id));
                }
                break;
            }
            case 4376: { // common-use picks: kept, each under a code handed out, and pushed back one by one; or moved between tags (the old pick pushed as removed, 4369)
                // a pick added that it does not hold, none kept: an appliance (flag 1) 20404, a scene (type 2) 20100, a group (250) 10001, else a device 20009
                com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleRequest request =
                        com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleRequest.parseFrom(frame.body);
                int refused = java.util.Arrays.stream(request.infos).filter(info -> info.tagId != 1).mapToInt(info -> info.applianceFlag == 1
                        ? family.appliances.containsKey((int) info.getDeviceId()) ? 0 : 20404
                        : info.getDeviceType() == 2 ? scene(family, info.getDeviceId()) != null ? 0 : 20100
                        : info.getDeviceType() == 250 ? group(family, info.getDeviceId()) != null ? 0 : 10001
                        : holds(family, info.getDeviceId()) || family.appliances.containsKey((int) info.getDeviceId())
                        || info.getDeviceId() == 0 && !family.cameras.isEmpty() ? 0 : 20009) // a camera: named by 0 (the stand-in's carry no number)
                        .filter(code -> code != 0).findFirst().orElse(0);
                reply.send(4377, new com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleResponse().setCode(refused));
                if (refused != 0) {
                    break;
                }
                for (com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo info : request.infos) {
                    if (info.tagId == 1) { // the change-tag screen's move: the pick leaves the tag named in its room id
                        unpick(family, kept -> kept.getUpdateTime() == info.getRoomId() && kept.getDeviceId() == info.getDeviceId() && kept.subId == info.subId, push);
                        continue;
                    }
                    if (info.getRoomId() != 0) {
                        info.setTagCreateTime(info.getRoomId()); // and joins the tag named there
                    }
                    info.deviceCode = ids.incrementAndGet();
                    family.commonUse.add(info);
                    com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgNotification added =
                            new com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgNotification();
                    added.deviceConfig = info;
                    push.send(4421, added);
                }
                break;
            }
            case 4422: { // remove common-use picks (each pushed as removed, 4369): the edit screen names each by its code in the create time field; one it does not hold: 10001, none removed
                com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleRequest request =
                        com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleRequest.parseFrom(frame.body);
                if (!java.util.Arrays.stream(request.configs).allMatch(removed -> family.commonUse.stream().anyMatch(kept -> kept.deviceCode == removed.getCreateTime()))) {
                    reply.send(4423, new com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleResponse().setResultCode(10001));
                    break;
                }
                reply.send(4423, new com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleResponse());
                for (com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo removed : request.configs) {
                    unpick(family, kept -> kept.deviceCode == removed.getCreateTime(), push);
                }
                break;
            }
            case 4400: { // add a tag to the family named (one of the user's): kept under the next create time, pushed as added (4416)
                com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagRequest request =
                        com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagRequest.parseFrom(frame.body);
                Family tagged = families.get(request.familyId);
                if (tagged == null || !familiesOf(user).contains(tagged)) {
                    reply.send(4401, new com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagResponse().setStatus(20007));
                    break;
                }
                com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo tag =
                        new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo().setName(request.tag).setType(request.familyId);
                tag.createTime = 1 + tagged.tags.stream().mapToLong(kept -> kept.createTime).max().orElse(0);
                tag.sortIndex = (int) (System.currentTimeMillis() / 1000);
                tagged.tags.add(tag);
                reply.send(4401, new com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgTagResponse().setTimestamp(tag.createTime));
                push.send(4416, new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagAddedNotification()
                        .setTagId(request.familyId).setTagName(request.tag).setTimestamp(tag.createTime));
                break;
            }
            case 4402: { // rename the family's tag named by its create time (tag id), pushed as changed (4417); one it does not hold: 10001 (no code of the app's table names a missing tag)
                com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo tag =
                        family.tags.stream().filter(kept -> kept.createTime == request.tagId).findFirst().orElse(null);
                if (tag == null) {
                    reply.send(4403, new com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagResponse().setResultCode(10001));
                    break;
                }
                tag.setName(request.tagName);
                reply.send(4403, new com.valrerix.smarthome.socket.entity.nano.ModifyUserDeviceCfgTagResponse().setTagId(tag.createTime).setTagName(tag.name));
                push.send(4417, new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfoChangedNotification().setTimestamp(tag.createTime).setName(tag.name));
                break;
            }
            case 4404: { // delete the family's tag named by its create time, pushed as deleted (4418, the family in tag id); one it does not hold: 10001
                long id = com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgTagRequest.parseFrom(frame.body).getTagId();
                boolean held = family.tags.removeIf(kept -> kept.createTime == id);
                reply.send(4405, new com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgTagResponse().setResult(held ? 0 : 10001));
                if (held) {
                    push.send(4418, new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagDeletedNotification().setTagId(family.id).setTimestamp(id));
                }
                break;
            }
            case 4406: { // the tags of the family named (in tag id), one of the user's
                Family tagged = families.get(com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgTagRequest.parseFrom(frame.body).tagId);
                com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgTagResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgTagResponse();
                if (tagged == null || !familiesOf(user).contains(tagged)) {
                    response.setStatus(20007);
                } else {
                    response.tagInfos = tagged.tags.toArray(new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo[0]);
                }
                reply.send(4407, response);
                break;
            }
            case 4355: { // the common-use picks kept
                com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ListUserDeviceCfgResponse();
                response.infos = family.commonUse.toArray(new com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo[0]);
                reply.send(4356, response);
                break;
            }
            case 4115: // a group's devices, as picked, and the change pushed (4261: the user, the time, the group)
            case 1135: { // a group's devices; a group it does not hold: 10001 (no code of the app's table names a missing group), nothing pushed
                long groupId = frame.commandId == 4115 ? com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceRequest.parseFrom(frame.body).id
                        : com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdRequest.parseFrom(frame.body).groupId;
                if (group(family, groupId) == null) {
                    reply.send(frame.commandId + 1, frame.commandId == 4115 ? new com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceResponse().setCode(10001)
                            : new com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdResponse().setCode(10001));
                    break;
                }
                groupDevices(family, frame, reply);
                if (frame.commandId == 4115) {
                    push.send(4261, new com.valrerix.smarthome.socket.entity.nano.GroupDeviceAddedNotification()
                            .setUserId((int) user.uid).setAddedAt(System.currentTimeMillis() / 1000).setDeviceId((int) groupId));
                }
                break;
            }
            case 1031: { // modify a device (name and icon, or a setting): the editor names the device in the type field, the more-settings screen in device id
                com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest.parseFrom(frame.body);
                int device = request.type != 0 ? request.type : (int) request.deviceId;
                boolean typeMove = request.type != 0 && (request.index & 1) != 0; // a room move in the type form (the gas arm screens): its channel in sub type, the room in state
                DeviceSwitchInfo held = family.switches.stream().filter(each -> each.deviceId == device && (!typeMove || each.subId == request.subType)).findFirst().orElse(null);
                boolean setting = request.mask == 128 || request.modifyFlag == 65536; // an arming or a wake-up call, of any device it holds
                if (setting ? !holds(family, request.deviceId) : typeMove ? held == null : !holds(family, device)) { // a device (or, in the type form, a channel) the family does not hold
                    reply.send(1032, new com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoResponse().setCode(20009));
                    break;
                }
                int movedTo = typeMove ? request.state : (request.mask & 1024) != 0 ? request.roomId : 0; // the room picked, in either form
                if (!setting && movedTo != 0 && room(family, movedTo) == null) { // a room it does not hold (0: the default room)
                    reply.send(1032, new com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoResponse().setCode(20008));
                    break;
                }
                if (request.mask == 128) { // a sensor armed (1) or disarmed (0), not renamed
                    family.armed.put((int) request.deviceId, request.alarmEnabled);
                    family.motionSensors.stream().filter(each -> each.deviceId == request.deviceId).forEach(each -> each.protectionStatus = request.alarmEnabled);
                } else if (request.modifyFlag == 65536) { // a voice panel's wake-up call chosen, not renamed
                    family.wakeUpCalls.put((int) request.deviceId, request.wakeUpCallId);
                } else {
                    if (held == null) { // a device of another kind, on its own record
                        modify(family, device, request.name, (request.mask & 1024) != 0 ? request.roomId : -1);
                    } else {
                        if (!request.name.isEmpty()) held.setDeviceName(request.name);
                        if ((request.mask & 1024) != 0) held.setRoomId(request.roomId); // a room move
                    }
                    if (typeMove) {
                        family.switches.stream().filter(each -> each.deviceId == device && each.subId == request.subType).forEach(each -> each.setRoomId(request.state));
                    }
                    if ((request.modifyMask & 0x400000) != 0) family.hideOffline.put(device, request.status); // the hide-when-offline switch
                    if (request.mask == 262144) family.sceneLinks.put(device, request.linkId); // linked to a scene (0 unlinks)
                }
                reply.send(1032, new Empty());
                if (request.mask == 128) { // the arming pushed as an info change (1037): the device in type, its channel in status, mask 0x80 in brightness, the arming in humidity
                    push.send(1037, new com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification().setDeviceType((int) request.deviceId)
                            .setDeviceStatus(request.subId).setBrightness(0x80).setHumidity(request.alarmEnabled));
                }
                break;
            }
            case 1537: { // add a camera online on the camera cloud: kept in the family, online; another is refused (20009, no such device), one the family holds (20018, already in the family), one another family holds (20012, in another family)
                com.valrerix.smarthome.socket.entity.nano.AddSelroFenRequest request =
                        com.valrerix.smarthome.socket.entity.nano.AddSelroFenRequest.parseFrom(frame.body);
                Family holder = families.values().stream().filter(each -> each.cameras.stream()
                        .anyMatch(camera -> camera.serialNumber.equals(request.deviceSerial))).findFirst().orElse(null);
                if (holder != null || !online(request.deviceSerial)) {
                    reply.send(1538, new com.valrerix.smarthome.socket.entity.nano.AddSelroFenResponse()
                            .setCode(holder == family ? 20018 : holder != null ? 20012 : 20009));
                    break;
                }
                addCamera(family, request.deviceSerial, request.deviceName);
                reply.send(1538, new Empty());
                break;
            }
            case 1547: { // rename a camera: its name and its model (which the rows show); one it does not hold is refused (20009, no such device)
                com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.SelroFenInfo camera = family.cameras.stream()
                        .filter(each -> each.serialNumber.equals(request.getSerialNumber())).findFirst().orElse(null);
                if (camera == null) {
                    reply.send(1548, new com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoResponse().setResultCode(20009));
                    break;
                }
                camera.setDeviceName(request.getDeviceName());
                camera.model = request.getDeviceName();
                reply.send(1548, new Empty());
                break;
            }
            case 1540: { // delete a camera: it leaves the family, staying online on the camera cloud, and its deletion is pushed (1542); one it does not hold is refused (20009)
                String serial = com.valrerix.smarthome.socket.entity.nano.DeleteSelroFenRequest.parseFrom(frame.body).getSelroFenId();
                boolean wasOnline = online(serial);
                if (!family.cameras.removeIf(camera -> camera.serialNumber.equals(serial))) {
                    reply.send(1541, new com.valrerix.smarthome.socket.entity.nano.DeleteSelroFenResponse().setResultCode(20009));
                    break;
                }
                if (wasOnline) {
                    onlineCameras.add(serial); // still plugged in: it may be added again
                }
                reply.send(1541, new Empty());
                push.send(1542, new com.valrerix.smarthome.socket.entity.nano.SelroFenDeletedNotification().setDeviceId(serial));
                break;
            }
            case 1033: { // delete a device of any kind it holds: it leaves the family with the appliances on it (each pushed, 1078), and its deletion is pushed (1043); one it does not hold answers 20009
                int deleted = com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRequest.parseFrom(frame.body).deviceId;
                if (!holds(family, deleted)) { // a device the family does not hold
                    reply.send(1034, new com.valrerix.smarthome.socket.entity.nano.DeleteDeviceResponse().setResultCode(20009));
                    break;
                }
                family.switches.removeIf(device -> device.deviceId == deleted);
                family.envDetectors.removeIf(device -> device.deviceId == deleted);
                family.valves.removeIf(device -> device.deviceId == deleted);
                family.dimmers.removeIf(device -> device.deviceId == deleted);
                family.motionSensors.removeIf(device -> device.deviceId == deleted);
                family.converters.removeIf(device -> device.deviceId == deleted);
                family.irForwarders.removeIf(device -> device.deviceId == deleted);
                reply.send(1034, new Empty());
                for (Map.Entry<Integer, AddApplianceRequest> appliance : family.appliances.entrySet()) {
                    if (appliance.getValue().getDeviceId() == deleted && family.appliances.remove(appliance.getKey()) != null) {
                        push.send(1078, new com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification().setApplianceId(appliance.getKey()));
                    }
                }
                push.send(1043, new com.valrerix.smarthome.socket.entity.nano.DeviceDeleteNotification().setDeviceId(deleted));
                break;
            }
            case 1065: { // a valve's leak detection point renamed (the valve in type); a valve it does not hold: 20009
                com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest.parseFrom(frame.body);
                if (!holds(family, request.getType())) {
                    reply.send(1066, new com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointResponse().setErrorCode(20009));
                    break;
                }
                family.leakPointNames.put(request.getPointId(), request.getName());
                reply.send(1066, new Empty());
                break;
            }
            case 1035: { // control a device: kept, answered with result code 0, its new value (1) pushed and kept on a switch or a dimmer's channel; one it does not hold: 20009
                com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest request =
                        com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest.parseFrom(frame.body);
                if (!holds(family, request.deviceId)) {
                    reply.send(1036, new com.valrerix.smarthome.socket.entity.nano.CtrlDeviceResponse().setResultCode(20009));
                    break;
                }
                family.deviceCommands.add(request);
                reply.send(1036, new Empty());
                int value = request.value > 100 && request.value <= 200 ? request.value - 100 // a dimmer's level comes offset by 100
                        : request.value != 0 ? request.value : request.cmd; // a switch sends no value, only on (1) or off (0)
                if (request.subType == 16) { // a hanger reports up (8) as 2, pause (9) as 0, down (10) as 1; its light (2, 3) no pushed value carries
                    if (request.cmd < 8) {
                        break;
                    }
                    value = new int[]{2, 0, 1}[request.cmd - 8];
                }
                for (DeviceSwitchInfo each : family.switches) {
                    if (each.deviceId == request.deviceId && each.subId == request.subId) {
                        each.value = value;
                    }
                }
                for (com.valrerix.smarthome.socket.entity.nano.DeviceDimmerInfo each : family.dimmers) { // a dimmer's channel keeps its level (dimmerLevel) while off (value 0), and an on with no value returns to it
                    if (each.deviceId == request.deviceId && each.subId == request.subId) {
                        if (request.cmd == 2) { // a colour word (rgb << 8 | brightness) is kept as the channel's opticalLevel; its value (the white level) stays, and no value is pushed; an on word (brightness 0xC9) comes back to the last non-zero brightness, full where there is none
                            each.brightness = (each.opticalLevel & 0xff) != 0 ? each.opticalLevel & 0xff : each.brightness;
                            each.opticalLevel = (request.value & 0xff) == 0xc9 ? request.value & ~0xff | (each.brightness != 0 ? each.brightness : 100) : request.value;
                            return;
                        }
                        each.dimmerLevel = each.value != 0 ? each.value : each.dimmerLevel;
                        value = request.value == 0 && request.cmd == 1 && each.dimmerLevel != 0 ? each.dimmerLevel : value;
                        each.value = value;
                    }
                }
                com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification changed =
                        new com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification().setDeviceId(request.deviceId);
                changed.subId = request.subId;
                changed.subType = request.subType;
                changed.values = new com.valrerix.smarthome.socket.entity.nano.DeviceValue[]{
                        new com.valrerix.smarthome.socket.entity.nano.DeviceValue().setType(1).setValue(value)};
                push.send(1044, changed);
                break;
            }
            case 1054: { // bind (type 1) or unbind (2) a gas detector and an arm (fields 5 to 8) it holds; kept, and pushed as added (1062) or removed (1056) in a binding's fields 4 to 7
                com.valrerix.smarthome.socket.entity.nano.ModifyGasArmBindingRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyGasArmBindingRequest.parseFrom(frame.body);
                List<Integer> pair = List.of(request.index, request.threshold, request.limit, request.timeout);
                if (!holds(family, request.index) || !holds(family, request.limit) || request.type != 1 && !family.gasArmBindings.contains(pair)) {
                    // a detector or arm it does not hold (20009), or a binding it does not hold undone (20200)
                    reply.send(1055, new com.valrerix.smarthome.socket.entity.nano.ModifyGasArmBindingResponse()
                            .setStatus(holds(family, request.index) && holds(family, request.limit) ? 20200 : 20009));
                    break;
                }
                family.gasArmBindings.remove(pair);
                if (request.type == 1) {
                    family.gasArmBindings.add(pair);
                }
                reply.send(1055, new Empty());
                push.send(request.type == 1 ? 1062 : 1056, request.type == 1
                        ? new com.valrerix.smarthome.socket.entity.nano.GasArmBindingAddedNotification().setThirdValue(pair.get(0)).setFourthValue(pair.get(1)).setFifthValue(pair.get(2)).setSixthValue(pair.get(3))
                        : new com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification().setThirdValue(pair.get(0)).setFourthValue(pair.get(1)).setFifthValue(pair.get(2)).setSixthValue(pair.get(3)));
                break;
            }
            case 1049: { // a switch's back light colours and levels, with the devices they go to (mode): the screen sends the device in delay
                com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest request =
                        com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest.parseFrom(frame.body);
                if (!holds(family, request.delay)) { // a device it does not hold
                    reply.send(1050, new com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWResponse().setValue(20009));
                    break;
                }
                family.backLights.put((int) request.delay, request);
                reply.send(1050, new Empty());
                break;
            }
            case 1265: { // a smart plug's energy use for a month (type 3, by day) or a year (type 2, by month); a plug it does not hold: 20009 (read in field 1)
                com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionRequest.parseFrom(frame.body);
                reply.send(1266, holds(family, request.deviceId) ? plugUse(family, request)
                        : new com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse().setTotal(20009));
                break;
            }
            case 1120: { // add a door lock user; a lock it does not hold: 20009
                com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserRequest request =
                        com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserRequest.parseFrom(frame.body);
                if (!holds(family, request.getDeviceId())) {
                    reply.send(1121, new com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserResponse().setCode(20009));
                    break;
                }
                family.lockUsers.computeIfAbsent(request.getDeviceId(), k -> new CopyOnWriteArrayList<>()).add(
                        new com.valrerix.smarthome.socket.entity.nano.DoorLockUser().setUserId(request.getUserId())
                                .setStatus(request.getUserId()).setNickname(request.getUserName()));
                reply.send(1121, new Empty());
                break;
            }
            case 1122: { // rename a door lock user: the editor sends the lock in device id and the user in user id; refused as 1124 is
                com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserRequest request =
                        com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.DoorLockUser lockUser = family.lockUsers.getOrDefault(request.getDeviceId(), List.of())
                        .stream().filter(u -> u.getUserId() == request.getUserId()).findFirst().orElse(null);
                if (!holds(family, request.getDeviceId()) || lockUser == null) {
                    reply.send(1123, new com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserResponse().setResultCode(holds(family, request.getDeviceId()) ? 20050 : 20009));
                    break;
                }
                lockUser.setNickname(request.getUserName());
                reply.send(1123, new Empty());
                break;
            }
            case 1124: { // delete a door lock user: the screens send the lock in lock id and the user in auth mode; a lock it does not hold: 20009,
                // a user the lock does not hold: 20050 (no such record)
                com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserRequest request =
                        com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserRequest.parseFrom(frame.body);
                if (!holds(family, request.getLockId()) || !family.lockUsers.getOrDefault(request.getLockId(), List.of()).removeIf(u -> u.getUserId() == request.getAuthMode())) {
                    reply.send(1125, new com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserResponse().setResultCode(holds(family, request.getLockId()) ? 20050 : 20009));
                    break;
                }
                reply.send(1125, new Empty());
                break;
            }
            case 1126: { // a door lock's users: the screens send the lock in page index; a lock it does not hold: 20009 (read in the total)
                com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserResponse response = new com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserResponse();
                int lock = com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserRequest.parseFrom(frame.body).getPageIndex();
                if (!holds(family, lock)) {
                    reply.send(1127, response.setTotal(20009));
                    break;
                }
                response.users = family.lockUsers.getOrDefault(lock, List.of())
                        .toArray(new com.valrerix.smarthome.socket.entity.nano.DoorLockUser[0]);
                reply.send(1127, response);
                break;
            }
            case 1112: // the appliance catalogue: categories
                reply.send(1113, Catalogue.categories());
                break;
            case 1114: // the appliance catalogue: a category's brands with their models
                reply.send(1115, Catalogue.brands(com.valrerix.smarthome.socket.entity.nano.ListApplianceBrandsRequest.parseFrom(frame.body)));
                break;
            case 1116: // the appliance catalogue: a model's keys
                reply.send(1117, Catalogue.keys(com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysRequest.parseFrom(frame.body)));
                break;
            case 1081: // modify an appliance
                modifyAppliance(family, frame, reply, push);
                break;
            case 1550: { // a camera cloud token for the user, good for a week, which the open API (StandInCloud) takes
                String token = "ez." + java.util.UUID.randomUUID();
                cameraTokens.put(token, user.uid);
                reply.send(1551, new com.valrerix.smarthome.socket.entity.nano.GetEzTokenResponse().setCode(0).setToken(token)
                        .setExpireTime(System.currentTimeMillis() + 7L * 24 * 3600 * 1000).setAccountId("ez-" + user.uid));
                break;
            }
            case 289: // invite a user to the family
            case 281: // apply to join a family
                joinFamily(user, family, frame, reply);
                break;
            case 323: // the pending invites to the user (action type 9), applications to the user's family (8), or both (101)
                joinMessages(user, family, frame, reply);
                break;
            case 9: { // bind a push token to the user: kept
                user.pushTokens.add(com.valrerix.smarthome.socket.entity.nano.BindPushTokenRequest.parseFrom(frame.body).token);
                reply.send(10, new com.valrerix.smarthome.socket.entity.nano.BindPushTokenResponse());
                break;
            }
            case 4370: { // the installs the user is logged in on (the login manager)
                com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthResponse response =
                        new com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthResponse();
                response.authInfos = user.sessions.values().toArray(new com.valrerix.smarthome.socket.entity.nano.UserModelAuthInfo[0]);
                reply.send(4371, response);
                break;
            }
            case 4372: { // log an install out: the login manager names its session in auth type; the removal is pushed (4375); a session it does not hold: 10023 (login invalid)
                int id = com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthRequest.parseFrom(frame.body).getAuthType();
                com.valrerix.smarthome.socket.entity.nano.UserModelAuthInfo session =
                        user.sessions.values().stream().filter(kept -> kept.id == id).findFirst().orElse(null);
                boolean held = session != null && user.sessions.remove(session.userName) != null;
                reply.send(4373, new com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthResponse().setResult(held ? 0 : 10023));
                if (held) {
                    push.send(4375, new com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthNotification()
                            .setUserId(user.uid).setModelName(session.userName));
                }
                break;
            }
            case 532: // give members rights on rooms
            case 534: // the rights on a room, or a member's
                roomPerms(family, frame, reply, push);
                break;
            case 393: // the devices shared with members
            case 398: // the members devices are shared with
                sharedDevices(user, frame, reply);
                break;
            case 395: { // withdraw a member's (user id) share of a device in the family named (else the current one), pushed (397); a member none is shared with: 20009
                com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteRequest request =
                        com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteRequest.parseFrom(frame.body);
                boolean held = familiesOf(user).stream().anyMatch(each -> (request.familyId == 0 ? each == family : each.id == request.familyId)
                        && each.memberRights.remove(request.userId) != null);
                reply.send(396, new com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserDeleteResponse().setFieldOne(held ? 0 : 20009));
                if (held) {
                    push.send(397, new com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserChangeNotification());
                }
                break;
            }
            case 786: { // control a gateway: the last control of each key kept; a gateway it does not hold: 20005
                com.valrerix.smarthome.socket.entity.nano.CtrlGatewayRequest request =
                        com.valrerix.smarthome.socket.entity.nano.CtrlGatewayRequest.parseFrom(frame.body);
                com.valrerix.smarthome.socket.entity.nano.CtrlGatewayResponse response = new com.valrerix.smarthome.socket.entity.nano.CtrlGatewayResponse();
                if (family.gateways.stream().noneMatch(gateway -> gateway.lastSeenTime == request.gatewayId)) {
                    response.setResultCode(20005);
                } else {
                    family.gatewayControls.computeIfAbsent(request.gatewayId, id -> new ConcurrentHashMap<>()).put(request.keyId, request);
                }
                reply.send(787, response);
                break;
            }
            case 1110: { // an appliance's detail (named in the type field): as the sync sends it, with its IR library and whether its device is offline
                int applianceId = com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailRequest.parseFrom(frame.body).applianceType;
                AddApplianceRequest added = family.appliances.get(applianceId);
                com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailResponse response = new com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailResponse();
                if (added == null) {
                    response.setResultCode(20404);
                } else {
                    response.appliance = applianceInfo(family, applianceId, added);
                    response.appliance.extra = new com.valrerix.smarthome.socket.entity.nano.ApplianceExtra();
                    response.appliance.extra.brandCode = added.getManufacturer();
                    response.appliance.extra.modelCode = added.getModel();
                    response.appliance.extra.moduleName = added.getManufacturer(); // the settings' module row: brand(model)
                    response.appliance.extra.moduleCode = added.getModel();
                    response.appliance.extra.offline = family.converters.stream().noneMatch(device -> device.deviceId == added.getDeviceId() && device.online)
                            && family.irForwarders.stream().noneMatch(device -> device.deviceId == added.getDeviceId() && device.online);
                }
                reply.send(1111, response);
                break;
            }
            case 1089: { // learn an IR key (the appliance in value, the key in extra): its forwarder keeps the command, learned (mode and status 2),
                // with the appliance in its value, and the status notice is pushed (1093); an appliance it does not hold: 20404
                com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest request =
                        com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest.parseFrom(frame.body);
                if (!family.appliances.containsKey(request.value)) {
                    reply.send(1090, new com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdResponse().setResultCode(20404));
                    break;
                }
                com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo command = new com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo()
                        .setApplianceId(request.value).setCmdValue(request.value).setCmdId(request.extra).setCmdName(request.cmdText);
                command.extra = request.extra;
                command.mode = 2;
                command.setCmdStatus(2);
                family.learnedCommands.computeIfAbsent(request.value, id -> new ConcurrentHashMap<>()).put(request.extra, command);
                reply.send(1090, new com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdResponse());
                com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification learnt =
                        new com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification().setApplianceId(request.value).setCmdId(request.extra);
                learnt.mode = 2;
                push.send(1093, learnt);
                break;
            }
            case 1096: { // delete a learned IR key: the settings send the appliance and the key's slot (extra) in cmd mode; an appliance it does
                // not hold: 20404, a key it has not learned: 20050 (no such record)
                com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest request =
                        com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest.parseFrom(frame.body);
                if (!family.appliances.containsKey(request.applianceId)
                        || family.learnedCommands.getOrDefault(request.applianceId, new ConcurrentHashMap<>()).remove(request.cmdMode) == null) {
                    reply.send(1097, new com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdResponse()
                            .setResponseCode(family.appliances.containsKey(request.applianceId) ? 20050 : 20404));
                    break;
                }
                reply.send(1097, new Empty());
                break;
            }
            case 1094: { // an appliance's learned IR commands, as its forwarder keeps them; one it does not hold: 20404 (read in field 1)
                int applianceId = com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdRequest.parseFrom(frame.body).applianceId_;
                com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse response = new com.valrerix.smarthome.socket.entity.nano.ListApplianceCmdResponse();
                if (family.appliances.containsKey(applianceId)) {
                    response.infos = family.learnedCommands.getOrDefault(applianceId, Map.of()).values()
                            .toArray(new com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfo[0]);
                } else {
                    response.setApplianceId(20404);
                }
                reply.send(1095, response);
                break;
            }
            case 4117: { // a group's device request: on a group it holds (the device list's load names the family in the group id and the
                // group in the device id), a device named among the group's is dropped from it and the change pushed (4261); a group it does not
                // hold: 10001 (no code of the app's table names a missing group); a device named that is not among the group's: 20505
                com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceRequest request =
                        com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceRequest.parseFrom(frame.body);
                long groupId = request.groupId == family.id ? request.deviceId : request.groupId;
                List<com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo> devices = new ArrayList<>(family.groupDevices.getOrDefault(groupId, List.of()));
                if (group(family, groupId) == null || groupId == request.groupId && !devices.removeIf(device -> device.deviceId == request.deviceId)) {
                    reply.send(4118, new com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceResponse().setResultCode(group(family, groupId) == null ? 10001 : 20505));
                    break;
                }
                reply.send(4118, new com.valrerix.smarthome.socket.entity.nano.RemoteGroupDeviceResponse());
                if (groupId == request.groupId) {
                    family.groupDevices.put(groupId, devices);
                    push.send(4261, new com.valrerix.smarthome.socket.entity.nano.GroupDeviceAddedNotification());
                }
                break;
            }
            case 1253: { // release an alarm: the stand-in's devices sound none, so only one it does not hold is refused: an appliance
                // (applianceId "appliance") 20404, a device 20009; the id in deviceId, else in categoryId where the settings name the family
                // in alarmType, else (an alarm released from its dialog) in alarmType
                com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseRequest request =
                        com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseRequest.parseFrom(frame.body);
                int released = request.alarmType == family.id ? request.categoryId : request.alarmType;
                int result = "appliance".equals(request.applianceId) ? family.appliances.containsKey(released) ? 0 : 20404
                        : holds(family, request.deviceId != 0 ? request.deviceId : released) ? 0 : 20009;
                reply.send(1254, new com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseResponse().setResult(result));
                break;
            }
            case 4384: // the family's unread messages
            case 4386: // mark a family message read, or all of them
            case 225: // the number of the family's unread messages
                familyMessages(user, family, frame, reply);
                break;
            case 293: // the invited user answers an invite
            case 285: // the family answers an application
                answerJoin(user, family, frame, reply);
                break;
            default: // a request it does not model: refused
                reply.send(frame.commandId + 1, new Unmodelled());
        }
    }

    /**
     * Keeps an appliance's new name (the settings screen sends the appliance id and the name) and pushes it as an
     * info change of type 3 (name), in the fields the list reads and in those the settings screens read, and a room sent
     * (the room picker's) where the sync reads it, pushed as a change of type 1 (room); an appliance it does not hold is
     * refused (20404, no such appliance). A locked one (devicePasswords) refuses a model pick (6) and a wrong password (8) with
     * 10019; its right password (8) unlocks it, and a model pick (6) keeps the brand and model picked. A hide switch (11) keeps
     * its enabled. A model pick and a hide switch are pushed as a change of their modify type.
     */
    private static void modifyAppliance(Family family, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest request =
                com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest.parseFrom(frame.body);
        if (!family.appliances.containsKey(request.applianceId)) {
            reply.send(1082, new com.valrerix.smarthome.socket.entity.nano.ModifyApplianceResponse().setValue(20404));
            return;
        }
        String password = family.devicePasswords.get(request.applianceId);
        if (password != null && (request.getType() == 6 || request.getType() == 8 && !password.equals(request.secret))) {
            reply.send(1082, new com.valrerix.smarthome.socket.entity.nano.ModifyApplianceResponse().setValue(10019));
            return;
        }
        if (request.getType() == 8) {
            family.devicePasswords.remove(request.applianceId);
        } else if (request.getType() == 6) { // a model picked: its brand and model (sent as the IR library's id and key) are the appliance's
            family.appliances.get(request.applianceId).setManufacturer(request.extra.irLibraryId).setModel(request.extra.irLibraryKey);
        } else if (request.getType() == 11) {
            family.applianceHidden.put(request.applianceId, request.enabled);
        }
        reply.send(1082, new Empty());
        if (!request.name_.isEmpty()) {
            family.applianceNames.put(request.applianceId, request.name_);
            com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification changed =
                    new com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification()
                            .setType(request.applianceId).setValue(3).setText(request.name_)
                            .setApplianceId(request.applianceId).setName(request.name_);
            changed.changeType = 3;
            push.send(1083, changed);
        }
        if (request.hasRoomId()) {
            family.appliances.get(request.applianceId).setRoomId(request.roomId);
        }
        if (request.hasRoomId() || request.getType() == 6 || request.getType() == 11) {
            com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification changed =
                    new com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification().setApplianceId(request.applianceId).setRoomId(request.roomId);
            changed.changeType = request.hasRoomId() ? 1 : request.getType();
            push.send(1083, changed);
        }
    }

    /**
     * Room rights. A set (532) keeps each right sent (its room, if unnamed, the request's), replacing the member's earlier
     * one on that room (privilege NONE only drops it), and pushes the change (544); a room the family does not hold is refused (20008), by either. A list (534)
     * answers the rights kept on the room asked for, or of the member asked for (the app reads field 1, the total, as the result).
     */
    private static void roomPerms(Family family, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        if (frame.commandId == 532) {
            com.valrerix.smarthome.socket.entity.nano.SetRoomPermsRequest request =
                    com.valrerix.smarthome.socket.entity.nano.SetRoomPermsRequest.parseFrom(frame.body);
            for (com.valrerix.smarthome.socket.entity.nano.RoomPerm perm : request.roomPerms) {
                if (room(family, perm.roomId != 0 ? (int) perm.roomId : request.roomId) == null) {
                    reply.send(533, new com.valrerix.smarthome.socket.entity.nano.SetRoomPermsResponse().setValue(20008));
                    return;
                }
            }
            for (com.valrerix.smarthome.socket.entity.nano.RoomPerm perm : request.roomPerms) {
                perm.roomId = perm.roomId != 0 ? perm.roomId : request.roomId;
                if (perm.userId.isEmpty()) { // the room screen names the member in member id
                    perm.userId = String.valueOf(perm.memberId);
                }
                family.roomPerms.removeIf(kept -> kept.roomId == perm.roomId && kept.userId.equals(perm.userId));
                if (!"NONE".equals(perm.privilege)) { // NONE takes the member's right away
                    family.roomPerms.add(perm);
                }
                push.send(544, new com.valrerix.smarthome.socket.entity.nano.RoomPermsChangedNotification()
                        .setFamilyId(family.id).setRoomId((int) perm.roomId).setUserId(Long.parseLong(perm.userId)));
            }
            reply.send(533, new com.valrerix.smarthome.socket.entity.nano.SetRoomPermsResponse());
            return;
        }
        com.valrerix.smarthome.socket.entity.nano.ListRoomPermsRequest request =
                com.valrerix.smarthome.socket.entity.nano.ListRoomPermsRequest.parseFrom(frame.body);
        long member = request.lookupUserId != 0 ? request.lookupUserId : request.userId;
        int roomId = request.roomId == family.id ? request.familyId : request.roomId; // the room screen names the family first, then the room
        com.valrerix.smarthome.socket.entity.nano.ListRoomPermsResponse response = new com.valrerix.smarthome.socket.entity.nano.ListRoomPermsResponse();
        if (roomId != 0 && room(family, roomId) == null) {
            reply.send(535, response.setTotal(20008));
            return;
        }
        response.perms = family.roomPerms.stream()
                .filter(perm -> (roomId == 0 || perm.roomId == roomId) && (member == 0 || perm.userId.equals(String.valueOf(member))))
                .toArray(com.valrerix.smarthome.socket.entity.nano.RoomPerm[]::new);
        reply.send(535, response);
    }

    /**
     * Device sharing, from the device rights given to members (388): the devices shared (393, one entry a device, with
     * the family it is in) or the members they are shared with (398, each with the device's name and the rights given).
     * The family named, else the current one; a family that is not the user's is refused (20007, read in field 1).
     */
    private void sharedDevices(StandInCloud.User user, CloudSocket.Frame frame, Sender reply) throws IOException {
        long familyId = frame.commandId == 393
                ? com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListRequest.parseFrom(frame.body).familyId
                : com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListRequest.parseFrom(frame.body).familyId;
        Family family = familiesOf(user).stream().filter(each -> familyId == 0 ? each.id == familyOf(user) : each.id == familyId).findFirst().orElse(null);
        Map<Integer, com.valrerix.smarthome.socket.entity.nano.ShareDevice> devices = new java.util.LinkedHashMap<>();
        List<com.valrerix.smarthome.socket.entity.nano.ShareDeviceUserInfo> users = new ArrayList<>();
        if (family != null) {
            family.memberRights.forEach((uid, rights) -> {
                com.valrerix.smarthome.socket.entity.nano.ShareDevice device = new com.valrerix.smarthome.socket.entity.nano.ShareDevice()
                        .setDeviceId(rights.roleId).setShareUserId(uid).setAccessLevel(rights.rightsMask).setSubId(rights.memberId);
                device.familyId = family.id;
                devices.putIfAbsent(rights.roleId, device);
                StandInCloud.User member = accounts.get(uid);
                users.add(new com.valrerix.smarthome.socket.entity.nano.ShareDeviceUserInfo().setUserId(uid).setPermission(rights.rightsMask)
                        .setNickname(member == null ? "" : member.nick).setPhone(member == null ? "" : member.mobile)
                        .setDeviceName(family.switches.stream().filter(each -> each.deviceId == rights.roleId).map(DeviceSwitchInfo::getDeviceName).findFirst().orElse("")));
            });
        }
        if (frame.commandId == 393) {
            com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListResponse response = new com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceListResponse();
            if (family == null) {
                response.setFieldOne(20007);
            }
            response.devices = devices.values().toArray(new com.valrerix.smarthome.socket.entity.nano.ShareDevice[0]);
            reply.send(394, response);
        } else {
            com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListResponse response = new com.valrerix.smarthome.socket.entity.nano.FamilyShareDeviceUserListResponse();
            if (family == null) {
                response.setTotal(20007);
            }
            response.users = users.toArray(new com.valrerix.smarthome.socket.entity.nano.ShareDeviceUserInfo[0]);
            reply.send(399, response);
        }
    }

    /** Keeps what a request set for the members it names (by uid), each member's last request replacing the one before; a uid not among the family's members: refused (no code of the app's table names a missing member), none kept. */
    private static <T extends MessageNano> void keepForMembers(Family family, Map<Long, T> kept, T request, long[] uids, int replyId, MessageNano refused, Sender reply) {
        if (!java.util.Arrays.stream(uids).allMatch(uid -> family.members.contains(uid))) {
            reply.send(replyId, refused);
            return;
        }
        for (long uid : uids) {
            kept.put(uid, request);
        }
        reply.send(replyId, new Empty());
    }

    /** Keeps an invite in the user's family, or an application in the family asked for (answered with it); a user with no account: 10021, a family it does not hold: 20007. */
    private void joinFamily(StandInCloud.User user, Family family, CloudSocket.Frame frame, Sender reply) throws IOException {
        if (frame.commandId == 289) {
            com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyRequest request =
                    com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyRequest.parseFrom(frame.body);
            if (!accounts.containsKey(request.userId)) {
                reply.send(290, new com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyResponse().setResultCode(10021));
                return;
            }
            family.invited.put(request.userId, request.memberType);
            family.joinMessages.put(request.userId, ids.incrementAndGet());
            family.joinTimes.put(family.joinMessages.get(request.userId), System.currentTimeMillis() / 1000);
            com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyResponse response =
                    new com.valrerix.smarthome.socket.entity.nano.InviteJoinFamilyResponse();
            response.familyId = family.id;
            reply.send(290, response);
            return;
        }
        Family asked = family(com.valrerix.smarthome.socket.entity.nano.ApplyJoinFamilyRequest.parseFrom(frame.body).familyId);
        com.valrerix.smarthome.socket.entity.nano.ApplyJoinFamilyResponse response =
                new com.valrerix.smarthome.socket.entity.nano.ApplyJoinFamilyResponse();
        if (asked == null) {
            response.setResultCode(20007);
        } else {
            asked.applicants.add(user.uid);
            asked.joinMessages.put(user.uid, ids.incrementAndGet());
            asked.joinTimes.put(asked.joinMessages.get(user.uid), System.currentTimeMillis() / 1000);
            response.familyInfo = info(asked, user);
        }
        reply.send(282, response);
    }

    /** Whether the family's pending invite or application naming uid is the user's message: an invite to the user, or an application to the user's family. */
    private static boolean joinMessageFor(StandInCloud.User user, Family family, Family each, long uid) {
        return each.invited.containsKey(uid) ? uid == user.uid : each == family;
    }

    /** The pending invites or applications as the message screens read them: open (status 1), read (notify type 1) or not, made when, the family's name, an applicant's phone. */
    private void joinMessages(StandInCloud.User user, Family family, CloudSocket.Frame frame, Sender reply) throws IOException {
        com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest request =
                com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest.parseFrom(frame.body);
        int type = request.actionType;
        if (type == 4) { // the family's access records: all on the first page, none after it
            com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse records =
                    new com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse();
            records.msgs = request.pageNo == 0 ? family.accessRecords.toArray(new com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg[0])
                    : new com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg[0];
            reply.send(324, records);
            return;
        }
        List<com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg> msgs = new ArrayList<>();
        for (Family each : families.values()) {
            for (Map.Entry<Long, Integer> pending : each.joinMessages.entrySet()) {
                boolean invite = each.invited.containsKey(pending.getKey());
                int kind = invite ? 9 : 8; // the family-messages tab (101) asks for both, on its first page
                if ((type == kind || type == 101 && request.pageNo == 0) && joinMessageFor(user, family, each, pending.getKey())) {
                    com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg msg =
                            new com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg().setFamilyName(each.name);
                    msg.applyId = pending.getValue();
                    msg.msgType = kind;
                    msg.status = 1;
                    msg.notifyType = each.readMessages.contains((long) msg.applyId) ? 1 : 0;
                    msg.setCreateTime(each.joinTimes.getOrDefault(pending.getValue(), 0L));
                    msg.applicantName = each.name;
                    long from = invite ? (each.owner != 0 ? each.owner : each.creator) : pending.getKey(); // the inviter, or the applicant
                    msg.applicantId = accounts.containsKey(from) ? accounts.get(from).mobile : "";
                    msgs.add(msg);
                }
            }
        }
        com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse response =
                new com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgResponse();
        response.msgs = msgs.toArray(new com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg[0]);
        reply.send(324, response);
    }

    /**
     * The family's unread messages as the message screens read them: each alarm (quota 1) and pending invite or
     * application (quota 2) that 323 lists for the user, with its id in count; a join message is read in the family that holds it. The list request carries the page size in offset (0: all) and the
     * start in limit; the mark-read request names the message in family id, 0 marking them all (an unread one it does not hold: 20050); the count request (225)
     * answers how many are unread.
     */
    private void familyMessages(StandInCloud.User user, Family family, CloudSocket.Frame frame, Sender reply) throws IOException {
        List<com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg> msgs = new ArrayList<>();
        List<Family> holders = new ArrayList<>();
        for (com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo alarm : family.alarms) {
            if (!family.readMessages.contains((long) (int) alarm.duration_)) {
                msgs.add(new com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg().setCount((int) alarm.duration_).setQuota(1));
                holders.add(family);
            }
        }
        for (Family each : families.values()) {
            for (Map.Entry<Long, Integer> pending : each.joinMessages.entrySet()) {
                if (joinMessageFor(user, family, each, pending.getKey()) && !each.readMessages.contains((long) pending.getValue())) {
                    msgs.add(new com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg().setCount(pending.getValue()).setQuota(2));
                    holders.add(each);
                }
            }
        }
        if (frame.commandId == 225) {
            reply.send(226, new com.valrerix.smarthome.socket.entity.nano.SYSMsgUnreadCntResponse().setCount(msgs.size()));
            return;
        }
        if (frame.commandId == 4386) {
            long id = com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgRequest.parseFrom(frame.body).familyId_;
            boolean held = id == 0;
            for (int i = 0; i < msgs.size(); i++) {
                if (id == 0 || msgs.get(i).count == id) {
                    holders.get(i).readMessages.add((long) msgs.get(i).count);
                    held = true;
                }
            }
            reply.send(4387, held ? new Empty() : new com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgResponse().setCode(20050));
            return;
        }
        com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgRequest request =
                com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgRequest.parseFrom(frame.body);
        int start = Math.min(request.limit, msgs.size());
        com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgResponse response =
                new com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgResponse();
        response.msgs = msgs.subList(start, request.offset == 0 ? msgs.size() : Math.min(msgs.size(), start + request.offset))
                .toArray(new com.valrerix.smarthome.socket.entity.nano.UserFamilyMsg[0]);
        reply.send(4385, response);
    }

    /** An answer to the named invite (by the invited user) or application (to the user's family): accepted (3) makes the user a member; either way it is no longer pending; a message it does not hold: 20050. */
    private void answerJoin(StandInCloud.User user, Family family, CloudSocket.Frame frame, Sender reply) throws IOException {
        boolean invite = frame.commandId == 293;
        long msgId;
        int result;
        if (invite) {
            com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyRequest request =
                    com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyRequest.parseFrom(frame.body);
            msgId = request.msgId;
            result = request.result;
        } else {
            com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyRequest request =
                    com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyRequest.parseFrom(frame.body);
            msgId = request.msgId;
            result = request.result;
        }
        boolean held = false;
        for (Family each : invite ? families.values() : List.of(family)) {
            for (Map.Entry<Long, Integer> pending : each.joinMessages.entrySet()) {
                long uid = pending.getKey();
                if (pending.getValue() == msgId && (invite ? uid == user.uid && each.invited.containsKey(uid) : each.applicants.contains(uid))) {
                    held = true;
                    if (result == 3) {
                        each.members.add(uid);
                        accessRecord(each, invite ? 9 : 8, accounts.get(uid));
                    }
                    each.joinMessages.remove(uid);
                    each.invited.remove(uid);
                    each.applicants.remove(uid);
                }
            }
        }
        if (invite) {
            com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyResponse response =
                    new com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyResponse();
            response.msgId = (int) msgId;
            reply.send(294, held ? response : response.setStatus(20050));
        } else {
            com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyResponse response =
                    new com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyResponse();
            response.msgId = (int) msgId;
            reply.send(286, held ? response : response.setStatus(20050));
        }
    }

    /**
     * Keeps an access record as the record screen reads it: the action in msg type (7 left, 8 joined by an application,
     * 9 by an invite), the member's name and phone in operator and target name, the time (seconds) in create time.
     */
    private void accessRecord(Family family, int type, StandInCloud.User member) {
        if (member == null) {
            return;
        }
        com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg record =
                new com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg().setFamilyName(family.name);
        record.msgId = ids.incrementAndGet();
        record.msgType = type;
        record.operatorName = member.nick == null || member.nick.isEmpty() ? member.mobile : member.nick;
        record.targetName = member.mobile;
        record.createTime = System.currentTimeMillis() / 1000;
        family.accessRecords.add(record);
    }

    /** The plug's kept use in the asked year: the asked month's days (power), or the year's months summed (consumption). */
    /** The newest firmware this cloud holds for each device model: its version and what it changes. */
    private static final Map<String, String[]> FIRMWARE = Map.of(
            "H202-UK-SH00", new String[]{"v1.4.2", "Faster pairing of new devices"},
            "H202-UK-SHA0", new String[]{"v1.4.2", "Faster pairing of new devices"},
            "H202-UK-SH01", new String[]{"v2.1.0", "Steadier Wi-Fi link"},
            "H202-UK-SH02", new String[]{"v2.1.0", "Steadier Wi-Fi link"},
            "H202-UK-SH03", new String[]{"v2.1.0", "Steadier Wi-Fi link"});

    /** The firmware of the model, when it is newer than the version the device reports; else null. */
    static OTAVersionData firmwareOffer(String model, String current) {
        String[] newest = model == null ? null : FIRMWARE.get(model);
        if (newest == null || compareVersions(newest[0], current) <= 0) {
            return null;
        }
        OTAVersionData offer = new OTAVersionData().setVersion(newest[0]).setPath(newest[1]);
        offer.versionName = newest[0];
        return offer;
    }

    /** Compares dotted versions ("v1.4.2") number by number; an absent version is the oldest. */
    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b == null ? new String[0] : b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return Integer.compare(m, n);
            }
        }
        return 0;
    }

    private static com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse plugUse(
            Family family, com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionRequest request) {
        com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse response =
                new com.valrerix.smarthome.socket.entity.nano.ListSmartSwitchPowerConsumptionResponse();
        response.statisticType = request.type;
        response.year = request.year;
        response.month = request.month;
        response.day = request.day;
        Map<Integer, com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption> rows = new java.util.TreeMap<>();
        for (Map.Entry<java.time.LocalDate, Integer> use : family.plugUse.getOrDefault(request.deviceId, Map.of()).entrySet()) {
            java.time.LocalDate date = use.getKey();
            if (date.getYear() != request.year || (request.type == 3 && date.getMonthValue() != request.month)) {
                continue;
            }
            int key = request.type == 3 ? date.getDayOfMonth() : date.getMonthValue();
            com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption row = rows.computeIfAbsent(key,
                    k -> new com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption());
            row.month = date.getMonthValue();
            if (request.type == 3) {
                row.day = key;
                row.setPower(row.power + use.getValue());
            } else {
                row.consumption += use.getValue();
            }
        }
        response.consumptions = rows.values().toArray(new com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumption[0]);
        return response;
    }

    /**
     * Group changes: a rename, a move to a room, a delete (the screens send the group in field 2), a control that the group reports back;
     * each of a group it does not hold: 10001 (no code of the app's table names a missing group).
     */
    private static void changeGroup(Family family, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        if (frame.commandId == 4103) {
            com.valrerix.smarthome.socket.entity.nano.ModifyGroupRequest request =
                    com.valrerix.smarthome.socket.entity.nano.ModifyGroupRequest.parseFrom(frame.body);
            GroupInfo group = group(family, request.getGroupId());
            if (group != null && request.groupType == 1) {
                group.setName(request.getGroupName());
            } else if (group != null && request.groupType == 4) { // moved to the room named in mode
                group.setRoomId(request.mode);
            }
            reply.send(4104, group == null ? new com.valrerix.smarthome.socket.entity.nano.ModifyGroupResponse().setStatus(10001) : new Empty());
        } else if (frame.commandId == 4105) {
            com.valrerix.smarthome.socket.entity.nano.DeleteGroupRequest request =
                    com.valrerix.smarthome.socket.entity.nano.DeleteGroupRequest.parseFrom(frame.body);
            GroupInfo group = group(family, request.getTimestamp());
            if (group != null) {
                family.groups.remove(group);
            }
            reply.send(4106, group == null ? new com.valrerix.smarthome.socket.entity.nano.DeleteGroupResponse().setStatus(10001) : new Empty());
        } else {
            com.valrerix.smarthome.socket.entity.nano.CtrlGroupRequest request =
                    com.valrerix.smarthome.socket.entity.nano.CtrlGroupRequest.parseFrom(frame.body);
            if (group(family, request.groupId) == null) {
                reply.send(4110, new com.valrerix.smarthome.socket.entity.nano.CtrlGroupResponse().setResultCode(10001));
                return;
            }
            reply.send(4110, new Empty());
            int kind = (int) request.updateTime;
            com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification changed =
                    new com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification().setGroupId(request.groupId);
            // value types as the screens read them: 0 power, 1 brightness or curtain position, 2 colour temperature, 3 packed RGB colour
            changed.setValueType(kind <= 1 ? 0 : kind - 1).setValueId(kind <= 1 ? kind : request.action);
            changed.value = (int) changed.valueId; // the curtain screen reads it here
            push.send(4259, changed);
            if (kind <= 1) {
                com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification status =
                        new com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification()
                        .setTimestamp(request.groupId).setStatus(kind);
                status.groupId = (int) request.groupId; // the curtain screen's group
                push.send(4260, status);
            }
        }
    }

    /**
     * Keeps the devices picked for a group (the request holds the whole selection) and answers them; each is read
     * back by its device and sub id in panid and shortaddr, where the group screens match the family's devices.
     */
    private static void groupDevices(Family family, CloudSocket.Frame frame, Sender reply) throws IOException {
        if (frame.commandId == 4115) {
            com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceRequest request =
                    com.valrerix.smarthome.socket.entity.nano.AddGroupDeviceRequest.parseFrom(frame.body);
            for (com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo device : request.devices) {
                device.setGroupId((int) request.id);
                device.panid = device.getDeviceId();
                device.shortaddr = device.subId;
            }
            family.groupDevices.put(request.id, java.util.Arrays.asList(request.devices));
            reply.send(4116, new Empty());
            return;
        }
        long groupId = com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdRequest.parseFrom(frame.body).groupId;
        com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdResponse response =
                new com.valrerix.smarthome.socket.entity.nano.GetDevicesByGroupIdResponse();
        response.device = family.groupDevices.getOrDefault(groupId, new ArrayList<>())
                .toArray(new com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo[0]);
        for (com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo device : response.device) { // each with its device's status (1 online)
            family.switches.stream().filter(held -> held.deviceId == device.getDeviceId()).findFirst().ifPresent(held -> device.setStatus(held.status));
        }
        reply.send(1136, response);
    }

    private static GroupInfo group(Family family, long groupId) {
        for (GroupInfo group : family.groups) {
            if (group.groupId == groupId) {
                return group;
            }
        }
        return null;
    }

    /** Drops the family's common-use picks that match, each pushed as removed (4369). */
    private static void unpick(Family family, java.util.function.Predicate<com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo> which, Sender push) {
        for (com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo kept : family.commonUse) {
            if (which.test(kept) && family.commonUse.remove(kept)) {
                com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgNotification removed =
                        new com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgNotification();
                removed.config = kept;
                push.send(4369, removed);
            }
        }
    }

    /** Keeps an added condition or actions in their scene (by the scene id they carry), each under a new id; false, keeping none, when it does not hold a scene named. */
    private boolean addScenePart(Family family, CloudSocket.Frame frame) throws IOException {
        if (frame.commandId == 1313) {
            SceneCondInfo cond = AddSceneCondRequest.parseFrom(frame.body).condition;
            SceneInfo scene = cond == null ? null : scene(family, cond.getSceneId());
            if (scene != null) {
                List<SceneCondInfo> conds = new ArrayList<>(java.util.Arrays.asList(scene.conditions));
                conds.add(numbered(scene, cond));
                scene.conditions = conds.toArray(new SceneCondInfo[0]);
            }
            return scene != null;
        }
        AddSceneActionRequest request = AddSceneActionRequest.parseFrom(frame.body);
        List<SceneActionInfo> added = new ArrayList<>(java.util.Arrays.asList(request.actions));
        if (request.info != null) {
            added.add(request.info);
        }
        if (added.stream().anyMatch(action -> scene(family, action.getSceneId()) == null)) {
            return false;
        }
        for (SceneActionInfo action : added) {
            SceneInfo scene = scene(family, action.getSceneId());
            List<SceneActionInfo> actions = new ArrayList<>(java.util.Arrays.asList(scene.actions));
            actions.add(numbered(scene, action));
            scene.actions = actions.toArray(new SceneActionInfo[0]);
        }
        return true;
    }

    /** Gives a scene's condition its own id, under the scene's id, as a new scene (1281) and an added condition (1313) keep it. */
    private SceneCondInfo numbered(SceneInfo scene, SceneCondInfo cond) {
        return cond.setSceneId(scene.getSceneId()).setCondId(ids.incrementAndGet());
    }

    /** Gives a scene's action its own id, under the scene's id, as a new scene (1281) and added actions (1297) keep it. */
    private SceneActionInfo numbered(SceneInfo scene, SceneActionInfo action) {
        action.setSceneId(scene.getSceneId()).actionId = ids.incrementAndGet();
        return action;
    }

    /**
     * Deletes a scene's condition (1321) or action (1305): the screens send the family in field 1, the scene in field 2 and
     * the condition's or action's id in field 3. A family not the user's: 20007, a scene it does not hold: 20100, a
     * condition 20102, an action 20101. A deleted action is pushed (1509) with its id in the deleted time.
     */
    private void deleteScenePart(StandInCloud.User user, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        boolean cond = frame.commandId == 1321;
        com.valrerix.smarthome.socket.entity.nano.DeleteSceneCondRequest condRequest = cond ? com.valrerix.smarthome.socket.entity.nano.DeleteSceneCondRequest.parseFrom(frame.body) : null;
        com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionRequest actionRequest = cond ? null : com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionRequest.parseFrom(frame.body);
        Family family = family(cond ? condRequest.sceneId : actionRequest.sceneId);
        family = familiesOf(user).contains(family) ? family : null;
        long itemId = cond ? condRequest.timestamp : actionRequest.timestamp;
        SceneInfo scene = family == null ? null : scene(family, cond ? condRequest.condId : actionRequest.actionId);
        int code = family == null ? 20007 : scene == null ? 20100 : cond ? 20102 : 20101;
        if (scene != null && cond && java.util.Arrays.stream(scene.conditions).anyMatch(each -> each.condId == itemId)) {
            scene.conditions = java.util.Arrays.stream(scene.conditions).filter(each -> each.condId != itemId).toArray(SceneCondInfo[]::new);
            code = 0;
        } else if (scene != null && !cond && java.util.Arrays.stream(scene.actions).anyMatch(each -> each.actionId == itemId)) {
            scene.actions = java.util.Arrays.stream(scene.actions).filter(each -> each.actionId != itemId).toArray(SceneActionInfo[]::new);
            code = 0;
        }
        reply.send(frame.commandId + 1, cond ? new com.valrerix.smarthome.socket.entity.nano.DeleteSceneCondResponse().setResult(code)
                : new com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionResponse().setResult(code));
        if (code == 0 && !cond) {
            pushActionDeleted(push, scene, itemId);
        }
    }

    /**
     * Puts a changed condition (1319) in place of the kept one it names: the condition carries its scene, and its own id
     * as the timer screen sends it (condition id) or as the device and environment screens do (id). A scene it does not
     * hold: 20100, a condition 20102, as 1321 answers. A held change is pushed (1511).
     */
    private static void changeSceneCond(Family family, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        SceneCondInfo sent = com.valrerix.smarthome.socket.entity.nano.ModifySceneCondRequest.parseFrom(frame.body).condition;
        SceneInfo scene = sent == null ? null : scene(family, sent.getSceneId());
        long condId = sent == null ? 0 : sent.condId != 0 ? sent.condId : sent.id;
        int code = scene == null ? 20100 : 20102;
        for (int i = 0; scene != null && i < scene.conditions.length; i++) {
            if (scene.conditions[i].condId == condId) {
                scene.conditions[i] = sent.setCondId(condId);
                code = 0;
            }
        }
        reply.send(1320, new com.valrerix.smarthome.socket.entity.nano.ModifySceneCondResponse().setResult(code));
        if (code == 0) {
            push.send(1511, new com.valrerix.smarthome.socket.entity.nano.SceneCondInfoChangedNotification());
        }
    }

    /** A scene's action deleted, pushed (1509) with its id in the deleted time. */
    private static void pushActionDeleted(Sender push, SceneInfo scene, long actionId) {
        push.send(1509, new com.valrerix.smarthome.socket.entity.nano.SceneActionDeletedNotification()
                .setSceneId(scene.getSceneId()).setSceneActionId((int) actionId).setDeletedTime(actionId));
    }

    /**
     * The kept action that a modify (1303) names, of its scene's actions the first on the named device of the sent kind and
     * flow (level) where it is sent, one of the sent section (extra) before the others (a group's command is sent there):
     * the 更多设置 screen and the task screens send the device in repeat and the scene in duration, as the action is kept;
     * the edit screen and the execute-task page send no repeat, the scene in startTime and the device in duration.
     */
    private static SceneActionInfo keptAction(Family family, SceneActionInfo sent) {
        boolean asKept = (sent.bitField0_ & 16) != 0; // repeat sent
        SceneInfo scene = scene(family, asKept ? sent.duration : sent.startTime);
        long device = asKept ? sent.repeat : sent.duration;
        return scene == null ? null : java.util.Arrays.stream(scene.actions)
                .filter(each -> each.repeat == device && each.type == sent.type && ((sent.bitField0_ & 64) == 0 || each.level == sent.level))
                .min(java.util.Comparator.comparing(each -> (sent.bitField0_ & 65536) != 0 && each.extra != sent.extra)).orElse(null);
    }

    /**
     * Answers a scene's kept conditions or actions of the flow asked for; the app sends the scene in the request's timestamp
     * field, the flow in a condition request's index and an action request's action type, and keeps a condition's flow in its
     * action, an action's in its level.
     */
    private static void listScenePart(Family family, CloudSocket.Frame frame, Sender reply) throws IOException {
        if (frame.commandId == 1315) {
            ListSceneCondRequest request = ListSceneCondRequest.parseFrom(frame.body);
            SceneInfo scene = scene(family, request.timestamp);
            ListSceneCondResponse response = new ListSceneCondResponse();
            response.conditions = scene == null ? new SceneCondInfo[0]
                    : java.util.Arrays.stream(scene.conditions).filter(cond -> cond.action == request.index).toArray(SceneCondInfo[]::new);
            reply.send(1316, response);
            return;
        }
        ListSceneActionRequest request = ListSceneActionRequest.parseFrom(frame.body);
        SceneInfo scene = scene(family, request.timestamp);
        ListSceneActionResponse response = new ListSceneActionResponse();
        response.actions = scene == null ? new SceneActionInfo[0]
                : java.util.Arrays.stream(scene.actions).filter(action -> action.level == request.actionType).toArray(SceneActionInfo[]::new);
        reply.send(1300, response);
    }

    private static SceneInfo scene(Family family, long sceneId) {
        for (SceneInfo scene : family.scenes) {
            if (scene.getSceneId() == sceneId) {
                return scene;
            }
        }
        return null;
    }

    /** The user's families: the current one, then those the user created or joined. */
    /** A member as the member screens read it: the owner's member type is 1 (the asking user's until the family is handed on), another member's 2. */
    private static com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo member(Family family, StandInCloud.User user, StandInCloud.User asking) {
        com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo member = new com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo();
        boolean owner = owns(family, user.uid);
        member.setNickName(user.nick).setPhoneNumber(user.mobile).setMemberType(owner ? 1 : 2);
        member.userId = user.uid;
        member.memberId = (int) user.uid;
        member.familyId = family.id;
        SetFamilyUserRoleRequest role = family.memberRoles.get(user.uid); // the role given to the member (390)
        if (role != null) {
            member.setRoleLevel(role.roleId);
            member.setMemberType(role.role != 0 ? role.role : member.memberType); // a built-in role is the member's type
        }
        return member;
    }

    private List<Family> familiesOf(StandInCloud.User user) {
        List<Family> result = new ArrayList<>();
        result.add(family(familyOf(user)));
        for (Family each : families.values()) {
            if (each.members.contains(user.uid) && !result.contains(each)) {
                result.add(each);
            }
        }
        return result;
    }

    /** The family as the asking user sees it: status 1 (read by the app as state) and family type 1 when the user owns it. */
    private static FamilyInfo info(Family family, StandInCloud.User user) {
        FamilyInfo info = new FamilyInfo();
        info.setId(family.id).setName(family.name).setRoomCount(family.rooms.size());
        info.familyId = family.id;
        info.familyName = family.name;
        info.setStatus(owns(family, user.uid) ? 1 : 0);
        info.state = info.status;
        info.familyType = owns(family, user.uid) ? 1 : 2; // the user's member type, kept by the app on a family switch
        return info;
    }

    /** Whether the user owns the family: the member it was handed to, else its creator. */
    static boolean owns(Family family, long uid) {
        return family.owner != 0 ? family.owner == uid : family.creator == uid;
    }

    /**
     * A family renamed or given an address (265: only the fields sent change), deleted by its owner (277, answered
     * with its id; anyone else gets 20014) or left by a member (303; the current family can't be left: 20015), the
     * member's leaving pushed as a member deleted (329); a family that is not the user's: 20007.
     */
    private void changeFamily(StandInCloud.User user, CloudSocket.Frame frame, Sender reply, Sender push) throws IOException {
        if (frame.commandId == 265) {
            com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest request =
                    com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest.parseFrom(frame.body);
            Family changed = family(request.getFamilyId());
            if (changed == null || !familiesOf(user).contains(changed)) {
                reply.send(266, new com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoResponse().setResult(20007));
                return;
            }
            if (request.hasFamilyName()) {
                changed.name = request.getFamilyName();
            }
            if (request.hasFamilyAddress()) {
                changed.address = request.getFamilyAddress();
            }
            reply.send(266, new com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoResponse());
        } else if (frame.commandId == 277) {
            int id = com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRequest.parseFrom(frame.body).getFamilyId();
            Family deleted = family(id);
            com.valrerix.smarthome.socket.entity.nano.DeleteFamilyResponse response =
                    new com.valrerix.smarthome.socket.entity.nano.DeleteFamilyResponse();
            if (deleted == null || !owns(deleted, user.uid)) {
                response.setStatus(deleted == null ? 20007 : 20014);
            } else {
                families.remove(id);
                response.familyId = id;
            }
            reply.send(278, response);
        } else {
            int id = com.valrerix.smarthome.socket.entity.nano.ExitFamilyRequest.parseFrom(frame.body).getFamilyId();
            Family left = family(id);
            com.valrerix.smarthome.socket.entity.nano.ExitFamilyResponse response =
                    new com.valrerix.smarthome.socket.entity.nano.ExitFamilyResponse();
            if (left == null || !left.members.contains(user.uid) || user.familyId == id) {
                response.setResultCode(left == null || !left.members.contains(user.uid) ? 20007 : 20015);
                reply.send(304, response);
                return;
            }
            left.members.remove(Long.valueOf(user.uid));
            accessRecord(left, 7, user);
            reply.send(304, response);
            com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification deleted =
                    new com.valrerix.smarthome.socket.entity.nano.FamilyMemberDeletedNotification().setMemberId((int) user.uid);
            deleted.familyId = id;
            deleted.uid = deleted.userId = user.uid; // the info screen reads uid, the family list user id
            push.send(329, deleted);
        }
    }

    /** A device of another kind than a switch, as its record reads it. */
    private static DeviceSwitchInfo record(int deviceId, String name, int subType, int roomId) {
        DeviceSwitchInfo device = new DeviceSwitchInfo().setDeviceName(name).setRoomId(roomId);
        device.deviceId = deviceId;
        device.subType = subType;
        return device;
    }

    /** A held device of another kind than a switch renamed (an empty name keeps its own) and moved (a room of -1 keeps its own). */
    private static void modify(Family family, int deviceId, String name, int roomId) {
        family.envDetectors.stream().filter(each -> each.deviceId == deviceId).forEach(each -> { each.name = name.isEmpty() ? each.name : name; each.roomId = roomId < 0 ? each.roomId : roomId; });
        family.valves.stream().filter(each -> each.deviceId == deviceId).forEach(each -> { each.name = name.isEmpty() ? each.name : name; each.roomId = roomId < 0 ? each.roomId : roomId; });
        family.dimmers.stream().filter(each -> each.deviceId == deviceId).forEach(each -> { each.name = name.isEmpty() ? each.name : name; each.roomId = roomId < 0 ? each.roomId : roomId; });
        family.motionSensors.stream().filter(each -> each.deviceId == deviceId).forEach(each -> { each.name = name.isEmpty() ? each.name : name; each.roomId = roomId < 0 ? each.roomId : roomId; });
        family.converters.stream().filter(each -> each.deviceId == deviceId).forEach(each -> { each.name = name.isEmpty() ? each.name : name; each.roomId = roomId < 0 ? each.roomId : roomId; });
        family.irForwarders.stream().filter(each -> each.deviceId == deviceId).forEach(each -> { each.name = name.isEmpty() ? each.name : name; each.roomId = roomId < 0 ? each.roomId : roomId; });
    }

    /** A device's record as the sync sends it beside its state: a gateway's switch (network type 0), or a Wi-Fi device (2). */
    private static com.valrerix.smarthome.socket.entity.nano.DeviceInfo deviceInfo(Family family, DeviceSwitchInfo device) {
        com.valrerix.smarthome.socket.entity.nano.DeviceInfo info = new com.valrerix.smarthome.socket.entity.nano.DeviceInfo();
        info.deviceId = device.deviceId;
        info.setDeviceName(device.getDeviceName());
        info.deviceSubType = device.subType;
        info.roomIndex = device.getRoomId();
        info.alias = family.models.getOrDefault(device.deviceId, "");
        info.serialNumber = family.hardwareVersions.getOrDefault(device.deviceId, "");
        info.attrs = family.attributes.getOrDefault(device.deviceId, new com.valrerix.smarthome.socket.entity.nano.DeviceAttrs());
        info.timestamp = family.backLights.containsKey(device.deviceId) ? family.backLights.get(device.deviceId).color : 0; // the back light's levels and colours that 1049 kept
        String[] wifi = family.wifiDevices.get(device.deviceId);
        if (wifi != null) { // a Wi-Fi device: network type 2, its serial and its model (the alias the app reads it from)
            info.networkType = 2;
            info.serialNumber = wifi[0];
            info.alias = wifi[1];
            info.state = device.online ? 1 : 0;
            info.extraInfo = family.wifiNetworks.getOrDefault(device.deviceId, "");
        }
        return info;
    }

    /** A gateway (by serial) that joined a Wi-Fi by SmartConfig or soft-AP tells the cloud itself; false for a serial no family holds. */
    boolean gatewayJoined(String serial, String ssid, Sender push) {
        for (Family family : families.values()) {
            for (GatewayInfo gateway : family.gateways) {
                if (serial.equals(gateway.getFirmwareVersion())) {
                    gatewayOnline(gateway, ssid, push);
                    return true;
                }
            }
        }
        return false;
    }

    /** A gateway on a Wi-Fi: online (the status the app reads from temperature) with the Wi-Fi's name in its network infos, pushed (784). */
    private static void gatewayOnline(GatewayInfo gateway, String ssid, Sender push) {
        Map<String, String> netInfos = gateway.customTags == null ? new java.util.HashMap<>() : new java.util.HashMap<>(gateway.customTags);
        netInfos.put("wifi", ssid);
        gateway.customTags = netInfos;
        gateway.setTemperature(1);
        push.send(784, new com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification()
                .setTimestamp(gateway.lastSeenTime).setStatus(1).setCode(1));
    }

    /**
     * A Wi-Fi device (by serial) that joined a Wi-Fi tells the cloud itself: its record comes online with the network
     * it reports (JSON: wifi, ipaddr, mac, rssi), and the change is pushed (1038). False for a serial no family holds.
     */
    boolean wifiDeviceJoined(String serial, String network, Sender push) {
        for (Family family : families.values()) {
            for (DeviceSwitchInfo device : family.switches) {
                String[] wifi = family.wifiDevices.get(device.deviceId);
                if (wifi != null && wifi[0].equals(serial)) {
                    device.online = true;
                    device.status = 1;
                    family.wifiNetworks.put(device.deviceId, network);
                    com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification online =
                            new com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification();
                    online.deviceId = device.deviceId;
                    online.status = 1;
                    push.send(1038, online);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A kept appliance as the sync sends it, in the fields the app reads it from (ApplianceInfoEntity.setValue): the id in
     * type, its kind in level, the room in category, the device and sub id in model and status, the brand in description,
     * the model in location, the version in alias, the protocol in mode, the serial in address, the address in power and
     * the value in version (the last control word, else the added one), value1 in token, a sensor's config in label and its
     * hide switch in sequence; the name as last given.
     */
    private static com.valrerix.smarthome.socket.entity.nano.ApplianceInfo applianceInfo(Family family, int id, AddApplianceRequest added) {
        return new com.valrerix.smarthome.socket.entity.nano.ApplianceInfo().setType(id).setLevel(added.getType())
                .setName(family.applianceNames.getOrDefault(id, added.getName())).setCategory(added.getRoomId())
                .setModel(added.getDeviceId()).setStatus(added.getSubId()).setDescription(added.getManufacturer())
                .setLocation(added.getModel()).setAlias(added.getVersion()).setMode(added.getProtocol()).setAddress(added.getSerial())
                .setPower(added.getAddr()).setVersion(family.applianceValues.getOrDefault(id, added.value))
                .setToken(family.applianceValue1s.getOrDefault(id, "")).setLabel(family.sensorConfigs.getOrDefault(id, ""))
                .setSequence(family.applianceHidden.getOrDefault(id, 0));
    }

    /**
     * A type-37 sensor's config (hex, as ByteCodec reads it) after a settings word (value << 8 | setting id), each setting
     * where its pages read it: the fall sensor's (H404-UK-ST00, FallDownSensorSettingActivity.refreshViews) 3 in bytes 0-1,
     * 4 in 2, 5 in 3, 6 in 4-7, 7 in 8-11, 8 in 12, 9 in 13; the presence sensor's (PresenceSensorSettingActivity
     * .refreshSensorValues, PresenceSensorActivity.refreshUi) 1 in 0, 2 in 1, 3 in 2-3, 4 in 4, 5 in 5, 7 in 6, 8 in 7. Any
     * other setting leaves it as it was.
     */
    private static String sensorConfig(String kept, boolean fall, int word) {
        int[] first = fall ? new int[] {0, 0, 0, 0, 2, 3, 4, 8, 12, 13} : new int[] {0, 0, 1, 2, 4, 5, 0, 6, 7};
        int[] size = fall ? new int[] {0, 0, 0, 2, 1, 1, 4, 4, 1, 1} : new int[] {0, 1, 1, 2, 1, 1, 0, 1, 1};
        byte[] config = java.util.Arrays.copyOf(app.util.ByteCodec.decode(kept), fall ? 14 : 8);
        int id = word & 0xff;
        for (int i = 0; id < size.length && i < size[id]; i++) {
            config[first[id] + i] = (byte) (word >>> 8 >>> 8 * (size[id] - 1 - i));
        }
        return app.util.ByteCodec.encode(config);
    }

    /**
     * A wall lamp's (type 39, H308-MD-BW00) kept levels after a control word (white level << 8 | colour brightness), its
     * value1 set to what its tabs read: wLight, the white level (0 off), and rgbLight, rgb << 8 | brightness (0 off). White
     * words: level << 8 | 2 sets a level, 0 switches off, 1 on at the kept level; colour words: rgb << 8 | (brightness + 100)
     * sets both, rgb << 8 | 3 switches off, rgb << 8 | 4 on at the kept brightness (either on word at full where that is 0).
     */
    private static int wallLamp(Family family, int id, int kept, int word) {
        com.google.gson.JsonObject lamp = com.google.gson.JsonParser.parseString(
                family.applianceValue1s.getOrDefault(id, "{\"wLight\": \"0\", \"rgbLight\": \"0\"}")).getAsJsonObject();
        int op = word & 0xff;
        kept = op == 1 && (kept & 0xff00) == 0 ? kept | 100 << 8 : op == 4 && (kept & 0xff) == 0 ? kept | 100 : kept;
        if (op <= 2) {
            kept = op == 2 ? word & ~0xff | kept & 0xff : kept;
            lamp.addProperty("wLight", String.valueOf(op == 0 ? 0 : kept >> 8 & 0xff));
        } else {
            kept = op >= 100 ? kept & ~0xff | op - 100 : kept;
            lamp.addProperty("rgbLight", String.valueOf(word & ~0xff | (op == 3 ? 0 : kept & 0xff)));
        }
        family.applianceValue1s.put(id, lamp.toString());
        return kept & 0xffff;
    }

    /**
     * An air conditioner's state after a command, in the bits its panel reads (power in bit 0, swing in 1-2, fan speed in 3-6,
     * mode in 7-11, heat and cool set points in 12-16 and 17-21): 0 and 1 switch it, 2-6 pick a mode (auto, cool, heat, fan,
     * dry), 7-10 a fan speed, 11 and 12 start a swing (up-down, left-right), 13 and 14 stop it, 784 and 1040 plus n set the
     * cool or heat set point to 16 + n (held within 16-31); any other command leaves the state.
     */
    private static int centralAir(int state, int command) {
        if (command <= 1) {
            return state & ~1 | command;
        }
        if (command <= 6) {
            return state & ~(0x1f << 7) | (command - 1) << 7;
        }
        if (command <= 10) {
            return state & ~(0xf << 3) | (command - 7) << 3;
        }
        if (command <= 14) {
            int swing = command % 2 == 1 ? 2 : 4;
            return command <= 12 ? state | swing : state & ~swing;
        }
        int shift = command >= 768 && command < 800 ? 17 : command >= 1024 && command < 1056 ? 12 : 0;
        int setPoint = Math.max(16, Math.min(31, 16 + command - (shift == 17 ? 784 : 1040)));
        return shift == 0 ? state : state & ~(0x1f << shift) | setPoint << shift;
    }

    /**
     * A smart light's state after a word, as its page reads it (byte 3 the mode, byte 2 the level): a brightness word
     * (00 00 100 + level 02, or 0 for none) keeps 00 00 level 02; an off (0) and a colour temperature word (00 00 ct 03)
     * are kept as sent, with the level in byte 1, which the page does not read; an on (1) returns to that level (100 if none);
     * a settings word (tag 04, 05, 07, 09, 0A or 0B in byte 3, from its settings page) leaves the state.
     */
    private static int smartLight(int state, int word) {
        int level = state >> ((state & 0xff) == 2 ? 8 : 16) & 0xff;
        return (word & 0xff) == 2 ? Math.max((word >> 8 & 0xff) - 100, 0) << 8 | 2
                : word == 1 ? (level == 0 ? 100 : level) << 8 | 2
                : java.util.Set.of(4, 5, 7, 9, 10, 11).contains(word & 0xff) ? state : level << 16 | word;
    }

    /** The family's default floor, index 0: it holds the rooms that have no other floor. */
    private static FloorInfo defaultFloor(Family family) {
        FloorInfo floor = new FloorInfo().setIndex(0).setName("Default floor");
        List<RoomInfo> rooms = new ArrayList<>();
        for (RoomInfo room : family.rooms) {
            if (room.floorNo == 0) {
                rooms.add(room);
            }
        }
        floor.rooms = rooms.toArray(new RoomInfo[0]);
        return floor;
    }

    /** Whether the family holds the device: a switch, a sensor, a valve, a dimmer or a converter of its home. */
    private static boolean holds(Family family, long deviceId) {
        return family.switches.stream().anyMatch(device -> device.deviceId == deviceId)
                || family.envDetectors.stream().anyMatch(device -> device.deviceId == deviceId)
                || family.valves.stream().anyMatch(device -> device.deviceId == deviceId)
                || family.dimmers.stream().anyMatch(device -> device.deviceId == deviceId)
                || family.motionSensors.stream().anyMatch(device -> device.deviceId == deviceId)
                || family.converters.stream().anyMatch(device -> device.deviceId == deviceId)
                || family.irForwarders.stream().anyMatch(device -> device.deviceId == deviceId);
    }

    private static RoomInfo room(Family family, int roomId) {
        for (RoomInfo room : family.rooms) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    /** A body with no fields: every result code in it reads 0. */
    /** The answer to a request the stand-in does not model: result code 10001 (an access error) in field 1, where answers carry their result. */
    static class Unmodelled extends Empty {
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, 10001);
        }

        @Override
        protected int computeSerializedSize() {
            return com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, 10001);
        }
    }

    static class Empty extends MessageNano {
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            input.skipMessage();
            return this;
        }
    }
}
