/*
 * Schema step for a stored version of exactly 3 that creates the appliance info and appliance
 * command tables through their generated DAOs, keeping any that already exist.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_3_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 3;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        ApplianceInfoEntityDao.createTable(db, true);
        ApplianceCmdInfoEntityDao.createTable(db, true);
    }
}
