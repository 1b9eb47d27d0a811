/*
 * Schema step for a stored version of exactly 45 that runs addColumnSql for netInfos on
 * w_device_info and for hidden columns on w_appliance and w_ez_device_info.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_45_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 45;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.netInfos.columnName));
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.hidden.columnName));
        // The w_ez_device_info column is named through SelroFenInfoEntityDao's hiddenProperty
        // field.
        db.execSQL(addColumnSql("w_ez_device_info", SelroFenInfoEntityDao.Properties.hiddenProperty.columnName));
    }

}
