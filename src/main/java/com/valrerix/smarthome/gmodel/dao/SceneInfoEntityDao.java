/*
 * Maps scene rows of the SQLite table w_scene_info to SceneInfoEntity objects, and greenDAO drives
 * every method here. createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity into a prepared insert or update statement, and readKey and the readEntity pair
 * turn cursor rows back into entities. Properties fixes the column order: bind positions are
 * ordinal plus one and cursor reads are offset plus ordinal, so all three must change together.
 * The row id SQLite assigns on insert is written back through updateKeyAfterInsert, after which
 * hasKey and getKey report it.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.SceneInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_scene_info".
*/
public class SceneInfoEntityDao extends AbstractDao<SceneInfoEntity, Long> {

    /**
     * Table name; createTable and dropTable spell the same name out in their own SQL, so renaming
     * it means changing all three strings.
     */
    public static final String TABLENAME = "w_scene_info";

    /**
     * Properties of entity SceneInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements PropertyAliases {
        /**
         * Each Property carries its ordinal, Java type, field name, whether it is the primary key,
         * and the column name; only Id is the key, and its boxed Long type lets an entity that has
         * not been inserted yet hold null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property SceneId = new Property(2, long.class, "sceneId", false, "SCENE_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property FamilyId = new Property(4, int.class, "familyId", false, "FAMILY_ID");
        public final static Property RoomId = new Property(5, int.class, "roomId", false, "ROOM_ID");
        public final static Property IconId = new Property(6, int.class, "iconId", false, "ICON_ID");
        public final static Property DefaultIconId = new Property(7, int.class, "defaultIconId", false, "DEFAULT_ICON_ID");
        public final static Property Specialized = new Property(8, int.class, "specialized", false, "SPECIALIZED");
        public final static Property Disabled = new Property(9, int.class, "disabled", false, "DISABLED");
        public final static Property Hidden = new Property(10, int.class, "hidden", false, "HIDDEN");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Period = new Property(12, String.class, "period", false, "PERIOD");
        public final static Property EnabledTime = new Property(13, String.class, "enabledTime", false, "ENABLED_TIME");
        public final static Property Created = new Property(14, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(15, long.class, "updated", false, "UPDATED");
        public final static Property LastActiveTime = new Property(16, long.class, "lastActiveTime", false, "LAST_ACTIVE_TIME");
        /**
         * ORDER is an SQL keyword; it works as a column name because createTable wraps every
         * identifier in double quotes.
         */
        public final static Property Order = new Property(17, int.class, "order", false, "ORDER");
        public final static Property UpdateParams = new Property(18, String.class, "updateParams", false, "UPDATE_PARAMS");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Interface fields are implicitly public static final, and since Properties implements
         * this interface, each alias is also reachable as Properties.<alias>; every alias is the
         * same Property object as its target, so a query through either name hits the same column.
         */
        Property order = Properties.Order;
        Property defaultIconId = Properties.DefaultIconId;
        Property updateParams = Properties.UpdateParams;
        /**
         * Several aliases share a column: FloorId, roomId and scope all select ROOM_ID; MemberId,
         * UserId and uid select UID; SceneGroup, Type and familyId select FAMILY_ID; and State,
         * kind and status select STATUS.
         */
        Property FloorId = Properties.RoomId;
        Property MemberId = Properties.Uid;
        Property SceneGroup = Properties.FamilyId;
        Property State = Properties.Status;
        Property Type = Properties.FamilyId;
        Property UserId = Properties.Uid;
        Property familyId = Properties.FamilyId;
        Property hidden = Properties.Hidden;
        Property kind = Properties.Status;
        Property name = Properties.Name;
        Property roomId = Properties.RoomId;
        Property sceneId = Properties.SceneId;
        Property scope = Properties.RoomId; // the duplicate check passes the room the scene is for
        Property status = Properties.Status;
        Property uid = Properties.Uid;
    }


    /**
     * Both constructors only pass on to AbstractDao; the second also links the DAO to the
     * DaoSession it belongs to.
     */
    public SceneInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SceneInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "w_scene_info"
        // (...), so calling it on a database that already has the table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals noted on each line. Declaring _id as
        // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign a fresh id when the bound key is
        // NULL. Apart from _id, only the four TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_scene_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 2: sceneId
                "\"NAME\" TEXT," + // 3: name
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 4: familyId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 5: roomId
                "\"ICON_ID\" INTEGER NOT NULL ," + // 6: iconId
                "\"DEFAULT_ICON_ID\" INTEGER NOT NULL ," + // 7: defaultIconId
                "\"SPECIALIZED\" INTEGER NOT NULL ," + // 8: specialized
                "\"DISABLED\" INTEGER NOT NULL ," + // 9: disabled
                "\"HIDDEN\" INTEGER NOT NULL ," + // 10: hidden
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"PERIOD\" TEXT," + // 12: period
                "\"ENABLED_TIME\" TEXT," + // 13: enabledTime
                "\"CREATED\" INTEGER NOT NULL ," + // 14: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 15: updated
                "\"LAST_ACTIVE_TIME\" INTEGER NOT NULL ," + // 16: lastActiveTime
                "\"ORDER\" INTEGER NOT NULL ," + // 17: order
                "\"UPDATE_PARAMS\" TEXT);"); // 18: updateParams
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the drop is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_scene_info\"";
        db.execSQL(sql);
    }

    /**
     * Fills positions 1 to 19 of greenDAO's insert or update statement, one per column in order of
     * Properties ordinal plus one, because bind indexes start at 1 and ordinals at 0. This
     * overload and the SQLiteStatement one below have the same body and must be kept identical.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SceneInfoEntity entity) {
        // Statements are reused between entities. Without clearing, a null field skipped below
        // would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        // A null key leaves position 1 unbound, that is NULL, so on insert SQLite picks the _id; a
        // set key makes the insert use that exact id.
        Long id = entity.getParentId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters are bound unconditionally because their columns are NOT NULL; an int
        // value is widened to long for bindLong.
        stmt.bindLong(2, entity.getEntityId());
        stmt.bindLong(3, entity.getSceneId());
 
        // Nullable strings follow the same pattern as the key: they are bound only when non-null
        // and otherwise stay NULL because of clearBindings. Positions 4, 13, 14 and 19 are the
        // TEXT columns NAME, PERIOD, ENABLED_TIME and UPDATE_PARAMS.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getSceneType());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getCategory());
        stmt.bindLong(8, entity.getIconId());
        stmt.bindLong(9, entity.getPosition());
        stmt.bindLong(10, entity.getRoomId());
        stmt.bindLong(11, entity.getDeviceCount());
        stmt.bindLong(12, entity.getRuleCount());
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(13, rule);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
        stmt.bindLong(15, entity.getCreateTime());
        stmt.bindLong(16, entity.getUpdateTime());
        stmt.bindLong(17, entity.getSyncTime());
        stmt.bindLong(18, entity.getVersion());
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(19, iconPath);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for when greenDAO hands over a plain
     * Android SQLiteStatement; any column change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SceneInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getParentId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEntityId());
        stmt.bindLong(3, entity.getSceneId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getSceneType());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getCategory());
        stmt.bindLong(8, entity.getIconId());
        stmt.bindLong(9, entity.getPosition());
        stmt.bindLong(10, entity.getRoomId());
        stmt.bindLong(11, entity.getDeviceCount());
        stmt.bindLong(12, entity.getRuleCount());
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(13, rule);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
        stmt.bindLong(15, entity.getCreateTime());
        stmt.bindLong(16, entity.getUpdateTime());
        stmt.bindLong(17, entity.getSyncTime());
        stmt.bindLong(18, entity.getVersion());
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(19, iconPath);
        }
    }

    /**
     * Reads only the key. offset is where this entity's columns start in the cursor (0 for a plain
     * query, later when rows are joined), and _id is the first of them; a NULL there yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * True once the entity has a key, whether set by the caller or written back by
     * updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(SceneInfoEntity entity) {
        return entity.getParentId() != null;
    }

    /** @inheritdoc */
    @Override
    public SceneInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 19 columns starting at offset, in constructor argument
        // order; with offset 0, for example, column 11 (STATUS) is read by getInt(11). The id and
        // the TEXT columns are checked with isNull first, so NULL reaches the entity as null,
        // while NOT NULL columns are read directly.
        SceneInfoEntity entity = new SceneInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // sceneId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // familyId
            cursor.getInt(offset + 5), // roomId
            cursor.getInt(offset + 6), // iconId
            cursor.getInt(offset + 7), // defaultIconId
            cursor.getInt(offset + 8), // specialized
            cursor.getInt(offset + 9), // disabled
            cursor.getInt(offset + 10), // hidden
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // period
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // enabledTime
            cursor.getLong(offset + 14), // created
            cursor.getLong(offset + 15), // updated
            cursor.getLong(offset + 16), // lastActiveTime
            cursor.getInt(offset + 17), // order
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // updateParams
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SceneInfoEntity entity, int offset) {
        // Refills an existing entity in place from the same column positions as the constructor
        // path, overwriting every field including the key; with offset 5 in a joined row, _id is
        // read at 5 and NAME at 8.
        entity.setParentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityId(cursor.getLong(offset + 1));
        entity.setSceneId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSceneType(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setCategory(cursor.getInt(offset + 6));
        entity.setIconId(cursor.getInt(offset + 7));
        entity.setPosition(cursor.getInt(offset + 8));
        entity.setRoomId(cursor.getInt(offset + 9));
        entity.setDeviceCount(cursor.getInt(offset + 10));
        entity.setRuleCount(cursor.getInt(offset + 11));
        entity.setRule(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateTime(cursor.getLong(offset + 14));
        entity.setUpdateTime(cursor.getLong(offset + 15));
        entity.setSyncTime(cursor.getLong(offset + 16));
        entity.setVersion(cursor.getInt(offset + 17));
        entity.setIconPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SceneInfoEntity entity, long rowId) {
        // Called after an insert with the rowid SQLite returned. Because _id is an INTEGER PRIMARY
        // KEY it equals that rowid, so rowId 42 becomes the entity's key and hasKey turns true.
        entity.setParentId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SceneInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getParentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that loaded entities may be refreshed in place through the
        // three-argument readEntity.
        return true;
    }

}
