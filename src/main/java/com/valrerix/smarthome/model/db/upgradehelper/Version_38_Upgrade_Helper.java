/*
 * Schema step for a stored version of exactly 38. It adds a subdevice count to w_device_info and
 * icon id columns to the scene, appliance and alarm tables, using the inherited addColumnSql.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_38_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 38;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The four statements are independent, one table each, so their order carries no
        // dependency.
        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.subDeviceCount.columnName));
        db.execSQL(addColumnSql("w_scene_info", SceneInfoEntityDao.Properties.defaultIconId.columnName));
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.iconId.columnName));
        db.execSQL(addColumnSql("w_device_alarm", DeviceAlarmInfoEntityDao.Properties.iconId.columnName));
    }
}
