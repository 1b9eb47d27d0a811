/*
 * Schema step for a stored version of exactly 54. It runs addColumnSql for rightsId on w_room_info
 * and for roleId and roleName on w_member_info.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_54_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 54;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Column names come from the DAO properties, so the statement for each table uses its own
        // DAO even where field names match.
        db.execSQL(addColumnSql("w_room_info", SortRoomInfoEntityDao.Properties.rightsId.columnName));
        db.execSQL(addColumnSql("w_member_info", MemberInfoEntityDao.Properties.roleId.columnName));
        db.execSQL(addColumnSql("w_member_info", MemberInfoEntityDao.Properties.roleName.columnName));
    }

}
