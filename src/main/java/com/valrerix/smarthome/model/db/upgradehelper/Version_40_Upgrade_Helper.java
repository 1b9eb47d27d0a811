/*
 * Schema step for a stored version of exactly 40 that creates the CommonUseInfoEntity table
 * through its DAO, leaving it alone if already present.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.CommonUseInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_40_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 40;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        CommonUseInfoEntityDao.createTable(db,true);
    }
}
