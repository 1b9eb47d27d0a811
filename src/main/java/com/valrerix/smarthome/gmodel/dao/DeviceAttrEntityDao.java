/*
 * Maps DeviceAttrEntity objects to the four-column SQLite table w_device_attr through greenDAO's
 * AbstractDao, keyed by a nullable device id stored in _id. Statements are filled by bindValues,
 * and rows are rebuilt by readKey and readEntity. updateKeyAfterInsert writes the generated row id
 * back to the entity. Properties plus the PropertyAliases interface expose the columns for query
 * building.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.model.entity.DeviceAttrEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "w_device_attr".
*/
public class DeviceAttrEntityDao extends AbstractDao<DeviceAttrEntity, Long> {

    public static final String TABLENAME = "w_device_attr";

    /**
     * Properties of entity DeviceAttrEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals 0 to 3 match the createTable column order and cursor offsets, and bind indices
         * are ordinal + 1. Only deviceId is flagged as the primary key, mapped to _id.
         */
        public final static Property deviceId = new Property(0, Long.class, "deviceId", true, "_id");
        public final static Property screen = new Property(1, int.class, "screen", false, "SCREEN");
        public final static Property pird = new Property(2, int.class, "pird", false, "PIRD");
        public final static Property rgb = new Property(3, int.class, "rgb", false, "RGB");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Because Properties implements this interface, Properties.DeviceId and
         * Properties.deviceId are the same Property object, and queries built with either name
         * target _id.
         */
        Property DeviceId = Properties.deviceId;
    }


    public DeviceAttrEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceAttrEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the SQLite rowid alias, so inserting a NULL key generates one. The other three
        // columns are NOT NULL integers.
        db.execSQL("CREATE TABLE " + constraint + "\"w_device_attr\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: deviceId
                "\"SCREEN\" INTEGER NOT NULL ," + // 1: screen
                "\"PIRD\" INTEGER NOT NULL ," + // 2: pird
                "\"RGB\" INTEGER NOT NULL );"); // 3: rgb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_device_attr\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceAttrEntity entity) {
        // Clears the reused statement first, so that an unbound key becomes NULL rather than a
        // stale value.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        // getMode, getTemperature and getSpeed fill SCREEN, PIRD and RGB in that order. Both
        // readEntity forms read columns 1 to 3 back in the same order, so the value from getMode
        // returns through setMode or the constructor's second argument.
        stmt.bindLong(2, entity.getMode());
        stmt.bindLong(3, entity.getTemperature());
        stmt.bindLong(4, entity.getSpeed());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceAttrEntity entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement, so the two must
        // stay identical.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        stmt.bindLong(2, entity.getMode());
        stmt.bindLong(3, entity.getTemperature());
        stmt.bindLong(4, entity.getSpeed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceAttrEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity in column order starting at offset. A NULL _id gives a null deviceId.
        DeviceAttrEntity entity = new DeviceAttrEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // screen
            cursor.getInt(offset + 2), // pird
            cursor.getInt(offset + 3) // rgb
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceAttrEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-setter order that
        // bindValues binds.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMode(cursor.getInt(offset + 1));
        entity.setTemperature(cursor.getInt(offset + 2));
        entity.setSpeed(cursor.getInt(offset + 3));
    }
    
    @Override
    public final Long updateKeyAfterInsert(DeviceAttrEntity entity, long rowId) {
        // The row id SQLite assigned becomes the entity's deviceId, which getKey and hasKey then
        // report.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceAttrEntity entity) {
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DeviceAttrEntity entity) {
        // Expects a non-null entity. A null deviceId marks the entity as not yet inserted.
        return entity.getDeviceId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
