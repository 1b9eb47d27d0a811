/*
 * Schema step for a stored version of exactly 48 that runs the inherited addColumnSql statement on
 * w_device for the netInfosProperty column named by DeviceEntityDao.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_48_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 48;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device", DeviceEntityDao.Properties.netInfosProperty.columnName));
    }

}
