/*
 * Schema step for a stored version of exactly 52 that runs addColumnSql for a rights type column
 * on four tables: device info, room info, w_ez_device_info and appliance.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_52_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 52;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.rightsType.columnName));
        db.execSQL(addColumnSql("w_room_info", SortRoomInfoEntityDao.Properties.rightsType.columnName));
        // For w_ez_device_info the column name comes from SelroFenInfoEntityDao's
        // rightsTypeProperty field, not a field named rightsType as on the other three tables.
        db.execSQL(addColumnSql("w_ez_device_info", SelroFenInfoEntityDao.Properties.rightsTypeProperty.columnName));
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.rightsType.columnName));
    }
}
