/*
 * Maps ApplianceCmdInfoEntity objects to rows of the w_appliance_cmd_info SQLite table for
 * greenDAO. Properties fixes nine columns by ordinal and name, and createTable creates them in
 * that order. bindValues writes an entity's values to statement positions 1 to 9, and both
 * readEntity methods read the cursor at offset plus 0 to 8. All four must keep the same column
 * order. After an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.valrerix.smarthome.gmodel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;

import app.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ApplianceCmdInfoEntityDao extends AbstractDao<ApplianceCmdInfoEntity, Long> {

    public static final String TABLENAME = "w_appliance_cmd_info";

    //当前字段有关
    public static class Properties implements PropertyAliases {
        /**
         * 主键
         */
        public final static Property primaryKey = new Property(0, Long.class, "SId", true, "_id");
        /**
         * The first argument is the column's ordinal, equal to its place in createTable and its
         * offset in readEntity; the last argument is the SQL column name.
         */
        public final static Property uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property familyId = new Property(2, int.class, "familyId", false, "FAMILY_ID");
        public final static Property entityId = new Property(3, int.class, "id", false, "ID");
        public final static Property applianceId = new Property(4, int.class, "applianceId", false, "APPLIANCE_ID");
        public final static Property keyId = new Property(5, int.class, "keyId", false, "KEY_ID");
        public final static Property irCode = new Property(6, int.class, "irCode", false, "IR_CODE");
        public final static Property status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property desc = new Property(8, String.class, "desc", false, "DESC");
    }

    /**
     * The same columns under the other names that the callers use. An interface, so that greenDAO,
     * which reads the columns from the fields that Properties declares, sees each column once.
     */
    public interface PropertyAliases {
        /**
         * The aliases refer to the same Property objects, so a query built through either name
         * targets the same column.
         */
        Property ApplianceId = Properties.applianceId;
        Property FamilyId = Properties.familyId;
        Property Uid = Properties.uid;
    }
    // 构造方法必须和父类保持一致
    public ApplianceCmdInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public ApplianceCmdInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /**
     * 创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "w_appliance_cmd_info" (...). Every name is double-quoted, which lets the SQL keyword
        // DESC serve as a column name. Apart from _id, which SQLite fills on insert, DESC is the
        // only column without NOT NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"" + Properties.primaryKey.columnName + "\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"" + Properties.uid.columnName + "\" INTEGER NOT NULL ," +
                "\"" + Properties.familyId.columnName + "\" INTEGER NOT NULL ," +
                "\"" + Properties.entityId.columnName + "\" INTEGER NOT NULL ," +
                "\"" + Properties.applianceId.columnName + "\" INTEGER NOT NULL ," +
                "\"" + Properties.keyId.columnName + "\" INTEGER NOT NULL ," +
                "\"" + Properties.irCode.columnName + "\" INTEGER NOT NULL ," +
                "\"" + Properties.status.columnName + "\" INTEGER NOT NULL ," +
                "\"" + Properties.desc.columnName + "\" TEXT" +
                ");");
    }

    /**
     * 删除表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }



    //实现相关操作：绑定数据，读取数据，主键处理

    @Override
    public final void bindValues(DatabaseStatement stmt, ApplianceCmdInfoEntity entity) {
        // Clearing first matters because a null id or text is skipped rather than bound. The
        // cleared parameter stays NULL instead of keeping the previous entity's value, and a NULL
        // id lets SQLite assign a new row id.
        stmt.clearBindings();

        Long SId = entity.getId();
        if (SId != null) {
            stmt.bindLong(1, SId);
        }

        // Positions follow createTable's column order, from 2 for UID to 8 for STATUS, so each
        // getter here supplies the column at its position.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCommand());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getValue());
        stmt.bindLong(6, entity.getExtra());
        stmt.bindLong(7, entity.getTimeout());
        stmt.bindLong(8, entity.getMode());

        String desc = entity.getText();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
    }

    /**
     * This overload does the same binding for Android's SQLiteStatement; the two overloads must
     * stay identical in positions and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ApplianceCmdInfoEntity entity) {
        stmt.clearBindings();

        Long SId = entity.getId();
        if (SId != null) {
            stmt.bindLong(1, SId);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCommand());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getValue());
        stmt.bindLong(6, entity.getExtra());
        stmt.bindLong(7, entity.getTimeout());
        stmt.bindLong(8, entity.getMode());

        String desc = entity.getText();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ApplianceCmdInfoEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. offset is where this entity's columns begin
        // in the cursor row, 0 when the row holds only this table.
        ApplianceCmdInfoEntity entity = new ApplianceCmdInfoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),   // SId
                cursor.getLong(offset + 1),               //uid
                cursor.getInt(offset + 2),                  //FAMILY_ID
                cursor.getInt(offset + 3),                  //ID
                cursor.getInt(offset + 4),                  //APPLIANCE_ID
                cursor.getInt(offset + 5),                  //KEY_ID
                cursor.getInt(offset + 6),                  //IR_CODE
                cursor.getInt(offset + 7),                  //STATUS
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)     //DESC
        );

        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApplianceCmdInfoEntity entity, int offset) {
        // Refills an existing entity in place, in the same column-to-value order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));//主键
        entity.setTime(cursor.getLong(offset + 1));
        entity.setCommand(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setValue(cursor.getInt(offset + 4));
        entity.setExtra(cursor.getInt(offset + 5));
        entity.setTimeout(cursor.getInt(offset + 6));
        entity.setMode(cursor.getInt(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));

    }

    @Override
    public final Long updateKeyAfterInsert(ApplianceCmdInfoEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates and deletes find the row. Inserting
        // with a null id into a table that never held rows sets the id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ApplianceCmdInfoEntity entity) {
        // Returns null for a null entity as well as for an entity with no id.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApplianceCmdInfoEntity entity) {
        // True only once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
