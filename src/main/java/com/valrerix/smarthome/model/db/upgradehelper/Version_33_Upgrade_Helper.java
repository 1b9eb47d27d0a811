/*
 * Schema step for a stored version of exactly 33 that runs the inherited addColumnSql statement on
 * w_appliance for the DAO's columnAddedInV33 column.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_33_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 33;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.columnAddedInV33.columnName));
    }
}
