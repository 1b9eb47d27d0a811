/*
 * Schema step for a stored version of exactly 39. It creates the FamilySynergyDataEntity table,
 * then runs addColumnSql for targetScreen on w_device_info and for updateParams on the scene,
 * appliance and group tables.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilySynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_39_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 39;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passing true makes createTable skip a table that already exists, so the table step does
        // not fail on that case.
        FamilySynergyDataEntityDao.createTable(db,true);

        db.execSQL(addColumnSql("w_device_info", DeviceInfoEntityDao.Properties.targetScreen.columnName));
        db.execSQL(addColumnSql("w_scene_info", SceneInfoEntityDao.Properties.updateParams.columnName));
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.updateParams.columnName));
        db.execSQL(addColumnSql("w_group_info", GroupInfoEntityDao.Properties.updateParams.columnName));
    }
}
