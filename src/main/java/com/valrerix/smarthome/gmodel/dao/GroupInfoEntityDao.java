/*
 * Maps GroupInfoEntity objects to rows of the SQLite table w_group_info through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. Each of the 39 columns has one position that must
 * agree in four places: the ordinal of its Property, its place in the CREATE TABLE statement, its
 * offset in readEntity, and its bind index in both bindValues overloads, which is the ordinal plus
 * one. On write, greenDAO calls bindValues and, after an insert, updateKeyAfterInsert to store the
 * new row id on the entity. On read, it calls readKey and readEntity on a cursor positioned at the
 * row. createTable and dropTable are static and run on a Database given by the caller, apart from
 * any DAO instance.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.GroupInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_group_info". The groups of each family.
 */
public class GroupInfoEntityDao extends AbstractDao<GroupInfoEntity, Long> {

    /**
     * Table name for greenDAO; it must stay equal to the quoted name in createTable and dropTable,
     * which spell it out again rather than use this constant.
     */
    public static final String TABLENAME = "w_group_info";

    /**
     * Properties of entity GroupInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the column's index: GroupId has ordinal 4, so readEntity
         * reads it at offset + 4 and bindValues binds it at index 5. Only Id is the primary key,
         * and it is the only numeric property with a boxed type, so among the numbers only the id
         * can be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        /**
         * FamilyId is declared int while Uid and HomeId are long; readEntity uses getInt or
         * getLong to match, so a type change here needs the same change there and in createTable.
         */
        public final static Property FamilyId = new Property(2, int.class, "familyId", false, "FAMILY_ID");
        public final static Property HomeId = new Property(3, long.class, "homeId", false, "HOME_ID");
        public final static Property GroupId = new Property(4, int.class, "groupId", false, "GROUP_ID");
        /**
         * GroupName, Name, Members and UpdateParams are the only String properties; their columns
         * lack NOT NULL and are the only ones besides _id that may hold NULL.
         */
        public final static Property GroupName = new Property(5, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property GroupType = new Property(7, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property GroupNumber = new Property(9, int.class, "groupNumber", false, "GROUP_NUMBER");
        public final static Property RoomId = new Property(10, int.class, "roomId", false, "ROOM_ID");
        public final static Property OwnerId = new Property(11, long.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerType = new Property(12, int.class, "ownerType", false, "OWNER_TYPE");
        public final static Property DeviceType = new Property(13, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceCount = new Property(14, long.class, "deviceCount", false, "DEVICE_COUNT");
        public final static Property RoomCount = new Property(15, long.class, "roomCount", false, "ROOM_COUNT");
        public final static Property SceneCount = new Property(16, long.class, "sceneCount", false, "SCENE_COUNT");
        public final static Property SubCount = new Property(17, int.class, "subCount", false, "SUB_COUNT");
        public final static Property Members = new Property(18, String.class, "members", false, "MEMBERS");
        public final static Property Icon = new Property(19, int.class, "icon", false, "ICON");
        public final static Property LocalId = new Property(20, long.class, "localId", false, "LOCAL_ID");
        public final static Property Status = new Property(21, int.class, "status", false, "STATUS");
        public final static Property State = new Property(22, int.class, "state", false, "STATE");
        public final static Property SwitchStatus = new Property(23, int.class, "switchStatus", false, "SWITCH_STATUS");
        public final static Property SwitchValue = new Property(24, int.class, "switchValue", false, "SWITCH_VALUE");
        public final static Property Hidden = new Property(25, int.class, "hidden", false, "HIDDEN");
        public final static Property Kind = new Property(26, int.class, "kind", false, "KIND");
        /**
         * ORDER is an SQL keyword, so it only works as a column name when quoted, which is why
         * createTable and dropTable quote every identifier.
         */
        public final static Property Order = new Property(27, int.class, "order", false, "ORDER");
        public final static Property UpdateParams = new Property(28, String.class, "updateParams", false, "UPDATE_PARAMS");
        public final static Property Version = new Property(29, int.class, "version", false, "VERSION");
        public final static Property CreateTime = new Property(30, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(31, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property DeleteTime = new Property(32, long.class, "deleteTime", false, "DELETE_TIME");
        public final static Property StartTime = new Property(33, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(34, long.class, "endTime", false, "END_TIME");
        public final static Property FirstValue = new Property(35, long.class, "firstValue", false, "FIRST_VALUE");
        public final static Property SecondValue = new Property(36, long.class, "secondValue", false, "SECOND_VALUE");
        public final static Property ThirdValue = new Property(37, long.class, "thirdValue", false, "THIRD_VALUE");
        public final static Property FourthValue = new Property(38, long.class, "fourthValue", false, "FOURTH_VALUE");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the same Property object as its target, so Properties.groupId and
         * Properties.GroupId build identical conditions on GROUP_ID; Properties gets these
         * constants through implements.
         */
        Property groupId = Properties.GroupId;
        Property familyId = Properties.FamilyId;
        Property uid = Properties.Uid;
        Property name = Properties.Name;
        Property status = Properties.Status;
        Property roomId = Properties.RoomId;
        Property deviceType = Properties.DeviceType;
        Property hidden = Properties.Hidden;
        Property kind = Properties.Kind;
        Property order = Properties.Order;
        Property updateParams = Properties.UpdateParams;
        /**
         * DeviceId is one more alias for GroupId, so a condition on it filters the GROUP_ID
         * column; this table has no separate device column.
         */
        Property DeviceId = Properties.GroupId;
    }

    /**
     * The DaoConfig carries the table's settings for AbstractDao; this form passes no DaoSession.
     */
    public GroupInfoEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the DaoSession to AbstractDao together with the config.
     */
    public GroupInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when ifNotExists is true, so a repeat call on an existing table does
        // nothing instead of failing. Column order matches the Property ordinals. Every primitive
        // column is NOT NULL, which readEntity relies on when it calls getInt and getLong without
        // checking for NULL. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL id on insert gets
        // a fresh row id, and SQLite never reuses the ids of deleted rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"w_group_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 2: familyId
                "\"HOME_ID\" INTEGER NOT NULL ," + // 3: homeId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 4: groupId
                "\"GROUP_NAME\" TEXT," + // 5: groupName
                "\"NAME\" TEXT," + // 6: name
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 7: groupType
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"GROUP_NUMBER\" INTEGER NOT NULL ," + // 9: groupNumber
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 10: roomId
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 11: ownerId
                "\"OWNER_TYPE\" INTEGER NOT NULL ," + // 12: ownerType
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 13: deviceType
                "\"DEVICE_COUNT\" INTEGER NOT NULL ," + // 14: deviceCount
                "\"ROOM_COUNT\" INTEGER NOT NULL ," + // 15: roomCount
                "\"SCENE_COUNT\" INTEGER NOT NULL ," + // 16: sceneCount
                "\"SUB_COUNT\" INTEGER NOT NULL ," + // 17: subCount
                "\"MEMBERS\" TEXT," + // 18: members
                "\"ICON\" INTEGER NOT NULL ," + // 19: icon
                "\"LOCAL_ID\" INTEGER NOT NULL ," + // 20: localId
                "\"STATUS\" INTEGER NOT NULL ," + // 21: status
                "\"STATE\" INTEGER NOT NULL ," + // 22: state
                "\"SWITCH_STATUS\" INTEGER NOT NULL ," + // 23: switchStatus
                "\"SWITCH_VALUE\" INTEGER NOT NULL ," + // 24: switchValue
                "\"HIDDEN\" INTEGER NOT NULL ," + // 25: hidden
                "\"KIND\" INTEGER NOT NULL ," + // 26: kind
                "\"ORDER\" INTEGER NOT NULL ," + // 27: order
                "\"UPDATE_PARAMS\" TEXT," + // 28: updateParams
                "\"VERSION\" INTEGER NOT NULL ," + // 29: version
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 30: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 31: modifyTime
                "\"DELETE_TIME\" INTEGER NOT NULL ," + // 32: deleteTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 33: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 34: endTime
                "\"FIRST_VALUE\" INTEGER NOT NULL ," + // 35: firstValue
                "\"SECOND_VALUE\" INTEGER NOT NULL ," + // 36: secondValue
                "\"THIRD_VALUE\" INTEGER NOT NULL ," + // 37: thirdValue
                "\"FOURTH_VALUE\" INTEGER NOT NULL );"); // 38: fourthValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it does nothing. All rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_group_info\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a prepared insert or update statement in column order, binding at
     * ordinal plus one because SQLite parameters start at 1. The int getters are widened to long
     * by bindLong. This overload and the SQLiteStatement one must bind the same values at the same
     * indexes.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GroupInfoEntity entity) {
        // Clears every earlier binding first because the statement is reused across entities. A
        // null id or string below is skipped, and without the clear it would keep the previous
        // entity's value instead of NULL.
        stmt.clearBindings();
        Long idValue = entity.getId();
        // A null id is left unbound, so the insert gets NULL for _id and SQLite assigns the next
        // row id, which updateKeyAfterInsert then stores.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getHomeId());
        stmt.bindLong(5, entity.getGroupId());
        // Null strings are skipped rather than bound, so the cleared parameter writes NULL into
        // the nullable TEXT column.
        String groupNameValue = entity.getGroupName();
        if (groupNameValue != null) {
            stmt.bindString(6, groupNameValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(7, nameValue);
        }
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getGroupNumber());
        stmt.bindLong(11, entity.getRoomId());
        stmt.bindLong(12, entity.getOwnerId());
        stmt.bindLong(13, entity.getOwnerType());
        stmt.bindLong(14, entity.getDeviceType());
        stmt.bindLong(15, entity.getDeviceCount());
        stmt.bindLong(16, entity.getRoomCount());
        stmt.bindLong(17, entity.getSceneCount());
        stmt.bindLong(18, entity.getSubCount());
        String membersValue = entity.getMembers();
        if (membersValue != null) {
            stmt.bindString(19, membersValue);
        }
        stmt.bindLong(20, entity.getIcon());
        stmt.bindLong(21, entity.getLocalId());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getState());
        stmt.bindLong(24, entity.getSwitchStatus());
        stmt.bindLong(25, entity.getSwitchValue());
        stmt.bindLong(26, entity.getHidden());
        stmt.bindLong(27, entity.getKind());
        stmt.bindLong(28, entity.getOrder());
        String updateParamsValue = entity.getUpdateParams();
        if (updateParamsValue != null) {
            stmt.bindString(29, updateParamsValue);
        }
        stmt.bindLong(30, entity.getVersion());
        stmt.bindLong(31, entity.getCreateTime());
        stmt.bindLong(32, entity.getModifyTime());
        stmt.bindLong(33, entity.getDeleteTime());
        stmt.bindLong(34, entity.getStartTime());
        stmt.bindLong(35, entity.getEndTime());
        stmt.bindLong(36, entity.getFirstValue());
        stmt.bindLong(37, entity.getSecondValue());
        stmt.bindLong(38, entity.getThirdValue());
        stmt.bindLong(39, entity.getFourthValue());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; any column
     * change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GroupInfoEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getHomeId());
        stmt.bindLong(5, entity.getGroupId());
        String groupNameValue = entity.getGroupName();
        if (groupNameValue != null) {
            stmt.bindString(6, groupNameValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(7, nameValue);
        }
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getGroupNumber());
        stmt.bindLong(11, entity.getRoomId());
        stmt.bindLong(12, entity.getOwnerId());
        stmt.bindLong(13, entity.getOwnerType());
        stmt.bindLong(14, entity.getDeviceType());
        stmt.bindLong(15, entity.getDeviceCount());
        stmt.bindLong(16, entity.getRoomCount());
        stmt.bindLong(17, entity.getSceneCount());
        stmt.bindLong(18, entity.getSubCount());
        String membersValue = entity.getMembers();
        if (membersValue != null) {
            stmt.bindString(19, membersValue);
        }
        stmt.bindLong(20, entity.getIcon());
        stmt.bindLong(21, entity.getLocalId());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getState());
        stmt.bindLong(24, entity.getSwitchStatus());
        stmt.bindLong(25, entity.getSwitchValue());
        stmt.bindLong(26, entity.getHidden());
        stmt.bindLong(27, entity.getKind());
        stmt.bindLong(28, entity.getOrder());
        String updateParamsValue = entity.getUpdateParams();
        if (updateParamsValue != null) {
            stmt.bindString(29, updateParamsValue);
        }
        stmt.bindLong(30, entity.getVersion());
        stmt.bindLong(31, entity.getCreateTime());
        stmt.bindLong(32, entity.getModifyTime());
        stmt.bindLong(33, entity.getDeleteTime());
        stmt.bindLong(34, entity.getStartTime());
        stmt.bindLong(35, entity.getEndTime());
        stmt.bindLong(36, entity.getFirstValue());
        stmt.bindLong(37, entity.getSecondValue());
        stmt.bindLong(38, entity.getThirdValue());
        stmt.bindLong(39, entity.getFourthValue());
    }

    /**
     * offset is the cursor index of this table's first column, and every read adds the column's
     * ordinal to it; here only the key at offset + 0 is read, giving null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an empty entity and fills it through the three-argument readEntity, so all column
     * reading lives in one place.
     */
    @Override
    public GroupInfoEntity readEntity(Cursor cursor, int offset) {
        GroupInfoEntity entity = new GroupInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using offset + ordinal for each
     * column. Only _id and the four TEXT columns are checked with isNull; the others are read with
     * getInt or getLong directly, which relies on their NOT NULL constraint.
     */
    @Override
    public void readEntity(Cursor cursor, GroupInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setFamilyId(cursor.getInt(offset + 2));
        entity.setHomeId(cursor.getLong(offset + 3));
        entity.setGroupId(cursor.getInt(offset + 4));
        entity.setGroupName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupType(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setGroupNumber(cursor.getInt(offset + 9));
        entity.setRoomId(cursor.getInt(offset + 10));
        entity.setOwnerId(cursor.getLong(offset + 11));
        entity.setOwnerType(cursor.getInt(offset + 12));
        entity.setDeviceType(cursor.getInt(offset + 13));
        entity.setDeviceCount(cursor.getLong(offset + 14));
        entity.setRoomCount(cursor.getLong(offset + 15));
        entity.setSceneCount(cursor.getLong(offset + 16));
        entity.setSubCount(cursor.getInt(offset + 17));
        entity.setMembers(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIcon(cursor.getInt(offset + 19));
        entity.setLocalId(cursor.getLong(offset + 20));
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setState(cursor.getInt(offset + 22));
        entity.setSwitchStatus(cursor.getInt(offset + 23));
        entity.setSwitchValue(cursor.getInt(offset + 24));
        entity.setHidden(cursor.getInt(offset + 25));
        entity.setKind(cursor.getInt(offset + 26));
        entity.setOrder(cursor.getInt(offset + 27));
        entity.setUpdateParams(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setVersion(cursor.getInt(offset + 29));
        entity.setCreateTime(cursor.getLong(offset + 30));
        entity.setModifyTime(cursor.getLong(offset + 31));
        entity.setDeleteTime(cursor.getLong(offset + 32));
        entity.setStartTime(cursor.getLong(offset + 33));
        entity.setEndTime(cursor.getLong(offset + 34));
        entity.setFirstValue(cursor.getLong(offset + 35));
        entity.setSecondValue(cursor.getLong(offset + 36));
        entity.setThirdValue(cursor.getLong(offset + 37));
        entity.setFourthValue(cursor.getLong(offset + 38));
    }

    /**
     * Called after an insert with SQLite's new row id. It writes the id back into the entity so
     * later updates and deletes find the row, and returns it boxed as the key. For example, if the
     * last row id ever used is 41, inserting an entity with a null id gives rowId 42, and getId()
     * then returns 42.
     */
    @Override
    public final Long updateKeyAfterInsert(GroupInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, so callers cannot tell the
     * two apart from the result.
     */
    @Override
    public Long getKey(GroupInfoEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity without a check, so it needs a non-null
     * argument; false means the entity has no row id yet.
     */
    @Override
    public boolean hasKey(GroupInfoEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, telling greenDAO that entities of this type may be changed in place, as
     * updateKeyAfterInsert and the three-argument readEntity do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
