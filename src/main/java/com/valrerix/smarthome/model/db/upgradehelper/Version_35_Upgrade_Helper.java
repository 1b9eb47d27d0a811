/*
 * Schema step for a stored version of exactly 35 that runs the inherited addColumnSql statement on
 * w_gateway_info for the DAO's columnAddedInV35 column.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_35_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 35;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_gateway_info", GatewayInfoEntityDao.Properties.columnAddedInV35.columnName));
    }
}
