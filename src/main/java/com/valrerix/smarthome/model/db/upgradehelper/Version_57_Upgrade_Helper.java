/*
 * Adds one column to each of three tables (w_device_info, w_appliance, w_ez_device_info) when
 * upgrading from schema version 57. Each column name is read from the generated DAO property
 * metadata, so it matches the entity mapping.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_57_Upgrade_Helper extends UpgradeHelper {
    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.version57Column.columnName));
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.inVisibleByMaster.columnName));
        db.execSQL(addColumnSql("w_ez_device_info", SelroFenInfoEntityDao.Properties.inVisibleByMasterProperty.columnName));
    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        // newVersion is ignored; this helper applies only when the starting version is exactly 57.
        return oldVersion == 57;
    }
}
