/*
 * Adds three columns to w_device_info in one upgrade step, each named by a DeviceInfoEntityDao
 * property.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_5_Upgrade_Helper extends UpgradeHelper {
    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.version5FirstColumn.columnName));
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.version5SecondColumn.columnName));
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.version5ThirdColumn.columnName));
    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        // Runs when the old version is 4, so this step moves a version-4 database forward;
        // newVersion is not checked.
        return oldVersion == 4;
    }
}
