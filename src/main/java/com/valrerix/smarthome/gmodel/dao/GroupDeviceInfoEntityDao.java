/*
 * Maps GroupDeviceInfoEntity objects to rows of w_group_device, so greenDAO's AbstractDao can
 * insert, update, load and delete them. createTable and dropTable build and remove the table. The
 * two bindValues overloads write the sixteen fields to statement parameters in column order, and
 * the readEntity overloads read them back from a cursor at offset plus ordinal. When id is null,
 * SQLite generates the _id key, which updateKeyAfterInsert then copies into the entity.
 * PropertyAliases gives some columns second names; Properties.OwnerId and Properties.Uid, for
 * example, name the same UID column.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_group_device". The devices in each group.
 */
public class GroupDeviceInfoEntityDao extends AbstractDao<GroupDeviceInfoEntity, Long> {

    public static final String TABLENAME = "w_group_device";

    /**
     * Properties of entity GroupDeviceInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * This is the only property flagged as primary key. It is boxed so that an entity not yet
         * saved can leave it null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Panid = new Property(2, int.class, "panid", false, "PANID");
        public final static Property Shortaddr = new Property(3, int.class, "shortaddr", false, "SHORTADDR");
        public final static Property ChannelEx = new Property(4, int.class, "channelEx", false, "CHANNEL_EX");
        /**
         * NAME is the only nullable column besides _id, so the String can be null all the way from
         * entity to table and back.
         */
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property DeviceId = new Property(6, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Count = new Property(9, int.class, "count", false, "COUNT");
        public final static Property Level = new Property(10, int.class, "level", false, "LEVEL");
        public final static Property RoomId = new Property(11, int.class, "roomId", false, "ROOM_ID");
        /**
         * The column is named ORDER, which is an SQL keyword. createTable quotes every column
         * name, which is what allows this one.
         */
        public final static Property Order = new Property(12, int.class, "order", false, "ORDER");
        public final static Property GroupId = new Property(13, int.class, "groupId", false, "GROUP_ID");
        public final static Property LastUpdate = new Property(14, long.class, "lastUpdate", false, "LAST_UPDATE");
        /**
         * familyId is read and written through the entity's public field rather than through
         * accessors.
         */
        public final static Property FamilyId = new Property(15, int.class, "familyId", false, "FAMILY_ID");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the same Property instance as its target; GroupNumber and groupId, for
         * example, both give GROUP_ID. Because Properties implements this interface, the aliases
         * are reachable through Properties too. Retargeting an alias changes what every caller
         * using it queries.
         */
        Property groupId = Properties.GroupId;
        Property uid = Properties.Uid;
        /**
         * Resolves to the same LAST_UPDATE column as Properties.LastUpdate.
         */
        Property columnAddedInV28 = Properties.LastUpdate;
        Property GroupDeviceId = Properties.DeviceId;
        Property GroupNumber = Properties.GroupId;
        Property OwnerId = Properties.Uid;
        Property familyId = Properties.FamilyId;
    }

    public GroupDeviceInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupDeviceInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"w_group_device\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"PANID\" INTEGER NOT NULL ," + // 2: panid
                "\"SHORTADDR\" INTEGER NOT NULL ," + // 3: shortaddr
                "\"CHANNEL_EX\" INTEGER NOT NULL ," + // 4: channelEx
                "\"NAME\" TEXT," + // 5: name
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 6: deviceId
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"COUNT\" INTEGER NOT NULL ," + // 9: count
                "\"LEVEL\" INTEGER NOT NULL ," + // 10: level
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 11: roomId
                "\"ORDER\" INTEGER NOT NULL ," + // 12: order
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 13: groupId
                "\"LAST_UPDATE\" INTEGER NOT NULL ," + // 14: lastUpdate
                "\"FAMILY_ID\" INTEGER NOT NULL );"); // 15: familyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_group_device\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GroupDeviceInfoEntity entity) {
        // Clearing resets every parameter to NULL. A null id therefore leaves _id NULL so SQLite
        // assigns one, and a null name stores NULL rather than a value left from the statement's
        // previous use.
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        // Parameters are one-based, so uid at ordinal 1 goes to parameter 2, and lastUpdate at
        // ordinal 14 goes to parameter 15.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getPanid());
        stmt.bindLong(4, entity.getShortaddr());
        stmt.bindLong(5, entity.getChannelEx());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(6, nameValue);
        }
        stmt.bindLong(7, entity.getDeviceId());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCount());
        stmt.bindLong(11, entity.getLevel());
        stmt.bindLong(12, entity.getRoomId());
        stmt.bindLong(13, entity.getOrder());
        stmt.bindLong(14, entity.getGroupId());
        stmt.bindLong(15, entity.getLastUpdate());
        // Bound from the public familyId field; the int is widened to long.
        stmt.bindLong(16, entity.familyId);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GroupDeviceInfoEntity entity) {
        // This must bind exactly as the DatabaseStatement overload above; keep both overloads in
        // step when columns change.
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getPanid());
        stmt.bindLong(4, entity.getShortaddr());
        stmt.bindLong(5, entity.getChannelEx());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(6, nameValue);
        }
        stmt.bindLong(7, entity.getDeviceId());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCount());
        stmt.bindLong(11, entity.getLevel());
        stmt.bindLong(12, entity.getRoomId());
        stmt.bindLong(13, entity.getOrder());
        stmt.bindLong(14, entity.getGroupId());
        stmt.bindLong(15, entity.getLastUpdate());
        stmt.bindLong(16, entity.familyId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupDeviceInfoEntity readEntity(Cursor cursor, int offset) {
        GroupDeviceInfoEntity entity = new GroupDeviceInfoEntity();
        // Delegates to the three-argument form, so new and existing entities are filled by the
        // same code.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupDeviceInfoEntity entity, int offset) {
        // Only _id and NAME are checked with isNull; the other columns are NOT NULL and are read
        // directly into primitives. With offset 0, for example, GROUP_ID (ordinal 13) is read from
        // cursor column 13.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setPanid(cursor.getInt(offset + 2));
        entity.setShortaddr(cursor.getInt(offset + 3));
        entity.setChannelEx(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceId(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setCount(cursor.getInt(offset + 9));
        entity.setLevel(cursor.getInt(offset + 10));
        entity.setRoomId(cursor.getInt(offset + 11));
        entity.setOrder(cursor.getInt(offset + 12));
        entity.setGroupId(cursor.getInt(offset + 13));
        entity.setLastUpdate(cursor.getLong(offset + 14));
        // Written straight to the field; getInt matches its int type and the int binding in
        // bindValues.
        entity.familyId = cursor.getInt(offset + 15);
    }

    @Override
    public final Long updateKeyAfterInsert(GroupDeviceInfoEntity entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Storing it makes hasKey true, so the row
        // can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupDeviceInfoEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupDeviceInfoEntity entity) {
        // Only the key is checked for null; passing a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances may be updated in place, which the
        // three-argument readEntity supports.
        return true;
    }
}
