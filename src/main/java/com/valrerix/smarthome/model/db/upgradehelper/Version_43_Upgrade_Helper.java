/*
 * Schema step for a stored version of exactly 43 that creates the gateway sync data and common-use
 * synergy tables through their DAOs, each skipped if it already exists.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.CommonUseSynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_43_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 43;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        GatewaySyncDataInfoEntityDao.createTable(db, true);
        CommonUseSynergyDataEntityDao.createTable(db, true);
    }
}
