/*
 * Maps CommonUseSynergyDataEntity objects to rows of the w_common_use_sync_info table for the
 * greenDAO AbstractDao base class. Properties gives each column an ordinal, and that ordinal fixes
 * its position in three places: the CREATE TABLE column order, the 1-based bind slot (ordinal + 1)
 * used when writing, and the cursor column (offset + ordinal) used when reading. createTable and
 * dropTable are static, so the schema can be built before any DAO instance exists. The nullable
 * Long key ties the methods together: an entity without one is inserted, updateKeyAfterInsert
 * stores the generated rowid on it, and hasKey and getKey report it back to the base class.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.model.entity.CommonUseSynergyDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_common_use_sync_info".
*/
public class CommonUseSynergyDataEntityDao extends AbstractDao<CommonUseSynergyDataEntity, Long> {

    /**
     * Table name shared by createTable, dropTable and the Properties column definitions below.
     */
    public static final String TABLENAME = "w_common_use_sync_info";

    /**
     * Properties of entity CommonUseSynergyDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which must match the CREATE TABLE column
         * order, the bind slot minus one, and the cursor offset used by readEntity; the fourth
         * argument marks the primary key.
         */
        public final static Property autoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property id = new Property(2, long.class, "id", false, "ID");
        public final static Property subId = new Property(3, int.class, "sub_id", false, "SUB_ID");
        public final static Property sceneId = new Property(4, long.class, "scene_id", false, "SCENE_ID");
        public final static Property groupId = new Property(5, long.class, "group_id", false, "GROUP_ID");
        public final static Property ApplianceId = new Property(6, int.class, "appliance_id", false, "APPLIANCE_ID");
        public final static Property operate_type = new Property(7, int.class, "operate_type", false, "OPERATE_TYPE");
        /**
         * The only non-key column declared with a reference type, so it is the only other column
         * that may hold NULL.
         */
        public final static Property params = new Property(8, String.class, "params", false, "PARAMS");
        public final static Property tag = new Property(9, long.class, "tag", false, "TAG");
    }

    public CommonUseSynergyDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The DaoSession overload is the one greenDAO uses when the DAO is created inside a session.
     */
    public CommonUseSynergyDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the keyword apart from the quoted table
        // name when the two are concatenated.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the rowid of a deleted row, so a new row always
        // gets a key higher than any key used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"w_common_use_sync_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"SUB_ID\" INTEGER NOT NULL ," + // 3: subId
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 4: sceneId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 5: groupId
                "\"APPLIANCE_ID\" INTEGER NOT NULL ," + // 6: ApplianceId
                "\"OPERATE_TYPE\" INTEGER NOT NULL ," + // 7: operate_type
                "\"PARAMS\" TEXT," + // 8: params
                "\"TAG\" INTEGER NOT NULL );"); // 9: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_common_use_sync_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CommonUseSynergyDataEntity entity) {
        // Statements are reused between entities, so old values are cleared first; otherwise a
        // null key or null params would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // A null key leaves slot 1 unbound, so it binds as NULL and SQLite assigns the next rowid,
        // which updateKeyAfterInsert then stores on the entity.
        Long autoId = entity.getUserId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // Slots 2 to 10 follow the column order TYPE, ID, SUB_ID, SCENE_ID, GROUP_ID,
        // APPLIANCE_ID, OPERATE_TYPE, PARAMS, TAG, and take in turn getStatus, getStartTime,
        // getMode, getEndTime, getRuleId, getPriority, getLevel, getName and getLastTime.
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getMode());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getRuleId());
        stmt.bindLong(7, entity.getPriority());
        stmt.bindLong(8, entity.getLevel());
 
        String params = entity.getName();
        if (params != null) {
            stmt.bindString(9, params);
        }
        stmt.bindLong(10, entity.getLastTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * slot order here must change whenever the order in the other overload changes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CommonUseSynergyDataEntity entity) {
        stmt.clearBindings();
 
        Long autoId = entity.getUserId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getMode());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getRuleId());
        stmt.bindLong(7, entity.getPriority());
        stmt.bindLong(8, entity.getLevel());
 
        String params = entity.getName();
        if (params != null) {
            stmt.bindString(9, params);
        }
        stmt.bindLong(10, entity.getLastTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block; a NULL column yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommonUseSynergyDataEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order starting at offset, so with offset 3, for
        // example when another entity's three columns come first in a joined row, TYPE is read
        // from column 4 and TAG from column 12.
        CommonUseSynergyDataEntity entity = new CommonUseSynergyDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // id
            cursor.getInt(offset + 3), // subId
            cursor.getLong(offset + 4), // sceneId
            cursor.getLong(offset + 5), // groupId
            cursor.getInt(offset + 6), // ApplianceId
            cursor.getInt(offset + 7), // operate_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // params
            cursor.getLong(offset + 9) // tag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommonUseSynergyDataEntity entity, int offset) {
        // Refills an existing instance with the same column-to-value mapping that the constructor
        // path uses, through the setter paired with each getter in bindValues.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setMode(cursor.getInt(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setRuleId(cursor.getLong(offset + 5));
        entity.setPriority(cursor.getInt(offset + 6));
        entity.setLevel(cursor.getInt(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastTime(cursor.getLong(offset + 9));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CommonUseSynergyDataEntity entity, long rowId) {
        // rowId is the key SQLite assigned for a row inserted with a NULL slot 1; it is written
        // back so that later updates and deletes of this object target that row.
        entity.setUserId(Long.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long getKey(CommonUseSynergyDataEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonUseSynergyDataEntity entity) {
        // A false result makes the base class treat the entity as new rather than as an existing
        // row.
        return entity.getUserId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class it may update existing rows and refresh entities in
        // place from a cursor.
        return true;
    }
    
}
