/*
 * Maps DeviceInfoEntity objects to rows of the w_device_info SQLite table for greenDAO: 93
 * columns, the autoincrement key _id plus one per stored field. A column's ordinal in Properties
 * is its place in the CREATE TABLE list, its cursor position offset + ordinal in readEntity, and
 * its parameter ordinal + 1 in both bindValues methods, so these four places change together.
 * PropertyAliases exposes the same Property objects under more names for query builders. greenDAO
 * calls bindValues on insert and update, readKey and readEntity when it loads rows, and
 * updateKeyAfterInsert to copy the new row id into the entity.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_device_info". One row per device (deviceId, subId, subType) of a user.
 */
public class DeviceInfoEntityDao extends AbstractDao<DeviceInfoEntity, Long> {

    /**
     * Table name greenDAO puts into the SQL it builds for this DAO; createTable and dropTable
     * spell the same name out as a literal, so a rename has to touch all three.
     */
    public static final String TABLENAME = "w_device_info";

    /**
     * Properties of entity DeviceInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name. Id
         * is the only one flagged as key, on column _id, and its Long type lets an unsaved entity
         * carry null instead of an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals run from 0 to 92 with no gaps or repeats. Ordinal n is read from cursor column
         * offset + n and bound at parameter n + 1; for example SUid at ordinal 1 is bound at
         * parameter 2 and read from offset + 1.
         */
        public final static Property SUid = new Property(1, long.class, "sUid", false, "S_UID");
        /**
         * Name is a String and its TEXT column has no NOT NULL, so it may hold null; Purpose,
         * Alias, ImageUrl and NetInfos are the other four columns that accept null.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property FamilyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");
        public final static Property RoomId = new Property(4, int.class, "roomId", false, "ROOM_ID");
        /**
         * DeviceId is an int, so it is written with bindLong after widening and read back with
         * getInt; the aliases further down reach this same Property under three more names.
         */
        public final static Property DeviceId = new Property(5, int.class, "deviceId", false, "DEVICE_ID");
        /**
         * Created and Updated are long, unlike most int columns here, and are read with getLong so
         * no high bits are lost.
         */
        public final static Property Created = new Property(6, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(7, long.class, "updated", false, "UPDATED");
        public final static Property Purpose = new Property(8, String.class, "purpose", false, "PURPOSE");
        public final static Property SubId = new Property(9, int.class, "subId", false, "SUB_ID");
        public final static Property SubType = new Property(10, int.class, "subType", false, "SUB_TYPE");
        /**
         * GatewayId is a long column; like the other long properties it pairs getLong in
         * readEntity with bindLong of the full value.
         */
        public final static Property GatewayId = new Property(11, long.class, "gatewayId", false, "GATEWAY_ID");
        public final static Property IconId = new Property(12, int.class, "iconId", false, "ICON_ID");
        public final static Property AuxLevel = new Property(13, int.class, "auxLevel", false, "AUX_LEVEL");
        public final static Property LastTime = new Property(14, long.class, "lastTime", false, "LAST_TIME");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property Value = new Property(16, int.class, "value", false, "VALUE");
        public final static Property Temp = new Property(17, int.class, "temp", false, "TEMP");
        public final static Property Humidity = new Property(18, int.class, "humidity", false, "HUMIDITY");
        public final static Property Illum = new Property(19, int.class, "illum", false, "ILLUM");
        public final static Property Quality = new Property(20, int.class, "quality", false, "QUALITY");
        public final static Property Pm25 = new Property(21, int.class, "pm25", false, "PM25");
        public final static Property Co2 = new Property(22, int.class, "co2", false, "CO2");
        public final static Property Power = new Property(23, int.class, "power", false, "POWER");
        public final static Property PowerOfDay = new Property(24, int.class, "powerOfDay", false, "POWER_OF_DAY");
        public final static Property PowerDate = new Property(25, int.class, "powerDate", false, "POWER_DATE");
        public final static Property ValveStatus = new Property(26, int.class, "valveStatus", false, "VALVE_STATUS");
        public final static Property Flux = new Property(27, int.class, "flux", false, "FLUX");
        public final static Property Threshold = new Property(28, int.class, "threshold", false, "THRESHOLD");
        public final static Property AlarmStatus = new Property(29, int.class, "alarmStatus", false, "ALARM_STATUS");
        public final static Property DimmerLevel = new Property(30, int.class, "dimmerLevel", false, "DIMMER_LEVEL");
        public final static Property LightMode = new Property(31, int.class, "lightMode", false, "LIGHT_MODE");
        public final static Property AlarmLevel = new Property(32, int.class, "alarmLevel", false, "ALARM_LEVEL");
        public final static Property OpticalLevel = new Property(33, int.class, "opticalLevel", false, "OPTICAL_LEVEL");
        public final static Property PowerFlag = new Property(34, int.class, "powerFlag", false, "POWER_FLAG");
        public final static Property ThresholdLow = new Property(35, int.class, "thresholdLow", false, "THRESHOLD_LOW");
        public final static Property ThresholdHigh = new Property(36, int.class, "thresholdHigh", false, "THRESHOLD_HIGH");
        public final static Property Light = new Property(37, int.class, "light", false, "LIGHT");
        public final static Property Anion = new Property(38, int.class, "anion", false, "ANION");
        public final static Property Disinfection = new Property(39, int.class, "disinfection", false, "DISINFECTION");
        public final static Property ScheduleId = new Property(40, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property Alias = new Property(41, String.class, "alias", false, "ALIAS");
        public final static Property GroupId = new Property(42, int.class, "groupId", false, "GROUP_ID");
        /**
         * SceneId, ReportTime and LastEnergy are the long columns in this stretch; the ints around
         * them are narrowed back with getInt.
         */
        public final static Property SceneId = new Property(43, long.class, "sceneId", false, "SCENE_ID");
        public final static Property ReportTime = new Property(44, long.class, "reportTime", false, "REPORT_TIME");
        public final static Property LastEnergy = new Property(45, long.class, "lastEnergy", false, "LAST_ENERGY");
        public final static Property ProtectionStatus = new Property(46, int.class, "protectionStatus", false, "PROTECTION_STATUS");
        public final static Property SecurityStatus = new Property(47, int.class, "securityStatus", false, "SECURITY_STATUS");
        public final static Property BatteryLevel = new Property(48, int.class, "batteryLevel", false, "BATTERY_LEVEL");
        public final static Property DetectionTimeout = new Property(49, int.class, "detectionTimeout", false, "DETECTION_TIMEOUT");
        public final static Property LastActiveTime = new Property(50, long.class, "lastActiveTime", false, "LAST_ACTIVE_TIME");
        public final static Property ImageUrl = new Property(51, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property SignalStrength = new Property(52, int.class, "signalStrength", false, "SIGNAL_STRENGTH");
        public final static Property Rssi = new Property(53, int.class, "rssi", false, "RSSI");
        /**
         * Online and Enabled are boolean fields stored in INTEGER columns as 1 or 0;
         * InVisibleByMaster at ordinal 91 is the third boolean column and follows the same rule.
         */
        public final static Property Online = new Property(54, boolean.class, "online", false, "ONLINE");
        public final static Property Enabled = new Property(55, boolean.class, "enabled", false, "ENABLED");
        public final static Property NetStatus = new Property(56, int.class, "netStatus", false, "NET_STATUS");
        public final static Property Hidden = new Property(57, int.class, "hidden", false, "HIDDEN");
        public final static Property State = new Property(58, int.class, "state", false, "STATE");
        /**
         * The column name ORDER is an SQL keyword; createTable wraps every name in double quotes,
         * which lets it serve as a column name.
         */
        public final static Property Order = new Property(59, int.class, "order", false, "ORDER");
        public final static Property SortIndex = new Property(60, int.class, "sortIndex", false, "SORT_INDEX");
        public final static Property Category = new Property(61, int.class, "category", false, "CATEGORY");
        public final static Property ModuleType = new Property(62, int.class, "moduleType", false, "MODULE_TYPE");
        public final static Property Idx = new Property(63, int.class, "idx", false, "IDX");
        public final static Property FurnitureId = new Property(64, int.class, "furnitureId", false, "FURNITURE_ID");
        public final static Property ActiveState = new Property(65, int.class, "activeState", false, "ACTIVE_STATE");
        public final static Property BindStatus = new Property(66, int.class, "bindStatus", false, "BIND_STATUS");
        public final static Property Maint = new Property(67, int.class, "maint", false, "MAINT");
        public final static Property TypeFlag = new Property(68, int.class, "typeFlag", false, "TYPE_FLAG");
        public final static Property DisplayFlag = new Property(69, int.class, "displayFlag", false, "DISPLAY_FLAG");
        public final static Property LinkState = new Property(70, int.class, "linkState", false, "LINK_STATE");
        public final static Property LinkedId = new Property(71, long.class, "linkedId", false, "LINKED_ID");
        public final static Property OwnerId = new Property(72, long.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerType = new Property(73, int.class, "ownerType", false, "OWNER_TYPE");
        /**
         * The constant is PanidColumn while its field name is panid and its column PANID; code has
         * to use PanidColumn to reach this column, since the Panid alias points at DEVICE_ID.
         */
        public final static Property PanidColumn = new Property(74, int.class, "panid", false, "PANID");
        /**
         * Likewise ShortaddrColumn and the alias ShortAddress reach the SHORTADDR column, while
         * Shortaddr reaches SUB_ID.
         */
        public final static Property ShortaddrColumn = new Property(75, int.class, "shortaddr", false, "SHORTADDR");
        public final static Property Rank = new Property(76, int.class, "rank", false, "RANK");
        public final static Property Score = new Property(77, int.class, "score", false, "SCORE");
        public final static Property Endpoint = new Property(78, int.class, "endpoint", false, "ENDPOINT");
        public final static Property ClassifyId = new Property(79, int.class, "classifyId", false, "CLASSIFY_ID");
        public final static Property DeviceClusterId = new Property(80, int.class, "deviceClusterId", false, "DEVICE_CLUSTER_ID");
        /**
         * AppId is a long column; FloorId after it is an int again.
         */
        public final static Property AppId = new Property(81, long.class, "appId", false, "APP_ID");
        public final static Property FloorId = new Property(82, int.class, "floorId", false, "FLOOR_ID");
        /**
         * SRoomId is its own S_ROOM_ID column, separate from ROOM_ID, and only this constant
         * reaches it.
         */
        public final static Property SRoomId = new Property(83, int.class, "sRoomId", false, "S_ROOM_ID");
        public final static Property Flag = new Property(84, int.class, "flag", false, "FLAG");
        public final static Property SortOrder = new Property(85, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property SubDeviceCount = new Property(86, int.class, "subDeviceCount", false, "SUB_DEVICE_COUNT");
        public final static Property TargetScreen = new Property(87, int.class, "targetScreen", false, "TARGET_SCREEN");
        public final static Property NetInfos = new Property(88, String.class, "netInfos", false, "NET_INFOS");
        public final static Property PowerType = new Property(89, int.class, "powerType", false, "POWER_TYPE");
        public final static Property RightsType = new Property(90, int.class, "rightsType", false, "RIGHTS_TYPE");
        public final static Property InVisibleByMaster = new Property(91, boolean.class, "inVisibleByMaster", false, "IN_VISIBLE_BY_MASTER");
        /**
         * HideOffline at ordinal 92 is the last column. A new column would take ordinal 93 and
         * parameter 94 and has to be appended at the end of createTable, both bindValues methods
         * and readEntity.
         */
        public final static Property HideOffline = new Property(92, int.class, "hideOffline", false, "HIDE_OFFLINE");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * DeviceIdProperty, deviceId and deviceIdProperty hold the very Property object of
         * Properties.DeviceId, so a condition built from any of them tests DEVICE_ID.
         */
        Property DeviceIdProperty = Properties.DeviceId;
        Property deviceId = Properties.DeviceId;
        Property deviceIdProperty = Properties.DeviceId;
        /**
         * FamilyIdProperty, familyId and familyIdProperty all reach FAMILY_ID in the same way.
         */
        Property FamilyIdProperty = Properties.FamilyId;
        Property familyId = Properties.FamilyId;
        Property familyIdProperty = Properties.FamilyId;
        Property d = Properties.FamilyId;
        /**
         * SubIdProperty, subId and subIdProperty reach SUB_ID.
         */
        Property SubIdProperty = Properties.SubId;
        Property subId = Properties.SubId;
        Property subIdProperty = Properties.SubId;
        /**
         * The next eight names, from subType to type, all reach SUB_TYPE, so a query written
         * against deviceType or Type filters on the SUB_TYPE column.
         */
        Property subType = Properties.SubType;
        Property subTypeProperty = Properties.SubType;
        Property f = Properties.SubType;
        Property DeviceType = Properties.SubType;
        Property deviceType = Properties.SubType;
        Property deviceTypeProperty = Properties.SubType;
        Property Type = Properties.SubType;
        Property type = Properties.SubType;
        /**
         * Uid, UidProperty, uid and uidProperty, and UserId further down, all reach S_UID, the
         * sUid property.
         */
        Property Uid = Properties.SUid;
        Property UidProperty = Properties.SUid;
        Property uid = Properties.SUid;
        Property uidProperty = Properties.SUid;
        Property b = Properties.SUid;
        /**
         * roomId reaches ROOM_ID, not S_ROOM_ID.
         */
        Property roomId = Properties.RoomId;
        Property j = Properties.RoomId;
        /**
         * status and statusProperty reach STATUS, and sceneId below reaches SCENE_ID.
         */
        Property status = Properties.Status;
        Property statusProperty = Properties.Status;
        Property sceneId = Properties.SceneId;
        /**
         * The names tell nothing of the column: version5FirstColumn, version5SecondColumn and
         * version5ThirdColumn reach POWER, POWER_OF_DAY and POWER_DATE in that order.
         */
        Property version5FirstColumn = Properties.Power;
        Property version5SecondColumn = Properties.PowerOfDay;
        Property version5ThirdColumn = Properties.PowerDate;
        /**
         * The four names ending in AddedInV30 reach DIMMER_LEVEL, LIGHT_MODE, ALARM_LEVEL and
         * OPTICAL_LEVEL in that order.
         */
        Property firstColumnAddedInV30 = Properties.DimmerLevel;
        Property secondColumnAddedInV30 = Properties.LightMode;
        Property thirdColumnAddedInV30 = Properties.AlarmLevel;
        Property fourthColumnAddedInV30 = Properties.OpticalLevel;
        /**
         * columnAddedInV34 reaches ALIAS, version57Column reaches RSSI and version58Column reaches
         * NET_STATUS.
         */
        Property columnAddedInV34 = Properties.Alias;
        Property version57Column = Properties.Rssi;
        Property version58Column = Properties.NetStatus;
        Property UserId = Properties.SUid;
        /**
         * ShortAddress reaches the SHORTADDR column itself, whereas Shortaddr two lines below
         * reaches SUB_ID; the spelling decides which column a query tests.
         */
        Property ShortAddress = Properties.ShortaddrColumn;
        /** A group's member names its device by these (panid the device id, shortaddr the sub id), as the group device list matches them. */
        Property Panid = Properties.DeviceId;
        Property Shortaddr = Properties.SubId;
        /**
         * The lowercase names from here to furnitureId each reach the Property whose field name
         * they copy; for example hidden reaches HIDDEN and maint reaches MAINT.
         */
        Property subDeviceCount = Properties.SubDeviceCount;
        Property targetScreen = Properties.TargetScreen;
        Property netInfos = Properties.NetInfos;
        Property powerType = Properties.PowerType;
        Property rightsType = Properties.RightsType;
        Property inVisibleByMaster = Properties.InVisibleByMaster;
        Property hidden = Properties.Hidden;
        Property order = Properties.Order;
        Property sortIndex = Properties.SortIndex;
        Property category = Properties.Category;
        Property activeState = Properties.ActiveState;
        Property bindStatus = Properties.BindStatus;
        Property maint = Properties.Maint;
        Property typeFlag = Properties.TypeFlag;
        Property furnitureId = Properties.FurnitureId;
        /** The room under its other name, as sUid is the uid: the gas arm's add screen finds its moved row by it. */
        Property sRoomId = Properties.RoomId;
        Property g = Properties.SortIndex;
        Property k = Properties.SubType;
    }

    /**
     * DaoConfig carries what AbstractDao works from, such as the table name, the properties and
     * the cached statements for this table.
     */
    public DeviceInfoEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above, but also hands the DaoSession to AbstractDao so this DAO
     * belongs to that session.
     */
    public DeviceInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, a second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order, which readEntity depends on, since it reads by
        // position. Primitive fields get NOT NULL; only the five TEXT columns and _id accept NULL,
        // and a NULL _id on insert makes SQLite assign the next id. AUTOINCREMENT keeps SQLite
        // from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"w_device_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"S_UID\" INTEGER NOT NULL ," + // 1: sUid
                "\"NAME\" TEXT," + // 2: name
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 4: roomId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 5: deviceId
                "\"CREATED\" INTEGER NOT NULL ," + // 6: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 7: updated
                "\"PURPOSE\" TEXT," + // 8: purpose
                "\"SUB_ID\" INTEGER NOT NULL ," + // 9: subId
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 10: subType
                "\"GATEWAY_ID\" INTEGER NOT NULL ," + // 11: gatewayId
                "\"ICON_ID\" INTEGER NOT NULL ," + // 12: iconId
                "\"AUX_LEVEL\" INTEGER NOT NULL ," + // 13: auxLevel
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 14: lastTime
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"VALUE\" INTEGER NOT NULL ," + // 16: value
                "\"TEMP\" INTEGER NOT NULL ," + // 17: temp
                "\"HUMIDITY\" INTEGER NOT NULL ," + // 18: humidity
                "\"ILLUM\" INTEGER NOT NULL ," + // 19: illum
                "\"QUALITY\" INTEGER NOT NULL ," + // 20: quality
                "\"PM25\" INTEGER NOT NULL ," + // 21: pm25
                "\"CO2\" INTEGER NOT NULL ," + // 22: co2
                "\"POWER\" INTEGER NOT NULL ," + // 23: power
                "\"POWER_OF_DAY\" INTEGER NOT NULL ," + // 24: powerOfDay
                "\"POWER_DATE\" INTEGER NOT NULL ," + // 25: powerDate
                "\"VALVE_STATUS\" INTEGER NOT NULL ," + // 26: valveStatus
                "\"FLUX\" INTEGER NOT NULL ," + // 27: flux
                "\"THRESHOLD\" INTEGER NOT NULL ," + // 28: threshold
                "\"ALARM_STATUS\" INTEGER NOT NULL ," + // 29: alarmStatus
                "\"DIMMER_LEVEL\" INTEGER NOT NULL ," + // 30: dimmerLevel
                "\"LIGHT_MODE\" INTEGER NOT NULL ," + // 31: lightMode
                "\"ALARM_LEVEL\" INTEGER NOT NULL ," + // 32: alarmLevel
                "\"OPTICAL_LEVEL\" INTEGER NOT NULL ," + // 33: opticalLevel
                "\"POWER_FLAG\" INTEGER NOT NULL ," + // 34: powerFlag
                "\"THRESHOLD_LOW\" INTEGER NOT NULL ," + // 35: thresholdLow
                "\"THRESHOLD_HIGH\" INTEGER NOT NULL ," + // 36: thresholdHigh
                "\"LIGHT\" INTEGER NOT NULL ," + // 37: light
                "\"ANION\" INTEGER NOT NULL ," + // 38: anion
                "\"DISINFECTION\" INTEGER NOT NULL ," + // 39: disinfection
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 40: scheduleId
                "\"ALIAS\" TEXT," + // 41: alias
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 42: groupId
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 43: sceneId
                "\"REPORT_TIME\" INTEGER NOT NULL ," + // 44: reportTime
                "\"LAST_ENERGY\" INTEGER NOT NULL ," + // 45: lastEnergy
                "\"PROTECTION_STATUS\" INTEGER NOT NULL ," + // 46: protectionStatus
                "\"SECURITY_STATUS\" INTEGER NOT NULL ," + // 47: securityStatus
                "\"BATTERY_LEVEL\" INTEGER NOT NULL ," + // 48: batteryLevel
                "\"DETECTION_TIMEOUT\" INTEGER NOT NULL ," + // 49: detectionTimeout
                "\"LAST_ACTIVE_TIME\" INTEGER NOT NULL ," + // 50: lastActiveTime
                "\"IMAGE_URL\" TEXT," + // 51: imageUrl
                "\"SIGNAL_STRENGTH\" INTEGER NOT NULL ," + // 52: signalStrength
                "\"RSSI\" INTEGER NOT NULL ," + // 53: rssi
                "\"ONLINE\" INTEGER NOT NULL ," + // 54: online
                "\"ENABLED\" INTEGER NOT NULL ," + // 55: enabled
                "\"NET_STATUS\" INTEGER NOT NULL ," + // 56: netStatus
                "\"HIDDEN\" INTEGER NOT NULL ," + // 57: hidden
                "\"STATE\" INTEGER NOT NULL ," + // 58: state
                "\"ORDER\" INTEGER NOT NULL ," + // 59: order
                "\"SORT_INDEX\" INTEGER NOT NULL ," + // 60: sortIndex
                "\"CATEGORY\" INTEGER NOT NULL ," + // 61: category
                "\"MODULE_TYPE\" INTEGER NOT NULL ," + // 62: moduleType
                "\"IDX\" INTEGER NOT NULL ," + // 63: idx
                "\"FURNITURE_ID\" INTEGER NOT NULL ," + // 64: furnitureId
                "\"ACTIVE_STATE\" INTEGER NOT NULL ," + // 65: activeState
                "\"BIND_STATUS\" INTEGER NOT NULL ," + // 66: bindStatus
                "\"MAINT\" INTEGER NOT NULL ," + // 67: maint
                "\"TYPE_FLAG\" INTEGER NOT NULL ," + // 68: typeFlag
                "\"DISPLAY_FLAG\" INTEGER NOT NULL ," + // 69: displayFlag
                "\"LINK_STATE\" INTEGER NOT NULL ," + // 70: linkState
                "\"LINKED_ID\" INTEGER NOT NULL ," + // 71: linkedId
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 72: ownerId
                "\"OWNER_TYPE\" INTEGER NOT NULL ," + // 73: ownerType
                "\"PANID\" INTEGER NOT NULL ," + // 74: panid
                "\"SHORTADDR\" INTEGER NOT NULL ," + // 75: shortaddr
                "\"RANK\" INTEGER NOT NULL ," + // 76: rank
                "\"SCORE\" INTEGER NOT NULL ," + // 77: score
                "\"ENDPOINT\" INTEGER NOT NULL ," + // 78: endpoint
                "\"CLASSIFY_ID\" INTEGER NOT NULL ," + // 79: classifyId
                "\"DEVICE_CLUSTER_ID\" INTEGER NOT NULL ," + // 80: deviceClusterId
                "\"APP_ID\" INTEGER NOT NULL ," + // 81: appId
                "\"FLOOR_ID\" INTEGER NOT NULL ," + // 82: floorId
                "\"S_ROOM_ID\" INTEGER NOT NULL ," + // 83: sRoomId
                "\"FLAG\" INTEGER NOT NULL ," + // 84: flag
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 85: sortOrder
                "\"SUB_DEVICE_COUNT\" INTEGER NOT NULL ," + // 86: subDeviceCount
                "\"TARGET_SCREEN\" INTEGER NOT NULL ," + // 87: targetScreen
                "\"NET_INFOS\" TEXT," + // 88: netInfos
                "\"POWER_TYPE\" INTEGER NOT NULL ," + // 89: powerType
                "\"RIGHTS_TYPE\" INTEGER NOT NULL ," + // 90: rightsType
                "\"IN_VISIBLE_BY_MASTER\" INTEGER NOT NULL ," + // 91: inVisibleByMaster
                "\"HIDE_OFFLINE\" INTEGER NOT NULL );"); // 92: hideOffline
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DROP TABLE removes all rows along with the schema; with ifExists false, dropping a table
        // that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_device_info\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement greenDAO prepared, putting Property n at parameter n + 1. This method
     * takes greenDAO's DatabaseStatement, the next one Android's SQLiteStatement; both bind the
     * same values in the same order and must be edited together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceInfoEntity entity) {
        // greenDAO reuses its prepared statements across rows; clearing sets every parameter to
        // NULL, so a null id or text skipped below cannot keep a value from the row bound before.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite choose the key; a set id
        // writes the row under exactly that key.
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getSUid());
        // Null text is not bound and stays NULL from clearBindings; Purpose, Alias, ImageUrl and
        // NetInfos follow the same pattern.
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(3, nameValue);
        }
        // int getters widen to long for bindLong; readEntity reads these columns back with getInt.
        stmt.bindLong(4, entity.getFamilyId());
        stmt.bindLong(5, entity.getRoomId());
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getCreated());
        stmt.bindLong(8, entity.getUpdated());
        String purposeValue = entity.getPurpose();
        if (purposeValue != null) {
            stmt.bindString(9, purposeValue);
        }
        // Parameters 10 and 11 carry subId and subType, the SUB_ID and SUB_TYPE that most aliases
        // point at.
        stmt.bindLong(10, entity.getSubId());
        stmt.bindLong(11, entity.getSubType());
        stmt.bindLong(12, entity.getGatewayId());
        stmt.bindLong(13, entity.getIconId());
        stmt.bindLong(14, entity.getAuxLevel());
        stmt.bindLong(15, entity.getLastTime());
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getValue());
        stmt.bindLong(18, entity.getTemp());
        stmt.bindLong(19, entity.getHumidity());
        stmt.bindLong(20, entity.getIllum());
        stmt.bindLong(21, entity.getQuality());
        stmt.bindLong(22, entity.getPm25());
        stmt.bindLong(23, entity.getCo2());
        stmt.bindLong(24, entity.getPower());
        stmt.bindLong(25, entity.getPowerOfDay());
        stmt.bindLong(26, entity.getPowerDate());
        stmt.bindLong(27, entity.getValveStatus());
        stmt.bindLong(28, entity.getFlux());
        stmt.bindLong(29, entity.getThreshold());
        stmt.bindLong(30, entity.getAlarmStatus());
        stmt.bindLong(31, entity.getDimmerLevel());
        stmt.bindLong(32, entity.getLightMode());
        stmt.bindLong(33, entity.getAlarmLevel());
        stmt.bindLong(34, entity.getOpticalLevel());
        stmt.bindLong(35, entity.getPowerFlag());
        stmt.bindLong(36, entity.getThresholdLow());
        stmt.bindLong(37, entity.getThresholdHigh());
        stmt.bindLong(38, entity.getLight());
        stmt.bindLong(39, entity.getAnion());
        stmt.bindLong(40, entity.getDisinfection());
        stmt.bindLong(41, entity.getScheduleId());
        String aliasValue = entity.getAlias();
        if (aliasValue != null) {
            stmt.bindString(42, aliasValue);
        }
        // Parameter 43 is groupId; parameters 44 to 46 hold the long values sceneId, reportTime
        // and lastEnergy.
        stmt.bindLong(43, entity.getGroupId());
        stmt.bindLong(44, entity.getSceneId());
        stmt.bindLong(45, entity.getReportTime());
        stmt.bindLong(46, entity.getLastEnergy());
        stmt.bindLong(47, entity.getProtectionStatus());
        stmt.bindLong(48, entity.getSecurityStatus());
        stmt.bindLong(49, entity.getBatteryLevel());
        stmt.bindLong(50, entity.getDetectionTimeout());
        stmt.bindLong(51, entity.getLastActiveTime());
        String imageUrlValue = entity.getImageUrl();
        if (imageUrlValue != null) {
            stmt.bindString(52, imageUrlValue);
        }
        stmt.bindLong(53, entity.getSignalStrength());
        stmt.bindLong(54, entity.getRssi());
        // Booleans go in as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(55, entity.isOnline() ? 1L: 0L);
        stmt.bindLong(56, entity.isEnabled() ? 1L: 0L);
        stmt.bindLong(57, entity.getNetStatus());
        // From hidden onward the values come straight from entity fields rather than getters, so
        // those fields must stay visible to this package; rightsType at parameter 91 is the one
        // read through its getter.
        stmt.bindLong(58, entity.hidden);
        stmt.bindLong(59, entity.state);
        stmt.bindLong(60, entity.order);
        stmt.bindLong(61, entity.sortIndex);
        stmt.bindLong(62, entity.category);
        stmt.bindLong(63, entity.moduleType);
        stmt.bindLong(64, entity.idx);
        stmt.bindLong(65, entity.furnitureId);
        stmt.bindLong(66, entity.activeState);
        stmt.bindLong(67, entity.bindStatus);
        stmt.bindLong(68, entity.maint);
        stmt.bindLong(69, entity.typeFlag);
        stmt.bindLong(70, entity.displayFlag);
        stmt.bindLong(71, entity.linkState);
        // linkedId and ownerId are long fields and keep their full value here.
        stmt.bindLong(72, entity.linkedId);
        stmt.bindLong(73, entity.ownerId);
        stmt.bindLong(74, entity.ownerType);
        // panid and shortaddr bind their own fields into PANID and SHORTADDR at parameters 75 and
        // 76.
        stmt.bindLong(75, entity.panid);
        stmt.bindLong(76, entity.shortaddr);
        stmt.bindLong(77, entity.rank);
        stmt.bindLong(78, entity.score);
        stmt.bindLong(79, entity.endpoint);
        stmt.bindLong(80, entity.classifyId);
        stmt.bindLong(81, entity.deviceClusterId);
        stmt.bindLong(82, entity.appId);
        stmt.bindLong(83, entity.floorId);
        stmt.bindLong(84, entity.sRoomId);
        stmt.bindLong(85, entity.flag);
        stmt.bindLong(86, entity.sortOrder);
        stmt.bindLong(87, entity.subDeviceCount);
        stmt.bindLong(88, entity.targetScreen);
        // netInfos is read as a field and, like the other text values, bound only when not null.
        String netInfosValue = entity.netInfos;
        if (netInfosValue != null) {
            stmt.bindString(89, netInfosValue);
        }
        stmt.bindLong(90, entity.powerType);
        stmt.bindLong(91, entity.getRightsType());
        stmt.bindLong(92, entity.inVisibleByMaster ? 1L: 0L);
        // Parameter 93 is the last one, matching ordinal 92. For an update greenDAO binds the key
        // right after the columns, at parameter 94, so this method must not use that index.
        stmt.bindLong(93, entity.hideOffline);
    }

    /**
     * Same binding as above for Android's SQLiteStatement, which greenDAO calls when the statement
     * underneath is a standard SQLiteStatement; a column added to one of the two methods has to be
     * added to the other at the same index.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceInfoEntity entity) {
        // Same reset as in the other bindValues, for the same reason.
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        // sUid goes to parameter 2, as in the other method; every index below matches it line for
        // line.
        stmt.bindLong(2, entity.getSUid());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(3, nameValue);
        }
        stmt.bindLong(4, entity.getFamilyId());
        stmt.bindLong(5, entity.getRoomId());
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getCreated());
        stmt.bindLong(8, entity.getUpdated());
        String purposeValue = entity.getPurpose();
        if (purposeValue != null) {
            stmt.bindString(9, purposeValue);
        }
        stmt.bindLong(10, entity.getSubId());
        stmt.bindLong(11, entity.getSubType());
        stmt.bindLong(12, entity.getGatewayId());
        stmt.bindLong(13, entity.getIconId());
        stmt.bindLong(14, entity.getAuxLevel());
        stmt.bindLong(15, entity.getLastTime());
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getValue());
        stmt.bindLong(18, entity.getTemp());
        stmt.bindLong(19, entity.getHumidity());
        stmt.bindLong(20, entity.getIllum());
        stmt.bindLong(21, entity.getQuality());
        stmt.bindLong(22, entity.getPm25());
        stmt.bindLong(23, entity.getCo2());
        stmt.bindLong(24, entity.getPower());
        stmt.bindLong(25, entity.getPowerOfDay());
        stmt.bindLong(26, entity.getPowerDate());
        stmt.bindLong(27, entity.getValveStatus());
        stmt.bindLong(28, entity.getFlux());
        stmt.bindLong(29, entity.getThreshold());
        stmt.bindLong(30, entity.getAlarmStatus());
        stmt.bindLong(31, entity.getDimmerLevel());
        stmt.bindLong(32, entity.getLightMode());
        stmt.bindLong(33, entity.getAlarmLevel());
        stmt.bindLong(34, entity.getOpticalLevel());
        stmt.bindLong(35, entity.getPowerFlag());
        stmt.bindLong(36, entity.getThresholdLow());
        stmt.bindLong(37, entity.getThresholdHigh());
        stmt.bindLong(38, entity.getLight());
        stmt.bindLong(39, entity.getAnion());
        stmt.bindLong(40, entity.getDisinfection());
        stmt.bindLong(41, entity.getScheduleId());
        String aliasValue = entity.getAlias();
        if (aliasValue != null) {
            stmt.bindString(42, aliasValue);
        }
        stmt.bindLong(43, entity.getGroupId());
        stmt.bindLong(44, entity.getSceneId());
        stmt.bindLong(45, entity.getReportTime());
        stmt.bindLong(46, entity.getLastEnergy());
        stmt.bindLong(47, entity.getProtectionStatus());
        stmt.bindLong(48, entity.getSecurityStatus());
        stmt.bindLong(49, entity.getBatteryLevel());
        stmt.bindLong(50, entity.getDetectionTimeout());
        stmt.bindLong(51, entity.getLastActiveTime());
        String imageUrlValue = entity.getImageUrl();
        if (imageUrlValue != null) {
            stmt.bindString(52, imageUrlValue);
        }
        stmt.bindLong(53, entity.getSignalStrength());
        stmt.bindLong(54, entity.getRssi());
        // Same 1 or 0 encoding as the other method, which readEntity decodes with getShort.
        stmt.bindLong(55, entity.isOnline() ? 1L: 0L);
        stmt.bindLong(56, entity.isEnabled() ? 1L: 0L);
        stmt.bindLong(57, entity.getNetStatus());
        // Field access from here on matches the other method, with rightsType again through its
        // getter.
        stmt.bindLong(58, entity.hidden);
        stmt.bindLong(59, entity.state);
        stmt.bindLong(60, entity.order);
        stmt.bindLong(61, entity.sortIndex);
        stmt.bindLong(62, entity.category);
        stmt.bindLong(63, entity.moduleType);
        stmt.bindLong(64, entity.idx);
        stmt.bindLong(65, entity.furnitureId);
        stmt.bindLong(66, entity.activeState);
        stmt.bindLong(67, entity.bindStatus);
        stmt.bindLong(68, entity.maint);
        stmt.bindLong(69, entity.typeFlag);
        stmt.bindLong(70, entity.displayFlag);
        stmt.bindLong(71, entity.linkState);
        stmt.bindLong(72, entity.linkedId);
        stmt.bindLong(73, entity.ownerId);
        stmt.bindLong(74, entity.ownerType);
        stmt.bindLong(75, entity.panid);
        stmt.bindLong(76, entity.shortaddr);
        stmt.bindLong(77, entity.rank);
        stmt.bindLong(78, entity.score);
        stmt.bindLong(79, entity.endpoint);
        stmt.bindLong(80, entity.classifyId);
        stmt.bindLong(81, entity.deviceClusterId);
        stmt.bindLong(82, entity.appId);
        stmt.bindLong(83, entity.floorId);
        stmt.bindLong(84, entity.sRoomId);
        stmt.bindLong(85, entity.flag);
        stmt.bindLong(86, entity.sortOrder);
        stmt.bindLong(87, entity.subDeviceCount);
        stmt.bindLong(88, entity.targetScreen);
        String netInfosValue = entity.netInfos;
        if (netInfosValue != null) {
            stmt.bindString(89, netInfosValue);
        }
        stmt.bindLong(90, entity.powerType);
        stmt.bindLong(91, entity.getRightsType());
        stmt.bindLong(92, entity.inVisibleByMaster ? 1L: 0L);
        // Ends at parameter 93, the same last index as the other method.
        stmt.bindLong(93, entity.hideOffline);
    }

    /**
     * Reads only the key, from the first column of this table's block, which starts at offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null rather than the 0 that getLong would return for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a fresh entity from the current row; offset is where this table's columns start,
     * nonzero when a query puts other columns before them.
     */
    @Override
    public DeviceInfoEntity readEntity(Cursor cursor, int offset) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Overwrites every stored field of an existing entity from the row, as greenDAO does when it
     * refreshes an entity; no field keeps its old value.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceInfoEntity entity, int offset) {
        // Nullable columns test isNull first so NULL becomes null; NOT NULL columns are read
        // directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Properties typed long use getLong and those typed int use getInt, matching the types
        // bound in bindValues.
        entity.setSUid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFamilyId(cursor.getInt(offset + 3));
        entity.setRoomId(cursor.getInt(offset + 4));
        entity.setDeviceId(cursor.getInt(offset + 5));
        entity.setCreated(cursor.getLong(offset + 6));
        entity.setUpdated(cursor.getLong(offset + 7));
        entity.setPurpose(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubId(cursor.getInt(offset + 9));
        entity.setSubType(cursor.getInt(offset + 10));
        entity.setGatewayId(cursor.getLong(offset + 11));
        entity.setIconId(cursor.getInt(offset + 12));
        entity.setAuxLevel(cursor.getInt(offset + 13));
        entity.setLastTime(cursor.getLong(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setValue(cursor.getInt(offset + 16));
        entity.setTemp(cursor.getInt(offset + 17));
        entity.setHumidity(cursor.getInt(offset + 18));
        entity.setIllum(cursor.getInt(offset + 19));
        entity.setQuality(cursor.getInt(offset + 20));
        entity.setPm25(cursor.getInt(offset + 21));
        entity.setCo2(cursor.getInt(offset + 22));
        entity.setPower(cursor.getInt(offset + 23));
        entity.setPowerOfDay(cursor.getInt(offset + 24));
        entity.setPowerDate(cursor.getInt(offset + 25));
        entity.setValveStatus(cursor.getInt(offset + 26));
        entity.setFlux(cursor.getInt(offset + 27));
        entity.setThreshold(cursor.getInt(offset + 28));
        entity.setAlarmStatus(cursor.getInt(offset + 29));
        entity.setDimmerLevel(cursor.getInt(offset + 30));
        entity.setLightMode(cursor.getInt(offset + 31));
        entity.setAlarmLevel(cursor.getInt(offset + 32));
        entity.setOpticalLevel(cursor.getInt(offset + 33));
        entity.setPowerFlag(cursor.getInt(offset + 34));
        entity.setThresholdLow(cursor.getInt(offset + 35));
        entity.setThresholdHigh(cursor.getInt(offset + 36));
        entity.setLight(cursor.getInt(offset + 37));
        entity.setAnion(cursor.getInt(offset + 38));
        entity.setDisinfection(cursor.getInt(offset + 39));
        entity.setScheduleId(cursor.getInt(offset + 40));
        // Alias is the third text column read with the isNull guard, after name and purpose.
        entity.setAlias(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setGroupId(cursor.getInt(offset + 42));
        entity.setSceneId(cursor.getLong(offset + 43));
        entity.setReportTime(cursor.getLong(offset + 44));
        entity.setLastEnergy(cursor.getLong(offset + 45));
        entity.setProtectionStatus(cursor.getInt(offset + 46));
        entity.setSecurityStatus(cursor.getInt(offset + 47));
        entity.setBatteryLevel(cursor.getInt(offset + 48));
        entity.setDetectionTimeout(cursor.getInt(offset + 49));
        entity.setLastActiveTime(cursor.getLong(offset + 50));
        entity.setImageUrl(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setSignalStrength(cursor.getInt(offset + 52));
        entity.setRssi(cursor.getInt(offset + 53));
        // getShort != 0 reads the 1 or 0 written by bindValues; any nonzero value counts as true.
        entity.setOnline(cursor.getShort(offset + 54) != 0);
        entity.setEnabled(cursor.getShort(offset + 55) != 0);
        entity.setNetStatus(cursor.getInt(offset + 56));
        // Direct field writes from here mirror the direct field reads in bindValues.
        entity.hidden = cursor.getInt(offset + 57);
        entity.state = cursor.getInt(offset + 58);
        entity.order = cursor.getInt(offset + 59);
        entity.sortIndex = cursor.getInt(offset + 60);
        entity.category = cursor.getInt(offset + 61);
        entity.moduleType = cursor.getInt(offset + 62);
        entity.idx = cursor.getInt(offset + 63);
        entity.furnitureId = cursor.getInt(offset + 64);
        entity.activeState = cursor.getInt(offset + 65);
        entity.bindStatus = cursor.getInt(offset + 66);
        entity.maint = cursor.getInt(offset + 67);
        entity.typeFlag = cursor.getInt(offset + 68);
        entity.displayFlag = cursor.getInt(offset + 69);
        entity.linkState = cursor.getInt(offset + 70);
        entity.linkedId = cursor.getLong(offset + 71);
        entity.ownerId = cursor.getLong(offset + 72);
        entity.ownerType = cursor.getInt(offset + 73);
        // panid and shortaddr come from their own columns at offsets 74 and 75, not from DEVICE_ID
        // or SUB_ID.
        entity.panid = cursor.getInt(offset + 74);
        entity.shortaddr = cursor.getInt(offset + 75);
        entity.rank = cursor.getInt(offset + 76);
        entity.score = cursor.getInt(offset + 77);
        entity.endpoint = cursor.getInt(offset + 78);
        entity.classifyId = cursor.getInt(offset + 79);
        entity.deviceClusterId = cursor.getInt(offset + 80);
        entity.appId = cursor.getLong(offset + 81);
        entity.floorId = cursor.getInt(offset + 82);
        entity.sRoomId = cursor.getInt(offset + 83);
        entity.flag = cursor.getInt(offset + 84);
        entity.sortOrder = cursor.getInt(offset + 85);
        entity.subDeviceCount = cursor.getInt(offset + 86);
        entity.targetScreen = cursor.getInt(offset + 87);
        // netInfos is the last nullable text column and keeps null for NULL.
        entity.netInfos = cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88);
        entity.powerType = cursor.getInt(offset + 89);
        // rightsType is the one value in this stretch set through its setter, as bindValues reads
        // it through its getter.
        entity.setRightsType(cursor.getInt(offset + 90));
        entity.inVisibleByMaster = cursor.getShort(offset + 91) != 0;
        // Offset + 92 is the last column, so a row block spans 93 columns.
        entity.hideOffline = cursor.getInt(offset + 92);
    }

    /**
     * Called after an insert with the row id SQLite assigned, which is the _id because that column
     * is the INTEGER PRIMARY KEY. The entity then carries its key, so hasKey turns true and later
     * updates reach that row; inserting into an empty table gives rowId 1 and getId then returns
     * 1.
     */
    @Override
    public final Long updateKeyAfterInsert(DeviceInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(DeviceInfoEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, from a load or from updateKeyAfterInsert; greenDAO's save
     * relies on it to choose update over insert. Unlike getKey, a null entity throws
     * NullPointerException here.
     */
    @Override
    public boolean hasKey(DeviceInfoEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, so greenDAO treats DeviceInfoEntity objects as mutable and may write into
     * them, as updateKeyAfterInsert and the in-place readEntity do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
