/*
 * Schema step for a stored version of exactly 56 that runs addColumnSql for a visibility column on
 * three tables: w_device_info, w_appliance and w_ez_device_info.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_56_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 56;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each table names its column through a different property (inVisibleByMaster, invisible,
        // invisibleProperty), so the three lines cannot share one property reference.
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.inVisibleByMaster.columnName));
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.invisible.columnName));
        db.execSQL(addColumnSql("w_ez_device_info", SelroFenInfoEntityDao.Properties.invisibleProperty.columnName));
    }
}
