/*
 * Maps SelroFenInfoEntity objects to rows of the SQLite table w_ez_device_info through greenDAO's
 * AbstractDao, keyed by a nullable Long in the AUTOINCREMENT column _id. Properties gives the 19
 * columns their ordinals, and createTable declares them in that same order. bindValues fills
 * statement slot ordinal + 1, while readKey and both readEntity methods read cursor column offset
 * + ordinal. Two boolean fields are stored as 0 or 1 integers. updateKeyAfterInsert puts the new
 * row id into the entity, where getKey and hasKey read it.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SelroFenInfoEntityDao extends AbstractDao<SelroFenInfoEntity, Long> {

    /**
     * createTable and dropTable write this name as a literal, so a rename has to change them as
     * well.
     */
    public static final String TABLENAME = "w_ez_device_info";

    
    /**
     * Ordinals are column positions and must stay aligned with createTable, bindValues (ordinal +
     * 1) and readEntity (offset + ordinal). The table has two ids: idProperty is the row key _id
     * with property name SId, while infoIdProperty is an ordinary NOT NULL column named ID.
     */
    public static class Properties implements PropertyAliases {
        public final static Property idProperty = new Property(0, Long.class, "SId", true, "_id");
        public final static Property infoIdProperty = new Property(1, long.class, "id", false, "ID");
        public final static Property uidProperty = new Property(2, long.class, "uid", false, "UID");
        public final static Property serialProperty = new Property(3, String.class, "serial", false, "SERIAL");
        public final static Property modelProperty = new Property(4, String.class, "model", false, "MODEL");
        public final static Property vcodeProperty = new Property(5, String.class, "vcode", false, "VCODE");
        public final static Property nameProperty = new Property(6, String.class, "name", false, "NAME");
        public final static Property familyIdProperty = new Property(7, int.class, "familyId", false, "FAMILY_ID");
        public final static Property roomIdProperty = new Property(8, int.class, "roomId", false, "ROOM_ID");
        public final static Property iconIdProperty = new Property(9, int.class, "iconId", false, "ICON_ID");
        public final static Property createdProperty = new Property(10, long.class, "created", false, "CREATED");
        public final static Property updatedProperty = new Property(11, long.class, "updated", false, "UPDATED");
        public final static Property subTypeProperty = new Property(12, int.class, "subType", false, "SUB_TYPE");
        public final static Property lastActiveTimeProperty = new Property(13, long.class, "lastActiveTime", false, "LAST_ACTIVE_TIME");
        public final static Property hiddenProperty = new Property(14, int.class, "hidden", false, "HIDDEN");
        public final static Property rightsTypeProperty = new Property(15, int.class, "rightsType", false, "RIGHTS_TYPE");
        /**
         * The two boolean properties map to INTEGER NOT NULL columns that hold 1 for true and 0
         * for false.
         */
        public final static Property invisibleProperty = new Property(16, boolean.class, "invisible", false, "INVISIBLE");
        public final static Property inVisibleByMasterProperty = new Property(17, boolean.class, "inVisibleByMaster", false, "IN_VISIBLE_BY_MASTER");

        /**
         * Last column, at ordinal 18: it is bound at slot 19 from getVersion() and read at offset
         * + 18 into setVersion.
         */
        public final static Property shareFamilyIdProperty = new Property(18, int.class, "share_family_id", false, "SHARE_FAMILY_ID");

    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        Property DeviceId = Properties.infoIdProperty; // ID holds the camera's deviceId
        /**
         * DeviceId and DeviceInfoId share the same Property object, so either name selects the ID
         * column.
         */
        Property DeviceInfoId = Properties.infoIdProperty;
        Property DeviceSerial = Properties.serialProperty;
        Property FamilyId = Properties.familyIdProperty;
        Property Name = Properties.modelProperty; // MODEL holds the camera's deviceName (bindValues)
        Property RoomId = Properties.roomIdProperty;
        Property Uid = Properties.uidProperty;
    }


    public SelroFenInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also hands the owning DaoSession to AbstractDao.
     */
    public SelroFenInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, an existing table
        // makes the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite does not reuse the id of a deleted row, and an insert
        // that leaves _id unbound gets the next id. The four TEXT columns (SERIAL, MODEL, VCODE,
        // NAME) may be NULL; all other columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_ez_device_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"SERIAL\" TEXT," + // 3: serial
                "\"MODEL\" TEXT," + // 4: model
                "\"VCODE\" TEXT," + // 5: vcode
                "\"NAME\" TEXT," + // 6: name
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 7: familyId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 8: roomId
                "\"ICON_ID\" INTEGER NOT NULL ," + // 9: iconId
                "\"CREATED\" INTEGER NOT NULL ," + // 10: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 11: updated
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 12: subType
                "\"LAST_ACTIVE_TIME\" INTEGER NOT NULL ," + // 13: lastActiveTime
                "\"HIDDEN\" INTEGER NOT NULL ," + // 14: hidden
                "\"RIGHTS_TYPE\" INTEGER NOT NULL ," + // 15: rightsType
                "\"INVISIBLE\" INTEGER NOT NULL ," + // 16: invisible
                "\"IN_VISIBLE_BY_MASTER\" INTEGER NOT NULL ," + // 17: inVisibleByMaster
                "\"SHARE_FAMILY_ID\" INTEGER NOT NULL );"); // 18: share_family_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_ez_device_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SelroFenInfoEntity entity) {
        // The bindings are cleared because null strings below skip their slots. Without clearing,
        // those slots would keep values from the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // A null record id leaves slot 1 unbound, so SQLite assigns the next AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot 2 (ID) takes getDeviceId() and slot 3 (UID) takes getAccountId(); the slot
        // position, not the getter name, decides which column is written.
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getAccountId());
 
        String serial = entity.getSerialNumber();
        if (serial != null) {
            stmt.bindString(4, serial);
        }
 
        // Slot 5 (MODEL) is filled from getDeviceName() and slot 7 (NAME) from getModel().
        // readEntity reverses this the same way, with setDeviceName from offset + 4 and setModel
        // from offset + 6, so both values return to the fields they came from.
        String model = entity.getDeviceName();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        String vcode = entity.getProductKey();
        if (vcode != null) {
            stmt.bindString(6, vcode);
        }
 
        String name = entity.getModel();
        if (name != null) {
            stmt.bindString(7, name);
        }
        // Slots 8 to 16 fill FAMILY_ID through RIGHTS_TYPE from getRole() through getCapability()
        // in order, and the three-argument readEntity reads offsets 7 to 15 into the matching
        // setters. For example, slot 13 (SUB_TYPE) holds getSignal(), which returns through
        // setSignal at offset + 12.
        stmt.bindLong(8, entity.getRole());
        stmt.bindLong(9, entity.getDeviceType());
        stmt.bindLong(10, entity.getNetworkType());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getLastActiveTime());
        stmt.bindLong(13, entity.getSignal());
        stmt.bindLong(14, entity.getExpireTime());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getCapability());
        // isOnline() true is stored as 1 in INVISIBLE, and isBound() is stored the same way in
        // IN_VISIBLE_BY_MASTER. On the way back, readEntity treats any non-zero value as true.
        stmt.bindLong(17, entity.isOnline() ? 1L: 0L);
        stmt.bindLong(18, entity.isBound() ? 1L: 0L);
        stmt.bindLong(19, entity.getVersion());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SelroFenInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getAccountId());
 
        String serial = entity.getSerialNumber();
        if (serial != null) {
            stmt.bindString(4, serial);
        }
 
        String model = entity.getDeviceName();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        String vcode = entity.getProductKey();
        if (vcode != null) {
            stmt.bindString(6, vcode);
        }
 
        String name = entity.getModel();
        if (name != null) {
            stmt.bindString(7, name);
        }
        stmt.bindLong(8, entity.getRole());
        stmt.bindLong(9, entity.getDeviceType());
        stmt.bindLong(10, entity.getNetworkType());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getLastActiveTime());
        stmt.bindLong(13, entity.getSignal());
        stmt.bindLong(14, entity.getExpireTime());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getCapability());
        stmt.bindLong(17, entity.isOnline() ? 1L: 0L);
        stmt.bindLong(18, entity.isBound() ? 1L: 0L);
        stmt.bindLong(19, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset and comes back as null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public boolean hasKey(SelroFenInfoEntity entity) {
        // This is true only after a record id has been set, for example by updateKeyAfterInsert or
        // by reading a stored row.
        return entity.getRecordId() != null;
    }

    /** @inheritdoc */
    @Override
    public SelroFenInfoEntity readEntity(Cursor cursor, int offset) {
        // Passes the 19 columns to the constructor in column order. The key and the TEXT columns
        // are null-checked, and the two boolean columns become true when they are non-zero. The
        // order of these arguments has to match the constructor's parameter order.
        SelroFenInfoEntity entity = new SelroFenInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SId
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serial
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // model
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vcode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.getInt(offset + 7), // familyId
            cursor.getInt(offset + 8), // roomId
            cursor.getInt(offset + 9), // iconId
            cursor.getLong(offset + 10), // created
            cursor.getLong(offset + 11), // updated
            cursor.getInt(offset + 12), // subType
            cursor.getLong(offset + 13), // lastActiveTime
            cursor.getInt(offset + 14), // hidden
            cursor.getInt(offset + 15), // rightsType
            cursor.getShort(offset + 16) != 0, // invisible
            cursor.getShort(offset + 17) != 0, // inVisibleByMaster
            cursor.getInt(offset + 18) // share_family_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SelroFenInfoEntity entity, int offset) {
        // Refills an existing instance through setters. Here offset + n mirrors slot n + 1 in
        // bindValues, so a value written by one getter comes back through the setter of the same
        // field.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setAccountId(cursor.getLong(offset + 2));
        entity.setSerialNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRole(cursor.getInt(offset + 7));
        entity.setDeviceType(cursor.getInt(offset + 8));
        entity.setNetworkType(cursor.getInt(offset + 9));
        entity.setTimestamp(cursor.getLong(offset + 10));
        entity.setLastActiveTime(cursor.getLong(offset + 11));
        entity.setSignal(cursor.getInt(offset + 12));
        entity.setExpireTime(cursor.getLong(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setCapability(cursor.getInt(offset + 15));
        // Reads the boolean columns back with getShort(...) != 0, so any non-zero value, not only
        // 1, sets online and bound to true.
        entity.setOnline(cursor.getShort(offset + 16) != 0);
        entity.setBound(cursor.getShort(offset + 17) != 0);
        entity.setVersion(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SelroFenInfoEntity entity, long rowId) {
        // Stores the row id that SQLite produced, which makes hasKey true for this object from
        // then on.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SelroFenInfoEntity entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change entities in place, for example to receive their
        // key through updateKeyAfterInsert.
        return true;
    }
    
}
