/*
 * Schema step for a stored version of exactly 53. It runs addColumnSql for a tag column on
 * w_common_use_sync_info, then creates the TagSynergyDataEntity table, keeping it if already
 * present.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.CommonUseSynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagSynergyDataEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_53_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 53;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_common_use_sync_info", CommonUseSynergyDataEntityDao.Properties.tag.columnName));
        TagSynergyDataEntityDao.createTable(db,true);
    }

}
