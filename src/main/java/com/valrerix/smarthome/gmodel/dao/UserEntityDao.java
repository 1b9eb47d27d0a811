/*
 * Maps UserEntity objects to and from rows of the w_user SQLite table through greenDAO's
 * AbstractDao, keyed by a Long userId stored in the _id column. The static createTable and
 * dropTable run the schema statements. The base class calls bindValues to fill insert and update
 * statements, readEntity and readKey to turn cursor rows back into objects, and
 * updateKeyAfterInsert, getKey and hasKey to track each entity's key. All of these rely on one
 * fixed column order: Property ordinal N is cursor column offset+N and statement parameter N+1,
 * and createTable lists the columns in that same order.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.UserEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "w_user". The signed-in user.
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * createTable and dropTable write this same name literally into their SQL, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "w_user";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinal 0 with the true flag marks the primary key, and userId is stored in the _id
         * column rather than one named after the field. Every ordinal below must match the
         * column's position in createTable, its parameter index in bindValues and its cursor
         * position in readEntity.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property AppId = new Property(1, Long.class, "appId", false, "APP_ID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Domain = new Property(5, String.class, "domain", false, "DOMAIN");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        /**
         * birth is a Long kept as an SQLite INTEGER; bindValues binds it and readEntity reads it
         * back with no conversion.
         */
        public final static Property Birth = new Property(7, Long.class, "birth", false, "BIRTH");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property Avatar = new Property(9, String.class, "avatar", false, "AVATAR");
        public final static Property Background = new Property(10, String.class, "background", false, "BACKGROUND");
        /**
         * status, type, role and familyId are Integer in the entity but stored as INTEGER, bound
         * through bindLong and read back with getInt.
         */
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(12, Integer.class, "type", false, "TYPE");
        public final static Property Role = new Property(13, Integer.class, "role", false, "ROLE");
        public final static Property SignInfo = new Property(14, String.class, "signInfo", false, "SIGN_INFO");
        public final static Property FamilyId = new Property(15, Integer.class, "familyId", false, "FAMILY_ID");
        public final static Property WxAvatar = new Property(16, String.class, "wxAvatar", false, "WX_AVATAR");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Points at the very same Property object as UserId, so a query built with SUid filters on
         * the _id column.
         */
        Property SUid = Properties.UserId;
        /**
         * Same object as Properties.Nickname, so it refers to the NICKNAME column.
         */
        Property nickname = Properties.Nickname;
    }

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes up to AbstractDao the DaoSession that this DAO belongs to.
     */
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "w_user" (...),
        // so running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid, and AUTOINCREMENT gives a
        // new, never-reused value when the insert leaves it NULL. Every other column is nullable,
        // which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"w_user\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: userId
                "\"APP_ID\" INTEGER," + // 1: appId
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"NAME\" TEXT," + // 3: name
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"DOMAIN\" TEXT," + // 5: domain
                "\"GENDER\" TEXT," + // 6: gender
                "\"BIRTH\" INTEGER," + // 7: birth
                "\"EMAIL\" TEXT," + // 8: email
                "\"AVATAR\" TEXT," + // 9: avatar
                "\"BACKGROUND\" TEXT," + // 10: background
                "\"STATUS\" INTEGER," + // 11: status
                "\"TYPE\" INTEGER," + // 12: type
                "\"ROLE\" INTEGER," + // 13: role
                "\"SIGN_INFO\" TEXT," + // 14: signInfo
                "\"FAMILY_ID\" INTEGER," + // 15: familyId
                "\"WX_AVATAR\" TEXT);"); // 16: wxAvatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored user. With ifExists false the statement fails if
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_user\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Reset first because a null field is skipped, not bound; without this, a reused statement
        // would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        Long userIdValue = entity.getUserId();
        if (userIdValue != null) {
            // Parameter indexes are 1-based, so ordinal N binds at N+1. When userId is null the
            // _id slot stays NULL and SQLite generates the key on insert.
            stmt.bindLong(1, userIdValue);
        }
        Long appIdValue = entity.getAppId();
        if (appIdValue != null) {
            stmt.bindLong(2, appIdValue);
        }
        String mobileValue = entity.getMobile();
        if (mobileValue != null) {
            stmt.bindString(3, mobileValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(4, nameValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(5, nicknameValue);
        }
        String domainValue = entity.getDomain();
        if (domainValue != null) {
            stmt.bindString(6, domainValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(7, genderValue);
        }
        Long birthValue = entity.getBirth();
        if (birthValue != null) {
            stmt.bindLong(8, birthValue);
        }
        String emailValue = entity.getEmail();
        if (emailValue != null) {
            stmt.bindString(9, emailValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(10, avatarValue);
        }
        String backgroundValue = entity.getBackground();
        if (backgroundValue != null) {
            stmt.bindString(11, backgroundValue);
        }
        Integer statusValue = entity.getStatus();
        if (statusValue != null) {
            // The Integer is widened to long for bindLong; readEntity narrows it back with getInt.
            stmt.bindLong(12, statusValue);
        }
        Integer typeValue = entity.getType();
        if (typeValue != null) {
            stmt.bindLong(13, typeValue);
        }
        Integer roleValue = entity.getRole();
        if (roleValue != null) {
            stmt.bindLong(14, roleValue);
        }
        String signInfoValue = entity.getSignInfo();
        if (signInfoValue != null) {
            stmt.bindString(15, signInfoValue);
        }
        Integer familyIdValue = entity.getFamilyId();
        if (familyIdValue != null) {
            stmt.bindLong(16, familyIdValue);
        }
        String wxAvatarValue = entity.getWxAvatar();
        if (wxAvatarValue != null) {
            // Index 17 is the last parameter and matches ordinal 16, the final column in
            // createTable.
            stmt.bindString(17, wxAvatarValue);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Same binding as the DatabaseStatement overload above, here for a plain Android
        // SQLiteStatement; the two must change together or the two paths will store different
        // rows.
        stmt.clearBindings();
        Long userIdValue = entity.getUserId();
        if (userIdValue != null) {
            stmt.bindLong(1, userIdValue);
        }
        Long appIdValue = entity.getAppId();
        if (appIdValue != null) {
            stmt.bindLong(2, appIdValue);
        }
        String mobileValue = entity.getMobile();
        if (mobileValue != null) {
            stmt.bindString(3, mobileValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(4, nameValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(5, nicknameValue);
        }
        String domainValue = entity.getDomain();
        if (domainValue != null) {
            stmt.bindString(6, domainValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(7, genderValue);
        }
        Long birthValue = entity.getBirth();
        if (birthValue != null) {
            stmt.bindLong(8, birthValue);
        }
        String emailValue = entity.getEmail();
        if (emailValue != null) {
            stmt.bindString(9, emailValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(10, avatarValue);
        }
        String backgroundValue = entity.getBackground();
        if (backgroundValue != null) {
            stmt.bindString(11, backgroundValue);
        }
        Integer statusValue = entity.getStatus();
        if (statusValue != null) {
            stmt.bindLong(12, statusValue);
        }
        Integer typeValue = entity.getType();
        if (typeValue != null) {
            stmt.bindLong(13, typeValue);
        }
        Integer roleValue = entity.getRole();
        if (roleValue != null) {
            stmt.bindLong(14, roleValue);
        }
        String signInfoValue = entity.getSignInfo();
        if (signInfoValue != null) {
            stmt.bindString(15, signInfoValue);
        }
        Integer familyIdValue = entity.getFamilyId();
        if (familyIdValue != null) {
            stmt.bindLong(16, familyIdValue);
        }
        String wxAvatarValue = entity.getWxAvatar();
        if (wxAvatarValue != null) {
            stmt.bindString(17, wxAvatarValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0; a NULL there yields a null key rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity();
        // Delegates so that both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // offset is where this entity's 17 columns begin in the cursor row, so the same mapping
        // serves rows whose columns start later. For example, offset 3 reads userId from column 3
        // and wxAvatar from column 19.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDomain(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirth(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackground(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getInt narrows the stored INTEGER to fit the entity's Integer field; a NULL column stays
        // null instead of becoming 0.
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRole(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSignInfo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFamilyId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setWxAvatar(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    public final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity and returns it as the key. For
        // example, a user inserted with a null userId that lands at row 42 afterwards has
        // getUserId() equal to 42.
        entity.setUserId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // An entity counts as keyed only once userId is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getUserId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports to AbstractDao that UserEntity objects can be changed and written back to
        // w_user. The method is final, so a subclass cannot turn this off.
        return true;
    }
}
