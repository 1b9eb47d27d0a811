/*
 * Schema step for a stored version of exactly 29 that creates the DeviceAttrExEntity table through
 * its generated DAO, passing true so that a table already present is left alone.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_29_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 29;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DeviceAttrExEntityDao.createTable(db,true);
    }
}
