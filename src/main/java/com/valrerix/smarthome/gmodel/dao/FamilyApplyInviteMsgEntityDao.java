/*
 * Maps FamilyApplyInviteMsgEntity objects to rows of the w_family_apply_invite SQLite table for
 * greenDAO's AbstractDao. Properties, the CREATE TABLE text, the bind indices and the cursor
 * offsets all describe the same 18 columns in the same order. Column ordinal n is bound at
 * parameter n + 1 and read at cursor column offset + n, so adding, removing or moving a column
 * means editing all four together. Writes go through bindValues and reads through readEntity. The
 * _id key is taken from getApplyId and, after an insert, set back through setApplyId.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * 家庭申请邀请信息
 * DAO for table "w_family_apply_invite".
*/
public class FamilyApplyInviteMsgEntityDao extends AbstractDao<FamilyApplyInviteMsgEntity, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "w_family_apply_invite";

    /**
     * Properties of entity FamilyApplyInviteMsgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. Only this property is the key, and its boxed Long type lets a new entity carry
         * null until SQLite assigns the row id.
         */
        public final static Property msgId = new Property(0, Long.class, "msgId", true, "_id");
        /**
         * Primitive types here (long, int) go with the NOT NULL columns in createTable, while Long
         * and String go with the nullable ones.
         */
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property msgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");
        public final static Property familyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");
        public final static Property familyName = new Property(4, String.class, "familyName", false, "FAMILY_NAME");
        public final static Property fromId = new Property(5, long.class, "fromId", false, "FROM_ID");
        public final static Property fromName = new Property(6, String.class, "fromName", false, "FROM_NAME");
        public final static Property fromMobile = new Property(7, String.class, "fromMobile", false, "FROM_MOBILE");
        public final static Property fromAvatar = new Property(8, String.class, "fromAvatar", false, "FROM_AVATAR");
        public final static Property toId = new Property(9, long.class, "toId", false, "TO_ID");
        public final static Property toName = new Property(10, String.class, "toName", false, "TO_NAME");
        public final static Property toMobile = new Property(11, String.class, "toMobile", false, "TO_MOBILE");
        public final static Property toAvatar = new Property(12, String.class, "toAvatar", false, "TO_AVATAR");
        public final static Property status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property content = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property created = new Property(15, int.class, "created", false, "CREATED");
        public final static Property updated = new Property(16, int.class, "updated", false, "UPDATED");
        /**
         * Ordinal 17 is the last column, so bindValues uses parameter indices 1 to 18 and
         * readEntity reads offsets 0 to 17.
         */
        public final static Property readStatus = new Property(17, int.class, "readStatus", false, "READ_STATUS");
    }


    public FamilyApplyInviteMsgEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to a DaoSession as well as to the table metadata in the config.
     */
    public FamilyApplyInviteMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of SQLite raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite a column declared INTEGER PRIMARY KEY is an alias for the rowid, so an insert
        // that leaves _id NULL gets a fresh id. NOT NULL appears only on columns backed by Java
        // primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"w_family_apply_invite\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: msgId
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 2: msgType
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"FAMILY_NAME\" TEXT," + // 4: familyName
                "\"FROM_ID\" INTEGER NOT NULL ," + // 5: fromId
                "\"FROM_NAME\" TEXT," + // 6: fromName
                "\"FROM_MOBILE\" TEXT," + // 7: fromMobile
                "\"FROM_AVATAR\" TEXT," + // 8: fromAvatar
                "\"TO_ID\" INTEGER NOT NULL ," + // 9: toId
                "\"TO_NAME\" TEXT," + // 10: toName
                "\"TO_MOBILE\" TEXT," + // 11: toMobile
                "\"TO_AVATAR\" TEXT," + // 12: toAvatar
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"CONTENT\" TEXT," + // 14: content
                "\"CREATED\" INTEGER NOT NULL ," + // 15: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 16: updated
                "\"READ_STATUS\" INTEGER NOT NULL );"); // 17: readStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_family_apply_invite\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared insert or update statement. clearBindings first resets
     * every parameter to NULL, so a null key or string skipped below stays NULL instead of keeping
     * the value bound for the previous entity on the same reused statement.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, FamilyApplyInviteMsgEntity entity) {
        stmt.clearBindings();
 
        // When getApplyId is null, parameter 1 stays NULL and SQLite picks the row id on insert.
        // For example, a new entity might be given row id 7, which updateKeyAfterInsert then
        // stores back.
        Long msgId = entity.getApplyId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
        // int and long getters are bound through bindLong with no null check because their columns
        // are NOT NULL. getFamilyId fills parameter 2, the UID column at ordinal 1.
        stmt.bindLong(2, entity.getFamilyId());
        stmt.bindLong(3, entity.getMsgType());
        stmt.bindLong(4, entity.getApplyStatus());
 
        // Parameter 5 is the FAMILY_NAME column and takes getApplicantName. The local variable
        // names follow the columns, not the getters.
        String familyName = entity.getApplicantName();
        if (familyName != null) {
            stmt.bindString(5, familyName);
        }
        stmt.bindLong(6, entity.getApplyTime());
 
        // Parameters 7 to 9 (FROM_NAME, FROM_MOBILE, FROM_AVATAR) take getApplicantId,
        // getFamilyName and getFamilyAvatar in that order. Each one is left NULL when its getter
        // returns null.
        String fromName = entity.getApplicantId();
        if (fromName != null) {
            stmt.bindString(7, fromName);
        }
 
        String fromMobile = entity.getFamilyName();
        if (fromMobile != null) {
            stmt.bindString(8, fromMobile);
        }
 
        String fromAvatar = entity.getFamilyAvatar();
        if (fromAvatar != null) {
            stmt.bindString(9, fromAvatar);
        }
        stmt.bindLong(10, entity.getExpireTime());
 
        String toName = entity.getRemark();
        if (toName != null) {
            stmt.bindString(11, toName);
        }
 
        String toMobile = entity.getInviterName();
        if (toMobile != null) {
            stmt.bindString(12, toMobile);
        }
 
        String toAvatar = entity.getInviterId();
        if (toAvatar != null) {
            stmt.bindString(13, toAvatar);
        }
        // STATUS, at ordinal 13, is NOT NULL and always receives getStatus.
        stmt.bindLong(14, entity.getStatus());
 
        String content = entity.getReason();
        if (content != null) {
            stmt.bindString(15, content);
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getHandleResult());
        // Parameter 18 is READ_STATUS, the column at ordinal 17, and is filled from getNotifyType.
        stmt.bindLong(18, entity.getNotifyType());
    }

    /**
     * This overload does the same binding on Android's SQLiteStatement directly. The two overloads
     * must stay identical, or rows written through one path would differ from rows written through
     * the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FamilyApplyInviteMsgEntity entity) {
        stmt.clearBindings();
 
        Long msgId = entity.getApplyId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
        stmt.bindLong(2, entity.getFamilyId());
        stmt.bindLong(3, entity.getMsgType());
        stmt.bindLong(4, entity.getApplyStatus());
 
        String familyName = entity.getApplicantName();
        if (familyName != null) {
            stmt.bindString(5, familyName);
        }
        stmt.bindLong(6, entity.getApplyTime());
 
        String fromName = entity.getApplicantId();
        if (fromName != null) {
            stmt.bindString(7, fromName);
        }
 
        String fromMobile = entity.getFamilyName();
        if (fromMobile != null) {
            stmt.bindString(8, fromMobile);
        }
 
        String fromAvatar = entity.getFamilyAvatar();
        if (fromAvatar != null) {
            stmt.bindString(9, fromAvatar);
        }
        stmt.bindLong(10, entity.getExpireTime());
 
        String toName = entity.getRemark();
        if (toName != null) {
            stmt.bindString(11, toName);
        }
 
        String toMobile = entity.getInviterName();
        if (toMobile != null) {
            stmt.bindString(12, toMobile);
        }
 
        String toAvatar = entity.getInviterId();
        if (toAvatar != null) {
            stmt.bindString(13, toAvatar);
        }
        stmt.bindLong(14, entity.getStatus());
 
        String content = entity.getReason();
        if (content != null) {
            stmt.bindString(15, content);
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getHandleResult());
        stmt.bindLong(18, entity.getNotifyType());
    }

    /**
     * Reads only the key column. offset is the cursor column where this entity's columns begin, so
     * with offset 5 the key is column 5 and uid is column 6. A NULL _id yields null rather than a
     * number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, passing the 18 column values to the entity
     * constructor by position in column order. Nullable columns go through isNull so they come
     * back as null, and NOT NULL columns are read directly.
     */
    @Override
    public FamilyApplyInviteMsgEntity readEntity(Cursor cursor, int offset) {
        FamilyApplyInviteMsgEntity entity = new FamilyApplyInviteMsgEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msgId
            cursor.getLong(offset + 1), // uid
            cursor.getInt(offset + 2), // msgType
            cursor.getInt(offset + 3), // familyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // familyName
            cursor.getLong(offset + 5), // fromId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromMobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromAvatar
            cursor.getLong(offset + 9), // toId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // toMobile
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // toAvatar
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.getInt(offset + 15), // created
            cursor.getInt(offset + 16), // updated
            cursor.getInt(offset + 17) // readStatus
        );
        return entity;
    }
     
    /**
     * Refills an existing entity through its setters. Each setter reads the cursor position
     * matching the bind index of its getter in bindValues. For example, the value written from
     * getFamilyId at parameter 2 is read back from offset + 1 into setFamilyId, so a write
     * followed by a read restores every field.
     */
    @Override
    public void readEntity(Cursor cursor, FamilyApplyInviteMsgEntity entity, int offset) {
        entity.setApplyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFamilyId(cursor.getLong(offset + 1));
        entity.setMsgType(cursor.getInt(offset + 2));
        entity.setApplyStatus(cursor.getInt(offset + 3));
        entity.setApplicantName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApplyTime(cursor.getLong(offset + 5));
        entity.setApplicantId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFamilyName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFamilyAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExpireTime(cursor.getLong(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInviterName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInviterId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setReason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateTime(cursor.getInt(offset + 15));
        entity.setHandleResult(cursor.getInt(offset + 16));
        entity.setNotifyType(cursor.getInt(offset + 17));
     }
    
    /**
     * greenDAO calls this after an insert with the SQLite row id. Because _id is INTEGER PRIMARY
     * KEY, the row id is the key itself, and storing it in the entity lets later updates and
     * deletes find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(FamilyApplyInviteMsgEntity entity, long rowId) {
        entity.setApplyId(Long.valueOf(rowId));
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of failing. hasKey below has no such check and
     * expects a non-null entity.
     */
    @Override
    public Long getKey(FamilyApplyInviteMsgEntity entity) {
        if(entity != null) {
            return entity.getApplyId();
        } else {
            return null;
        }
    }

    /**
     * Returns false while getApplyId is null, as it is for a new entity before
     * updateKeyAfterInsert has run.
     */
    @Override
    public boolean hasKey(FamilyApplyInviteMsgEntity entity) {
        return entity.getApplyId() != null;
    }

    /**
     * Returning true tells greenDAO the entity can be changed in place, so after an insert it
     * writes the row id back through updateKeyAfterInsert.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    

}
