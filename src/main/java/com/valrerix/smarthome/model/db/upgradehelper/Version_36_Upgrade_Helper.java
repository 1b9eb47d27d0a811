/*
 * Schema step for a stored version of exactly 36 that runs the inherited addColumnSql statement on
 * w_user for the nickname column named by UserEntityDao.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.UserEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_36_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 36;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_user", UserEntityDao.Properties.nickname.columnName));
    }
}
