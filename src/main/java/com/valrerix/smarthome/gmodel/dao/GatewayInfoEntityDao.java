/*
 * Maps GatewayInfoEntity objects to rows of the w_gateway_info SQLite table through greenDAO's
 * AbstractDao, whose generic insert, update, load and query code calls back into this class.
 * Properties fixes each column's index, Java type, field name and column name. That index is the
 * cursor offset used by readEntity and one less than the statement position used by bindValues, so
 * Properties, createTable, bindValues and both readEntity methods must change together.
 * createTable and dropTable are static and need no DAO instance. The key is the nullable Long id
 * stored in _id: a null id lets SQLite pick the row id, which updateKeyAfterInsert writes back
 * into the entity.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.GatewayInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "w_gateway_info".
*/
public class GatewayInfoEntityDao extends AbstractDao<GatewayInfoEntity, Long> {

    /**
     * createTable and dropTable spell the table name as their own literal, so changing this
     * constant alone does not rename the table they touch.
     */
    public static final String TABLENAME = "w_gateway_info";

    /**
     * Properties of entity GatewayInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Id is the one property marked as primary key (fourth argument true); its boxed Long type
         * is what lets an entity exist without a key before its first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types (long, int, boolean) map to NOT NULL columns in
         * createTable and are read without an isNull check.
         */
        public final static Property GatewayId = new Property(1, long.class, "gatewayId", false, "GATEWAY_ID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property IEEE = new Property(3, long.class, "iEEE", false, "I_EEE");
        public final static Property IEEEEx = new Property(4, long.class, "iEEEEx", false, "I_EEEEX");
        public final static Property Channel = new Property(5, int.class, "channel", false, "CHANNEL");
        public final static Property ChannelEx = new Property(6, int.class, "channelEx", false, "CHANNEL_EX");
        public final static Property Panid = new Property(7, int.class, "panid", false, "PANID");
        public final static Property PanidEx_ = new Property(8, int.class, "panidEx_", false, "PANID_EX_");
        public final static Property Shortaddr = new Property(9, int.class, "shortaddr", false, "SHORTADDR");
        public final static Property ShortaddrEx = new Property(10, int.class, "shortaddrEx", false, "SHORTADDR_EX");
        public final static Property Mfd = new Property(11, int.class, "mfd", false, "MFD");
        public final static Property Protocol = new Property(12, int.class, "protocol", false, "PROTOCOL");
        /**
         * String properties map to nullable TEXT columns: bindValues leaves their parameter
         * unbound when the value is null, and both readEntity methods check isNull before
         * getString.
         */
        public final static Property Model = new Property(13, String.class, "model", false, "MODEL");
        public final static Property Serial = new Property(14, String.class, "serial", false, "SERIAL");
        public final static Property SwVersion = new Property(15, String.class, "swVersion", false, "SW_VERSION");
        public final static Property HwVersion = new Property(16, String.class, "hwVersion", false, "HW_VERSION");
        public final static Property Language = new Property(17, String.class, "language", false, "LANGUAGE");
        public final static Property TimeZone = new Property(18, String.class, "timeZone", false, "TIME_ZONE");
        public final static Property FamilyId = new Property(19, int.class, "familyId", false, "FAMILY_ID");
        public final static Property RoomId = new Property(20, int.class, "roomId", false, "ROOM_ID");
        public final static Property Name = new Property(21, String.class, "name", false, "NAME");
        public final static Property DeviceCount = new Property(22, int.class, "deviceCount", false, "DEVICE_COUNT");
        public final static Property Status = new Property(23, int.class, "status", false, "STATUS");
        public final static Property Namespace = new Property(24, String.class, "namespace", false, "NAMESPACE");
        public final static Property DbVersion = new Property(25, int.class, "dbVersion", false, "DB_VERSION");
        public final static Property Created = new Property(26, int.class, "created", false, "CREATED");
        public final static Property Updated = new Property(27, int.class, "updated", false, "UPDATED");
        public final static Property KernelVersion = new Property(28, String.class, "kernelVersion", false, "KERNEL_VERSION");
        /**
         * The boolean is stored as INTEGER 0 or 1; bindValues writes it and readEntity turns any
         * nonzero value back into true.
         */
        public final static Property Upgraded = new Property(29, boolean.class, "upgraded", false, "UPGRADED");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the same Property object as its Properties counterpart, so a query built
         * on either name targets the same column. Because Properties implements this interface, a
         * caller can also write Properties.upgraded.
         */
        Property upgraded = Properties.Upgraded;
        Property columnAddedInV35 = Properties.KernelVersion;
        /**
         * UserId and uid both point at Properties.Uid, so both names filter on the UID column.
         */
        Property UserId = Properties.Uid;
        Property familyId = Properties.FamilyId;
        Property gatewayId = Properties.GatewayId;
        Property uid = Properties.Uid;
    }


    /**
     * Builds the DAO from a DaoConfig that carries the table's metadata; the two-argument form
     * also links it to a DaoSession.
     */
    public GatewayInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GatewayInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "w_gateway_info"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties indexes noted after each line. Because _id is
        // declared INTEGER PRIMARY KEY, SQLite treats it as the row id and fills it in when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_gateway_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GATEWAY_ID\" INTEGER NOT NULL ," + // 1: gatewayId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"I_EEE\" INTEGER NOT NULL ," + // 3: iEEE
                "\"I_EEEEX\" INTEGER NOT NULL ," + // 4: iEEEEx
                "\"CHANNEL\" INTEGER NOT NULL ," + // 5: channel
                "\"CHANNEL_EX\" INTEGER NOT NULL ," + // 6: channelEx
                "\"PANID\" INTEGER NOT NULL ," + // 7: panid
                "\"PANID_EX_\" INTEGER NOT NULL ," + // 8: panidEx_
                "\"SHORTADDR\" INTEGER NOT NULL ," + // 9: shortaddr
                "\"SHORTADDR_EX\" INTEGER NOT NULL ," + // 10: shortaddrEx
                "\"MFD\" INTEGER NOT NULL ," + // 11: mfd
                "\"PROTOCOL\" INTEGER NOT NULL ," + // 12: protocol
                "\"MODEL\" TEXT," + // 13: model
                "\"SERIAL\" TEXT," + // 14: serial
                "\"SW_VERSION\" TEXT," + // 15: swVersion
                "\"HW_VERSION\" TEXT," + // 16: hwVersion
                "\"LANGUAGE\" TEXT," + // 17: language
                "\"TIME_ZONE\" TEXT," + // 18: timeZone
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 19: familyId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 20: roomId
                "\"NAME\" TEXT," + // 21: name
                "\"DEVICE_COUNT\" INTEGER NOT NULL ," + // 22: deviceCount
                "\"STATUS\" INTEGER NOT NULL ," + // 23: status
                "\"NAMESPACE\" TEXT," + // 24: namespace
                "\"DB_VERSION\" INTEGER NOT NULL ," + // 25: dbVersion
                "\"CREATED\" INTEGER NOT NULL ," + // 26: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 27: updated
                "\"KERNEL_VERSION\" TEXT," + // 28: kernelVersion
                "\"UPGRADED\" INTEGER NOT NULL );"); // 29: upgraded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the plain DROP TABLE makes SQLite raise an error if the table is
        // missing; with true, that case is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_gateway_info\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, GatewayInfoEntity entity) {
        // Clearing first matters because a statement can be reused for several entities. Without
        // it, a value bound for the previous entity would stay in any parameter that this entity
        // skips (a null id or null string) instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite assigns the next row id
        // on insert. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, so each position is the Properties index plus one:
        // GatewayId has index 1 and binds at position 2, and Upgraded has index 29 and binds at
        // 30.
        stmt.bindLong(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getIEEE());
        stmt.bindLong(5, entity.getIEEEEx());
        stmt.bindLong(6, entity.getChannel());
        stmt.bindLong(7, entity.getChannelEx());
        stmt.bindLong(8, entity.getPanid());
        stmt.bindLong(9, entity.getPanidEx_());
        stmt.bindLong(10, entity.getShortaddr());
        stmt.bindLong(11, entity.getShortaddrEx());
        stmt.bindLong(12, entity.getMfd());
        stmt.bindLong(13, entity.getProtocol());
 
        // Null strings are skipped rather than bound, which leaves NULL in the column because of
        // the clearBindings call above.
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(14, model);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(15, serial);
        }
 
        String swVersion = entity.getSwVersion();
        if (swVersion != null) {
            stmt.bindString(16, swVersion);
        }
 
        String hwVersion = entity.getHwVersion();
        if (hwVersion != null) {
            stmt.bindString(17, hwVersion);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(18, language);
        }
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(19, timeZone);
        }
        stmt.bindLong(20, entity.getFamilyId());
        stmt.bindLong(21, entity.getRoomId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(22, name);
        }
        stmt.bindLong(23, entity.getDeviceCount());
        stmt.bindLong(24, entity.getStatus());
 
        String namespace = entity.getNamespace();
        if (namespace != null) {
            stmt.bindString(25, namespace);
        }
        stmt.bindLong(26, entity.getDbVersion());
        stmt.bindLong(27, entity.getCreated());
        stmt.bindLong(28, entity.getUpdated());
 
        String kernelVersion = entity.getKernelVersion();
        if (kernelVersion != null) {
            stmt.bindString(29, kernelVersion);
        }
        // Maps the boolean to 1L for true and 0L for false, matching the != 0 test used when
        // reading.
        stmt.bindLong(30, entity.getUpgraded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, GatewayInfoEntity entity) {
        // Binds the same values in the same positions for a plain Android SQLiteStatement; keep
        // this overload in step with the DatabaseStatement one above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getIEEE());
        stmt.bindLong(5, entity.getIEEEEx());
        stmt.bindLong(6, entity.getChannel());
        stmt.bindLong(7, entity.getChannelEx());
        stmt.bindLong(8, entity.getPanid());
        stmt.bindLong(9, entity.getPanidEx_());
        stmt.bindLong(10, entity.getShortaddr());
        stmt.bindLong(11, entity.getShortaddrEx());
        stmt.bindLong(12, entity.getMfd());
        stmt.bindLong(13, entity.getProtocol());
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(14, model);
        }
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(15, serial);
        }
 
        String swVersion = entity.getSwVersion();
        if (swVersion != null) {
            stmt.bindString(16, swVersion);
        }
 
        String hwVersion = entity.getHwVersion();
        if (hwVersion != null) {
            stmt.bindString(17, hwVersion);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(18, language);
        }
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(19, timeZone);
        }
        stmt.bindLong(20, entity.getFamilyId());
        stmt.bindLong(21, entity.getRoomId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(22, name);
        }
        stmt.bindLong(23, entity.getDeviceCount());
        stmt.bindLong(24, entity.getStatus());
 
        String namespace = entity.getNamespace();
        if (namespace != null) {
            stmt.bindString(25, namespace);
        }
        stmt.bindLong(26, entity.getDbVersion());
        stmt.bindLong(27, entity.getCreated());
        stmt.bindLong(28, entity.getUpdated());
 
        String kernelVersion = entity.getKernelVersion();
        if (kernelVersion != null) {
            stmt.bindString(29, kernelVersion);
        }
        stmt.bindLong(30, entity.getUpgraded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain table
        // query. The key is the first of them, and a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public boolean hasKey(GatewayInfoEntity entity) {
        // An entity that has never been inserted, with id null, reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao it may refill an existing entity object, through the
        // three-argument readEntity, rather than only build new ones.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public GatewayInfoEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+29 in Properties order. Nullable TEXT columns and _id
        // go through isNull, and primitive columns are read directly. Example: if these columns
        // start at offset 5, NAME (index 21) is read from cursor column 26.
        GatewayInfoEntity entity = new GatewayInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // gatewayId
            cursor.getLong(offset + 2), // uid
            cursor.getLong(offset + 3), // iEEE
            cursor.getLong(offset + 4), // iEEEEx
            cursor.getInt(offset + 5), // channel
            cursor.getInt(offset + 6), // channelEx
            cursor.getInt(offset + 7), // panid
            cursor.getInt(offset + 8), // panidEx_
            cursor.getInt(offset + 9), // shortaddr
            cursor.getInt(offset + 10), // shortaddrEx
            cursor.getInt(offset + 11), // mfd
            cursor.getInt(offset + 12), // protocol
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // model
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // serial
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // swVersion
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // hwVersion
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // language
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // timeZone
            cursor.getInt(offset + 19), // familyId
            cursor.getInt(offset + 20), // roomId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // name
            cursor.getInt(offset + 22), // deviceCount
            cursor.getInt(offset + 23), // status
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // namespace
            cursor.getInt(offset + 25), // dbVersion
            cursor.getInt(offset + 26), // created
            cursor.getInt(offset + 27), // updated
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // kernelVersion
            cursor.getShort(offset + 29) != 0 // upgraded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GatewayInfoEntity entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets as
        // the constructor-based readEntity above; any column added there must be added here too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGatewayId(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setIEEE(cursor.getLong(offset + 3));
        entity.setIEEEEx(cursor.getLong(offset + 4));
        entity.setChannel(cursor.getInt(offset + 5));
        entity.setChannelEx(cursor.getInt(offset + 6));
        entity.setPanid(cursor.getInt(offset + 7));
        entity.setPanidEx_(cursor.getInt(offset + 8));
        entity.setShortaddr(cursor.getInt(offset + 9));
        entity.setShortaddrEx(cursor.getInt(offset + 10));
        entity.setMfd(cursor.getInt(offset + 11));
        entity.setProtocol(cursor.getInt(offset + 12));
        entity.setModel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSerial(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSwVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHwVersion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLanguage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTimeZone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFamilyId(cursor.getInt(offset + 19));
        entity.setRoomId(cursor.getInt(offset + 20));
        entity.setName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDeviceCount(cursor.getInt(offset + 22));
        entity.setStatus(cursor.getInt(offset + 23));
        entity.setNamespace(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDbVersion(cursor.getInt(offset + 25));
        entity.setCreated(cursor.getInt(offset + 26));
        entity.setUpdated(cursor.getInt(offset + 27));
        entity.setKernelVersion(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUpgraded(cursor.getShort(offset + 29) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GatewayInfoEntity entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes can
        // find the row. Example: inserting an entity with a null id into an empty table gives
        // rowId 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GatewayInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
