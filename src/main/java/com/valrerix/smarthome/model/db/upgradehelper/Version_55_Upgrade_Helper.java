/*
 * Schema step for a stored version of exactly 55 that runs the inherited addColumnSql statement on
 * w_gateway_info for the upgraded column named by GatewayInfoEntityDao.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_55_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 55;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_gateway_info", GatewayInfoEntityDao.Properties.upgraded.columnName));
    }
}
