/*
 * Maps TagSynergyDataEntity objects to rows of table w_tag_sync_info through greenDAO. createTable
 * and dropTable manage the schema, bindValues writes an entity into a statement, and readEntity
 * builds or refills one from a cursor row. Position ties everything together: Properties ordinal n
 * is column n in createTable, bind index n + 1 and cursor offset + n. The key lives in the
 * nullable _id column and goes through getSynergyId and setSynergyId; the only other nullable
 * column is PARAMS. Unlike the two other tag DAOs, Properties here has no alias interface.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.TagSynergyDataEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_tag_sync_info".
 */
public class TagSynergyDataEntityDao extends AbstractDao<TagSynergyDataEntity, Long> {

    public static final String TABLENAME = "w_tag_sync_info";

    /**
     * Properties of entity TagSynergyDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. For example, params at ordinal 8 is bound at index 9 and read at
         * offset + 8.
         */
        public final static Property autoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property id = new Property(2, long.class, "id", false, "ID");
        public final static Property subId = new Property(3, int.class, "sub_id", false, "SUB_ID");
        public final static Property sceneId = new Property(4, long.class, "scene_id", false, "SCENE_ID");
        public final static Property groupId = new Property(5, long.class, "group_id", false, "GROUP_ID");
        public final static Property applianceId = new Property(6, int.class, "appliance_id", false, "APPLIANCE_ID");
        public final static Property operateType = new Property(7, int.class, "operate_type", false, "OPERATE_TYPE");
        /**
         * PARAMS is the only nullable non-key column; its TEXT column has no NOT NULL.
         */
        public final static Property params = new Property(8, String.class, "params", false, "PARAMS");
    }


    public TagSynergyDataEntityDao(DaoConfig config) {
        super(config);
    }

    public TagSynergyDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS "w_tag_sync_info" (...), which does nothing on an
        // existing table; false fails there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must equal the ordinals in Properties, because reads and binds go by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"w_tag_sync_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"SUB_ID\" INTEGER NOT NULL ," + // 3: subId
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 4: sceneId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 5: groupId
                "\"APPLIANCE_ID\" INTEGER NOT NULL ," + // 6: applianceId
                "\"OPERATE_TYPE\" INTEGER NOT NULL ," + // 7: operateType
                "\"PARAMS\" TEXT);"); // 8: params
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_tag_sync_info\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TagSynergyDataEntity entity) {
        // The statement is reused, so clearing keeps a null key or null payload from inheriting
        // the previous entity's values in slots 1 and 9.
        stmt.clearBindings();

        Long autoId = entity.getSynergyId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // Positional mapping: TYPE from getType, ID from getStartTime, SUB_ID from getPriority,
        // SCENE_ID from getEndTime, GROUP_ID from getUpdateTime, APPLIANCE_ID from getStatus,
        // OPERATE_TYPE from getSortIndex.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getPriority());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getSortIndex());

        // A null payload leaves slot 9 unbound, which stores NULL.
        String params = entity.getPayload();
        if (params != null) {
            stmt.bindString(9, params);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TagSynergyDataEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
        // must change together.
        stmt.clearBindings();

        Long autoId = entity.getSynergyId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getPriority());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getSortIndex());

        String params = entity.getPayload();
        if (params != null) {
            stmt.bindString(9, params);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, which is how an unsaved row's key would appear.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TagSynergyDataEntity readEntity(Cursor cursor, int offset) {
        // NULL PARAMS becomes a null string. Every other column is NOT NULL and is read directly,
        // with getLong for the long properties and getInt for the rest.
        TagSynergyDataEntity entity = new TagSynergyDataEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // type
                cursor.getLong(offset + 2), // id
                cursor.getInt(offset + 3), // subId
                cursor.getLong(offset + 4), // sceneId
                cursor.getLong(offset + 5), // groupId
                cursor.getInt(offset + 6), // applianceId
                cursor.getInt(offset + 7), // operateType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // params
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TagSynergyDataEntity entity, int offset) {
        // Refills an existing entity with the pairing bindValues uses, for example column 2 (ID)
        // into setStartTime and column 5 (GROUP_ID) into setUpdateTime, so values round-trip.
        entity.setSynergyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setPriority(cursor.getInt(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setSortIndex(cursor.getInt(offset + 7));
        entity.setPayload(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(TagSynergyDataEntity entity, long rowId) {
        // An insert that SQLite stores as row 12 sets the entity's key to 12 and returns 12.
        entity.setSynergyId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TagSynergyDataEntity entity) {
        // Accepts null, while hasKey requires a non-null entity.
        if (entity != null) {
            return entity.getSynergyId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(TagSynergyDataEntity entity) {
        return entity.getSynergyId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, which updateKeyAfterInsert and the in-place
        // readEntity use.
        return true;
    }

}
