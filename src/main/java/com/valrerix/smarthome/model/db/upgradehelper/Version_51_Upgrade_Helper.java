/*
 * Schema step for a stored version of exactly 51 that runs the inherited addColumnSql statement on
 * w_scene_action for the isSelect column named by its DAO.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_51_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 51;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_scene_action", SceneActionEntityDao.Properties.isSelect.columnName));
    }
}
