/*
 * Schema step for a stored version of exactly 34 that runs the inherited addColumnSql statement on
 * w_device_info for the DAO's columnAddedInV34 column.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_34_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 34;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.columnAddedInV34.columnName));
    }
}
