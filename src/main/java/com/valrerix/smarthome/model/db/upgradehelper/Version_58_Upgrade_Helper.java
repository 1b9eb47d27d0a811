/*
 * Adds one column to each of four tables when the stored schema version is 58. w_device_info gets
 * the version58Column property's column, and w_appliance, w_ez_device_info and w_device each get
 * their DAO's share-family-id column.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_58_Upgrade_Helper extends UpgradeHelper {
    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.version58Column.columnName));
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.shareFamilyId.columnName));
        db.execSQL(addColumnSql("w_ez_device_info", SelroFenInfoEntityDao.Properties.shareFamilyIdProperty.columnName));
        db.execSQL(addColumnSql("w_device", DeviceEntityDao.Properties.shareFamilyIdProperty.columnName));
    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        // Only an old version of exactly 58 triggers this helper; newVersion plays no part.
        return oldVersion == 58;
    }
}
