/*
 * Schema step for a stored version of exactly 2 that rebuilds the device info table and then
 * creates the scene info table through their generated greenDAO DAOs.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_2_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 2;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Dropping first throws away the old rows and layout. With the if-not-exists flag alone,
        // createTable would keep an existing old table unchanged.
        DeviceInfoEntityDao.dropTable(db, true);

        DeviceInfoEntityDao.createTable(db, true);

        SceneInfoEntityDao.createTable(db, true);
    }
}
