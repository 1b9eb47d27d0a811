/*
 * Maps DeviceAttrExEntity objects to the 15-column SQLite table w_device_attr_ex through
 * greenDAO's AbstractDao, keyed by a nullable device id stored in _id. Fourteen numeric columns
 * are stored directly. The subdevice list is stored as text through the instance's InfoConverter,
 * which the bindValues overloads use to write and the readEntity overloads use to read. After an
 * insert, updateKeyAfterInsert copies the generated row id into deviceId.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.schema.DaoSession;

import com.valrerix.smarthome.model.entity.AttrExSubDevice;
import com.valrerix.smarthome.model.entity.DeviceAttrExEntity;
import com.valrerix.smarthome.model.entity.InfoConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "w_device_attr_ex".
*/
public class DeviceAttrExEntityDao extends AbstractDao<DeviceAttrExEntity, Long> {

    public static final String TABLENAME = "w_device_attr_ex";

    /**
     * Properties of entity DeviceAttrExEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties implements PropertyAliases {
        /**
         * Ordinals 0 to 14 follow the createTable column order and cursor offsets, and each bind
         * index is ordinal + 1. For example, key has ordinal 2, is bound at 3 and is read at
         * offset + 2.
         */
        public final static Property deviceId = new Property(0, Long.class, "deviceId", true, "_id");
        public final static Property screen = new Property(1, int.class, "screen", false, "SCREEN");
        public final static Property key = new Property(2, int.class, "key", false, "KEY");
        public final static Property pird = new Property(3, int.class, "pird", false, "PIRD");
        public final static Property rgb = new Property(4, int.class, "rgb", false, "RGB");
        public final static Property temp = new Property(5, int.class, "temp", false, "TEMP");
        public final static Property illu = new Property(6, int.class, "illu", false, "ILLU");
        public final static Property dtype = new Property(7, int.class, "dtype", false, "DTYPE");
        public final static Property backlight = new Property(8, int.class, "backlight", false, "BACKLIGHT");
        public final static Property onoff = new Property(9, int.class, "onoff", false, "ONOFF");
        public final static Property light = new Property(10, int.class, "light", false, "LIGHT");
        public final static Property cw = new Property(11, int.class, "cw", false, "CW");
        public final static Property wrgb = new Property(12, int.class, "wrgb", false, "WRGB");
        public final static Property tag = new Property(13, int.class, "tag", false, "TAG");
        public final static Property subdevice = new Property(14, String.class, "subdevice", false, "SUBDEVICE");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * Because Properties implements this interface, Properties.DeviceId resolves to the same
         * object as Properties.deviceId, the _id column.
         */
        Property DeviceId = Properties.deviceId;
    }


    public DeviceAttrExEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceAttrExEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the rowid alias, so a NULL key is replaced by a generated id. Every column except
        // SUBDEVICE is NOT NULL, matching the fact that only the key and the list may be left
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"w_device_attr_ex\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: deviceId
                "\"SCREEN\" INTEGER NOT NULL ," + // 1: screen
                "\"KEY\" INTEGER NOT NULL ," + // 2: key
                "\"PIRD\" INTEGER NOT NULL ," + // 3: pird
                "\"RGB\" INTEGER NOT NULL ," + // 4: rgb
                "\"TEMP\" INTEGER NOT NULL ," + // 5: temp
                "\"ILLU\" INTEGER NOT NULL ," + // 6: illu
                "\"DTYPE\" INTEGER NOT NULL ," + // 7: dtype
                "\"BACKLIGHT\" INTEGER NOT NULL ," + // 8: backlight
                "\"ONOFF\" INTEGER NOT NULL ," + // 9: onoff
                "\"LIGHT\" INTEGER NOT NULL ," + // 10: light
                "\"CW\" INTEGER NOT NULL ," + // 11: cw
                "\"WRGB\" INTEGER NOT NULL ," + // 12: wrgb
                "\"TAG\" INTEGER NOT NULL ," + // 13: tag
                "\"SUBDEVICE\" TEXT);"); // 14: subdevice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_device_attr_ex\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceAttrExEntity entity) {
        // Clears the reused statement, so that a skipped key or list binds as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        // Positions 2 to 14 are always bound from the int getters in ordinal order, one per NOT
        // NULL column.
        stmt.bindLong(2, entity.getScreen());
        stmt.bindLong(3, entity.getKey());
        stmt.bindLong(4, entity.getPird());
        stmt.bindLong(5, entity.getRgb());
        stmt.bindLong(6, entity.getTemp());
        stmt.bindLong(7, entity.getIllu());
        stmt.bindLong(8, entity.getDtype());
        stmt.bindLong(9, entity.getBacklight());
        stmt.bindLong(10, entity.getOnoff());
        stmt.bindLong(11, entity.getLight());
        stmt.bindLong(12, entity.getCw());
        stmt.bindLong(13, entity.getWrgb());
        stmt.bindLong(14, entity.getTag());
 
        // A null list leaves position 15 unbound, so SUBDEVICE stays NULL. Any non-null list,
        // including an empty one, is stored as whatever string the converter produces.
        List<AttrExSubDevice> subdevice = entity.getSubdevice();
        if (subdevice != null) {
            stmt.bindString(15, infoConverter.convertToDatabaseValue(subdevice));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceAttrExEntity entity) {
        // Same bindings as the DatabaseStatement overload, here for the platform SQLiteStatement.
        // Both must change together.
        stmt.clearBindings();
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(1, deviceId);
        }
        stmt.bindLong(2, entity.getScreen());
        stmt.bindLong(3, entity.getKey());
        stmt.bindLong(4, entity.getPird());
        stmt.bindLong(5, entity.getRgb());
        stmt.bindLong(6, entity.getTemp());
        stmt.bindLong(7, entity.getIllu());
        stmt.bindLong(8, entity.getDtype());
        stmt.bindLong(9, entity.getBacklight());
        stmt.bindLong(10, entity.getOnoff());
        stmt.bindLong(11, entity.getLight());
        stmt.bindLong(12, entity.getCw());
        stmt.bindLong(13, entity.getWrgb());
        stmt.bindLong(14, entity.getTag());
 
        List<AttrExSubDevice> subdevice = entity.getSubdevice();
        if (subdevice != null) {
            stmt.bindString(15, infoConverter.convertToDatabaseValue(subdevice));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceAttrExEntity readEntity(Cursor cursor, int offset) {
        // Passes the constructor arguments in column order from offset. SUBDEVICE is converted
        // back into a list only when the column is non-NULL.
        DeviceAttrExEntity entity = new DeviceAttrExEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // screen
            cursor.getInt(offset + 2), // key
            cursor.getInt(offset + 3), // pird
            cursor.getInt(offset + 4), // rgb
            cursor.getInt(offset + 5), // temp
            cursor.getInt(offset + 6), // illu
            cursor.getInt(offset + 7), // dtype
            cursor.getInt(offset + 8), // backlight
            cursor.getInt(offset + 9), // onoff
            cursor.getInt(offset + 10), // light
            cursor.getInt(offset + 11), // cw
            cursor.getInt(offset + 12), // wrgb
            cursor.getInt(offset + 13), // tag
            cursor.isNull(offset + 14) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 14)) // subdevice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceAttrExEntity entity, int offset) {
        // Refreshes an existing instance in place. Each column goes to the setter for the getter
        // bindValues binds at the next index, so columns 1 to 13 return through setScreen to
        // setTag.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScreen(cursor.getInt(offset + 1));
        entity.setKey(cursor.getInt(offset + 2));
        entity.setPird(cursor.getInt(offset + 3));
        entity.setRgb(cursor.getInt(offset + 4));
        entity.setTemp(cursor.getInt(offset + 5));
        entity.setIllu(cursor.getInt(offset + 6));
        entity.setDtype(cursor.getInt(offset + 7));
        entity.setBacklight(cursor.getInt(offset + 8));
        entity.setOnoff(cursor.getInt(offset + 9));
        entity.setLight(cursor.getInt(offset + 10));
        entity.setCw(cursor.getInt(offset + 11));
        entity.setWrgb(cursor.getInt(offset + 12));
        entity.setTag(cursor.getInt(offset + 13));
        // A NULL SUBDEVICE column sets a null list without calling the converter. A stored string
        // is handed to the converter to rebuild the list.
        entity.setSubdevice(cursor.isNull(offset + 14) ? null : infoConverter.convertToEntityProperty(cursor.getString(offset + 14)));
    }
    
    @Override
    public final Long updateKeyAfterInsert(DeviceAttrExEntity entity, long rowId) {
        // Writes the generated row id into deviceId, the same key that getKey returns and hasKey
        // tests.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceAttrExEntity entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DeviceAttrExEntity entity) {
        // Expects a non-null entity. A null deviceId means the row has not been inserted yet.
        return entity.getDeviceId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may write into existing instances, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * overloads. It turns the subdevice list into the SUBDEVICE string and back.
     */
    public final InfoConverter infoConverter = new InfoConverter();
}
