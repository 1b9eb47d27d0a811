package com.valrerix.smarthome.model.db.upgradehelper;

import org.greenrobot.greendao.database.Database;

import app.db.schema.DaoMaster;

/**
 * Upgrade from version 13: creates the tables that a database of that version lacks.
 */
public class Version_13_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 13;
    }

    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
