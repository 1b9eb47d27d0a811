package com.valrerix.smarthome.model.db.upgradehelper;

import org.greenrobot.greendao.database.Database;

/**
 * One step of the database upgrade: says which versions it applies to and changes the schema.
 * A step overrides either onUpgrade or upgrade.
 */
public abstract class UpgradeHelper {

    public abstract boolean appliesTo(int oldVersion, int newVersion);

    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        upgrade(db, oldVersion, newVersion);
    }

    public void upgrade(Database db, int oldVersion, int newVersion) {
    }

    /** SQL that adds the column to the table; the column takes the values it is given. */
    public String addColumnSql(String table, String column) {
        return "ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\"";
    }
}
