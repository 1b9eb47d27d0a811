/*
 * Schema step for a stored version of exactly 42 that runs the inherited addColumnSql statement on
 * w_family_apply_invite for the readStatus column named by its DAO.
 */
package com.valrerix.smarthome.model.db.upgradehelper;

import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;

import org.greenrobot.greendao.database.Database;

public class Version_42_Upgrade_Helper extends UpgradeHelper {

    @Override
    public boolean appliesTo(int oldVersion, int newVersion) {
        return oldVersion == 42;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        db.execSQL(addColumnSql("w_family_apply_invite", FamilyApplyInviteMsgEntityDao.Properties.readStatus.columnName));
    }

}
