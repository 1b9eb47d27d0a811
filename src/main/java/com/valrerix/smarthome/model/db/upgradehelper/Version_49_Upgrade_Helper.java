/*
 * Schema step for a stored version of exactly 49 that runs the inherited addColumnSql statement on
 * w_tag_info for the selected column named by its DAO.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_49_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 49;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_tag_info", TagInfoEntityDao.Properties.selected.columnName));
    }
}
