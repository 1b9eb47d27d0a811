/*
 * Rebuilds the icons table at version 6 by dropping it and recreating it from the DAO's generated
 * schema, so every stored icon row is discarded.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.IconsEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_6_Upgrade_Helper extends UpgradeHelper{
    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        // The drop has its if-exists flag set, so a database without the table still upgrades; the
        // create has its if-not-exists flag set.
        IconsEntityDao.dropTable(db,true);
        IconsEntityDao.createTable(db,true);
    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion==6;
    }
}
