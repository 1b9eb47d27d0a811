/*
 * At version 8, sets the name of the w_room_info row whose roomId is 0 to a fixed Chinese
 * room-name literal.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.utils.SqlPrepareStatementUtils;

import org.greenrobot.greendao.database.Database;

public class Version_8_Upgrade_Helper extends UpgradeHelper {


    @Override
    public void upgrade(Database db, int oldVersion, int newVersion) {
        // The %s slot has no quotes around it, so the text returned by escapeSqlString goes into
        // the statement verbatim. roomId 0 fills the %d slot.
        db.execSQL(String.format("UPDATE %s SET %s=%s WHERE %s=%d;",
                "w_room_info",
                SortRoomInfoEntityDao.Properties.name.columnName, SqlPrepareStatementUtils.escapeSqlString("默认房间"),
                SortRoomInfoEntityDao.Properties.roomId.columnName, 0));
    }

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 8;
    }
}
