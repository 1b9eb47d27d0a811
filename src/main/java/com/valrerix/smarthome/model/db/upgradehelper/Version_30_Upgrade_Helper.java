/*
 * Schema step for a stored version of exactly 30 that runs four inherited addColumnSql statements
 * on w_device_info. Each column name comes from DeviceInfoEntityDao.Properties.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_30_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 30;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each column gets its own statement and its own execSQL call, run in the order listed; a
        // new column needs another such line.
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.firstColumnAddedInV30.columnName));
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.secondColumnAddedInV30.columnName));
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.thirdColumnAddedInV30.columnName));
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.fourthColumnAddedInV30.columnName));
    }
}
