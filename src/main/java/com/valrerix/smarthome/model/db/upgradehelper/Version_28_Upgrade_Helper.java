/*
 * Schema step chosen only when the stored version is exactly 28, with newVersion ignored; it runs
 * the inherited addColumnSql statement on w_group_device for the DAO's columnAddedInV28 column.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_28_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 28;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_group_device", GroupDeviceInfoEntityDao.Properties.columnAddedInV28.columnName));
    }
}
