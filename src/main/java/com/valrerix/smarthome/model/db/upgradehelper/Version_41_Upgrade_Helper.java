/*
 * Schema step for a stored version of exactly 41 that runs addColumnSql for a selected column on
 * both w_floor_info and w_room_info.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_41_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 41;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each table gets its own statement, because a column is named per table even when the
        // property name is shared.
        db.execSQL(addColumnSql("w_floor_info", SortFloorInfoEntityDao.Properties.selected.columnName));
        db.execSQL(addColumnSql("w_room_info", SortRoomInfoEntityDao.Properties.selected.columnName));
    }

}
