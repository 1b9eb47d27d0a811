/*
 * Schema step for a stored version of exactly 46 that creates the tag info table and then the
 * tag-to-device table through their generated DAOs, keeping either if it already exists.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_46_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 46;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        TagInfoEntityDao.createTable(db, true);
        TagDeviceInfoEntityDao.createTable(db, true);

    }
}
