/*
 * Schema step for a stored version of exactly 4 that runs three addColumnSql statements on
 * w_device_alarm, for the device name, room id and room name columns named by
 * DeviceAlarmInfoEntityDao.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_4_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 4;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_device_alarm", DeviceAlarmInfoEntityDao.Properties.deviceName.columnName));
        db.execSQL(addColumnSql("w_device_alarm", DeviceAlarmInfoEntityDao.Properties.roomId.columnName));
        db.execSQL(addColumnSql("w_device_alarm", DeviceAlarmInfoEntityDao.Properties.roomName.columnName));
    }
}
