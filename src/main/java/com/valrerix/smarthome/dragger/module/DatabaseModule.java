/*
 * Dagger module that opens the SQLite database once and hands out data-access objects from a
 * single shared session. providerDaoSession wraps the writable database in DaoMaster and creates
 * the session. Every DAO provider takes that session as its parameter, so requesting any DAO first
 * forces the database to open. Each binding is a singleton, so all injection points share one
 * session and one instance of each DAO. The module also supplies a single AppPresenter, which does
 * not touch the database.
 */
package com.valrerix.smarthome.dragger.module;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrerix.smarthome.component.AppPresenter;
import com.valrerix.smarthome.gmodel.dao.ApplianceCmdInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.CommonUseInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.CommonUseSynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyEntityDao;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyPosEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceAttrExEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.FamilySynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewayInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GatewaySyncDataInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GroupInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.IconsEntityDao;
import com.valrerix.smarthome.gmodel.dao.LeakagePointEntityDao;
import com.valrerix.smarthome.gmodel.dao.MemberInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.MsgTotalEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneActionEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagDeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.TagSynergyDataEntityDao;
import com.valrerix.smarthome.gmodel.dao.UserEntityDao;

import dagger.Module;
import dagger.Provides;

import app.db.schema.DaoMaster;
import app.db.schema.DaoSession;
import app.db.helper.UpgradeOpenHelper;

import javax.inject.Singleton;

@Module
@Singleton
public class DatabaseModule {

    /**
     * Runs on whichever thread first needs a DAO or the session. getWritableDatabase creates or
     * upgrades the file through the helper before the session exists, and a failure to open
     * surfaces here as an exception.
     */
    @Provides
    @Singleton
    public DaoSession providerDaoSession(Application application) {
        // The file name selects the database on disk; changing it opens a different database file
        // instead of the existing one.
        SQLiteOpenHelper helper = new UpgradeOpenHelper(application, "winoble-db.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // Only one session is created per component because this binding is a singleton, and every
        // DAO below comes from it.
        return daoMaster.newSession();
    }

    /**
     * Each DAO provider looks its DAO up on the shared session rather than constructing one, so it
     * has no setup of its own.
     */
    @Provides
    @Singleton
    public UserEntityDao providerUserDao(DaoSession daoSession) {
        return daoSession.getUserEntityDao();
    }
    /**
     * Dagger binds by return type, not method name, so the graph may hold only one provider per
     * DAO type.
     */
    @Provides
    @Singleton
    public FamilyInfoEntityDao providerFamilyInfoDao(DaoSession daoSession) {
        return daoSession.getFamilyInfoEntityDao();
    }

    @Provides
    @Singleton
    public GatewayInfoEntityDao providerGatewayInfoDao(DaoSession daoSession) {
        return daoSession.getGatewayInfoEntityDao();
    }

    /**
     * Injected as SortFloorInfoEntityDao; the method name plays no part in resolving it.
     */
    @Provides
    @Singleton
    public SortFloorInfoEntityDao providerFloorInfoDao(DaoSession daoSession) {
        return daoSession.getSortFloorInfoEntityDao();
    }

    /**
     * Likewise bound to SortRoomInfoEntityDao by its return type.
     */
    @Provides
    @Singleton
    public SortRoomInfoEntityDao providerRoomInfoDao(DaoSession daoSession) {
        return daoSession.getSortRoomInfoEntityDao();
    }

    @Provides
    @Singleton
    public ApplianceInfoEntityDao providerApplianceInfoDao(DaoSession daoSession) {
        return daoSession.getApplianceInfoEntityDao();
    }

    @Provides
    @Singleton
    public ApplianceCmdInfoEntityDao providerApplianceCmdInfoDao(DaoSession daoSession) {
        return daoSession.getApplianceCmdInfoEntityDao();
    }

    @Provides
    @Singleton
    public SelroFenInfoEntityDao providerSelroFenDao(DaoSession daoSession) {
        return daoSession.getSelroFenInfoEntityDao();
    }

    /**
     * Requesting this DAO, like any other here, opens the database in providerDaoSession if
     * nothing has done so yet.
     */
    @Provides
    @Singleton
    public DeviceEntityDao providerDeviceDao(DaoSession daoSession) {
        return daoSession.getDeviceEntityDao();
    }

    @Provides
    @Singleton
    public DeviceInfoEntityDao providerDeviceInfoDao(DaoSession daoSession) {
        return daoSession.getDeviceInfoEntityDao();
    }

    /**
     * The order of providers in this file has no effect; Dagger builds the graph from each
     * method's parameters.
     */
    @Provides
    @Singleton
    public MsgTotalEntityDao providerMsgTotalDao(DaoSession daoSession) {
        return daoSession.getMsgTotalEntityDao();
    }

    @Provides
    @Singleton
    public LeakagePointEntityDao providerLeakagePointDao(DaoSession daoSession) {
        return daoSession.getLeakagePointEntityDao();
    }

    @Provides
    @Singleton
    public GroupInfoEntityDao providerGroupInfoDao(DaoSession daoSession) {
        return daoSession.getGroupInfoEntityDao();
    }

    @Provides
    @Singleton
    public GroupDeviceInfoEntityDao providerGroupDeviceInfoDao(DaoSession daoSession) {
        return daoSession.getGroupDeviceInfoEntityDao();
    }

    @Provides
    @Singleton
    public TagInfoEntityDao providerTagInfoDao(DaoSession daoSession) {
        return daoSession.getTagInfoEntityDao();
    }

    @Provides
    @Singleton
    public TagDeviceInfoEntityDao providerTagDeviceInfoDao(DaoSession daoSession) {
        return daoSession.getTagDeviceInfoEntityDao();
    }
    @Provides
    @Singleton
    public TagSynergyDataEntityDao providerTagSynergyDataDao(DaoSession daoSession) {
        return daoSession.getTagSynergyDataEntityDao();
    }

    @Provides
    @Singleton
    public GasArmBindingEntityDao providerGasArmBindingDao(DaoSession daoSession) {
        return daoSession.getGasArmBindingEntityDao();
    }

    @Provides
    @Singleton
    public MemberInfoEntityDao providerMemberInfoDao(DaoSession daoSession) {
        return daoSession.getMemberInfoEntityDao();
    }
    @Provides
    @Singleton
    public SceneInfoEntityDao providerSceneInfoEntityDao(DaoSession daoSession) {
        return daoSession.getSceneInfoEntityDao();
    }
    /**
     * These providers add no filtering or wrapping, so consumers get the session's DAO as it is.
     */
    @Provides
    @Singleton
    public DeviceAlarmInfoEntityDao providerDeviceAlarmInfoDao(DaoSession daoSession) {
        return daoSession.getDeviceAlarmInfoEntityDao();
    }
    @Provides
    @Singleton
    public SceneCondEntityDao providerSceneCondDao(DaoSession daoSession) {
        return daoSession.getSceneCondEntityDao();
    }
    @Provides
    @Singleton
    public SceneActionEntityDao providerSceneActionDao(DaoSession daoSession) {
        return daoSession.getSceneActionEntityDao();
    }
    @Provides
    @Singleton
    public CommonUseInfoEntityDao providerCommonUseInfoDao(DaoSession daoSession) {
        return daoSession.getCommonUseInfoEntityDao();
    }
    /**
     * Bound as FamilyApplyInviteMsgEntityDao; the shorter method name does not affect injection.
     */
    @Provides
    @Singleton
    public FamilyApplyInviteMsgEntityDao providerApplyInviteMsgDao(DaoSession daoSession) {
        return daoSession.getFamilyApplyInviteMsgEntityDao();
    }
    @Provides
    @Singleton
    public GatewaySyncDataInfoEntityDao providerGatewaySyncDataInfoEntityDao(DaoSession daoSession) {
        return daoSession.getGatewaySyncDataInfoEntityDao();
    }
    /**
     * DeviceAttrEntityDao and DeviceAttrExEntityDao are separate types, so each needs its own
     * provider even though both come from the same session.
     */
    @Provides
    @Singleton
    public DeviceAttrEntityDao providerDeviceAttrEntityDao(DaoSession daoSession) {
        return daoSession.getDeviceAttrEntityDao();
    }
    @Provides
    @Singleton
    public DeviceAttrExEntityDao providerDeviceAttrExEntityDao(DaoSession daoSession) {
        return daoSession.getDeviceAttrExEntityDao();
    }
    @Provides
    @Singleton
    public CustomApplianceKeyPosEntityDao providerCustomApplianceKeyPosEntityDao(DaoSession daoSession) {
        return daoSession.getCustomApplianceKeyPosEntityDao();
    }
    @Provides
    @Singleton
    public IconsEntityDao providerIconsEntityDao(DaoSession daoSession) {
        return daoSession.getIconsEntityDao();
    }
    @Provides
    @Singleton
    public CommonUseSynergyDataEntityDao providerCommonUseSynergyDataEntityDao(DaoSession daoSession) {
        return daoSession.getCommonUseSynergyDataEntityDao();
    }
    @Provides
    @Singleton
    public CustomApplianceKeyEntityDao providerCustomApplianceKeyEntityDao(DaoSession daoSession) {
        return daoSession.getCustomApplianceKeyEntityDao();
    }
    @Provides
    @Singleton
    public FamilySynergyDataEntityDao providerFamilySynergyDataEntityDao(DaoSession daoSession) {
        return daoSession.getFamilySynergyDataEntityDao();
    }
    /**
     * Not tied to the database: a plain new instance, cached once per singleton component like the
     * DAOs.
     */
    @Provides
    @Singleton
    public AppPresenter providerAppPresenter(){
        return new AppPresenter();
    }
}
