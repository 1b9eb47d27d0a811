/*
 * Maps MsgTotalEntity objects to the seven-column w_msg_total table for greenDAO, using the same
 * ordinal rule as the other DAOs here: property k is table column k, bind position k+1 and cursor
 * column offset+k. The _id is bound only when set, so a new row receives an AUTOINCREMENT id,
 * which updateKeyAfterInsert writes back into the entity. There are no alias properties and no
 * text columns, so every field except the id is always bound.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.MsgTotalEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_msg_total". Message counts per family and type.
 */
public class MsgTotalEntityDao extends AbstractDao<MsgTotalEntity, Long> {

    public static final String TABLENAME = "w_msg_total";

    /**
     * Properties of entity MsgTotalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix the column order. Only Id is boxed and nullable; the counters and
         * times are primitives stored in NOT NULL INTEGER columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(2, int.class, "familyId", false, "FAMILY_ID");
        public final static Property MsgType = new Property(3, int.class, "msgType", false, "MSG_TYPE");
        public final static Property TotalCount = new Property(4, int.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property LastTime = new Property(6, long.class, "lastTime", false, "LAST_TIME");
    }

    public MsgTotalEntityDao(DaoConfig config) {
        super(config);
    }

    public MsgTotalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is declared NOT NULL, and SQLite fills _id itself whenever it is
        // bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_msg_total\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 2: familyId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 3: msgType
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," + // 4: totalCount
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"LAST_TIME\" INTEGER NOT NULL );"); // 6: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_msg_total\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MsgTotalEntity entity) {
        // Clearing matters here only for position 1. When the id is null, that position must stay
        // unbound so SQLite assigns a new id, instead of keeping an earlier entity's id and
        // colliding with that row.
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getMsgType());
        // totalCount and unreadCount are ints widened into the 64-bit INTEGER binding; an
        // unreadCount of 3 is bound as 3L at position 6.
        stmt.bindLong(5, entity.getTotalCount());
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getLastTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MsgTotalEntity entity) {
        // Same binding for a raw SQLiteStatement; the two overloads must stay identical.
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getMsgType());
        stmt.bindLong(5, entity.getTotalCount());
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getLastTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row's _id is NULL, otherwise the key read at the entity's column
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgTotalEntity readEntity(Cursor cursor, int offset) {
        MsgTotalEntity entity = new MsgTotalEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgTotalEntity entity, int offset) {
        // Columns are read in ordinal order from offset. The counts come back through getInt, and
        // uid and lastTime through getLong, matching the Java field types.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setFamilyId(cursor.getInt(offset + 2));
        entity.setMsgType(cursor.getInt(offset + 3));
        entity.setTotalCount(cursor.getInt(offset + 4));
        entity.setUnreadCount(cursor.getInt(offset + 5));
        entity.setLastTime(cursor.getLong(offset + 6));
    }

    @Override
    public final Long updateKeyAfterInsert(MsgTotalEntity entity, long rowId) {
        // Stores the SQLite-assigned row id in the entity, for example 7, so the same instance can
        // later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgTotalEntity entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgTotalEntity entity) {
        // True once the entity carries an id, whether set by the caller or written back after
        // insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Declares entities mutable; this DAO sets the id after insert and fills existing
        // instances in readEntity.
        return true;
    }
}
