/*
 * Schema step for a stored version of exactly 44 that runs the inherited addColumnSql statement on
 * w_appliance for the isSelect column named by ApplianceInfoEntityDao.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_44_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 44;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_appliance", ApplianceInfoEntityDao.Properties.isSelect.columnName));
    }

}
