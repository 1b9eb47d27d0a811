/*
 * Schema step for a stored version of exactly 50 that runs the inherited addColumnSql statement on
 * w_device_info for the powerType column named by its DAO.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_50_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 50;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.powerType.columnName));
    }
}
