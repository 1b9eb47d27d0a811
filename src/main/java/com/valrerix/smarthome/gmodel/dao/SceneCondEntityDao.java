/*
 * Maps SceneCondEntity objects to the 18-column w_scene_cond table for greenDAO, keyed by
 * parentId, which is stored in _id. Property ordinal k gives the column position in createTable,
 * the bind index k+1 in both bindValues overloads and the cursor column offset+k in readEntity, so
 * these must be edited together. PropertyAliases supplies extra names, several of them for the
 * same column. Two String columns, expression and unit, may be NULL. uid, familyId and flowType
 * are moved through the entity's fields rather than through accessors.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.SceneCondEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_scene_cond". The conditions of each scene.
 */
public class SceneCondEntityDao extends AbstractDao<SceneCondEntity, Long> {

    public static final String TABLENAME = "w_scene_cond";

    /**
     * Properties of entity SceneCondEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * ParentId is the key and the only boxed, nullable numeric property; leaving it null
         * before insert lets SQLite assign it. Ordinals 1 to 17 follow the CREATE TABLE order.
         */
        public final static Property ParentId = new Property(0, Long.class, "parentId", true, "_id");
        public final static Property CondId = new Property(1, long.class, "condId", false, "COND_ID");
        public final static Property SceneId = new Property(2, long.class, "sceneId", false, "SCENE_ID");
        public final static Property CondType = new Property(3, int.class, "condType", false, "COND_TYPE");
        public final static Property DeviceId = new Property(4, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property SubType = new Property(5, int.class, "subType", false, "SUB_TYPE");
        public final static Property Param = new Property(6, int.class, "param", false, "PARAM");
        public final static Property Expression = new Property(7, String.class, "expression", false, "EXPRESSION");
        public final static Property Order = new Property(8, int.class, "order", false, "ORDER");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Channel = new Property(10, int.class, "channel", false, "CHANNEL");
        public final static Property Unit = new Property(11, String.class, "unit", false, "UNIT");
        public final static Property Time = new Property(12, int.class, "time", false, "TIME");
        public final static Property Repeat = new Property(13, int.class, "repeat", false, "REPEAT");
        public final static Property Mode = new Property(14, int.class, "mode", false, "MODE");
        public final static Property Uid = new Property(15, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(16, int.class, "familyId", false, "FAMILY_ID");
        public final static Property FlowType = new Property(17, int.class, "flowType", false, "FLOW_TYPE");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * condType and Type both alias CondType, OrderId and Sort both alias Order, and status
         * aliases Status. Each resolves to the same Property object, so all of them build
         * identical query conditions on their column. Here SubId aliases MODE, while in the action
         * table it shares STATUS.
         */
        Property condType = Properties.CondType;
        Property Type = Properties.CondType;
        Property sceneCondId = Properties.CondId;
        Property sceneId = Properties.SceneId;
        Property status = Properties.Status;
        Property OrderId = Properties.Order;
        Property Sort = Properties.Order;
        Property SceneType = Properties.FlowType;
        Property SubId = Properties.Mode; // a device condition keeps its device's sub id in mode (the condition screen sets it there)
        Property familyId = Properties.FamilyId;
        Property uid = Properties.Uid;
    }

    public SceneCondEntityDao(DaoConfig config) {
        super(config);
    }

    public SceneCondEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The ORDER column relies on the double quotes, since ORDER is an SQL keyword. expression
        // and unit are the only nullable TEXT columns; every other column except _id is INTEGER
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_scene_cond\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: parentId
                "\"COND_ID\" INTEGER NOT NULL ," + // 1: condId
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 2: sceneId
                "\"COND_TYPE\" INTEGER NOT NULL ," + // 3: condType
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 4: deviceId
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 5: subType
                "\"PARAM\" INTEGER NOT NULL ," + // 6: param
                "\"EXPRESSION\" TEXT," + // 7: expression
                "\"ORDER\" INTEGER NOT NULL ," + // 8: order
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"CHANNEL\" INTEGER NOT NULL ," + // 10: channel
                "\"UNIT\" TEXT," + // 11: unit
                "\"TIME\" INTEGER NOT NULL ," + // 12: time
                "\"REPEAT\" INTEGER NOT NULL ," + // 13: repeat
                "\"MODE\" INTEGER NOT NULL ," + // 14: mode
                "\"UID\" INTEGER NOT NULL ," + // 15: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 16: familyId
                "\"FLOW_TYPE\" INTEGER NOT NULL );"); // 17: flowType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_scene_cond\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SceneCondEntity entity) {
        // Clearing keeps a reused statement from carrying over a previous condition's parentId,
        // expression or unit when this entity's value is null and its bind is skipped.
        stmt.clearBindings();
        Long parentIdValue = entity.getParentId();
        if (parentIdValue != null) {
            stmt.bindLong(1, parentIdValue);
        }
        // The bind position is the ordinal plus one: condId goes from 1 to 2, mode from 14 to 15,
        // and flowType from 17 to 18.
        stmt.bindLong(2, entity.getCondId());
        stmt.bindLong(3, entity.getSceneId());
        stmt.bindLong(4, entity.getCondType());
        stmt.bindLong(5, entity.getDeviceId());
        stmt.bindLong(6, entity.getSubType());
        stmt.bindLong(7, entity.getParam());
        // A null expression leaves position 8 NULL; an empty string is non-null and is stored as
        // text.
        String expressionValue = entity.getExpression();
        if (expressionValue != null) {
            stmt.bindString(8, expressionValue);
        }
        stmt.bindLong(9, entity.getOrder());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getChannel());
        String unitValue = entity.getUnit();
        if (unitValue != null) {
            stmt.bindString(12, unitValue);
        }
        stmt.bindLong(13, entity.getTime());
        stmt.bindLong(14, entity.getRepeat());
        stmt.bindLong(15, entity.getMode());
        // These three are read from the entity's fields rather than getters, matching the direct
        // assignments in readEntity.
        stmt.bindLong(16, entity.uid);
        stmt.bindLong(17, entity.familyId);
        stmt.bindLong(18, entity.flowType);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SceneCondEntity entity) {
        // Identical binding for a raw SQLiteStatement; both overloads must change together.
        stmt.clearBindings();
        Long parentIdValue = entity.getParentId();
        if (parentIdValue != null) {
            stmt.bindLong(1, parentIdValue);
        }
        stmt.bindLong(2, entity.getCondId());
        stmt.bindLong(3, entity.getSceneId());
        stmt.bindLong(4, entity.getCondType());
        stmt.bindLong(5, entity.getDeviceId());
        stmt.bindLong(6, entity.getSubType());
        stmt.bindLong(7, entity.getParam());
        String expressionValue = entity.getExpression();
        if (expressionValue != null) {
            stmt.bindString(8, expressionValue);
        }
        stmt.bindLong(9, entity.getOrder());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getChannel());
        String unitValue = entity.getUnit();
        if (unitValue != null) {
            stmt.bindString(12, unitValue);
        }
        stmt.bindLong(13, entity.getTime());
        stmt.bindLong(14, entity.getRepeat());
        stmt.bindLong(15, entity.getMode());
        stmt.bindLong(16, entity.uid);
        stmt.bindLong(17, entity.familyId);
        stmt.bindLong(18, entity.flowType);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, otherwise the key at the entity's column offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SceneCondEntity readEntity(Cursor cursor, int offset) {
        // Fills a new entity through the three-argument overload, which holds the only
        // column-to-field mapping.
        SceneCondEntity entity = new SceneCondEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SceneCondEntity entity, int offset) {
        // Column offset+k feeds the property with ordinal k; with offset 0, expression is column 7
        // and unit is column 11, and both are checked with isNull so a NULL stays null.
        entity.setParentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCondId(cursor.getLong(offset + 1));
        entity.setSceneId(cursor.getLong(offset + 2));
        entity.setCondType(cursor.getInt(offset + 3));
        entity.setDeviceId(cursor.getLong(offset + 4));
        entity.setSubType(cursor.getInt(offset + 5));
        entity.setParam(cursor.getInt(offset + 6));
        entity.setExpression(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrder(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setChannel(cursor.getInt(offset + 10));
        entity.setUnit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTime(cursor.getInt(offset + 12));
        entity.setRepeat(cursor.getInt(offset + 13));
        entity.setMode(cursor.getInt(offset + 14));
        entity.uid = cursor.getLong(offset + 15);
        entity.familyId = cursor.getInt(offset + 16);
        entity.flowType = cursor.getInt(offset + 17);
    }

    @Override
    public final Long updateKeyAfterInsert(SceneCondEntity entity, long rowId) {
        // SQLite's new row id, for example 9, becomes parentId, so the same instance can be
        // updated or deleted afterwards.
        entity.setParentId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SceneCondEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getParentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SceneCondEntity entity) {
        // True once parentId is set, either by the caller or after insert.
        return entity.getParentId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Declares entities mutable; this DAO sets parentId after insert and fills existing
        // instances in readEntity.
        return true;
    }
}
