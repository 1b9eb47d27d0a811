/*
 * Maps CustomApplianceKeyPosEntity objects to rows of w_custom_app_key_pos. Each row holds a Long
 * key, one int, two longs and one boolean. The boolean is stored as a NOT NULL integer 1 or 0.
 * bindValues writes fields into slots ordinal + 1, and both readEntity methods read them back from
 * columns offset + ordinal. Key handling matches the other DAOs: a null key lets SQLite choose the
 * rowid, and updateKeyAfterInsert stores that rowid on the entity.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.model.entity.CustomApplianceKeyPosEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_custom_app_key_pos".
*/
public class CustomApplianceKeyPosEntityDao extends AbstractDao<CustomApplianceKeyPosEntity, Long> {

    public static final String TABLENAME = "w_custom_app_key_pos";

    /**
     * Properties of entity CustomApplianceKeyPosEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix the column order used by createTable, the bind slots and the cursor
         * reads.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property index = new Property(1, int.class, "index", false, "INDEX");
        public final static Property uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property applianceId = new Property(3, long.class, "applianceId", false, "APPLIANCE_ID");
        public final static Property notUsed = new Property(4, boolean.class, "notUsed", false, "NOT_USED");
    }

    public CustomApplianceKeyPosEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CustomApplianceKeyPosEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted; this matters for INDEX, which is an SQL keyword and
        // would make the statement fail if left unquoted.
        db.execSQL("CREATE TABLE " + constraint + "\"w_custom_app_key_pos\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INDEX\" INTEGER NOT NULL ," + // 1: index
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"APPLIANCE_ID\" INTEGER NOT NULL ," + // 3: applianceId
                "\"NOT_USED\" INTEGER NOT NULL );"); // 4: notUsed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_custom_app_key_pos\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CustomApplianceKeyPosEntity entity) {
        // Only slot 1 can be skipped, but clearing still keeps a reused statement from carrying an
        // old key into an insert with a null key.
        stmt.clearBindings();
 
        Long id = entity.getPosId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getSortIndex, getCreateTime and getUpdateTime fill INDEX, UID and APPLIANCE_ID in that
        // order.
        stmt.bindLong(2, entity.getSortIndex());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
        // SQLite has no boolean type, so true is stored as 1 and false as 0, which satisfies the
        // NOT NULL constraint.
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CustomApplianceKeyPosEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getPosId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSortIndex());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, which happens only for rows read before an insert
        // has assigned a key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomApplianceKeyPosEntity readEntity(Cursor cursor, int offset) {
        // The boolean is rebuilt as getShort != 0, so 1 reads as true, 0 as false, and any other
        // nonzero value also as true.
        CustomApplianceKeyPosEntity entity = new CustomApplianceKeyPosEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // index
            cursor.getLong(offset + 2), // uid
            cursor.getLong(offset + 3), // applianceId
            cursor.getShort(offset + 4) != 0 // notUsed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomApplianceKeyPosEntity entity, int offset) {
        // Mirrors the constructor path but writes through setPosId, setSortIndex, setCreateTime,
        // setUpdateTime and setEnabled, which are the setters paired with the getters in
        // bindValues.
        entity.setPosId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortIndex(cursor.getInt(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(CustomApplianceKeyPosEntity entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's key; without this step a second save of
        // the same object would look like a new entity to hasKey.
        entity.setPosId(Long.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long getKey(CustomApplianceKeyPosEntity entity) {
        if(entity != null) {
            return entity.getPosId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomApplianceKeyPosEntity entity) {
        return entity.getPosId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true lets the base class update existing rows and refresh entities in place.
        return true;
    }
    
}
