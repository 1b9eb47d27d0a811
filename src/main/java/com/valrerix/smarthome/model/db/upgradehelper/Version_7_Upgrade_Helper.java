/*
 * At version 7, resets the temp and illum columns to 0 for the w_room_info row whose roomId is 0.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_7_Upgrade_Helper extends UpgradeHelper {
    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        // With the DAO column names filled in, this expands to "UPDATE w_room_info SET
        // <temp>=0,<illum>=0 WHERE <roomId>=0;". Rows with any other roomId are untouched.
        db.execSQL(String.format("UPDATE %s SET %s=%d,%s=%d WHERE %s=%d;",
                "w_room_info",
                SortRoomInfoEntityDao.Properties.temp.columnName, 0,
                SortRoomInfoEntityDao.Properties.illum.columnName, 0,
                SortRoomInfoEntityDao.Properties.roomId.columnName, 0));
    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion ==7;
    }
}
