/*
 * Maps FamilyInfoEntity objects to rows of the w_family_info SQLite table for greenDAO's
 * AbstractDao. Properties, the CREATE TABLE text, bindValues and readEntity all list the same 16
 * columns in one order. Column ordinal n is bound at parameter n + 1 and read at cursor column
 * offset + n, so a column change must be made in all of them. The _id key is read through
 * getOwnerId and, after an insert, set back through setOwnerId. IS_DEFAULT holds a Java boolean as
 * 0 or 1, and PropertyAliases gives four columns second names for building queries.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.FamilyInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * 家庭信息
 * DAO for table "w_family_info".
*/
public class FamilyInfoEntityDao extends AbstractDao<FamilyInfoEntity, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "w_family_info";

    /**
     * Properties of entity FamilyInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * The key property's Java name is id even though the field is familyInfoId. Because
         * Properties implements PropertyAliases, constants such as Properties.FamilyId are also
         * reachable here and point at these same Property objects.
         */
        public final static Property familyInfoId = new Property(0, Long.class, "id", true, "_id");
        public final static Property familyId = new Property(1, int.class, "familyId", false, "FAMILY_ID");
        /**
         * uid and userId are boxed Long, so their columns are nullable INTEGER, unlike the
         * int-backed FAMILY_ID and TYPE.
         */
        public final static Property uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property userId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property userMobile = new Property(5, String.class, "userMobile", false, "USER_MOBILE");
        public final static Property userName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property name = new Property(7, String.class, "name", false, "NAME");
        public final static Property language = new Property(8, String.class, "language", false, "LANGUAGE");
        public final static Property timeZone = new Property(9, String.class, "timeZone", false, "TIME_ZONE");
        public final static Property location = new Property(10, String.class, "location", false, "LOCATION");
        public final static Property created = new Property(11, int.class, "created", false, "CREATED");
        public final static Property updated = new Property(12, int.class, "updated", false, "UPDATED");
        /**
         * isDefault is a Java boolean stored as INTEGER NOT NULL, since SQLite has no boolean
         * column type. bindValues and readEntity convert it to and from 0 and 1.
         */
        public final static Property isDefault = new Property(13, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property roleId = new Property(14, long.class, "roleId", false, "ROLE_ID");
        public final static Property roleName = new Property(15, String.class, "roleName", false, "ROLE_NAME");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Each alias is the very Property object of its lower-case field, so a query built on
         * either name targets the same column. For example, FamilyId is ordinal 1, FAMILY_ID.
         */
        Property FamilyId = Properties.familyId;
        Property Type = Properties.type;
        Property Uid = Properties.uid;
        Property UserId = Properties.userId;
    }


    public FamilyInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to a DaoSession as well as to the table metadata in the config.
     */
    public FamilyInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of SQLite raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on an INTEGER PRIMARY KEY makes SQLite never hand out a row id used
        // before, even after deletes. To do this it keeps a counter for the table in
        // sqlite_sequence.
        db.execSQL("CREATE TABLE " + constraint + "\"w_family_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 1: familyId
                "\"UID\" INTEGER," + // 2: uid
                "\"USER_ID\" INTEGER," + // 3: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"USER_MOBILE\" TEXT," + // 5: userMobile
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"NAME\" TEXT," + // 7: name
                "\"LANGUAGE\" TEXT," + // 8: language
                "\"TIME_ZONE\" TEXT," + // 9: timeZone
                "\"LOCATION\" TEXT," + // 10: location
                "\"CREATED\" INTEGER NOT NULL ," + // 11: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 12: updated
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 13: isDefault
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 14: roleId
                "\"ROLE_NAME\" TEXT);"); // 15: roleName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_family_info\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement. clearBindings resets every parameter to NULL
     * first, so any nullable value skipped below stays NULL instead of keeping the previous
     * entity's value on a reused statement.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, FamilyInfoEntity entity) {
        stmt.clearBindings();
 
        // getOwnerId fills parameter 1, the _id column. When it is null the parameter stays NULL
        // and SQLite assigns the next id on insert.
        Long id = entity.getOwnerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getFamilyCode fills FAMILY_ID, a NOT NULL column, so it is bound with no null check.
        stmt.bindLong(2, entity.getFamilyCode());
 
        // Parameters 3 and 4 (UID, USER_ID) take the boxed getHomeId and getUpdateTime. If either
        // is null, that column is left NULL.
        Long uid = entity.getHomeId();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
 
        Long userId = entity.getUpdateTime();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
        stmt.bindLong(5, entity.getState());
 
        // Parameters 6 to 11 (USER_MOBILE through LOCATION) take the six String getters in order,
        // from getFamilyName to getFamilyRegion. Each one is skipped when its getter returns null.
        String userMobile = entity.getFamilyName();
        if (userMobile != null) {
            stmt.bindString(6, userMobile);
        }
 
        String userName = entity.getFamilyDesc();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String name = entity.getFamilyNote();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String language = entity.getFamilyIcon();
        if (language != null) {
            stmt.bindString(9, language);
        }
 
        String timeZone = entity.getFamilyCity();
        if (timeZone != null) {
            stmt.bindString(10, timeZone);
        }
 
        String location = entity.getFamilyRegion();
        if (location != null) {
            stmt.bindString(11, location);
        }
        // CREATED and UPDATED, at ordinals 11 and 12, are NOT NULL and receive getMemberCount and
        // getType.
        stmt.bindLong(12, entity.getMemberCount());
        stmt.bindLong(13, entity.getType());
        // Parameter 14, IS_DEFAULT, gets 1 when isActive() is true and 0 when it is false.
        stmt.bindLong(14, entity.isActive() ? 1L: 0L);
        // ROLE_ID is NOT NULL and always receives getLastSyncTime.
        stmt.bindLong(15, entity.getLastSyncTime());
 
        String roleName = entity.getFamilyExtra();
        if (roleName != null) {
            stmt.bindString(16, roleName);
        }
    }

    /**
     * This overload does the same binding on Android's SQLiteStatement directly. Both overloads
     * must stay identical so that rows written through either path match.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FamilyInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getOwnerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFamilyCode());
 
        Long uid = entity.getHomeId();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
 
        Long userId = entity.getUpdateTime();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
        stmt.bindLong(5, entity.getState());
 
        String userMobile = entity.getFamilyName();
        if (userMobile != null) {
            stmt.bindString(6, userMobile);
        }
 
        String userName = entity.getFamilyDesc();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String name = entity.getFamilyNote();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String language = entity.getFamilyIcon();
        if (language != null) {
            stmt.bindString(9, language);
        }
 
        String timeZone = entity.getFamilyCity();
        if (timeZone != null) {
            stmt.bindString(10, timeZone);
        }
 
        String location = entity.getFamilyRegion();
        if (location != null) {
            stmt.bindString(11, location);
        }
        stmt.bindLong(12, entity.getMemberCount());
        stmt.bindLong(13, entity.getType());
        stmt.bindLong(14, entity.isActive() ? 1L: 0L);
        stmt.bindLong(15, entity.getLastSyncTime());
 
        String roleName = entity.getFamilyExtra();
        if (roleName != null) {
            stmt.bindString(16, roleName);
        }
    }

    /**
     * Reads only the key column starting at offset. With offset 3, for example, the key is column
     * 3 and FAMILY_ID is column 4. A NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by passing the 16 column values to the constructor by position in column
     * order. Nullable columns are checked with isNull so they come back as null.
     */
    @Override
    public FamilyInfoEntity readEntity(Cursor cursor, int offset) {
        FamilyInfoEntity entity = new FamilyInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // familyId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userMobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // language
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timeZone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // location
            cursor.getInt(offset + 11), // created
            cursor.getInt(offset + 12), // updated
            cursor.getShort(offset + 13) != 0, // isDefault
            cursor.getLong(offset + 14), // roleId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // roleName
        );
        return entity;
    }
     
    /**
     * Refills an existing entity through its setters. Each setter reads the cursor position
     * matching the bind index of its getter in bindValues. For example, getFamilyCode is bound at
     * parameter 2 and read back from offset + 1 into setFamilyCode.
     */
    @Override
    public void readEntity(Cursor cursor, FamilyInfoEntity entity, int offset) {
        entity.setOwnerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFamilyCode(cursor.getInt(offset + 1));
        entity.setHomeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setFamilyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFamilyDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFamilyNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFamilyIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFamilyCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFamilyRegion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemberCount(cursor.getInt(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        // Any non-zero value counts as true, so a stored 1 gives setActive(true) and a stored 0
        // gives false. The column is NOT NULL, so no isNull check is made.
        entity.setActive(cursor.getShort(offset + 13) != 0);
        entity.setLastSyncTime(cursor.getLong(offset + 14));
        entity.setFamilyExtra(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * greenDAO calls this after an insert with the SQLite row id. Because _id is INTEGER PRIMARY
     * KEY, the row id is the key itself, and storing it lets later updates and deletes find the
     * row.
     */
    @Override
    public final Long updateKeyAfterInsert(FamilyInfoEntity entity, long rowId) {
        entity.setOwnerId(Long.valueOf(rowId));
        return rowId;
    }
    
    /**
     * Returns null for a null entity. hasKey below has no such check and expects a non-null
     * entity.
     */
    @Override
    public Long getKey(FamilyInfoEntity entity) {
        if(entity != null) {
            return entity.getOwnerId();
        } else {
            return null;
        }
    }

    /**
     * Returns false while getOwnerId is null, as it is for a new entity before
     * updateKeyAfterInsert has run.
     */
    @Override
    public boolean hasKey(FamilyInfoEntity entity) {
        return entity.getOwnerId() != null;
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
