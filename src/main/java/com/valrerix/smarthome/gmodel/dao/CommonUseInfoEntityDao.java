/*
 * Maps CommonUseInfoEntity objects to the 12-column w_common_use table through greenDAO, keyed by
 * an auto-incremented Long _id. Properties sets the column ordinals that createTable, the two
 * bindValues overloads and the two readEntity methods follow by position. The key is read from the
 * entity with getUserId, bound to slot 1 (the _id column) and written back with setUserId after an
 * insert. The other getters and setters fill slots 2 to 12 and cursor offsets 1 to 11 in the order
 * they appear in bindValues and in the setter-based readEntity.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.CommonUseInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The type arguments make Long the key type that readKey, getKey and updateKeyAfterInsert deal in.
 */
public class CommonUseInfoEntityDao extends AbstractDao<CommonUseInfoEntity, Long> {

    /**
     * Must match the table name that createTable and dropTable write out literally.
     */
    public static final String TABLENAME = "w_common_use";

    /**
     * Each ordinal is the cursor offset that readEntity reads and one less than the bind slot;
     * only the key property passes true for the key flag.
     */
    public static class Properties {
        public final static Property sId = new Property(0, Long.class, "SId", true, "_id");
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property id = new Property(2, long.class, "id", false, "ID");
        public final static Property familyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");//家庭id
        public final static Property userId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property subType = new Property(5, int.class, "subType", false, "SUB_TYPE");//子类型
        public final static Property deviceId = new Property(6, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property subId = new Property(7, int.class, "subId", false, "SUB_ID");
        public final static Property sort = new Property(8, int.class, "sort", false, "SORT");
        public final static Property created = new Property(9, int.class, "created", false, "CREATED");
        public final static Property updated = new Property(10, int.class, "updated", false, "UPDATED");
        public final static Property num = new Property(11, int.class, "num", false, "NUM");
    }


    public CommonUseInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CommonUseInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "w_common_use", so
        // a repeat call does nothing; with false, an existing table makes SQLite reject it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, which fits bindValues always binding slots 2 to 12
        // from primitive values.
        db.execSQL("CREATE TABLE " + constraint + "\"w_common_use\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sId
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 5: subType
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 6: deviceId
                "\"SUB_ID\" INTEGER NOT NULL ," + // 7: subId
                "\"SORT\" INTEGER NOT NULL ," + // 8: sort
                "\"CREATED\" INTEGER NOT NULL ," + // 9: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 10: updated
                "\"NUM\" INTEGER NOT NULL );"); // 11: num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "w_common_use", which does nothing when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_common_use\"";
        db.execSQL(sql);
    }

    /**
     * Binds the key at slot 1 only when getUserId returns non-null, so a new entity leaves _id
     * NULL and AUTOINCREMENT picks it. Slots 2 to 12 always receive values, taken in order from
     * getUpdateTime through getOrder. The SQLiteStatement overload repeats this binding and must
     * be changed alongside.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CommonUseInfoEntity entity) {
        // Clearing first makes a skipped key slot NULL rather than the previous entity's id.
        stmt.clearBindings();
 
        Long sId = entity.getUserId();
        if (sId != null) {
            stmt.bindLong(1, sId);
        }
        stmt.bindLong(2, entity.getUpdateTime());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getRoomId());
        stmt.bindLong(5, entity.getHomeId());
        stmt.bindLong(6, entity.getMode());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getLevel());
        stmt.bindLong(9, entity.getSort());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getOrder());
    }

    /**
     * Same binding as the DatabaseStatement overload, done directly on Android's SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CommonUseInfoEntity entity) {
        stmt.clearBindings();
 
        Long sId = entity.getUserId();
        if (sId != null) {
            stmt.bindLong(1, sId);
        }
        stmt.bindLong(2, entity.getUpdateTime());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getRoomId());
        stmt.bindLong(5, entity.getHomeId());
        stmt.bindLong(6, entity.getMode());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getLevel());
        stmt.bindLong(9, entity.getSort());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getOrder());
    }

    /**
     * Returns null for a NULL _id instead of reading a number from it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Passes the twelve column values by position to the entity's constructor, from offset + 0 to
     * offset + 11. Only the key is checked for NULL, since the other columns are NOT NULL; offsets
     * 1, 2 and 4 are read as long and the rest as int.
     */
    @Override
    public CommonUseInfoEntity readEntity(Cursor cursor, int offset) {
        CommonUseInfoEntity entity = new CommonUseInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sId
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // id
            cursor.getInt(offset + 3), // familyId
            cursor.getLong(offset + 4), // userId
            cursor.getInt(offset + 5),
            cursor.getInt(offset + 6),
            cursor.getInt(offset + 7),
            cursor.getInt(offset + 8),
            cursor.getInt(offset + 9),
            cursor.getInt(offset + 10),
            cursor.getInt(offset + 11)
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance through its setters, from offset + 0 into setUserId to offset
     * + 11 into setOrder, the same positions that bindValues writes.
     */
    @Override
    public void readEntity(Cursor cursor, CommonUseInfoEntity entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdateTime(cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setRoomId(cursor.getInt(offset + 3));
        entity.setHomeId(cursor.getLong(offset + 4));

        entity.setMode(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setLevel(cursor.getInt(offset + 7));
        entity.setSort(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setCount(cursor.getInt(offset + 10));
        entity.setOrder(cursor.getInt(offset + 11));
    }
    
    /**
     * Stores the row id chosen on insert through setUserId, the accessor that getKey and hasKey
     * read, so a saved entity then reports that key.
     */
    @Override
    public final Long updateKeyAfterInsert(CommonUseInfoEntity entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose getUserId is still null.
     */
    @Override
    public Long getKey(CommonUseInfoEntity entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on entity directly, so a null argument throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(CommonUseInfoEntity entity) {
        return entity.getUserId() != null;
    }

    /**
     * Returning true reports that instances can be changed in place, as readEntity and
     * updateKeyAfterInsert do through setters.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
