/*
 * Maps TagDeviceInfoEntity objects to rows of the SQLite table w_tag_device_info for greenDAO,
 * which calls the methods here. createTable and dropTable manage the schema, bindValues copies an
 * entity into an insert or update statement, and the two readEntity methods build or refill an
 * entity from a cursor row. Four things must agree: the Properties ordinals, the column order in
 * createTable, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal). A
 * column change therefore touches all of them. The nullable _id column is the key: an entity
 * without one is inserted with NULL, SQLite assigns the row id, and updateKeyAfterInsert stores it
 * back through setTagId.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_tag_device_info".
 */
public class TagDeviceInfoEntityDao extends AbstractDao<TagDeviceInfoEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "w_tag_device_info";

    /**
     * Properties of entity TagDeviceInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinal 0 is the primary key. Each later ordinal is both the cursor offset used in
         * readEntity and one less than the bind index used in bindValues. For example, tag at
         * ordinal 12 is read at offset + 12 and bound at index 13.
         */
        public final static Property autoId = new Property(0, Long.class, "SId", true, "_id");
        public final static Property id = new Property(1, long.class, "id", false, "ID");
        public final static Property type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property familyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");
        public final static Property userId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property subType = new Property(5, int.class, "subType", false, "SUB_TYPE");
        public final static Property deviceId = new Property(6, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property subId = new Property(7, int.class, "subId", false, "SUB_ID");
        public final static Property sort = new Property(8, int.class, "sort", false, "SORT");
        /**
         * ORDER is an SQL keyword, which is why createTable quotes every column name; unquoted,
         * the CREATE TABLE statement would not parse.
         */
        public final static Property order = new Property(9, int.class, "order", false, "ORDER");
        public final static Property created = new Property(10, int.class, "created", false, "CREATED");
        public final static Property updated = new Property(11, int.class, "updated", false, "UPDATED");
        public final static Property tag = new Property(12, long.class, "tag", false, "TAG");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Both aliases are the same Property objects as tag and familyId, so queries through them
         * use the TAG and FAMILY_ID columns. Because Properties implements this interface, they
         * can also be reached as Properties.FamilyId and the like.
         */
        Property columnAddedInV47 = Properties.tag;
        Property FamilyId = Properties.familyId;
    }


    public TagDeviceInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public TagDeviceInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "w_tag_device_info" (...), which does nothing on an existing table; with false it fails
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow ordinal order, and every one but _id is NOT NULL, matching the primitive
        // types in Properties. AUTOINCREMENT makes SQLite hand out increasing row ids that are not
        // reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"w_tag_device_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 5: subType
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 6: deviceId
                "\"SUB_ID\" INTEGER NOT NULL ," + // 7: subId
                "\"SORT\" INTEGER NOT NULL ," + // 8: sort
                "\"ORDER\" INTEGER NOT NULL ," + // 9: order
                "\"CREATED\" INTEGER NOT NULL ," + // 10: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 11: updated
                "\"TAG\" INTEGER NOT NULL );"); // 12: tag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_tag_device_info\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TagDeviceInfoEntity entity) {
        // The statement is reused across entities. When getTagId is null, slot 1 must read as NULL
        // rather than keep the previous entity's key, and clearing is what ensures this.
        stmt.clearBindings();

        Long autoId = entity.getTagId();
        if (autoId != null) {
            // A NULL key lets SQLite assign the row id on insert.
            stmt.bindLong(1, autoId);
        }
        // Values go in by position, not by matching names: slot 2 (ID) takes getDeviceCode, slot 5
        // (USER_ID) takes getCreateTime, slot 13 (TAG) takes getUpdateTime, and so on. Int getters
        // are widened to long.
        stmt.bindLong(2, entity.getDeviceCode());
        stmt.bindLong(3, entity.getDeviceType());
        stmt.bindLong(4, entity.getDeviceGroup());
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getChannel());
        stmt.bindLong(8, entity.getSceneId());
        stmt.bindLong(9, entity.getLinkFlag());
        stmt.bindLong(10, entity.getProtocol());
        stmt.bindLong(11, entity.getPort());
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TagDeviceInfoEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. The
        // two must change together, or an entity would be stored differently depending on which
        // statement type greenDAO passes.
        stmt.clearBindings();

        Long autoId = entity.getTagId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getDeviceCode());
        stmt.bindLong(3, entity.getDeviceType());
        stmt.bindLong(4, entity.getDeviceGroup());
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getChannel());
        stmt.bindLong(8, entity.getSceneId());
        stmt.bindLong(9, entity.getLinkFlag());
        stmt.bindLong(10, entity.getProtocol());
        stmt.bindLong(11, entity.getPort());
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, and it can be nonzero when
        // a query selects other columns first. With offset 3, the key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TagDeviceInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its constructor, passing columns in ordinal order. A NULL
        // _id gives a null key; the NOT NULL columns are read directly with getInt or getLong
        // according to their Property type.
        TagDeviceInfoEntity entity = new TagDeviceInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getLong(offset + 1), // id
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3), // familyId
                cursor.getLong(offset + 4), // userId
                cursor.getInt(offset + 5), // subType
                cursor.getInt(offset + 6), // deviceId
                cursor.getInt(offset + 7), // subId
                cursor.getInt(offset + 8), // sort
                cursor.getInt(offset + 9), // order
                cursor.getInt(offset + 10), // created
                cursor.getInt(offset + 11), // updated
                cursor.getLong(offset + 12) // tag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TagDeviceInfoEntity entity, int offset) {
        // Refills an existing entity with the same column-to-field pairing as bindValues, so
        // column 4 (USER_ID) goes back into setCreateTime and a written entity reads back
        // unchanged.
        entity.setTagId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.getLong(offset + 1));
        entity.setDeviceType(cursor.getInt(offset + 2));
        entity.setDeviceGroup(cursor.getInt(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setChannel(cursor.getInt(offset + 6));
        entity.setSceneId(cursor.getInt(offset + 7));
        entity.setLinkFlag(cursor.getInt(offset + 8));
        entity.setProtocol(cursor.getInt(offset + 9));
        entity.setPort(cursor.getInt(offset + 10));
        entity.setVersion(cursor.getInt(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(TagDeviceInfoEntity entity, long rowId) {
        // Receives the row id SQLite produced. For example, an entity inserted with a null key
        // that becomes row 42 gets setTagId(42), and 42 is returned as its key.
        entity.setTagId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TagDeviceInfoEntity entity) {
        // Accepts null, unlike hasKey, which calls getTagId on its argument and so needs a
        // non-null entity.
        if (entity != null) {
            return entity.getTagId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(TagDeviceInfoEntity entity) {
        return entity.getTagId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, which updateKeyAfterInsert and the in-place
        // readEntity rely on.
        return true;
    }

}
