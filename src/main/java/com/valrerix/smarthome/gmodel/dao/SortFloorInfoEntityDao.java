/*
 * Stores floor rows of table w_floor_info for greenDAO. Properties fixes nine columns, bindValues
 * writes them at positions one higher than their ordinals, and readEntity reads them back from the
 * cursor at offset plus ordinal. The _id key that SQLite assigns on insert is copied back through
 * updateKeyAfterInsert. PropertyAliases exposes extra names for the same columns, and the one
 * boolean column, SELECTED, is stored as an INTEGER 0 or 1.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SortFloorInfoEntityDao extends AbstractDao<SortFloorInfoEntity, Long> {

    /**
     * Table name, repeated literally in createTable and dropTable.
     */
    public static final String TABLENAME = "w_floor_info";

    /**
     * Properties of entity SortFloorInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals 0 to 8 fix both the statement bind positions (ordinal plus one) and the cursor
         * read positions (offset plus ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FloorId = new Property(1, int.class, "floorId", false, "FLOOR_ID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Position = new Property(5, int.class, "position", false, "POSITION");
        public final static Property Created = new Property(6, int.class, "created", false, "CREATED");
        public final static Property Updated = new Property(7, int.class, "updated", false, "UPDATED");
        /**
         * A boolean Property over an INTEGER column; bindValues and readEntity convert to and from
         * 0 and 1.
         */
        public final static Property Selected = new Property(8, boolean.class, "selected", false, "SELECTED");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the same Property object as its target. FloorIndex, Iid, floorId,
         * floorIndex and floorNo all select FLOOR_ID; SortIndex, SortWeight, position,
         * sortIndexProperty and sortNo all select POSITION; and GroupId, familyId and
         * familyIdProperty select FAMILY_ID.
         */
        Property selected = Properties.Selected;
        Property FloorIndex = Properties.FloorId;
        Property GroupId = Properties.FamilyId;
        Property Iid = Properties.FloorId;
        Property SortIndex = Properties.Position;
        Property SortWeight = Properties.Position;
        Property created = Properties.Created;
        Property familyId = Properties.FamilyId;
        Property familyIdProperty = Properties.FamilyId;
        Property floorId = Properties.FloorId;
        Property floorIndex = Properties.FloorId;
        Property floorNo = Properties.FloorId;
        Property position = Properties.Position;
        Property sortIndexProperty = Properties.Position;
        Property sortNo = Properties.Position;
        Property uid = Properties.Uid;
        Property uidProperty = Properties.Uid;
    }


    /**
     * Both constructors only hand over to AbstractDao; the second also ties this DAO to its
     * DaoSession.
     */
    public SortFloorInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SortFloorInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for, so repeating the call on a database that
        // already has the table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, only NAME may hold NULL. SELECTED is declared INTEGER NOT NULL because
        // SQLite has no boolean type, and _id is filled by SQLite when it is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_floor_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FLOOR_ID\" INTEGER NOT NULL ," + // 1: floorId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"NAME\" TEXT," + // 4: name
                "\"POSITION\" INTEGER NOT NULL ," + // 5: position
                "\"CREATED\" INTEGER NOT NULL ," + // 6: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 7: updated
                "\"SELECTED\" INTEGER NOT NULL );"); // 8: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is skipped or makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_floor_info\"";
        db.execSQL(sql);
    }

    /**
     * Writes the nine columns at positions 1 to 9; the SQLiteStatement overload below has the same
     * body and must change with it.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SortFloorInfoEntity entity) {
        // Clearing first keeps a skipped null key or name from carrying over the value of the last
        // entity bound to this reused statement.
        stmt.clearBindings();
 
        // A null key stays unbound, so an insert lets SQLite choose the _id.
        Long id = entity.getFloorId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFloorIndex());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getGroupId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getSortWeight());
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getStatus());
        // The boolean is stored as 1 or 0 because bindLong takes numbers only; readEntity turns
        // any non-zero value back into true.
        stmt.bindLong(9, entity.isEnabled() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SortFloorInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getFloorId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFloorIndex());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getGroupId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getSortWeight());
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.isEnabled() ? 1L: 0L);
    }

    /**
     * _id sits at offset itself as the first column of this entity in the cursor; NULL yields
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * True once a key is present, whether set by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(SortFloorInfoEntity entity) {
        return entity.getFloorId() != null;
    }

    /** @inheritdoc */
    @Override
    public SortFloorInfoEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+8 in Properties order. SELECTED is read with getShort and
        // compared with 0, so a stored 1 gives true and 0 gives false.
        SortFloorInfoEntity entity = new SortFloorInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // floorId
            cursor.getLong(offset + 2), // uid
            cursor.getInt(offset + 3), // familyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // position
            cursor.getInt(offset + 6), // created
            cursor.getInt(offset + 7), // updated
            cursor.getShort(offset + 8) != 0 // selected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SortFloorInfoEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same positions, key first.
        entity.setFloorId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFloorIndex(cursor.getInt(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setGroupId(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortWeight(cursor.getInt(offset + 5));
        entity.setSortOrder(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SortFloorInfoEntity entity, long rowId) {
        // Copies the rowid of the inserted row into the key; since _id is INTEGER PRIMARY KEY,
        // rowId equals the stored _id.
        entity.setFloorId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SortFloorInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getFloorId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True lets greenDAO refill already loaded instances through the three-argument
        // readEntity.
        return true;
    }
    
}
