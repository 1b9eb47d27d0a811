/*
 * Maps GatewaySyncDataInfoEntity objects to rows of the w_sync_data_info table through greenDAO's
 * AbstractDao, using the same pattern as the gateway info DAO. Properties lists the 11 columns by
 * index, and the static createTable and dropTable manage the table. bindValues fills 1-based
 * statement parameters from an entity, while readKey and the readEntity pair read the same columns
 * back from a cursor starting at a given offset. The Long id in _id is the key: null before the
 * first insert, then set from the SQLite row id by updateKeyAfterInsert.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.GatewaySyncDataInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "w_sync_data_info".
*/
public class GatewaySyncDataInfoEntityDao extends AbstractDao<GatewaySyncDataInfoEntity, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so changing the constant alone does
     * not move the table.
     */
    public static final String TABLENAME = "w_sync_data_info";

    /**
     * Properties of entity GatewaySyncDataInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property, and its boxed Long allows a null key on entities
         * not yet stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GatewayId = new Property(1, long.class, "gatewayId", false, "GATEWAY_ID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property FamilyId = new Property(3, int.class, "familyId", false, "FAMILY_ID");
        public final static Property RoomId = new Property(4, int.class, "roomId", false, "ROOM_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Ip = new Property(6, String.class, "ip", false, "IP");
        /**
         * The time properties are primitive longs in INTEGER NOT NULL columns and are read with
         * getLong without a null check.
         */
        public final static Property BeforeSyncTime = new Property(7, long.class, "beforeSyncTime", false, "BEFORE_SYNC_TIME");
        public final static Property LastDisConnectTime = new Property(8, long.class, "lastDisConnectTime", false, "LAST_DIS_CONNECT_TIME");
        public final static Property SyncTime = new Property(9, long.class, "syncTime", false, "SYNC_TIME");
        /**
         * The boolean is kept as an INTEGER NOT NULL column holding 0 or 1.
         */
        public final static Property IsUpdating = new Property(10, boolean.class, "isUpdating", false, "IS_UPDATING");
    }


    public GatewaySyncDataInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GatewaySyncDataInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, the IF NOT EXISTS clause makes this a no-op on an existing table.
        // _id as INTEGER PRIMARY KEY lets SQLite fill it when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"w_sync_data_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GATEWAY_ID\" INTEGER NOT NULL ," + // 1: gatewayId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 3: familyId
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 4: roomId
                "\"NAME\" TEXT," + // 5: name
                "\"IP\" TEXT," + // 6: ip
                "\"BEFORE_SYNC_TIME\" INTEGER NOT NULL ," + // 7: beforeSyncTime
                "\"LAST_DIS_CONNECT_TIME\" INTEGER NOT NULL ," + // 8: lastDisConnectTime
                "\"SYNC_TIME\" INTEGER NOT NULL ," + // 9: syncTime
                "\"IS_UPDATING\" INTEGER NOT NULL );"); // 10: isUpdating
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"w_sync_data_info\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, GatewaySyncDataInfoEntity entity) {
        // Clears parameters left from an earlier use of the statement, so that any parameter
        // skipped below is NULL rather than a stale value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getChannel());
        stmt.bindLong(5, entity.getChannelEx());
 
        // Parameters 6 and 7 are the two TEXT columns; a null string is not bound, so the column
        // receives NULL.
        String name = entity.getModel();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String ip = entity.getSerial();
        if (ip != null) {
            stmt.bindString(7, ip);
        }
        stmt.bindLong(8, entity.getLastSyncTime());
        stmt.bindLong(9, entity.getSyncTime());
        stmt.bindLong(10, entity.getVersion());
        // Writes 1L for true and 0L for false, the values that the != 0 test in readEntity
        // expects.
        stmt.bindLong(11, entity.getUpgraded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, GatewaySyncDataInfoEntity entity) {
        // Same binding sequence for a plain Android SQLiteStatement; both overloads have to change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGatewayId());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getChannel());
        stmt.bindLong(5, entity.getChannelEx());
 
        String name = entity.getModel();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String ip = entity.getSerial();
        if (ip != null) {
            stmt.bindString(7, ip);
        }
        stmt.bindLong(8, entity.getLastSyncTime());
        stmt.bindLong(9, entity.getSyncTime());
        stmt.bindLong(10, entity.getVersion());
        stmt.bindLong(11, entity.getUpgraded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's block in the cursor, returning null for
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public boolean hasKey(GatewaySyncDataInfoEntity entity) {
        // Entities not yet inserted carry a null id and therefore report no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public GatewaySyncDataInfoEntity readEntity(Cursor cursor, int offset) {
        // Cursor columns offset+0 to offset+10 follow the Properties indexes. Example: if these
        // columns start at offset 12, IS_UPDATING is read from column 22, and a stored 1 becomes
        // true through getShort != 0.
        GatewaySyncDataInfoEntity entity = new GatewaySyncDataInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // gatewayId
            cursor.getLong(offset + 2), // uid
            cursor.getInt(offset + 3), // familyId
            cursor.getInt(offset + 4), // roomId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ip
            cursor.getLong(offset + 7), // beforeSyncTime
            cursor.getLong(offset + 8), // lastDisConnectTime
            cursor.getLong(offset + 9), // syncTime
            cursor.getShort(offset + 10) != 0 // isUpdating
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GatewaySyncDataInfoEntity entity, int offset) {
        // Refills an existing entity in place from the same cursor positions, using the setters in
        // this order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGatewayId(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setChannel(cursor.getInt(offset + 3));
        entity.setChannelEx(cursor.getInt(offset + 4));
        entity.setModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSerial(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastSyncTime(cursor.getLong(offset + 7));
        entity.setSyncTime(cursor.getLong(offset + 8));
        entity.setVersion(cursor.getLong(offset + 9));
        entity.setUpgraded(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GatewaySyncDataInfoEntity entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert so it gains its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GatewaySyncDataInfoEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
