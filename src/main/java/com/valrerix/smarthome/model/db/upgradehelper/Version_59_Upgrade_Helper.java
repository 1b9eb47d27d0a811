/*
 * Adds the role id and role name columns to w_family_info, in that order, when upgrading from
 * version 59.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_59_Upgrade_Helper extends UpgradeHelper {
    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_family_info", FamilyInfoEntityDao.Properties.roleId.columnName));
        db.execSQL(addColumnSql("w_family_info", FamilyInfoEntityDao.Properties.roleName.columnName));
    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        // Matches only oldVersion 59, whatever newVersion is.
        return oldVersion == 59;
    }
}
