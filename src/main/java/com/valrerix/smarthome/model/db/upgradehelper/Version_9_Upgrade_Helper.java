/*
 * When upgrading from version 9, recreates the appliance table and the SelroFenInfoEntityDao table
 * from their generated schemas. This discards their rows.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_9_Upgrade_Helper extends UpgradeHelper {

    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        // The drop passes false for if-exists, so the table must already exist or the drop
        // statement errors. The create passes true and is skipped if the table is present.
        ApplianceInfoEntityDao.dropTable(db, false);
        ApplianceInfoEntityDao.createTable(db, true);

        SelroFenInfoEntityDao.dropTable(db, false);
        SelroFenInfoEntityDao.createTable(db, true);

    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 9;
    }
}
