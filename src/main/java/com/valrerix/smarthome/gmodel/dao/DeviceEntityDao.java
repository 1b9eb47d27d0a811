/*
 * Maps DeviceEntity objects to rows of the SQLite table w_device through greenDAO's AbstractDao,
 * keyed by a nullable Long record id stored in column _id. Properties gives each of the 27 columns
 * an ordinal, createTable and dropTable build or remove the table, bindValues copies an entity
 * into a prepared statement, and readKey and the two readEntity methods read a cursor row back.
 * Every one of these relies on the same column order: the column at ordinal n is read at cursor
 * offset + n and bound at statement slot n + 1. After an insert, updateKeyAfterInsert writes the
 * generated row id into the entity, and getKey and hasKey then read it from there.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.DeviceEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceEntityDao extends AbstractDao<DeviceEntity, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the name as a literal instead of
     * using this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "w_device";

    
    /**
     * A Property's ordinal is its column position, so it has to agree with the column order in
     * createTable, the cursor offset in readEntity and, plus one, the slot in bindValues. Only
     * idProperty is flagged as primary key, mapped to _id. Because Properties implements
     * PropertyAliases, the alias names are also reachable as Properties.DeviceId and so on.
     */
    public static class Properties implements PropertyAliases {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property deviceIdProperty = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property uidProperty = new Property(2, long.class, "uid", false, "UID");
        public final static Property gatewayIdProperty = new Property(3, long.class, "gatewayId", false, "GATEWAY_ID");
        public final static Property ieeeProperty = new Property(4, long.class, "iEEE", false, "I_EEE");
        public final static Property ieeeExProperty = new Property(5, long.class, "iEEEEx", false, "I_EEEEX");
        public final static Property shortaddrProperty = new Property(6, int.class, "shortaddr", false, "SHORTADDR");
        public final static Property shortaddrExProperty = new Property(7, int.class, "shortaddrEx", false, "SHORTADDR_EX");
        public final static Property familyIdProperty = new Property(8, int.class, "familyId", false, "FAMILY_ID");
        public final static Property protocolProperty = new Property(9, int.class, "protocol", false, "PROTOCOL");
        public final static Property protocolVersionProperty = new Property(10, int.class, "protocolVersion", false, "PROTOCOL_VERSION");
        public final static Property manufacturerProperty = new Property(11, String.class, "manufacturer", false, "MANUFACTURER");
        public final static Property deviceTypeProperty = new Property(12, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property subDeviceCountProperty = new Property(13, int.class, "subDeviceCount", false, "SUB_DEVICE_COUNT");
        public final static Property swVersionProperty = new Property(14, String.class, "swVersion", false, "SW_VERSION");
        public final static Property hwVersionProperty = new Property(15, String.class, "hwVersion", false, "HW_VERSION");
        public final static Property serialProperty = new Property(16, String.class, "serial", false, "SERIAL");
        public final static Property rgbwProperty = new Property(17, long.class, "rGBW", false, "R_GBW");
        public final static Property mfdProperty = new Property(18, int.class, "mfd", false, "MFD");
        public final static Property powerTypeProperty = new Property(19, int.class, "powerType", false, "POWER_TYPE");
        public final static Property statusProperty = new Property(20, int.class, "status", false, "STATUS");
        public final static Property createdProperty = new Property(21, int.class, "created", false, "CREATED");
        public final static Property updatedProperty = new Property(22, int.class, "updated", false, "UPDATED");
        public final static Property modelProperty = new Property(23, String.class, "model", false, "MODEL");
        public final static Property targetScreenProperty = new Property(24, long.class, "targetScreen", false, "TARGET_SCREEN");
        public final static Property netInfosProperty = new Property(25, String.class, "netInfos", false, "NET_INFOS");

        /**
         * Last column, at ordinal 26: it is bound at slot 27 and read at offset + 26. A new column
         * would take ordinal 27 and has to be appended at that same position in createTable, both
         * bindValues overloads and both readEntity methods.
         */
        public final static Property shareFamilyIdProperty = new Property(26, int.class, "share_family_id", false, "SHARE_FAMILY_ID");

    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Several aliases share one Property object: DeviceId, DeviceIdProperty, Iid and deviceId
         * all point to DEVICE_ID, and Uid, UidProperty, UserId and uid all point to UID. A query
         * built with any of these names therefore targets the same column.
         */
        Property DeviceId = Properties.deviceIdProperty;
        Property DeviceIdProperty = Properties.deviceIdProperty;
        Property FamilyId = Properties.familyIdProperty;
        Property FamilyIdProperty = Properties.familyIdProperty;
        Property Iid = Properties.deviceIdProperty;
        Property Uid = Properties.uidProperty;
        Property UidProperty = Properties.uidProperty;
        Property UserId = Properties.uidProperty;
        Property deviceId = Properties.deviceIdProperty;
        Property familyId = Properties.familyIdProperty;
        Property uid = Properties.uidProperty;
    }


    public DeviceEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also passes the owning DaoSession on to AbstractDao, together with the
     * table configuration.
     */
    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "w_device" (...),
        // which leaves an existing table in place. With false, an existing table makes the
        // statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert that leaves
        // _id unbound gets a fresh row id. Every numeric column is NOT NULL, while the six TEXT
        // columns (MANUFACTURER, SW_VERSION, HW_VERSION, SERIAL, MODEL, NET_INFOS) may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_device\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: deviceId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"GATEWAY_ID\" INTEGER NOT NULL ," + // 3: gatewayId
                "\"I_EEE\" INTEGER NOT NULL ," + // 4: iEEE
                "\"I_EEEEX\" INTEGER NOT NULL ," + // 5: iEEEEx
                "\"SHORTADDR\" INTEGER NOT NULL ," + // 6: shortaddr
                "\"SHORTADDR_EX\" INTEGER NOT NULL ," + // 7: shortaddrEx
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 8: familyId
                "\"PROTOCOL\" INTEGER NOT NULL ," + // 9: protocol
                "\"PROTOCOL_VERSION\" INTEGER NOT NULL ," + // 10: protocolVersion
                "\"MANUFACTURER\" TEXT," + // 11: manufacturer
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 12: deviceType
                "\"SUB_DEVICE_COUNT\" INTEGER NOT NULL ," + // 13: subDeviceCount
                "\"SW_VERSION\" TEXT," + // 14: swVersion
                "\"HW_VERSION\" TEXT," + // 15: hwVersion
                "\"SERIAL\" TEXT," + // 16: serial
                "\"R_GBW\" INTEGER NOT NULL ," + // 17: rGBW
                "\"MFD\" INTEGER NOT NULL ," + // 18: mfd
                "\"POWER_TYPE\" INTEGER NOT NULL ," + // 19: powerType
                "\"STATUS\" INTEGER NOT NULL ," + // 20: status
                "\"CREATED\" INTEGER NOT NULL ," + // 21: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 22: updated
                "\"MODEL\" TEXT," + // 23: model
                "\"TARGET_SCREEN\" INTEGER NOT NULL ," + // 24: targetScreen
                "\"NET_INFOS\" TEXT," + // 25: netInfos
                "\"SHARE_FAMILY_ID\" INTEGER NOT NULL );"); // 26: share_family_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; without it, dropping a table that is not
        // there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_device\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // The bindings are cleared first because null strings below leave their slots unbound.
        // Without this step, a reused statement would keep the previous entity's values in those
        // slots, whereas an unbound slot is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // A null record id leaves slot 1 unbound, so the insert puts NULL into _id and SQLite
        // assigns the row id, which then comes back through updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The slot position decides the column, not the getter name. Slot 3 (UID) takes
        // getFamilyId() and slot 4 (GATEWAY_ID) takes getGroupId(), and the three-argument
        // readEntity reads them back with setFamilyId from offset + 2 and setGroupId from offset +
        // 3.
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getGroupId());
        stmt.bindLong(5, entity.getOwnerIdValue());
        // Slot 6 is I_EEEEX, filled from getUpdatedAt(); the three-argument readEntity puts that
        // column into setUpdateTime.
        stmt.bindLong(6, entity.getUpdatedAt());
        stmt.bindLong(7, entity.getDeviceType());
        stmt.bindLong(8, entity.getDeviceSubType());
        stmt.bindLong(9, entity.getRole());
        stmt.bindLong(10, entity.getNetworkType());
        stmt.bindLong(11, entity.getLevel());
 
        String manufacturer = entity.getDeviceName();
        // Every nullable string follows the same rule: null leaves its slot unbound, so the TEXT
        // column stores NULL, and readEntity turns NULL back into null through cursor.isNull. For
        // example, getDeviceName() goes to slot 12 (MANUFACTURER) and returns through
        // setDeviceName at offset + 11.
        if (manufacturer != null) {
            stmt.bindString(12, manufacturer);
        }
        stmt.bindLong(13, entity.getRoomIndex());
        stmt.bindLong(14, entity.getState());
 
        String swVersion = entity.getIpAddress();
        if (swVersion != null) {
            stmt.bindString(15, swVersion);
        }
 
        String hwVersion = entity.getSerialNumber();
        if (hwVersion != null) {
            stmt.bindString(16, hwVersion);
        }
 
        String serial = entity.getProductKey();
        if (serial != null) {
            stmt.bindString(17, serial);
        }
        // Slot 18 is R_GBW, filled from getTimestamp(); the three-argument readEntity reads that
        // column into setCreatedTime.
        stmt.bindLong(18, entity.getTimestamp());
        stmt.bindLong(19, entity.getProductType());
        stmt.bindLong(20, entity.getOwnerType());
        stmt.bindLong(21, entity.getVersion());
        stmt.bindLong(22, entity.getFlag());
        stmt.bindLong(23, entity.getExtraFlag());
 
        String model = entity.getAlias();
        if (model != null) {
            stmt.bindString(24, model);
        }
        stmt.bindLong(25, entity.getLastActiveTime());
 
        String netInfos = entity.getExtraInfo();
        if (netInfos != null) {
            stmt.bindString(26, netInfos);
        }
        // Slot 27 is SHARE_FAMILY_ID, the last column; the three-argument readEntity reads it back
        // with setBindState from offset + 26.
        stmt.bindLong(27, entity.getBindState());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getGroupId());
        stmt.bindLong(5, entity.getOwnerIdValue());
        stmt.bindLong(6, entity.getUpdatedAt());
        stmt.bindLong(7, entity.getDeviceType());
        stmt.bindLong(8, entity.getDeviceSubType());
        stmt.bindLong(9, entity.getRole());
        stmt.bindLong(10, entity.getNetworkType());
        stmt.bindLong(11, entity.getLevel());
 
        String manufacturer = entity.getDeviceName();
        if (manufacturer != null) {
            stmt.bindString(12, manufacturer);
        }
        stmt.bindLong(13, entity.getRoomIndex());
        stmt.bindLong(14, entity.getState());
 
        String swVersion = entity.getIpAddress();
        if (swVersion != null) {
            stmt.bindString(15, swVersion);
        }
 
        String hwVersion = entity.getSerialNumber();
        if (hwVersion != null) {
            stmt.bindString(16, hwVersion);
        }
 
        String serial = entity.getProductKey();
        if (serial != null) {
            stmt.bindString(17, serial);
        }
        stmt.bindLong(18, entity.getTimestamp());
        stmt.bindLong(19, entity.getProductType());
        stmt.bindLong(20, entity.getOwnerType());
        stmt.bindLong(21, entity.getVersion());
        stmt.bindLong(22, entity.getFlag());
        stmt.bindLong(23, entity.getExtraFlag());
 
        String model = entity.getAlias();
        if (model != null) {
            stmt.bindString(24, model);
        }
        stmt.bindLong(25, entity.getLastActiveTime());
 
        String netInfos = entity.getExtraInfo();
        if (netInfos != null) {
            stmt.bindString(26, netInfos);
        }
        stmt.bindLong(27, entity.getBindState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and every read
        // shifts by it. The key is the first of those columns and comes back as null when _id is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing the 27 columns to the DeviceEntity constructor in column
        // order. The key and the TEXT columns are checked for NULL, while the NOT NULL numeric
        // columns are read directly. The order of these arguments has to match the constructor's
        // parameter order.
        DeviceEntity entity = new DeviceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // uid
            cursor.getLong(offset + 3), // gatewayId
            cursor.getLong(offset + 4), // iEEE
            cursor.getLong(offset + 5), // iEEEEx
            cursor.getInt(offset + 6), // shortaddr
            cursor.getInt(offset + 7), // shortaddrEx
            cursor.getInt(offset + 8), // familyId
            cursor.getInt(offset + 9), // protocol
            cursor.getInt(offset + 10), // protocolVersion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // manufacturer
            cursor.getInt(offset + 12), // deviceType
            cursor.getInt(offset + 13), // subDeviceCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // swVersion
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // hwVersion
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // serial
            cursor.getLong(offset + 17), // rGBW
            cursor.getInt(offset + 18), // mfd
            cursor.getInt(offset + 19), // powerType
            cursor.getInt(offset + 20), // status
            cursor.getInt(offset + 21), // created
            cursor.getInt(offset + 22), // updated
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // model
            cursor.getLong(offset + 24), // targetScreen
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // netInfos
            cursor.getInt(offset + 26) // share_family_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // Refills an existing instance through setters. Here offset + n pairs with slot n + 1 in
        // bindValues; for example, offset + 11 (MANUFACTURER) feeds setDeviceName, whose value
        // bindValues took from getDeviceName().
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setFamilyId(cursor.getLong(offset + 2));
        entity.setGroupId(cursor.getLong(offset + 3));
        entity.setOwnerIdValue(cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setDeviceType(cursor.getInt(offset + 6));
        entity.setDeviceSubType(cursor.getInt(offset + 7));
        entity.setRole(cursor.getInt(offset + 8));
        entity.setNetworkType(cursor.getInt(offset + 9));
        entity.setLevel(cursor.getInt(offset + 10));
        entity.setDeviceName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRoomIndex(cursor.getInt(offset + 12));
        entity.setState(cursor.getInt(offset + 13));
        entity.setIpAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSerialNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProductKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreatedTime(cursor.getLong(offset + 17));
        entity.setProductType(cursor.getInt(offset + 18));
        entity.setOwnerType(cursor.getInt(offset + 19));
        entity.setVersion(cursor.getInt(offset + 20));
        entity.setFlag(cursor.getInt(offset + 21));
        entity.setExtraFlag(cursor.getInt(offset + 22));
        entity.setAlias(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLastActiveTime(cursor.getLong(offset + 24));
        entity.setExtraInfo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBindState(cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // Called with the row id that SQLite produced for the insert. Storing it makes hasKey true
        // for this object from then on.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this class can be changed in place,
        // for example to receive their key after an insert through updateKeyAfterInsert.
        return true;
    }
    
    @Override
    public boolean hasKey(DeviceEntity entity) {
        // An entity has a key only once its record id is non-null, that is, after
        // updateKeyAfterInsert or after being read from a row whose _id is not NULL. A null entity
        // here throws a NullPointerException.
        return entity.getRecordId() != null;
    }
    

}
