/*
 * Schema step for a stored version of exactly 47 that runs the inherited addColumnSql statement on
 * w_tag_device_info for the DAO's columnAddedInV47 column.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_47_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 47;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_tag_device_info", TagDeviceInfoEntityDao.Properties.columnAddedInV47.columnName));
    }
}
