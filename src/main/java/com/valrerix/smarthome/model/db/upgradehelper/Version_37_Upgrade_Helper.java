/*
 * Schema step for a stored version of exactly 37 that runs addColumnSql for an order column on the
 * room, scene and group info tables.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_37_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 37;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Table names here are string literals, while column names come from the DAOs. Renaming
        // either side means this line must change too.
        db.execSQL(addColumnSql("w_room_info", SortRoomInfoEntityDao.Properties.order.columnName));
        db.execSQL(addColumnSql("w_scene_info", SceneInfoEntityDao.Properties.order.columnName));
        db.execSQL(addColumnSql("w_group_info", GroupInfoEntityDao.Properties.order.columnName));
    }
}
