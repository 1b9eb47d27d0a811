/*
 * Schema step for a stored version of exactly 32 that runs the inherited addColumnSql statement on
 * w_appliance for the DAO's columnAddedInV32 column.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_32_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 32;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.columnAddedInV32.columnName));
    }
}
