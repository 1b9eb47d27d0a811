/*
 * Sets up the greenDAO entry point for the app's SQLite schema by listing the entity DAO classes
 * three times: once to create tables, once to drop them and once to register them. The open
 * helpers call createAllTables when the database file is new. The development variant drops and
 * recreates every table when the stored version is older than SCHEMA_VERSION. A DaoMaster wraps an
 * open database, registers each DAO's configuration and hands out DaoSession objects built from
 * that shared configuration map, and newDevSession chains these steps in order: helper, writable
 * database, master, session.
 */
package app.db.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.CommonUseInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.CommonUseSynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyEntityDao;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyPosEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilySynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.IconsEntityDao;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.MsgTotalEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagSynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.UserEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库管理核心类，
 * <p>
 * 主要函数：
 * [1] 创建Session和Table;
 * [2] 产生Table对象
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * 数据库结构版本
     */
    public static final int SCHEMA_VERSION = 60;

    /**
     * 開始创建表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE. With ifNotExists true an existing table is kept as
        // it is, and with false an existing table makes the statement fail. The create, drop and
        // register lists in this class must name the same DAOs, or a registered entity can end up
        // without a table.
        ApplianceCmdInfoEntityDao.createTable(db, ifNotExists);
        ApplianceInfoEntityDao.createTable(db, ifNotExists);
        CommonUseInfoEntityDao.createTable(db, ifNotExists);
        CommonUseSynergyDataEntityDao.createTable(db, ifNotExists);
        CustomApplianceKeyEntityDao.createTable(db, ifNotExists);
        CustomApplianceKeyPosEntityDao.createTable(db, ifNotExists);
        DeviceAlarmInfoEntityDao.createTable(db, ifNotExists);
        DeviceAttrEntityDao.createTable(db, ifNotExists);
        DeviceAttrExEntityDao.createTable(db, ifNotExists);
        DeviceEntityDao.createTable(db, ifNotExists);
        DeviceInfoEntityDao.createTable(db, ifNotExists);
        SelroFenInfoEntityDao.createTable(db, ifNotExists);
        FamilyApplyInviteMsgEntityDao.createTable(db, ifNotExists);
        FamilyInfoEntityDao.createTable(db, ifNotExists);
        FamilySynergyDataEntityDao.createTable(db, ifNotExists);
        GasArmBindingEntityDao.createTable(db, ifNotExists);
        GatewayInfoEntityDao.createTable(db, ifNotExists);
        GatewaySyncDataInfoEntityDao.createTable(db, ifNotExists);
        GroupDeviceInfoEntityDao.createTable(db, ifNotExists);
        GroupInfoEntityDao.createTable(db, ifNotExists);
        IconsEntityDao.createTable(db, ifNotExists);
        LeakagePointEntityDao.createTable(db, ifNotExists);
        MemberInfoEntityDao.createTable(db, ifNotExists);
        MsgTotalEntityDao.createTable(db, ifNotExists);
        SceneActionEntityDao.createTable(db, ifNotExists);
        SceneCondEntityDao.createTable(db, ifNotExists);
        SceneInfoEntityDao.createTable(db, ifNotExists);
        SortFloorInfoEntityDao.createTable(db, ifNotExists);
        SortRoomInfoEntityDao.createTable(db, ifNotExists);
        TagDeviceInfoEntityDao.createTable(db, ifNotExists);
        TagInfoEntityDao.createTable(db, ifNotExists);
        TagSynergyDataEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
    }

    /**
     * 删除全部表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables in the same order. With ifExists true the call succeeds even
        // when some tables were never created, and with false a missing table is an error. No rows
        // are copied anywhere first, so all stored data is lost.
        ApplianceCmdInfoEntityDao.dropTable(db, ifExists);
        ApplianceInfoEntityDao.dropTable(db, ifExists);
        CommonUseInfoEntityDao.dropTable(db, ifExists);
        CommonUseSynergyDataEntityDao.dropTable(db, ifExists);
        CustomApplianceKeyEntityDao.dropTable(db, ifExists);
        CustomApplianceKeyPosEntityDao.dropTable(db, ifExists);
        DeviceAlarmInfoEntityDao.dropTable(db, ifExists);
        DeviceAttrEntityDao.dropTable(db, ifExists);
        DeviceAttrExEntityDao.dropTable(db, ifExists);
        DeviceEntityDao.dropTable(db, ifExists);
        DeviceInfoEntityDao.dropTable(db, ifExists);
        SelroFenInfoEntityDao.dropTable(db, ifExists);
        FamilyApplyInviteMsgEntityDao.dropTable(db, ifExists);
        FamilyInfoEntityDao.dropTable(db, ifExists);
        FamilySynergyDataEntityDao.dropTable(db, ifExists);
        GasArmBindingEntityDao.dropTable(db, ifExists);
        GatewayInfoEntityDao.dropTable(db, ifExists);
        GatewaySyncDataInfoEntityDao.dropTable(db, ifExists);
        GroupDeviceInfoEntityDao.dropTable(db, ifExists);
        GroupInfoEntityDao.dropTable(db, ifExists);
        IconsEntityDao.dropTable(db, ifExists);
        LeakagePointEntityDao.dropTable(db, ifExists);
        MemberInfoEntityDao.dropTable(db, ifExists);
        MsgTotalEntityDao.dropTable(db, ifExists);
        SceneActionEntityDao.dropTable(db, ifExists);
        SceneCondEntityDao.dropTable(db, ifExists);
        SceneInfoEntityDao.dropTable(db, ifExists);
        SortFloorInfoEntityDao.dropTable(db, ifExists);
        SortRoomInfoEntityDao.dropTable(db, ifExists);
        TagDeviceInfoEntityDao.dropTable(db, ifExists);
        TagInfoEntityDao.dropTable(db, ifExists);
        TagSynergyDataEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends SchemaOpenHelper {
        /**
         * Only the name is passed on; SchemaOpenHelper fixes the version number to SCHEMA_VERSION.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * When a factory is given, the platform uses it to build the cursors returned by queries
         * on this database.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs only when the file on disk carries an older version number. For example, a
            // database stored at 59 and opened with SCHEMA_VERSION 60 arrives here as
            // onUpgrade(db, 59, 60).
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so that tables added in newer versions, which are absent
            // from the old file, do not stop the upgrade. Every row of every table is discarded.
            dropAllTables(db, true);
            // Rebuilds the empty schema. onCreate passes ifNotExists false, which works here only
            // because every table was just dropped.
            onCreate(db);
        }
    }

    /**
     * Ties the platform open helper to SCHEMA_VERSION, so the version check on open compares the
     * stored number against 60. Subclasses decide what happens on upgrade.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The platform calls onCreate only for a database that has no schema version recorded
            // yet.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // With ifNotExists false, a table already present in the file would make creation fail
            // instead of being skipped.
            createAllTables(db, false);
        }
    }

    /**
     * 创建Master，提供数据库主入口，并注册全部的实体表对象
     */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and delegates to the
        // other constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores db and the schema version; the db and daoConfigMap fields read by
        // newSession come from there.
        super(db, SCHEMA_VERSION);
        // Each registration builds that DAO's configuration, such as its table and column
        // properties, and puts it in daoConfigMap keyed by DAO class. A DAO left out of this list
        // cannot be obtained from a session.
        registerDaoClass(ApplianceCmdInfoEntityDao.class);
        registerDaoClass(ApplianceInfoEntityDao.class);
        registerDaoClass(CommonUseInfoEntityDao.class);
        registerDaoClass(CommonUseSynergyDataEntityDao.class);
        registerDaoClass(CustomApplianceKeyEntityDao.class);
        registerDaoClass(CustomApplianceKeyPosEntityDao.class);
        registerDaoClass(DeviceAlarmInfoEntityDao.class);
        registerDaoClass(DeviceAttrEntityDao.class);
        registerDaoClass(DeviceAttrExEntityDao.class);
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(DeviceInfoEntityDao.class);
        registerDaoClass(SelroFenInfoEntityDao.class);
        registerDaoClass(FamilyApplyInviteMsgEntityDao.class);
        registerDaoClass(FamilyInfoEntityDao.class);
        registerDaoClass(FamilySynergyDataEntityDao.class);
        registerDaoClass(GasArmBindingEntityDao.class);
        registerDaoClass(GatewayInfoEntityDao.class);
        registerDaoClass(GatewaySyncDataInfoEntityDao.class);
        registerDaoClass(GroupDeviceInfoEntityDao.class);
        registerDaoClass(GroupInfoEntityDao.class);
        registerDaoClass(IconsEntityDao.class);
        registerDaoClass(LeakagePointEntityDao.class);
        registerDaoClass(MemberInfoEntityDao.class);
        registerDaoClass(MsgTotalEntityDao.class);
        registerDaoClass(SceneActionEntityDao.class);
        registerDaoClass(SceneCondEntityDao.class);
        registerDaoClass(SceneInfoEntityDao.class);
        registerDaoClass(SortFloorInfoEntityDao.class);
        registerDaoClass(SortRoomInfoEntityDao.class);
        registerDaoClass(TagDeviceInfoEntityDao.class);
        registerDaoClass(TagInfoEntityDao.class);
        registerDaoClass(TagSynergyDataEntityDao.class);
        registerDaoClass(UserEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope caches loaded entities per session, so loading the same key twice
        // in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get fresh objects
        // on every load. All sessions from one master share its db and configurations.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 新建一个数据库Session入口，数据库名称为dbName
     */
    public static DaoSession newDevSession(Context context, String dbName) {
        // Each call builds a new helper, database handle and master. Nothing is cached, so
        // repeated calls open separate handles to the same file.
        DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
        // Opening for writing creates the file and all tables on first use, or drops and recreates
        // everything when the stored version is older than SCHEMA_VERSION.
        Database db = helper.getWritableDb();
        // Registers every DAO against the handle that was just opened.
        DaoMaster daoMaster = new DaoMaster(db);
        // Returns a session with the default Session identity scope.
        return daoMaster.newSession();
    }
}
