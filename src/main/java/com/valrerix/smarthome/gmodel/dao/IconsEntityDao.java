/*
 * Maps IconsEntity objects to rows of the SQLite table w_icons through greenDAO's AbstractDao,
 * keyed by a nullable Long row id. Its eight columns are an id, two integers and five nullable
 * text columns. Each column's Property ordinal is also its CREATE TABLE position and its
 * readEntity offset, and the ordinal plus one is its bind index. bindValues fills insert and
 * update statements, and updateKeyAfterInsert writes the new row id back. readKey and readEntity
 * rebuild entities from cursor rows.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.IconsEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_icons". The cloud icon set.
 */
public class IconsEntityDao extends AbstractDao<IconsEntity, Long> {

    /**
     * Must match the quoted table name written out again in createTable and dropTable.
     */
    public static final String TABLENAME = "w_icons";

    /**
     * Properties of entity IconsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The ordinal gives the column index: PPosition has ordinal 2, so it is read at offset + 2
         * and bound at index 3. Type in this table is a String column, read with getString.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconId = new Property(1, int.class, "iconId", false, "ICON_ID");
        public final static Property PPosition = new Property(2, int.class, "pPosition", false, "P_POSITION");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Uri = new Property(4, String.class, "uri", false, "URI");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Label = new Property(6, String.class, "label", false, "LABEL");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Aliases are the same Property objects as their targets, so Properties.pPosition and
         * Properties.PPosition give identical conditions on P_POSITION.
         */
        Property iconId = Properties.IconId;
        Property pPosition = Properties.PPosition;
    }

    public IconsEntityDao(DaoConfig config) {
        super(config);
    }

    public IconsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so repeat calls on an existing table do nothing. ICON_ID
        // and P_POSITION are NOT NULL, matching readEntity's unchecked getInt; the five TEXT
        // columns allow NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"w_icons\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ICON_ID\" INTEGER NOT NULL ," + // 1: iconId
                "\"P_POSITION\" INTEGER NOT NULL ," + // 2: pPosition
                "\"CATEGORY\" TEXT," + // 3: category
                "\"URI\" TEXT," + // 4: uri
                "\"TYPE\" TEXT," + // 5: type
                "\"LABEL\" TEXT," + // 6: label
                "\"NAME\" TEXT);"); // 7: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw; either way all rows are
        // lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_icons\"";
        db.execSQL(sql);
    }

    /**
     * Binds the id and values at ordinal plus one after clearing old bindings, so a null id or
     * string stays NULL instead of taking the previous entity's value. A null id lets SQLite
     * assign the row id on insert.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, IconsEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getIconId());
        stmt.bindLong(3, entity.getPPosition());
        String categoryValue = entity.getCategory();
        if (categoryValue != null) {
            stmt.bindString(4, categoryValue);
        }
        String uriValue = entity.getUri();
        if (uriValue != null) {
            stmt.bindString(5, uriValue);
        }
        String typeValue = entity.getType();
        if (typeValue != null) {
            stmt.bindString(6, typeValue);
        }
        String labelValue = entity.getLabel();
        if (labelValue != null) {
            stmt.bindString(7, labelValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(8, nameValue);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, with the same values at the same
     * indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, IconsEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getIconId());
        stmt.bindLong(3, entity.getPPosition());
        String categoryValue = entity.getCategory();
        if (categoryValue != null) {
            stmt.bindString(4, categoryValue);
        }
        String uriValue = entity.getUri();
        if (uriValue != null) {
            stmt.bindString(5, uriValue);
        }
        String typeValue = entity.getType();
        if (typeValue != null) {
            stmt.bindString(6, typeValue);
        }
        String labelValue = entity.getLabel();
        if (labelValue != null) {
            stmt.bindString(7, labelValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(8, nameValue);
        }
    }

    /**
     * Returns null when the _id column at offset + 0 is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IconsEntity readEntity(Cursor cursor, int offset) {
        IconsEntity entity = new IconsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Sets all eight fields from offset + ordinal. Each text column goes through isNull first so
     * NULL comes back as a null field; the two int columns are read directly.
     */
    @Override
    public void readEntity(Cursor cursor, IconsEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconId(cursor.getInt(offset + 1));
        entity.setPPosition(cursor.getInt(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUri(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * Stores the row id SQLite gave the insert on the entity and returns it as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(IconsEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IconsEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; returns true once an id has been set, either by the caller or by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(IconsEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
