/*
 * Maps GasArmBindingEntity objects to the w_gas_arm_binding table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields to statement
 * parameters, readEntity fills an entity from a cursor row, and updateKeyAfterInsert stores the
 * generated key. The primary key is the homeId property on the _id column. The uid and familyId
 * fields are read and written directly as public fields, not through accessors. PropertyAliases
 * adds further names for existing Properties, several pointing at the same column, so queries can
 * use any of those names without adding columns.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.GasArmBindingEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_gas_arm_binding". Which manipulator arm closes the valve for which gas detector.
 */
public class GasArmBindingEntityDao extends AbstractDao<GasArmBindingEntity, Long> {

    public static final String TABLENAME = "w_gas_arm_binding";

    /**
     * Properties of entity GasArmBindingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * This is the primary key. A null homeId on insert leaves _id NULL, so SQLite picks the
         * row id.
         */
        public final static Property HomeId = new Property(0, Long.class, "homeId", true, "_id");
        /**
         * BINDING_ID is one of three nullable columns, with _id and GAS_ARM_NAME, which is why it
         * uses a boxed Long.
         */
        public final static Property BindingId = new Property(1, Long.class, "bindingId", false, "BINDING_ID");
        public final static Property BindingStatus = new Property(2, int.class, "bindingStatus", false, "BINDING_STATUS");
        public final static Property ArmMode = new Property(3, int.class, "armMode", false, "ARM_MODE");
        public final static Property GasArmName = new Property(4, String.class, "gasArmName", false, "GAS_ARM_NAME");
        public final static Property AlarmLevel = new Property(5, int.class, "alarmLevel", false, "ALARM_LEVEL");
        public final static Property ArmDelay = new Property(6, int.class, "armDelay", false, "ARM_DELAY");
        public final static Property ArmTimeout = new Property(7, int.class, "armTimeout", false, "ARM_TIMEOUT");
        public final static Property DisarmDelay = new Property(8, int.class, "disarmDelay", false, "DISARM_DELAY");
        public final static Property ValveState = new Property(9, int.class, "valveState", false, "VALVE_STATE");
        /**
         * Uid is declared long and FamilyId int. bindValues and readEntity must use the matching
         * cursor getter: getLong for uid and getInt for familyId.
         */
        public final static Property Uid = new Property(10, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(11, int.class, "familyId", false, "FAMILY_ID");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the same Property object as its target, so a query built on an alias uses
         * the target's column; GasDeviceId, DeviceId and gasId, for example, all resolve to
         * ALARM_LEVEL. Because Properties implements this interface, each alias can also be
         * reached through Properties. Retargeting an alias changes the column for every caller
         * that uses it.
         */
        Property ArmDeviceId = Properties.ArmTimeout;
        Property ArmSubId = Properties.DisarmDelay;
        Property DeviceId = Properties.AlarmLevel;
        Property GasDeviceId = Properties.AlarmLevel;
        Property GasSubId = Properties.ArmDelay;
        Property SubId = Properties.ArmDelay;
        Property armId = Properties.ArmTimeout;
        Property armSubId = Properties.DisarmDelay;
        Property b = Properties.Uid;
        Property d = Properties.FamilyId;
        Property familyId = Properties.FamilyId;
        Property gasId = Properties.AlarmLevel;
        Property gasSubId = Properties.ArmDelay;
        Property h = Properties.ArmTimeout;
        Property i = Properties.DisarmDelay;
        Property uid = Properties.Uid;
    }

    public GasArmBindingEntityDao(DaoConfig config) {
        super(config);
    }

    public GasArmBindingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"w_gas_arm_binding\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: homeId
                "\"BINDING_ID\" INTEGER," + // 1: bindingId
                "\"BINDING_STATUS\" INTEGER NOT NULL ," + // 2: bindingStatus
                "\"ARM_MODE\" INTEGER NOT NULL ," + // 3: armMode
                "\"GAS_ARM_NAME\" TEXT," + // 4: gasArmName
                "\"ALARM_LEVEL\" INTEGER NOT NULL ," + // 5: alarmLevel
                "\"ARM_DELAY\" INTEGER NOT NULL ," + // 6: armDelay
                "\"ARM_TIMEOUT\" INTEGER NOT NULL ," + // 7: armTimeout
                "\"DISARM_DELAY\" INTEGER NOT NULL ," + // 8: disarmDelay
                "\"VALVE_STATE\" INTEGER NOT NULL ," + // 9: valveState
                "\"UID\" INTEGER NOT NULL ," + // 10: uid
                "\"FAMILY_ID\" INTEGER NOT NULL );"); // 11: familyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_gas_arm_binding\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GasArmBindingEntity entity) {
        // Clearing makes every skipped parameter NULL. A null homeId then lets SQLite assign the
        // id, and a null bindingId or gasArmName is stored as NULL, not as a value left over from
        // the statement's previous use.
        stmt.clearBindings();
        Long homeIdValue = entity.getHomeId();
        if (homeIdValue != null) {
            stmt.bindLong(1, homeIdValue);
        }
        Long bindingIdValue = entity.getBindingId();
        if (bindingIdValue != null) {
            stmt.bindLong(2, bindingIdValue);
        }
        // Parameters are one-based, so each field binds at its ordinal plus one: bindingStatus
        // (ordinal 2) at parameter 3, and familyId (ordinal 11) at parameter 12.
        stmt.bindLong(3, entity.getBindingStatus());
        stmt.bindLong(4, entity.getArmMode());
        String gasArmNameValue = entity.getGasArmName();
        if (gasArmNameValue != null) {
            stmt.bindString(5, gasArmNameValue);
        }
        stmt.bindLong(6, entity.getAlarmLevel());
        stmt.bindLong(7, entity.getArmDelay());
        stmt.bindLong(8, entity.getArmTimeout());
        stmt.bindLong(9, entity.getDisarmDelay());
        stmt.bindLong(10, entity.getValveState());
        // uid and familyId are bound from the public fields, not from getters; familyId is an int
        // widened to long.
        stmt.bindLong(11, entity.uid);
        stmt.bindLong(12, entity.familyId);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GasArmBindingEntity entity) {
        // This must bind exactly as the DatabaseStatement overload above; keep both overloads in
        // step when columns change.
        stmt.clearBindings();
        Long homeIdValue = entity.getHomeId();
        if (homeIdValue != null) {
            stmt.bindLong(1, homeIdValue);
        }
        Long bindingIdValue = entity.getBindingId();
        if (bindingIdValue != null) {
            stmt.bindLong(2, bindingIdValue);
        }
        stmt.bindLong(3, entity.getBindingStatus());
        stmt.bindLong(4, entity.getArmMode());
        String gasArmNameValue = entity.getGasArmName();
        if (gasArmNameValue != null) {
            stmt.bindString(5, gasArmNameValue);
        }
        stmt.bindLong(6, entity.getAlarmLevel());
        stmt.bindLong(7, entity.getArmDelay());
        stmt.bindLong(8, entity.getArmTimeout());
        stmt.bindLong(9, entity.getDisarmDelay());
        stmt.bindLong(10, entity.getValveState());
        stmt.bindLong(11, entity.uid);
        stmt.bindLong(12, entity.familyId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GasArmBindingEntity readEntity(Cursor cursor, int offset) {
        GasArmBindingEntity entity = new GasArmBindingEntity();
        readEntity(cursor, entity, offset);
        // Delegates to the three-argument form, so new and existing entities are filled by the
        // same code.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GasArmBindingEntity entity, int offset) {
        // isNull is checked only for _id, BINDING_ID and GAS_ARM_NAME, the columns without NOT
        // NULL. Every other column is read directly into a primitive at offset plus ordinal.
        entity.setHomeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBindingId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBindingStatus(cursor.getInt(offset + 2));
        entity.setArmMode(cursor.getInt(offset + 3));
        entity.setGasArmName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlarmLevel(cursor.getInt(offset + 5));
        entity.setArmDelay(cursor.getInt(offset + 6));
        entity.setArmTimeout(cursor.getInt(offset + 7));
        entity.setDisarmDelay(cursor.getInt(offset + 8));
        entity.setValveState(cursor.getInt(offset + 9));
        // Written straight to the fields, mirroring bindValues: uid uses getLong and familyId uses
        // getInt, matching their declared types.
        entity.uid = cursor.getLong(offset + 10);
        entity.familyId = cursor.getInt(offset + 11);
    }

    @Override
    public final Long updateKeyAfterInsert(GasArmBindingEntity entity, long rowId) {
        // Stores the id SQLite returned, so the entity now has a key and hasKey returns true.
        entity.setHomeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GasArmBindingEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getHomeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GasArmBindingEntity entity) {
        // Only the key is checked for null; a null entity throws NullPointerException.
        return entity.getHomeId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao treat existing instances as updatable in place.
        return true;
    }
}
