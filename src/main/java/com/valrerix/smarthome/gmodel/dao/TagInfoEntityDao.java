/*
 * Maps TagInfoEntity objects to rows of table w_tag_info through greenDAO, in the same shape as
 * the device DAO: schema creation and removal, binding an entity's values into statements, and
 * reading them back from cursors. This table has two nullable TEXT columns and one boolean.
 * bindValues skips null strings, readEntity turns NULL back into null, and the boolean is stored
 * as the integers 1 and 0. Column order in Properties and createTable, the bind indexes and the
 * cursor offsets must stay aligned.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.TagInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_tag_info".
 */
public class TagInfoEntityDao extends AbstractDao<TagInfoEntity, Long> {

    public static final String TABLENAME = "w_tag_info";

    /**
     * Properties of entity TagInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The key is _id at ordinal 0. NAME (4) and UPDATE_PARAMS (7) are the only nullable
         * non-key columns: they are typed String and their TEXT columns lack NOT NULL.
         */
        public final static Property autoId = new Property(0, Long.class, "SId", true, "_id");
        public final static Property familyId = new Property(1, int.class, "familyId", false, "FAMILY_ID");
        public final static Property created = new Property(2, int.class, "created", false, "CREATED");
        public final static Property updated = new Property(3, int.class, "updated", false, "UPDATED");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property id = new Property(5, long.class, "id", false, "ID");
        public final static Property order = new Property(6, int.class, "order", false, "ORDER");
        public final static Property updateParams = new Property(7, String.class, "updateParams", false, "UPDATE_PARAMS");
        /**
         * Kept as an INTEGER holding 0 or 1, since SQLite has no boolean column type.
         */
        public final static Property selected = new Property(8, boolean.class, "selected", false, "SELECTED");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Type is the same Property as familyId, so a query on Type filters the FAMILY_ID column,
         * which bindValues fills from getType.
         */
        Property Type = Properties.familyId;
    }


    public TagInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public TagInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS "w_tag_info" (...), which does nothing when the
        // table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME and UPDATE_PARAMS have no NOT NULL, so bindValues can leave them unbound when the
        // entity's strings are null.
        db.execSQL("CREATE TABLE " + constraint + "\"w_tag_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 1: familyId
                "\"CREATED\" INTEGER NOT NULL ," + // 2: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 3: updated
                "\"NAME\" TEXT," + // 4: name
                "\"ID\" INTEGER NOT NULL ," + // 5: id
                "\"ORDER\" INTEGER NOT NULL ," + // 6: order
                "\"UPDATE_PARAMS\" TEXT," + // 7: updateParams
                "\"SELECTED\" INTEGER NOT NULL );"); // 8: selected
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_tag_info\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TagInfoEntity entity) {
        // Without clearing, an entity with a null title would be written with the previous
        // entity's name still bound in slot 5.
        stmt.clearBindings();

        Long autoId = entity.getTagId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // Positional mapping: FAMILY_ID from getType, CREATED from getSortIndex, UPDATED from
        // getLevel, NAME from getTitle, ID from getCreateTime, ORDER from getCount, UPDATE_PARAMS
        // from getIcon.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSortIndex());
        stmt.bindLong(4, entity.getLevel());

        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getCount());

        String updateParams = entity.getIcon();
        if (updateParams != null) {
            stmt.bindString(8, updateParams);
        }
        // True is stored as 1 and false as 0.
        stmt.bindLong(9, entity.isEnabled() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TagInfoEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; edit
        // both together.
        stmt.clearBindings();

        Long autoId = entity.getTagId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSortIndex());
        stmt.bindLong(4, entity.getLevel());

        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getCount());

        String updateParams = entity.getIcon();
        if (updateParams != null) {
            stmt.bindString(8, updateParams);
        }
        stmt.bindLong(9, entity.isEnabled() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this table's columns and returns null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TagInfoEntity readEntity(Cursor cursor, int offset) {
        // A NULL text column becomes null rather than an empty string. SELECTED reads as true for
        // any nonzero value, so the 1 written by bindValues comes back as true.
        TagInfoEntity entity = new TagInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.getInt(offset + 1), // familyId
                cursor.getInt(offset + 2), // created
                cursor.getInt(offset + 3), // updated
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.getLong(offset + 5), // id
                cursor.getInt(offset + 6), // order
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateParams
                cursor.getShort(offset + 8) != 0 // selected
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TagInfoEntity entity, int offset) {
        // Refills an existing entity using the same pairing as bindValues, for example column 5
        // (ID) into setCreateTime and column 8 back into setEnabled.
        entity.setTagId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSortIndex(cursor.getInt(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(TagInfoEntity entity, long rowId) {
        // Stores the SQLite row id as the entity's key; an insert that becomes row 7 sets getTagId
        // to 7.
        entity.setTagId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TagInfoEntity entity) {
        // Accepts null, whereas hasKey needs a non-null entity.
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
    public boolean hasKey(TagInfoEntity entity) {
        return entity.getTagId() != null;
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
