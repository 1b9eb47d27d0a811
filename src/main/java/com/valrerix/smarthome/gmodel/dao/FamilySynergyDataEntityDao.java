/*
 * Maps FamilySynergyDataEntity objects to rows of the w_family_sync_info table and back, for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's fields into statement parameters, and the readEntity methods copy a
 * cursor row back into an entity. The Property ordinals, the column order in createTable, the bind
 * indexes and the cursor offsets must all agree: ordinal n is bound at parameter n+1 and read at
 * cursor column offset+n. SQLite assigns the key on insert, and updateKeyAfterInsert writes it
 * back to the entity.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.FamilySynergyDataEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_family_sync_info". Sync state of each family data type.
 */
public class FamilySynergyDataEntityDao extends AbstractDao<FamilySynergyDataEntity, Long> {

    public static final String TABLENAME = "w_family_sync_info";

    /**
     * Properties of entity FamilySynergyDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key (the true argument), and it maps to the
         * _id column. Its boxed Long type lets an entity that has not been saved carry a null key.
         */
        public final static Property SyncId = new Property(0, Long.class, "syncId", true, "_id");
        public final static Property DataType = new Property(1, int.class, "dataType", false, "DATA_TYPE");
        public final static Property FamilyId = new Property(2, long.class, "familyId", false, "FAMILY_ID");
        public final static Property Version = new Property(3, int.class, "version", false, "VERSION");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property SyncCount = new Property(6, int.class, "syncCount", false, "SYNC_COUNT");
        public final static Property Flag = new Property(7, int.class, "flag", false, "FLAG");
        public final static Property SyncContent = new Property(8, String.class, "syncContent", false, "SYNC_CONTENT");
    }

    public FamilySynergyDataEntityDao(DaoConfig config) {
        super(config);
    }

    public FamilySynergyDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, the statement fails if the table already exists; with true, it does nothing
        // in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"w_family_sync_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: syncId
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 1: dataType
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 2: familyId
                "\"VERSION\" INTEGER NOT NULL ," + // 3: version
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"SYNC_COUNT\" INTEGER NOT NULL ," + // 6: syncCount
                "\"FLAG\" INTEGER NOT NULL ," + // 7: flag
                "\"SYNC_CONTENT\" TEXT);"); // 8: syncContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_family_sync_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FamilySynergyDataEntity entity) {
        // Clearing first matters because a statement can be reused, and a parameter left unbound
        // stays NULL. A null syncId then inserts NULL into _id, so SQLite assigns the next row id.
        // A null syncContent stores NULL instead of an earlier entity's text.
        stmt.clearBindings();
        Long syncIdValue = entity.getSyncId();
        if (syncIdValue != null) {
            stmt.bindLong(1, syncIdValue);
        }
        // Parameters are one-based, so dataType at ordinal 1 goes to parameter 2. The int fields
        // are widened to long for binding.
        stmt.bindLong(2, entity.getDataType());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getVersion());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getSyncCount());
        stmt.bindLong(8, entity.getFlag());
        String syncContentValue = entity.getSyncContent();
        if (syncContentValue != null) {
            stmt.bindString(9, syncContentValue);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FamilySynergyDataEntity entity) {
        // This must bind exactly as the DatabaseStatement overload does; if a column is added or
        // reordered, change both together.
        stmt.clearBindings();
        Long syncIdValue = entity.getSyncId();
        if (syncIdValue != null) {
            stmt.bindLong(1, syncIdValue);
        }
        stmt.bindLong(2, entity.getDataType());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getVersion());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getSyncCount());
        stmt.bindLong(8, entity.getFlag());
        String syncContentValue = entity.getSyncContent();
        if (syncContentValue != null) {
            stmt.bindString(9, syncContentValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset+0. A NULL _id gives a
        // null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FamilySynergyDataEntity readEntity(Cursor cursor, int offset) {
        FamilySynergyDataEntity entity = new FamilySynergyDataEntity();
        // Delegates to the three-argument form, so new and existing entities are filled by the
        // same code.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamilySynergyDataEntity entity, int offset) {
        // Only _id and SYNC_CONTENT, the nullable columns, are checked with isNull. The rest are
        // NOT NULL and are read straight into primitives; with offset 0, for example, FAMILY_ID
        // (ordinal 2) comes from cursor column 2.
        entity.setSyncId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataType(cursor.getInt(offset + 1));
        entity.setFamilyId(cursor.getLong(offset + 2));
        entity.setVersion(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setSyncCount(cursor.getInt(offset + 6));
        entity.setFlag(cursor.getInt(offset + 7));
        entity.setSyncContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public final Long updateKeyAfterInsert(FamilySynergyDataEntity entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Storing it makes hasKey true, so later
        // updates and deletes can address this row.
        entity.setSyncId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FamilySynergyDataEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getSyncId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FamilySynergyDataEntity entity) {
        // Unlike getKey, this throws NullPointerException when given a null entity.
        return entity.getSyncId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place,
        // which the three-argument readEntity supports.
        return true;
    }
}
