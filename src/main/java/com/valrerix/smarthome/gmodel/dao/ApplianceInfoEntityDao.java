/*
 * Maps ApplianceInfoEntity objects to rows of the w_appliance SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long row id. Properties gives each column an ordinal.
 * That ordinal is also the column's place in the CREATE TABLE statement, its bind slot minus one
 * and its offset in a cursor row, so createTable, both bindValues overloads and both readEntity
 * methods must list the 31 columns in the same order. On insert the SId key may be null; SQLite
 * then picks a row id, which updateKeyAfterInsert writes back into the entity. PropertyAliases
 * lets callers reach the same Property objects under further names.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The type arguments fix the entity type and make Long the key type that readKey, getKey and
 * updateKeyAfterInsert return.
 */
public class ApplianceInfoEntityDao extends AbstractDao<ApplianceInfoEntity, Long> {

    /**
     * Must stay equal to the quoted table name that createTable and dropTable spell out literally,
     * since neither reads this constant; renaming the table means changing all three.
     */
    public static final String TABLENAME = "w_appliance";

    /**
     * Each Property carries an ordinal, a Java type, a property name, a primary-key flag and a
     * column name. readEntity reads the ordinal as the cursor offset, and bindValues binds at
     * ordinal + 1 because statement slots start at 1. Since this class implements PropertyAliases,
     * the alias names can also be written as ApplianceInfoEntityDao.Properties.X.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Only this property passes true for the key flag. Its type is the boxed Long so that an
         * entity not yet inserted can hold null.
         */
        public final static Property sId = new Property(0, Long.class, "SId", true, "_id");
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property id = new Property(2, int.class, "id", false, "ID");
        public final static Property familyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");
        public final static Property roomId = new Property(4, int.class, "roomId", false, "ROOM_ID");
        public final static Property deviceId = new Property(5, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property subId = new Property(6, int.class, "subId", false, "SUB_ID");
        /**
         * The String fields (name, manufacturer, model, version, serial, value1, config,
         * updateParams) map to TEXT columns that allow NULL. They are the only non-key fields that
         * bindValues binds conditionally and that readEntity checks with isNull.
         */
        public final static Property name = new Property(7, String.class, "name", false, "NAME");
        public final static Property manufacturer = new Property(8, String.class, "manufacturer", false, "MANUFACTURER");
        public final static Property model = new Property(9, String.class, "model", false, "MODEL");
        public final static Property version = new Property(10, String.class, "version", false, "VERSION");
        public final static Property deviceType = new Property(11, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property value = new Property(13, int.class, "value", false, "VALUE");
        public final static Property created = new Property(14, int.class, "created", false, "CREATED");
        public final static Property updated = new Property(15, int.class, "updated", false, "UPDATED");
        public final static Property protocol = new Property(16, int.class, "protocol", false, "PROTOCOL");
        public final static Property addr = new Property(17, int.class, "addr", false, "ADDR");
        public final static Property gatewayId = new Property(18, long.class, "gatewayId", false, "GATEWAY_ID");
        public final static Property serial = new Property(19, String.class, "serial", false, "SERIAL");
        public final static Property value1 = new Property(20, String.class, "value1", false, "VALUE1");
        public final static Property config = new Property(21, String.class, "config", false, "CONFIG");
        public final static Property iconId = new Property(22, int.class, "iconId", false, "ICON_ID");
        public final static Property lastActiveTime = new Property(23, long.class, "lastActiveTime", false, "LAST_ACTIVE_TIME");
        public final static Property updateParams = new Property(24, String.class, "updateParams", false, "UPDATE_PARAMS");
        public final static Property hidden = new Property(25, int.class, "hidden", false, "HIDDEN");
        public final static Property rightsType = new Property(26, int.class, "rightsType", false, "RIGHTS_TYPE");
        /**
         * Booleans are kept in INTEGER columns as 1 or 0.
         */
        public final static Property isSelect = new Property(27, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property invisible = new Property(28, boolean.class, "invisible", false, "INVISIBLE");
        public final static Property inVisibleByMaster = new Property(29, boolean.class, "inVisibleByMaster", false, "IN_VISIBLE_BY_MASTER");
        /**
         * The property name is written as share_family_id, the form used by the entity's
         * getShare_family_id and setShare_family_id accessors, while the column is
         * SHARE_FAMILY_ID.
         */
        public final static Property shareFamilyId = new Property(30, int.class, "share_family_id", false, "SHARE_FAMILY_ID");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias holds the very same Property instance as its target, so a query built with an
         * alias names the same column as one built with the original field. Removing or
         * retargeting an alias changes every caller that uses it.
         */
        Property columnAddedInV32 = Properties.value1;
        Property columnAddedInV33 = Properties.config;
        /**
         * Several aliases share one column: ApplianceId, Id and Rank all resolve to ID, while
         * ApplianceType and DeviceType both resolve to DEVICE_TYPE.
         */
        Property ApplianceId = Properties.id;
        Property ApplianceType = Properties.deviceType;
        Property DeviceId = Properties.deviceId;
        Property DeviceType = Properties.deviceType;
        Property FamilyId = Properties.familyId;
        Property Flag = Properties.familyId;
        Property Id = Properties.id;
        Property LinkId = Properties.deviceId;
        Property Rank = Properties.id;
        Property RoomId = Properties.roomId;
        /**
         * State, Status and bindState all resolve to SUB_ID, just as FamilyId and Flag both
         * resolve to FAMILY_ID.
         */
        Property State = Properties.subId;
        Property Status = Properties.subId;
        Property Type = Properties.type;
        Property Uid = Properties.uid;
        Property UserId = Properties.uid;
        Property b = Properties.uid;
        Property bindState = Properties.subId;
        Property c = Properties.id;
        Property d = Properties.familyId;
        Property f = Properties.deviceId;
        Property g = Properties.subId;
        Property l = Properties.deviceType;
        Property m = Properties.type;
        Property purpose = Properties.type;
    }


    public ApplianceInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form hands the DaoSession on to AbstractDao; the one-argument form above builds
     * the DAO from the DaoConfig alone.
     */
    public ApplianceInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "w_appliance", so
        // it does nothing when the table is already there. With false, SQLite rejects the
        // statement if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Property ordinals. Columns backed by primitives
        // are NOT NULL, while the String-backed ones are plain TEXT, matching the slots that
        // bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"w_appliance\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SId
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 4: roomId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 5: deviceId
                "\"SUB_ID\" INTEGER NOT NULL ," + // 6: subId
                "\"NAME\" TEXT," + // 7: name
                "\"MANUFACTURER\" TEXT," + // 8: manufacturer
                "\"MODEL\" TEXT," + // 9: model
                "\"VERSION\" TEXT," + // 10: version
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 11: deviceType
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"VALUE\" INTEGER NOT NULL ," + // 13: value
                "\"CREATED\" INTEGER NOT NULL ," + // 14: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 15: updated
                "\"PROTOCOL\" INTEGER NOT NULL ," + // 16: protocol
                "\"ADDR\" INTEGER NOT NULL ," + // 17: addr
                "\"GATEWAY_ID\" INTEGER NOT NULL ," + // 18: gatewayId
                "\"SERIAL\" TEXT," + // 19: serial
                "\"VALUE1\" TEXT," + // 20: value1
                "\"CONFIG\" TEXT," + // 21: config
                "\"ICON_ID\" INTEGER NOT NULL ," + // 22: iconId
                "\"LAST_ACTIVE_TIME\" INTEGER NOT NULL ," + // 23: lastActiveTime
                "\"UPDATE_PARAMS\" TEXT," + // 24: updateParams
                "\"HIDDEN\" INTEGER NOT NULL ," + // 25: hidden
                "\"RIGHTS_TYPE\" INTEGER NOT NULL ," + // 26: rightsType
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 27: isSelect
                "\"INVISIBLE\" INTEGER NOT NULL ," + // 28: invisible
                "\"IN_VISIBLE_BY_MASTER\" INTEGER NOT NULL ," + // 29: inVisibleByMaster
                "\"SHARE_FAMILY_ID\" INTEGER NOT NULL );"); // 30: shareFamilyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "w_appliance", which does nothing when the
        // table is missing; with false, SQLite reports an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_appliance\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 31 parameter slots of a prepared insert or update from the entity, at slot =
     * ordinal + 1; for example name has ordinal 7 and goes to slot 8. This overload takes
     * greenDAO's DatabaseStatement wrapper, and the SQLiteStatement overload binds the same way,
     * so the two must change together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ApplianceInfoEntity entity) {
        // The statement is reused for entity after entity. Clearing it first makes every skipped
        // slot NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long SId = entity.getSId();
        // A null SId leaves slot 1 NULL, so on insert AUTOINCREMENT picks the row id.
        if (SId != null) {
            stmt.bindLong(1, SId);
        }
        // Primitive fields are always bound; the int ones are widened to long by bindLong.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getId());
        stmt.bindLong(4, entity.getFamilyId());
        stmt.bindLong(5, entity.getRoomId());
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getSubId());
 
        String name = entity.getName();
        // A null string is left unbound, which after clearBindings stores NULL, and readEntity
        // turns that back into null.
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(9, manufacturer);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(10, model);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
        stmt.bindLong(12, entity.getDeviceType());
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getValue());
        stmt.bindLong(15, entity.getCreated());
        stmt.bindLong(16, entity.getUpdated());
        stmt.bindLong(17, entity.getProtocol());
        stmt.bindLong(18, entity.getAddr());
        stmt.bindLong(19, entity.getGatewayId());
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(20, serial);
        }
 
        String value1 = entity.getValue1();
        if (value1 != null) {
            stmt.bindString(21, value1);
        }
 
        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(22, config);
        }
        stmt.bindLong(23, entity.getIconId());
        stmt.bindLong(24, entity.getLastActiveTime());
 
        String updateParams = entity.getUpdateParams();
        if (updateParams != null) {
            stmt.bindString(25, updateParams);
        }
        stmt.bindLong(26, entity.getHidden());
        stmt.bindLong(27, entity.getRightsType());
        // Booleans are written as 1L or 0L, the encoding that readEntity decodes with
        // getShort(...) != 0.
        stmt.bindLong(28, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(29, entity.getInvisible() ? 1L: 0L);
        stmt.bindLong(30, entity.getInVisibleByMaster() ? 1L: 0L);
        // Slot 31 is the last column, SHARE_FAMILY_ID with ordinal 30, so the slot count matches
        // the 31 columns in createTable.
        stmt.bindLong(31, entity.getShare_family_id());
    }

    /**
     * Same binding as the DatabaseStatement overload, done directly on Android's SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ApplianceInfoEntity entity) {
        stmt.clearBindings();
 
        Long SId = entity.getSId();
        if (SId != null) {
            stmt.bindLong(1, SId);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getId());
        stmt.bindLong(4, entity.getFamilyId());
        stmt.bindLong(5, entity.getRoomId());
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getSubId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(9, manufacturer);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(10, model);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
        stmt.bindLong(12, entity.getDeviceType());
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.getValue());
        stmt.bindLong(15, entity.getCreated());
        stmt.bindLong(16, entity.getUpdated());
        stmt.bindLong(17, entity.getProtocol());
        stmt.bindLong(18, entity.getAddr());
        stmt.bindLong(19, entity.getGatewayId());
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(20, serial);
        }
 
        String value1 = entity.getValue1();
        if (value1 != null) {
            stmt.bindString(21, value1);
        }
 
        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(22, config);
        }
        stmt.bindLong(23, entity.getIconId());
        stmt.bindLong(24, entity.getLastActiveTime());
 
        String updateParams = entity.getUpdateParams();
        if (updateParams != null) {
            stmt.bindString(25, updateParams);
        }
        stmt.bindLong(26, entity.getHidden());
        stmt.bindLong(27, entity.getRightsType());
        stmt.bindLong(28, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(29, entity.getInvisible() ? 1L: 0L);
        stmt.bindLong(30, entity.getInVisibleByMaster() ? 1L: 0L);
        stmt.bindLong(31, entity.getShare_family_id());
    }

    /**
     * Reads only the key at offset + 0 and returns null when that column is NULL, rather than
     * calling getLong on it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row whose columns start at offset; a nonzero offset
     * allows other columns to come before this table's in the row. Each field is read at offset +
     * ordinal, so the constructor arguments must follow the Property order.
     */
    @Override
    public ApplianceInfoEntity readEntity(Cursor cursor, int offset) {
        // Fields declared long (uid, gatewayId, lastActiveTime) are read with getLong and the int
        // ones with getInt. The NOT NULL columns need no isNull check, while the TEXT ones get
        // one.
        ApplianceInfoEntity entity = new ApplianceInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SId
            cursor.getLong(offset + 1), // uid
            cursor.getInt(offset + 2), // id
            cursor.getInt(offset + 3), // familyId
            cursor.getInt(offset + 4), // roomId
            cursor.getInt(offset + 5), // deviceId
            cursor.getInt(offset + 6), // subId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // manufacturer
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // model
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // version
            cursor.getInt(offset + 11), // deviceType
            cursor.getInt(offset + 12), // type
            cursor.getInt(offset + 13), // value
            cursor.getInt(offset + 14), // created
            cursor.getInt(offset + 15), // updated
            cursor.getInt(offset + 16), // protocol
            cursor.getInt(offset + 17), // addr
            cursor.getLong(offset + 18), // gatewayId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // serial
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // value1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // config
            cursor.getInt(offset + 22), // iconId
            cursor.getLong(offset + 23), // lastActiveTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // updateParams
            cursor.getInt(offset + 25), // hidden
            cursor.getInt(offset + 26), // rightsType
            cursor.getShort(offset + 27) != 0, // isSelect
            cursor.getShort(offset + 28) != 0, // invisible
            cursor.getShort(offset + 29) != 0, // inVisibleByMaster
            cursor.getInt(offset + 30) // shareFamilyId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, in the same offsets as the
     * constructor form, so code already holding that instance sees the refreshed values.
     */
    @Override
    public void readEntity(Cursor cursor, ApplianceInfoEntity entity, int offset) {
        entity.setSId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setFamilyId(cursor.getInt(offset + 3));
        entity.setRoomId(cursor.getInt(offset + 4));
        entity.setDeviceId(cursor.getInt(offset + 5));
        entity.setSubId(cursor.getInt(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setManufacturer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceType(cursor.getInt(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setValue(cursor.getInt(offset + 13));
        entity.setCreated(cursor.getInt(offset + 14));
        entity.setUpdated(cursor.getInt(offset + 15));
        entity.setProtocol(cursor.getInt(offset + 16));
        entity.setAddr(cursor.getInt(offset + 17));
        entity.setGatewayId(cursor.getLong(offset + 18));
        entity.setSerial(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setValue1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setConfig(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIconId(cursor.getInt(offset + 22));
        entity.setLastActiveTime(cursor.getLong(offset + 23));
        entity.setUpdateParams(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHidden(cursor.getInt(offset + 25));
        entity.setRightsType(cursor.getInt(offset + 26));
        entity.setIsSelect(cursor.getShort(offset + 27) != 0);
        entity.setInvisible(cursor.getShort(offset + 28) != 0);
        entity.setInVisibleByMaster(cursor.getShort(offset + 29) != 0);
        entity.setShare_family_id(cursor.getInt(offset + 30));
     }
    
    /**
     * Receives the row id that SQLite chose on insert and stores it as SId; after that, hasKey is
     * true and getKey returns the id.
     */
    @Override
    public final Long updateKeyAfterInsert(ApplianceInfoEntity entity, long rowId) {
        entity.setSId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(ApplianceInfoEntity entity) {
        if(entity != null) {
            return entity.getSId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on entity directly, so a null argument throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(ApplianceInfoEntity entity) {
        return entity.getSId() != null;
    }

    /**
     * Returning true reports that instances can be changed in place, which the setter-based
     * readEntity and updateKeyAfterInsert both do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
