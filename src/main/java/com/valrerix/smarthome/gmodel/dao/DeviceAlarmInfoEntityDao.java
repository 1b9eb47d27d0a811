/*
 * Maps DeviceAlarmInfoEntity objects to rows of the SQLite table w_device_alarm through greenDAO's
 * AbstractDao, with a nullable long key stored in _id. createTable and dropTable manage the
 * table's 17 columns. greenDAO calls the bindValues overloads to fill insert and update
 * statements. It calls readKey and the readEntity overloads to turn cursor rows back into objects,
 * and updateKeyAfterInsert to store the generated row id on the entity. The Properties ordinals,
 * the CREATE TABLE column order, the bind positions and the cursor offsets must all describe the
 * same column sequence.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.model.entity.DeviceAlarmInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "w_device_alarm".
*/
public class DeviceAlarmInfoEntityDao extends AbstractDao<DeviceAlarmInfoEntity, Long> {

    /**
     * Table name exposed to greenDAO. createTable and dropTable spell the same name as a literal,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "w_device_alarm";

    /**
     * Properties of entity DeviceAlarmInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal equals the column's position in createTable and its cursor
         * offset, and its bind index is one higher. For example, deviceName has ordinal 11, lives
         * in DEVICE_NAME, is bound at 12 and is read at offset + 11.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property alarmId = new Property(2, long.class, "alarmId", false, "ALARM_ID");
        public final static Property familyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");
        public final static Property gatewayId = new Property(4, long.class, "gatewayId", false, "GATEWAY_ID");
        public final static Property deviceId = new Property(5, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property subId = new Property(6, int.class, "subId", false, "SUB_ID");
        public final static Property subType = new Property(7, int.class, "subType", false, "SUB_TYPE");
        public final static Property alarmType = new Property(8, int.class, "alarmType", false, "ALARM_TYPE");
        public final static Property alarmTime = new Property(9, int.class, "alarmTime", false, "ALARM_TIME");
        public final static Property alarmValue = new Property(10, int.class, "alarmValue", false, "ALARM_VALUE");
        public final static Property deviceName = new Property(11, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property roomId = new Property(12, int.class, "roomId", false, "ROOM_ID");
        public final static Property roomName = new Property(13, String.class, "roomName", false, "ROOM_NAME");
        public final static Property category = new Property(14, String.class, "category", false, "CATEGORY");
        public final static Property image = new Property(15, String.class, "image", false, "IMAGE");
        public final static Property iconId = new Property(16, int.class, "iconId", false, "ICON_ID");
    }


    public DeviceAlarmInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware form of the constructor. The one-argument form builds the DAO without a
     * DaoSession.
     */
    public DeviceAlarmInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid alias, so a NULL key on
        // insert receives a fresh id. Every numeric column is NOT NULL. Only the four TEXT columns
        // accept NULL, and these are exactly the positions bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"w_device_alarm\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"ALARM_ID\" INTEGER NOT NULL ," + // 2: alarmId
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"GATEWAY_ID\" INTEGER NOT NULL ," + // 4: gatewayId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 5: deviceId
                "\"SUB_ID\" INTEGER NOT NULL ," + // 6: subId
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 7: subType
                "\"ALARM_TYPE\" INTEGER NOT NULL ," + // 8: alarmType
                "\"ALARM_TIME\" INTEGER NOT NULL ," + // 9: alarmTime
                "\"ALARM_VALUE\" INTEGER NOT NULL ," + // 10: alarmValue
                "\"DEVICE_NAME\" TEXT," + // 11: deviceName
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 12: roomId
                "\"ROOM_NAME\" TEXT," + // 13: roomName
                "\"CATEGORY\" TEXT," + // 14: category
                "\"IMAGE\" TEXT," + // 15: image
                "\"ICON_ID\" INTEGER NOT NULL );"); // 16: iconId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored. Otherwise SQLite raises an error for it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_device_alarm\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceAlarmInfoEntity entity) {
        // The statement is cached and reused across entities. Clearing it first ensures that a
        // position skipped below becomes NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // Position 1 is bound only for a non-null key. Left unbound it inserts NULL, SQLite picks
        // the rowid, and updateKeyAfterInsert copies that id back.
        Long id = entity.getAlarmId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions 2 to 11 are always bound. int getters widen to long here, which satisfies the
        // NOT NULL numeric columns.
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getAlarmId());
        stmt.bindLong(4, entity.getAlarmType());
        stmt.bindLong(5, entity.getRecoverTime());
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getFlag());
        stmt.bindLong(9, entity.getAlarmType());
        stmt.bindLong(10, entity.getAlarmTime());
        stmt.bindLong(11, entity.getCode());
 
        // A null string is simply not bound, so after clearBindings the nullable TEXT column
        // receives NULL.
        String deviceName = entity.getTitle();
        if (deviceName != null) {
            stmt.bindString(12, deviceName);
        }
        stmt.bindLong(13, entity.getSource());
 
        String roomName = entity.getContent();
        if (roomName != null) {
            stmt.bindString(14, roomName);
        }
 
        String category = entity.getRemark();
        if (category != null) {
            stmt.bindString(15, category);
        }
 
        String image = entity.getLocation();
        if (image != null) {
            stmt.bindString(16, image);
        }
        stmt.bindLong(17, entity.getSeverity());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceAlarmInfoEntity entity) {
        // Performs the same bindings as the DatabaseStatement overload, but for the platform
        // SQLiteStatement. Both overloads must change together, or the two statement paths would
        // write different values.
        stmt.clearBindings();
 
        Long id = entity.getAlarmId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getAlarmId());
        stmt.bindLong(4, entity.getAlarmType());
        stmt.bindLong(5, entity.getRecoverTime());
        stmt.bindLong(6, entity.getDeviceId());
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getFlag());
        stmt.bindLong(9, entity.getAlarmType());
        stmt.bindLong(10, entity.getAlarmTime());
        stmt.bindLong(11, entity.getCode());
 
        String deviceName = entity.getTitle();
        if (deviceName != null) {
            stmt.bindString(12, deviceName);
        }
        stmt.bindLong(13, entity.getSource());
 
        String roomName = entity.getContent();
        if (roomName != null) {
            stmt.bindString(14, roomName);
        }
 
        String category = entity.getRemark();
        if (category != null) {
            stmt.bindString(15, category);
        }
 
        String image = entity.getLocation();
        if (image != null) {
            stmt.bindString(16, image);
        }
        stmt.bindLong(17, entity.getSeverity());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column 0 at the given offset. A NULL there yields a null key instead of the 0
        // that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceAlarmInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the constructor arguments in column order. The offset lets the
        // row start after other columns, as in a joined cursor. With offset 0, column 13 supplies
        // roomName, and it stays null when the column is NULL.
        DeviceAlarmInfoEntity entity = new DeviceAlarmInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // alarmId
            cursor.getInt(offset + 3), // familyId
            cursor.getLong(offset + 4), // gatewayId
            cursor.getInt(offset + 5), // deviceId
            cursor.getInt(offset + 6), // subId
            cursor.getInt(offset + 7), // subType
            cursor.getInt(offset + 8), // alarmType
            cursor.getInt(offset + 9), // alarmTime
            cursor.getInt(offset + 10), // alarmValue
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceName
            cursor.getInt(offset + 12), // roomId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // roomName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // category
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // image
            cursor.getInt(offset + 16) // iconId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceAlarmInfoEntity entity, int offset) {
        // Refreshes an existing instance. Each column k goes through the setter whose getter
        // bindValues binds at k + 1. For example, column 11 feeds setTitle, matching getTitle at
        // bind position 12, so a bind/read round trip returns what was written.
        entity.setAlarmId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setAlarmId(cursor.getLong(offset + 2));
        entity.setAlarmType(cursor.getInt(offset + 3));
        entity.setRecoverTime(cursor.getLong(offset + 4));
        entity.setDeviceId(cursor.getInt(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setFlag(cursor.getInt(offset + 7));
        entity.setAlarmType(cursor.getInt(offset + 8));
        entity.setAlarmTime(cursor.getInt(offset + 9));
        entity.setCode(cursor.getInt(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSource(cursor.getInt(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSeverity(cursor.getInt(offset + 16));
    }
    
    @Override
    public final Long updateKeyAfterInsert(DeviceAlarmInfoEntity entity, long rowId) {
        // Stores the SQLite row id through the same accessor that bindValues and getKey use for
        // the key. After an insert, hasKey therefore reports true.
        entity.setAlarmId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceAlarmInfoEntity entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getAlarmId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DeviceAlarmInfoEntity entity) {
        // Expects a non-null entity. greenDAO's save uses this result to choose between update and
        // insert.
        return entity.getAlarmId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may write into existing instances, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
