/*
 * Persists room rows of table w_room_info through greenDAO. createTable and dropTable manage the
 * sixteen-column schema, and the two identical bindValues overloads write an entity at bind
 * positions ordinal plus one. The readEntity pair rebuilds or refreshes an entity from cursor
 * positions offset plus ordinal. The _id key stays null until SQLite assigns it on insert and
 * updateKeyAfterInsert writes it back. PropertyAliases lets callers select the same columns under
 * other names, and one of them points at the primary key rather than a room column.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SortRoomInfoEntityDao extends AbstractDao<SortRoomInfoEntity, Long> {

    /**
     * Table name; createTable and dropTable write it out themselves, so renaming must touch all
     * three.
     */
    public static final String TABLENAME = "w_room_info";

    /**
     * Properties of entity SortRoomInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties implements PropertyAliases {
        /**
         * Sixteen columns with ordinals 0 to 15; only Id is the primary key, and its Long type
         * allows null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public final static Property RoomId = new Property(1, int.class, "roomId",
                false, "ROOM_ID");
        public final static Property Uid = new Property(2, long.class, "uid", false,
                "UID");
        public final static Property FamilyId = new Property(3, int.class, "familyId",
                false, "FAMILY_ID");
        public final static Property Name = new Property(4, String.class, "name",
                false, "NAME");
        public final static Property Position = new Property(5, int.class,
                "position", false, "POSITION");
        public final static Property Created = new Property(6, int.class, "created",
                false, "CREATED");
        public final static Property IconId = new Property(7, int.class, "iconId",
                false, "ICON_ID");
        public final static Property Temp = new Property(8, int.class, "temp",
                false, "TEMP");
        public final static Property Illum = new Property(9, int.class, "illum",
                false, "ILLUM");
        public final static Property Humidity = new Property(10, int.class,
                "humidity", false, "HUMIDITY");
        public final static Property FloorId = new Property(11, int.class,
                "floorId", false, "FLOOR_ID");
        public final static Property Order = new Property(12, int.class, "order",
                false, "ORDER");
        /**
         * SELECTED is boolean in Java but stored as INTEGER 0 or 1, converted in bindValues and
         * readEntity.
         */
        public final static Property Selected = new Property(13, boolean.class,
                "selected", false, "SELECTED");
        public final static Property RightsType = new Property(14, int.class,
                "rightsType", false, "RIGHTS_TYPE");
        public final static Property RightsId = new Property(15, long.class, "rightsId",
                false, "RIGHTS_ID");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Every alias is the same Property object as its target, so the name chosen does not
         * change the SQL column. Iid, RoomCode, roomCode, roomId and roomIdProperty all select
         * ROOM_ID, and SortIndex, SortWeight and position all select POSITION.
         */
        Property order = Properties.Order;
        Property temp = Properties.Temp;
        Property illum = Properties.Illum;
        Property roomId = Properties.RoomId;
        Property name = Properties.Name;
        Property rightsId = Properties.RightsId;
        Property selected = Properties.Selected;
        Property rightsType = Properties.RightsType;
        Property Iid = Properties.RoomId; // the room code, which the room look-ups name it by
        Property RoomCode = Properties.RoomId;
        Property SortIndex = Properties.Position;
        /**
         * Unlike the room-id aliases, this one selects _id, the autoincrement primary key, so a
         * query through it compares against row keys, not ROOM_ID values.
         */
        Property SortRoomId = Properties.Id;
        Property SortWeight = Properties.Position;
        /**
         * UserId, uid and uidProperty select UID; familyId and familyIdProperty select FAMILY_ID.
         */
        Property UserId = Properties.Uid;
        Property c = Properties.Uid;
        Property created = Properties.Created;
        Property d = Properties.FamilyId;
        Property familyId = Properties.FamilyId;
        Property familyIdProperty = Properties.FamilyId;
        Property floorId = Properties.FloorId;
        Property position = Properties.Position;
        Property roomCode = Properties.RoomId;
        Property roomIdProperty = Properties.RoomId;
        Property uid = Properties.Uid;
        Property uidProperty = Properties.Uid;
    }

    /**
     * Both constructors defer to AbstractDao; the second also binds the DAO to its DaoSession.
     */
    public SortRoomInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public SortRoomInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is set; when it is, creating over an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from _id, only NAME accepts NULL. ORDER is quoted like every identifier because it
        // is an SQL keyword, and SELECTED is an INTEGER because SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"w_room_info\" ("
                + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 1: roomId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"NAME\" TEXT," + // 4: name
                "\"POSITION\" INTEGER NOT NULL ," + // 5: position
                "\"CREATED\" INTEGER NOT NULL ," + // 6: created
                "\"ICON_ID\" INTEGER NOT NULL ," + // 7: iconId
                "\"TEMP\" INTEGER NOT NULL ," + // 8: temp
                "\"ILLUM\" INTEGER NOT NULL ," + // 9: illum
                "\"HUMIDITY\" INTEGER NOT NULL ," + // 10: humidity
                "\"FLOOR_ID\" INTEGER NOT NULL ," + // 11: floorId
                "\"ORDER\" INTEGER NOT NULL ," + // 12: order
                "\"SELECTED\" INTEGER NOT NULL ," + // 13: selected
                "\"RIGHTS_TYPE\" INTEGER NOT NULL ," + // 14: rightsType
                "\"RIGHTS_ID\" INTEGER NOT NULL );"); // 15: rightsId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists chooses between skipping a missing table and letting execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
                + "\"w_room_info\"";
        db.execSQL(sql);
    }

    /**
     * Binds the sixteen columns at positions 1 to 16 in Properties order; the SQLiteStatement
     * overload repeats this body and must be changed alongside.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SortRoomInfoEntity entity) {
        // Needed because statements are reused: a null key or name skipped below would otherwise
        // keep the previous entity's value.
        stmt.clearBindings();

        // Leaving position 1 unbound when the key is null lets SQLite's AUTOINCREMENT choose a new
        // _id on insert.
        Long id = entity.getRoomId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRoomCode());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getGroupId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getSortWeight());
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getRoomType());
        stmt.bindLong(9, entity.getDeviceCount());
        stmt.bindLong(10, entity.getSceneCount());
        stmt.bindLong(11, entity.getLightCount());
        stmt.bindLong(12, entity.getRoomNo());
        stmt.bindLong(13, entity.getDisplayMode());
        // Position 14 is SELECTED, written as 1 or 0; readEntity reads any non-zero value as true.
        stmt.bindLong(14, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(15, entity.getIconId());
        stmt.bindLong(16, entity.getLastModified());
    }

    /**
     * Identical to the DatabaseStatement overload, for a raw Android SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SortRoomInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getRoomId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRoomCode());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getGroupId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getSortWeight());
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getRoomType());
        stmt.bindLong(9, entity.getDeviceCount());
        stmt.bindLong(10, entity.getSceneCount());
        stmt.bindLong(11, entity.getLightCount());
        stmt.bindLong(12, entity.getRoomNo());
        stmt.bindLong(13, entity.getDisplayMode());
        stmt.bindLong(14, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(15, entity.getIconId());
        stmt.bindLong(16, entity.getLastModified());
    }

    /**
     * Reads the key only: the column at offset is _id, and a NULL key comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * True once the key is set, by the caller or by updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(SortRoomInfoEntity entity) {
        return entity.getRoomId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public SortRoomInfoEntity readEntity(Cursor cursor, int offset) {
        // Constructs an entity from columns offset to offset+15. With offset 0, RIGHTS_ID at
        // ordinal 15 is read by getLong(15), and SELECTED at 13 by getShort(13) != 0, so 1 gives
        // true. Only _id and NAME, the nullable columns, are checked with isNull.
        SortRoomInfoEntity entity = new SortRoomInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // roomId
                cursor.getLong(offset + 2), // uid
                cursor.getInt(offset + 3), // familyId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.getInt(offset + 5), // position
                cursor.getInt(offset + 6), // created
                cursor.getInt(offset + 7), // iconId
                cursor.getInt(offset + 8), // temp
                cursor.getInt(offset + 9), // illum
                cursor.getInt(offset + 10), // humidity
                cursor.getInt(offset + 11), // floorId
                cursor.getInt(offset + 12), // order
                cursor.getShort(offset + 13) != 0, // selected
                cursor.getInt(offset + 14), // rightsType
                cursor.getLong(offset + 15) // rightsId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SortRoomInfoEntity entity, int offset) {
        // Refreshes an existing instance from the same cursor positions, overwriting the key too;
        // with offset 3, for example, _id is read at 3 and RIGHTS_ID at 18.
        entity.setRoomId(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomCode(cursor.getInt(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setGroupId(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortWeight(cursor.getInt(offset + 5));
        entity.setSortOrder(cursor.getInt(offset + 6));
        entity.setRoomType(cursor.getInt(offset + 7));
        entity.setDeviceCount(cursor.getInt(offset + 8));
        entity.setSceneCount(cursor.getInt(offset + 9));
        entity.setLightCount(cursor.getInt(offset + 10));
        entity.setRoomNo(cursor.getInt(offset + 11));
        entity.setDisplayMode(cursor.getInt(offset + 12));
        entity.setEnabled(cursor.getShort(offset + 13) != 0);
        entity.setIconId(cursor.getInt(offset + 14));
        entity.setLastModified(cursor.getLong(offset + 15));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(SortRoomInfoEntity entity, long rowId) {
        // Stores the new rowid as the key; because _id is INTEGER PRIMARY KEY, rowId is the _id
        // value just written, so 7 makes getKey return 7.
        entity.setRoomId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SortRoomInfoEntity entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getRoomId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // True lets greenDAO refresh loaded entities in place through the three-argument
        // readEntity.
        return true;
    }

}
