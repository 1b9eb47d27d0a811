/*
 * Maps SceneActionEntity objects to the 19-column w_scene_action table for greenDAO, keyed by
 * parentId, which is stored in _id. Each Property ordinal k sets the column position in
 * createTable, the bind index k+1 in both bindValues overloads and the cursor column offset+k in
 * readEntity, so these four lists must change together. PropertyAliases adds second names for
 * existing columns, and several of them point at columns whose names differ from the alias. The
 * boolean enabled is stored as the integer 1 or 0. uid, familyId and flowType are moved through
 * the entity's fields directly rather than through accessors.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.SceneActionEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_scene_action". The actions of each scene.
 */
public class SceneActionEntityDao extends AbstractDao<SceneActionEntity, Long> {

    public static final String TABLENAME = "w_scene_action";

    /**
     * Properties of entity SceneActionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * ParentId maps to _id. It is boxed so it can be null before insert, and getKey, hasKey
         * and updateKeyAfterInsert all work through it. Ordinals 1 to 18 follow the column order
         * in createTable.
         */
        public final static Property ParentId = new Property(0, Long.class, "parentId", true, "_id");
        public final static Property ActionId = new Property(1, long.class, "actionId", false, "ACTION_ID");
        public final static Property SceneId = new Property(2, long.class, "sceneId", false, "SCENE_ID");
        public final static Property ActionType = new Property(3, int.class, "actionType", false, "ACTION_TYPE");
        public final static Property DeviceId = new Property(4, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Delay = new Property(5, int.class, "delay", false, "DELAY");
        public final static Property SubType = new Property(6, int.class, "subType", false, "SUB_TYPE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Order = new Property(8, int.class, "order", false, "ORDER");
        public final static Property Channel = new Property(9, int.class, "channel", false, "CHANNEL");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(11, int.class, "time", false, "TIME");
        public final static Property Repeat = new Property(12, int.class, "repeat", false, "REPEAT");
        public final static Property Mode = new Property(13, int.class, "mode", false, "MODE");
        public final static Property Duration = new Property(14, int.class, "duration", false, "DURATION");
        /**
         * Enabled is the only boolean property. SQLite has no boolean type, so it is kept as an
         * INTEGER and converted in bindValues and readEntity.
         */
        public final static Property Enabled = new Property(15, boolean.class, "enabled", false, "ENABLED");
        public final static Property Uid = new Property(16, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(17, int.class, "familyId", false, "FAMILY_ID");
        public final static Property FlowType = new Property(18, int.class, "flowType", false, "FLOW_TYPE");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias refers to the same Property object as the column it names. A query on
         * Properties.keyId filters CHANNEL, one on Properties.isSelect filters ENABLED, and status
         * and SubId both resolve to Status, so they build identical conditions.
         */
        Property actionType = Properties.ActionType;
        Property sceneActionId = Properties.ActionId;
        Property sceneId = Properties.SceneId;
        Property status = Properties.Status;
        Property isSelect = Properties.Enabled;
        Property keyId = Properties.Channel;
        Property SceneType = Properties.FlowType;
        Property SubId = Properties.Status; // an action keeps its device's sub id in status (the task screens set it there)
        Property familyId = Properties.FamilyId;
        Property uid = Properties.Uid;
    }

    public SceneActionEntityDao(DaoConfig config) {
        super(config);
    }

    public SceneActionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The ORDER column works because every identifier is double-quoted, ORDER being an SQL
        // keyword. content is the only nullable column apart from _id, which SQLite fills when
        // bound as NULL. With ifNotExists true, an existing table keeps whatever layout it already
        // has.
        db.execSQL("CREATE TABLE " + constraint + "\"w_scene_action\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: parentId
                "\"ACTION_ID\" INTEGER NOT NULL ," + // 1: actionId
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 2: sceneId
                "\"ACTION_TYPE\" INTEGER NOT NULL ," + // 3: actionType
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 4: deviceId
                "\"DELAY\" INTEGER NOT NULL ," + // 5: delay
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 6: subType
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"ORDER\" INTEGER NOT NULL ," + // 8: order
                "\"CHANNEL\" INTEGER NOT NULL ," + // 9: channel
                "\"CONTENT\" TEXT," + // 10: content
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"REPEAT\" INTEGER NOT NULL ," + // 12: repeat
                "\"MODE\" INTEGER NOT NULL ," + // 13: mode
                "\"DURATION\" INTEGER NOT NULL ," + // 14: duration
                "\"ENABLED\" INTEGER NOT NULL ," + // 15: enabled
                "\"UID\" INTEGER NOT NULL ," + // 16: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 17: familyId
                "\"FLOW_TYPE\" INTEGER NOT NULL );"); // 18: flowType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_scene_action\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SceneActionEntity entity) {
        // Clearing first keeps a reused statement from carrying over the previous action's
        // parentId or content when this entity's value is null and its bind is skipped.
        stmt.clearBindings();
        Long parentIdValue = entity.getParentId();
        if (parentIdValue != null) {
            // With parentId null, position 1 stays NULL and SQLite assigns the next AUTOINCREMENT
            // id.
            stmt.bindLong(1, parentIdValue);
        }
        // The position is the ordinal plus one throughout: actionId, ordinal 1, goes to position
        // 2, and flowType, ordinal 18, goes to position 19.
        stmt.bindLong(2, entity.getActionId());
        stmt.bindLong(3, entity.getSceneId());
        stmt.bindLong(4, entity.getActionType());
        stmt.bindLong(5, entity.getDeviceId());
        stmt.bindLong(6, entity.getDelay());
        stmt.bindLong(7, entity.getSubType());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getOrder());
        stmt.bindLong(10, entity.getChannel());
        // A null content leaves position 11 NULL; an empty string is non-null and is stored as
        // text.
        String contentValue = entity.getContent();
        if (contentValue != null) {
            stmt.bindString(11, contentValue);
        }
        stmt.bindLong(12, entity.getTime());
        stmt.bindLong(13, entity.getRepeat());
        stmt.bindLong(14, entity.getMode());
        stmt.bindLong(15, entity.getDuration());
        // true is written as 1 and false as 0.
        stmt.bindLong(16, entity.isEnabled() ? 1L: 0L);
        // These three come from the entity's fields instead of getters. readEntity assigns them
        // the same way, so both directions depend on those field names.
        stmt.bindLong(17, entity.uid);
        stmt.bindLong(18, entity.familyId);
        stmt.bindLong(19, entity.flowType);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SceneActionEntity entity) {
        // Identical binding for a raw SQLiteStatement; any change to one overload must be repeated
        // in the other.
        stmt.clearBindings();
        Long parentIdValue = entity.getParentId();
        if (parentIdValue != null) {
            stmt.bindLong(1, parentIdValue);
        }
        stmt.bindLong(2, entity.getActionId());
        stmt.bindLong(3, entity.getSceneId());
        stmt.bindLong(4, entity.getActionType());
        stmt.bindLong(5, entity.getDeviceId());
        stmt.bindLong(6, entity.getDelay());
        stmt.bindLong(7, entity.getSubType());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getOrder());
        stmt.bindLong(10, entity.getChannel());
        String contentValue = entity.getContent();
        if (contentValue != null) {
            stmt.bindString(11, contentValue);
        }
        stmt.bindLong(12, entity.getTime());
        stmt.bindLong(13, entity.getRepeat());
        stmt.bindLong(14, entity.getMode());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.isEnabled() ? 1L: 0L);
        stmt.bindLong(17, entity.uid);
        stmt.bindLong(18, entity.familyId);
        stmt.bindLong(19, entity.flowType);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns parentId from the column at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SceneActionEntity readEntity(Cursor cursor, int offset) {
        // Delegates to the filling overload so there is one mapping from columns to fields.
        SceneActionEntity entity = new SceneActionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SceneActionEntity entity, int offset) {
        // Reads column offset+k for ordinal k; with offset 0, content is column 10 and familyId is
        // column 17.
        entity.setParentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActionId(cursor.getLong(offset + 1));
        entity.setSceneId(cursor.getLong(offset + 2));
        entity.setActionType(cursor.getInt(offset + 3));
        entity.setDeviceId(cursor.getLong(offset + 4));
        entity.setDelay(cursor.getInt(offset + 5));
        entity.setSubType(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setOrder(cursor.getInt(offset + 8));
        entity.setChannel(cursor.getInt(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.getInt(offset + 11));
        entity.setRepeat(cursor.getInt(offset + 12));
        entity.setMode(cursor.getInt(offset + 13));
        entity.setDuration(cursor.getInt(offset + 14));
        // Any nonzero stored value reads as enabled, so the 1 written by bindValues round-trips to
        // true and a 0 to false.
        entity.setEnabled(cursor.getShort(offset + 15) != 0);
        entity.uid = cursor.getLong(offset + 16);
        entity.familyId = cursor.getInt(offset + 17);
        entity.flowType = cursor.getInt(offset + 18);
    }

    @Override
    public final Long updateKeyAfterInsert(SceneActionEntity entity, long rowId) {
        // The row id SQLite assigned, for example 15, becomes parentId, so later updates and
        // deletes address that row.
        entity.setParentId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SceneActionEntity entity) {
        if (entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getParentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SceneActionEntity entity) {
        // An action without a parentId has no row yet; inserting it lets SQLite assign one.
        return entity.getParentId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Declares entities mutable; this DAO itself sets parentId after insert and fills existing
        // instances in readEntity.
        return true;
    }
}
