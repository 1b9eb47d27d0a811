/*
 * Maps LeakagePointEntity objects to rows of the SQLite table w_leakage_point through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. A row carries uid, familyId, deviceId, subId and
 * pointId numbers, a nullable location text, and four int values: flag, alarmLevel, status and
 * warningState. One position per column links the Property ordinal, the CREATE TABLE order, the
 * readEntity offset and the bind index, which is the ordinal plus one. Writes go through
 * bindValues and updateKeyAfterInsert, and reads go through readKey and readEntity.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.LeakagePointEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_leakage_point". The detection points of each leak detector.
 */
public class LeakagePointEntityDao extends AbstractDao<LeakagePointEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "w_leakage_point";

    /**
     * Properties of entity LeakagePointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * DeviceId is a long column while SubId and PointId are int, and readEntity reads each
         * with getLong or getInt to match. bindValues binds at ordinal plus one, so PointId goes
         * to index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(2, int.class, "familyId", false, "FAMILY_ID");
        public final static Property DeviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubId = new Property(4, int.class, "subId", false, "SUB_ID");
        public final static Property PointId = new Property(5, int.class, "pointId", false, "POINT_ID");
        public final static Property Location = new Property(6, String.class, "location", false, "LOCATION");
        public final static Property Flag = new Property(7, int.class, "flag", false, "FLAG");
        public final static Property AlarmLevel = new Property(8, int.class, "alarmLevel", false, "ALARM_LEVEL");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property WarningState = new Property(10, int.class, "warningState", false, "WARNING_STATE");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the same Property object as its target, so Properties.uid and
         * Properties.Uid build the same condition.
         */
        Property familyId = Properties.FamilyId;
        Property uid = Properties.Uid;
        Property deviceId = Properties.DeviceId;
        Property subId = Properties.SubId;
        /**
         * leakId and ItemId both refer to PointId, so a condition on either one filters the
         * POINT_ID column.
         */
        Property leakId = Properties.PointId;
        Property ItemId = Properties.PointId;
    }

    public LeakagePointEntityDao(DaoConfig config) {
        super(config);
    }

    public LeakagePointEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when ifNotExists is true, so an existing table is left alone. Only
        // LOCATION and _id may be NULL; the other columns are NOT NULL, which readEntity relies on
        // when it reads them without isNull.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"w_leakage_point\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 2: familyId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 3: deviceId
                "\"SUB_ID\" INTEGER NOT NULL ," + // 4: subId
                "\"POINT_ID\" INTEGER NOT NULL ," + // 5: pointId
                "\"LOCATION\" TEXT," + // 6: location
                "\"FLAG\" INTEGER NOT NULL ," + // 7: flag
                "\"ALARM_LEVEL\" INTEGER NOT NULL ," + // 8: alarmLevel
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"WARNING_STATE\" INTEGER NOT NULL );"); // 10: warningState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; without IF EXISTS, a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_leakage_point\"";
        db.execSQL(sql);
    }

    /**
     * Clears earlier bindings first because a prepared statement is reused. A null id or location
     * is then skipped and stays NULL, and a null id makes SQLite assign the next row id.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LeakagePointEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getDeviceId());
        stmt.bindLong(5, entity.getSubId());
        stmt.bindLong(6, entity.getPointId());
        String locationValue = entity.getLocation();
        if (locationValue != null) {
            stmt.bindString(7, locationValue);
        }
        stmt.bindLong(8, entity.getFlag());
        stmt.bindLong(9, entity.getAlarmLevel());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getWarningState());
    }

    /**
     * Same bindings as the DatabaseStatement overload; any column change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LeakagePointEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getDeviceId());
        stmt.bindLong(5, entity.getSubId());
        stmt.bindLong(6, entity.getPointId());
        String locationValue = entity.getLocation();
        if (locationValue != null) {
            stmt.bindString(7, locationValue);
        }
        stmt.bindLong(8, entity.getFlag());
        stmt.bindLong(9, entity.getAlarmLevel());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getWarningState());
    }

    /**
     * Reads only the key at offset + 0, or null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LeakagePointEntity readEntity(Cursor cursor, int offset) {
        LeakagePointEntity entity = new LeakagePointEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills every field from offset + ordinal, for example location from offset + 6, checking only
     * _id and LOCATION for NULL.
     */
    @Override
    public void readEntity(Cursor cursor, LeakagePointEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setFamilyId(cursor.getInt(offset + 2));
        entity.setDeviceId(cursor.getLong(offset + 3));
        entity.setSubId(cursor.getInt(offset + 4));
        entity.setPointId(cursor.getInt(offset + 5));
        entity.setLocation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFlag(cursor.getInt(offset + 7));
        entity.setAlarmLevel(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setWarningState(cursor.getInt(offset + 10));
    }

    /**
     * Writes SQLite's new row id into the entity after an insert, so a later update or delete
     * targets that row, and returns it as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(LeakagePointEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(LeakagePointEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity directly, so unlike getKey it does not accept a null argument.
     */
    @Override
    public boolean hasKey(LeakagePointEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true to mark the entity as changeable in place, which updateKeyAfterInsert and the
     * three-argument readEntity both do.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
