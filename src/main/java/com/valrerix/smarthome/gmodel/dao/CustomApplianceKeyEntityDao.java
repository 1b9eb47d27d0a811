/*
 * Maps CustomApplianceKeyEntity objects to rows of w_custom_app_key. The table has a Long key and
 * five text columns, all nullable. Writing binds each non-null value to slot ordinal + 1 and
 * leaves null ones unbound. Reading turns NULL columns back into null fields, either by building a
 * new entity or by filling one through its setters. The key read by getKey and hasKey is the same
 * value that updateKeyAfterInsert sets from the inserted rowid.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.model.entity.CustomApplianceKeyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_custom_app_key".
*/
public class CustomApplianceKeyEntityDao extends AbstractDao<CustomApplianceKeyEntity, Long> {

    /**
     * Table name used in createTable, dropTable and the column definitions below.
     */
    public static final String TABLENAME = "w_custom_app_key";

    /**
     * Properties of entity CustomApplianceKeyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ordinals 1 to 5 fix the order of the five text columns in
         * the schema, in the bind slots and in the cursor reads.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property key = new Property(1, String.class, "key", false, "KEY");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property data = new Property(3, String.class, "data", false, "DATA");
        public final static Property brand = new Property(4, String.class, "brand", false, "BRAND");
        public final static Property model = new Property(5, String.class, "model", false, "MODEL");
    }

    public CustomApplianceKeyEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CustomApplianceKeyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string here turns the statement into a plain CREATE TABLE, which fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, _id is an alias for the SQLite rowid, so after the highest row is
        // deleted its key can be given to the next inserted row. Every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_custom_app_key\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"NAME\" TEXT," + // 2: name
                "\"DATA\" TEXT," + // 3: data
                "\"BRAND\" TEXT," + // 4: brand
                "\"MODEL\" TEXT);"); // 5: model
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted the same way as in createTable, so both statements refer to the
        // same identifier.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_custom_app_key\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CustomApplianceKeyEntity entity) {
        // Clearing first matters more here because every slot can be skipped: without it, a null
        // field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // The key comes from getKeyId; when it is null, SQLite assigns a rowid on insert.
        Long id = entity.getKeyId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Slots 2 to 6 are KEY, NAME, DATA, BRAND and MODEL, taken from getKeyCode, getKeyName,
        // getKeyType, getApplianceName and getApplianceAlias; each null getter result leaves its
        // column NULL.
        String key = entity.getKeyCode();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String name = entity.getKeyName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String data = entity.getKeyType();
        if (data != null) {
            stmt.bindString(4, data);
        }
 
        String brand = entity.getApplianceName();
        if (brand != null) {
            stmt.bindString(5, brand);
        }
 
        String model = entity.getApplianceAlias();
        if (model != null) {
            stmt.bindString(6, model);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement; the two must bind the
     * same getters to the same slots.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CustomApplianceKeyEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getKeyId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKeyCode();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String name = entity.getKeyName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String data = entity.getKeyType();
        if (data != null) {
            stmt.bindString(4, data);
        }
 
        String brand = entity.getApplianceName();
        if (brand != null) {
            stmt.bindString(5, brand);
        }
 
        String model = entity.getApplianceAlias();
        if (model != null) {
            stmt.bindString(6, model);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Same key rule as the entity reads: column offset + 0, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomApplianceKeyEntity readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull before getString, so stored NULLs come back as
        // null fields; with offset 0 the columns are read from 0 to 5.
        CustomApplianceKeyEntity entity = new CustomApplianceKeyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brand
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // model
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomApplianceKeyEntity entity, int offset) {
        // Setter order matches the getter order in bindValues, so writing an entity and then
        // reading it back restores the same fields.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApplianceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApplianceAlias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CustomApplianceKeyEntity entity, long rowId) {
        // Stores the rowid assigned on insert as the entity's key, so hasKey reports true from
        // then on.
        entity.setKeyId(Long.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long getKey(CustomApplianceKeyEntity entity) {
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomApplianceKeyEntity entity) {
        // This is the check the base class uses to decide whether it already knows which row an
        // entity belongs to.
        return entity.getKeyId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
