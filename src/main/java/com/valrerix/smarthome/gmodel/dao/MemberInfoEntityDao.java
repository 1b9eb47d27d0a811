/*
 * Maps MemberInfoEntity objects to rows of the w_member_info SQLite table for greenDAO's
 * AbstractDao, which calls the methods here when it inserts, updates and loads. Column order ties
 * everything together. Each Property's ordinal k is its position in CREATE TABLE, its 1-based bind
 * index k+1 in both bindValues overloads, and its cursor column offset+k in readEntity. The _id
 * key is left NULL on insert so that SQLite assigns it; updateKeyAfterInsert then copies it back,
 * and getKey and hasKey report it from then on. createTable must have run before any read or write
 * reaches the table.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.MemberInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_member_info". The members of each family.
 */
public class MemberInfoEntityDao extends AbstractDao<MemberInfoEntity, Long> {

    /**
     * The same table name is written as a literal inside createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "w_member_info";

    /**
     * Properties of entity MemberInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals 0 to 18 must match three other lists: the column order in createTable, the bind
         * positions minus one in bindValues, and the cursor offsets in readEntity. Inserting a
         * column in the middle shifts every later index in all of them. Id is the only primary-key
         * property and the only numeric one typed as the boxed Long, which lets it be null before
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(2, int.class, "familyId", false, "FAMILY_ID");
        public final static Property MemberId = new Property(3, long.class, "memberId", false, "MEMBER_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property Avatar = new Property(9, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(10, int.class, "gender", false, "GENDER");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property FamilyType = new Property(12, int.class, "familyType", false, "FAMILY_TYPE");
        public final static Property Role = new Property(13, int.class, "role", false, "ROLE");
        public final static Property RoleId = new Property(14, int.class, "roleId", false, "ROLE_ID");
        public final static Property RoleName = new Property(15, String.class, "roleName", false, "ROLE_NAME");
        public final static Property Permission = new Property(16, int.class, "permission", false, "PERMISSION");
        public final static Property State = new Property(17, int.class, "state", false, "STATE");
        public final static Property LastLoginTime = new Property(18, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the very same Property object as its counterpart, so it carries the same
         * ordinal and column name. A query built with Properties.familyId therefore targets
         * FAMILY_ID exactly as Properties.FamilyId does, and because Properties implements this
         * interface the aliases can be reached through Properties.
         */
        Property familyId = Properties.FamilyId;
        Property roleId = Properties.RoleId;
        Property roleName = Properties.RoleName;
    }

    public MemberInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public MemberInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, including any older column
        // layout. Such a table would no longer line up with the ordinals above.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted. Primitive-backed fields get NOT NULL columns, since a
        // Java primitive always has a value, while the String fields get nullable TEXT columns.
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there makes SQLite choose a
        // row id larger than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"w_member_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 2: familyId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 3: memberId
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"REMARK\" TEXT," + // 6: remark
                "\"PHONE\" TEXT," + // 7: phone
                "\"EMAIL\" TEXT," + // 8: email
                "\"AVATAR\" TEXT," + // 9: avatar
                "\"GENDER\" INTEGER NOT NULL ," + // 10: gender
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"FAMILY_TYPE\" INTEGER NOT NULL ," + // 12: familyType
                "\"ROLE\" INTEGER NOT NULL ," + // 13: role
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 14: roleId
                "\"ROLE_NAME\" TEXT," + // 15: roleName
                "\"PERMISSION\" INTEGER NOT NULL ," + // 16: permission
                "\"STATE\" INTEGER NOT NULL ," + // 17: state
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL );"); // 18: lastLoginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing; with true, the
        // call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_member_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MemberInfoEntity entity) {
        // Bindings persist on a prepared statement until cleared. If a statement is reused for
        // several entities, a null field skipped below would otherwise keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
        Long idValue = entity.getId();
        // A null id leaves position 1 as NULL, which the AUTOINCREMENT key turns into a fresh row
        // id; a non-null id is written as it is.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        // Bind positions are the property ordinal plus one: uid has ordinal 1 and goes to position
        // 2. The int fields such as familyId are widened to long by bindLong.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getMemberId());
        stmt.bindLong(5, entity.getUserId());
        // Every String column follows this pattern: it is bound only when non-null and otherwise
        // stays the NULL that clearBindings set. For example, a member with no nickname gets NULL
        // at position 6, not an empty string.
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(6, nicknameValue);
        }
        String remarkValue = entity.getRemark();
        if (remarkValue != null) {
            stmt.bindString(7, remarkValue);
        }
        String phoneValue = entity.getPhone();
        if (phoneValue != null) {
            stmt.bindString(8, phoneValue);
        }
        String emailValue = entity.getEmail();
        if (emailValue != null) {
            stmt.bindString(9, emailValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(10, avatarValue);
        }
        stmt.bindLong(11, entity.getGender());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getFamilyType());
        stmt.bindLong(14, entity.getRole());
        stmt.bindLong(15, entity.getRoleId());
        String roleNameValue = entity.getRoleName();
        if (roleNameValue != null) {
            stmt.bindString(16, roleNameValue);
        }
        stmt.bindLong(17, entity.getPermission());
        stmt.bindLong(18, entity.getState());
        // lastLoginTime, ordinal 18, fills the last position 19, giving one parameter for each of
        // the 19 columns.
        stmt.bindLong(19, entity.getLastLoginTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MemberInfoEntity entity) {
        // Does the same binding for a raw Android SQLiteStatement instead of greenDAO's
        // DatabaseStatement wrapper. Both overloads must be changed together, or rows written
        // through one path would differ from rows written through the other.
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFamilyId());
        stmt.bindLong(4, entity.getMemberId());
        stmt.bindLong(5, entity.getUserId());
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(6, nicknameValue);
        }
        String remarkValue = entity.getRemark();
        if (remarkValue != null) {
            stmt.bindString(7, remarkValue);
        }
        String phoneValue = entity.getPhone();
        if (phoneValue != null) {
            stmt.bindString(8, phoneValue);
        }
        String emailValue = entity.getEmail();
        if (emailValue != null) {
            stmt.bindString(9, emailValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(10, avatarValue);
        }
        stmt.bindLong(11, entity.getGender());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getFamilyType());
        stmt.bindLong(14, entity.getRole());
        stmt.bindLong(15, entity.getRoleId());
        String roleNameValue = entity.getRoleName();
        if (roleNameValue != null) {
            stmt.bindString(16, roleNameValue);
        }
        stmt.bindLong(17, entity.getPermission());
        stmt.bindLong(18, entity.getState());
        stmt.bindLong(19, entity.getLastLoginTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query,
        // larger when other columns come first. A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MemberInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument overload, so the
        // column-to-field mapping lives in one place.
        MemberInfoEntity entity = new MemberInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MemberInfoEntity entity, int offset) {
        // Each setter reads cursor column offset plus its property ordinal; with offset 0,
        // roleName comes from column 15 and lastLoginTime from column 18. Only the id and the
        // String columns are checked with isNull; the primitive fields are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setFamilyId(cursor.getInt(offset + 2));
        entity.setMemberId(cursor.getLong(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.getInt(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        entity.setFamilyType(cursor.getInt(offset + 12));
        entity.setRole(cursor.getInt(offset + 13));
        entity.setRoleId(cursor.getInt(offset + 14));
        entity.setRoleName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPermission(cursor.getInt(offset + 16));
        entity.setState(cursor.getInt(offset + 17));
        entity.setLastLoginTime(cursor.getLong(offset + 18));
    }

    @Override
    public final Long updateKeyAfterInsert(MemberInfoEntity entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, for example 42. That id becomes
        // the entity's id, so later updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemberInfoEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MemberInfoEntity entity) {
        // An entity without an id has no row to update yet, and inserting it lets SQLite assign
        // one, because bindValues leaves a null id unbound.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Declares to greenDAO that entity instances may be modified after creation. This DAO does
        // so itself in updateKeyAfterInsert and in the three-argument readEntity.
        return true;
    }
}
