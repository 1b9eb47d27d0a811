/*
 * Builds and owns the data-access layer for one database session. For each of 33 entity types it
 * takes a template DaoConfig from the supplied map, clones it, and gives the clone an identity
 * scope of the requested type. It then constructs the matching DAO on that clone and registers the
 * DAO under its entity class in the greenDAO session registry. These three phases must run in that
 * order, because a greenDAO DAO reads its config's identity scope when it is built, and
 * registration needs the finished DAO. Callers reach DAOs through the public fields, the getters
 * or the inherited generic session methods, and clear() empties every cached scope while the DAOs
 * keep working.
 */
package app.db.schema;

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
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.CommonUseInfoEntity;
import com.valrerix.smarthome.model.entity.CommonUseSynergyDataEntity;
import com.valrerix.smarthome.model.entity.CustomApplianceKeyEntity;
import com.valrerix.smarthome.model.entity.CustomApplianceKeyPosEntity;
import com.valrerix.smarthome.model.entity.DeviceAlarmInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrExEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.FamilySynergyDataEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.entity.GatewaySyncDataInfoEntity;
import com.valrerix.smarthome.model.entity.GroupDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.IconsEntity;
import com.valrerix.smarthome.model.entity.LeakagePointEntity;
import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.model.entity.MsgTotalEntity;
import com.valrerix.smarthome.model.entity.SceneActionEntity;
import com.valrerix.smarthome.model.entity.SceneCondEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.entity.TagDeviceInfoEntity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;
import com.valrerix.smarthome.model.entity.TagSynergyDataEntity;
import com.valrerix.smarthome.model.entity.UserEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity, each with its own cloned config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-entity config copies owned by this session. Each holds the table metadata handed to its
     * DAO and the identity scope created in the constructor, which is why clear() works on these
     * fields rather than on the DAOs. They are public and final, so outside code can read them but
     * cannot replace one after construction.
     */
    public final DaoConfig applianceCmdInfoConfig;
    public final DaoConfig applianceInfoConfig;
    public final DaoConfig commonUseInfoConfig;
    public final DaoConfig commonUseSynergyDataConfig;
    public final DaoConfig customApplianceKeyConfig;
    public final DaoConfig customApplianceKeyPosConfig;
    public final DaoConfig deviceAlarmInfoConfig;
    public final DaoConfig deviceAttrConfig;
    public final DaoConfig deviceAttrExConfig;
    public final DaoConfig deviceConfig;
    public final DaoConfig deviceInfoConfig;
    public final DaoConfig selroFenInfoConfig;
    public final DaoConfig familyApplyInviteMsgConfig;
    public final DaoConfig familyInfoConfig;
    public final DaoConfig familySynergyDataConfig;
    public final DaoConfig gasArmBindingConfig;
    public final DaoConfig gatewayInfoConfig;
    public final DaoConfig gatewaySyncDataInfoConfig;
    public final DaoConfig groupDeviceInfoConfig;
    public final DaoConfig groupInfoConfig;
    public final DaoConfig iconsConfig;
    public final DaoConfig leakagePointConfig;
    public final DaoConfig memberInfoConfig;
    public final DaoConfig msgTotalConfig;
    public final DaoConfig sceneActionConfig;
    public final DaoConfig sceneCondConfig;
    public final DaoConfig sceneInfoConfig;
    public final DaoConfig sortFloorInfoConfig;
    public final DaoConfig sortRoomInfoConfig;
    public final DaoConfig tagDeviceInfoConfig;
    public final DaoConfig tagInfoConfig;
    public final DaoConfig tagSynergyDataConfig;
    public final DaoConfig userConfig;

    /**
     * One DAO per entity, each built on the config field with the same entity name and kept for
     * the life of the session. The getters below return these same instances, so field access and
     * getter access are interchangeable.
     */
    public final ApplianceCmdInfoEntityDao applianceCmdInfoEntityDao;
    public final ApplianceInfoEntityDao applianceInfoEntityDao;
    public final CommonUseInfoEntityDao commonUseInfoEntityDao;
    public final CommonUseSynergyDataEntityDao commonUseSynergyDataEntityDao;
    public final CustomApplianceKeyEntityDao customApplianceKeyEntityDao;
    public final CustomApplianceKeyPosEntityDao customApplianceKeyPosEntityDao;
    public final DeviceAlarmInfoEntityDao deviceAlarmInfoEntityDao;
    public final DeviceAttrEntityDao deviceAttrEntityDao;
    public final DeviceAttrExEntityDao deviceAttrExEntityDao;
    public final DeviceEntityDao deviceEntityDao;
    public final DeviceInfoEntityDao deviceInfoEntityDao;
    public final SelroFenInfoEntityDao selroFenInfoEntityDao;
    public final FamilyApplyInviteMsgEntityDao familyApplyInviteMsgEntityDao;
    public final FamilyInfoEntityDao familyInfoEntityDao;
    public final FamilySynergyDataEntityDao familySynergyDataEntityDao;
    public final GasArmBindingEntityDao gasArmBindingEntityDao;
    public final GatewayInfoEntityDao gatewayInfoEntityDao;
    public final GatewaySyncDataInfoEntityDao gatewaySyncDataInfoEntityDao;
    public final GroupDeviceInfoEntityDao groupDeviceInfoEntityDao;
    public final GroupInfoEntityDao groupInfoEntityDao;
    public final IconsEntityDao iconsEntityDao;
    public final LeakagePointEntityDao leakagePointEntityDao;
    public final MemberInfoEntityDao memberInfoEntityDao;
    public final MsgTotalEntityDao msgTotalEntityDao;
    public final SceneActionEntityDao sceneActionEntityDao;
    public final SceneCondEntityDao sceneCondEntityDao;
    public final SceneInfoEntityDao sceneInfoEntityDao;
    public final SortFloorInfoEntityDao sortFloorInfoEntityDao;
    public final SortRoomInfoEntityDao sortRoomInfoEntityDao;
    public final TagDeviceInfoEntityDao tagDeviceInfoEntityDao;
    public final TagInfoEntityDao tagInfoEntityDao;
    public final TagSynergyDataEntityDao tagSynergyDataEntityDao;
    public final UserEntityDao userEntityDao;

    /**
     * The map must hold an entry for each of the 33 DAO classes used below. A missing key makes
     * get return null, and the following clone call throws NullPointerException, so the session is
     * never built. The map entries are only read and cloned here. The type argument sets caching
     * for all DAOs alike: IdentityScopeType.Session makes repeated loads of one key return the
     * same object, while IdentityScopeType.None gives each load a fresh object and leaves every
     * scope unset.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Must run first by Java rules. The superclass keeps db for the session's transaction
        // helpers and creates the entity-to-DAO registry that registerDao fills further down.
        super(db);

        // Cloning before initIdentityScope puts the new scope on this session's own copy instead
        // of on the entry in the shared map.
        applianceCmdInfoConfig = daoConfigMap.get(ApplianceCmdInfoEntityDao.class).clone();
        // Example: with type Session, loading the ApplianceCmdInfoEntity with key 7 stores that
        // object in this scope, and a second load of key 7 in the same session returns that very
        // object instead of building a new one from the row. With type None, this call leaves the
        // scope unset, and both loads give distinct objects.
        applianceCmdInfoConfig.initIdentityScope(type);

        applianceInfoConfig = daoConfigMap.get(ApplianceInfoEntityDao.class).clone();
        applianceInfoConfig.initIdentityScope(type);

        commonUseInfoConfig = daoConfigMap.get(CommonUseInfoEntityDao.class).clone();
        commonUseInfoConfig.initIdentityScope(type);

        commonUseSynergyDataConfig = daoConfigMap.get(CommonUseSynergyDataEntityDao.class).clone();
        commonUseSynergyDataConfig.initIdentityScope(type);

        customApplianceKeyConfig = daoConfigMap.get(CustomApplianceKeyEntityDao.class).clone();
        customApplianceKeyConfig.initIdentityScope(type);

        customApplianceKeyPosConfig = daoConfigMap.get(CustomApplianceKeyPosEntityDao.class).clone();
        customApplianceKeyPosConfig.initIdentityScope(type);

        deviceAlarmInfoConfig = daoConfigMap.get(DeviceAlarmInfoEntityDao.class).clone();
        deviceAlarmInfoConfig.initIdentityScope(type);

        deviceAttrConfig = daoConfigMap.get(DeviceAttrEntityDao.class).clone();
        deviceAttrConfig.initIdentityScope(type);

        deviceAttrExConfig = daoConfigMap.get(DeviceAttrExEntityDao.class).clone();
        deviceAttrExConfig.initIdentityScope(type);

        deviceConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceConfig.initIdentityScope(type);

        deviceInfoConfig = daoConfigMap.get(DeviceInfoEntityDao.class).clone();
        deviceInfoConfig.initIdentityScope(type);

        selroFenInfoConfig = daoConfigMap.get(SelroFenInfoEntityDao.class).clone();
        selroFenInfoConfig.initIdentityScope(type);

        familyApplyInviteMsgConfig = daoConfigMap.get(FamilyApplyInviteMsgEntityDao.class).clone();
        familyApplyInviteMsgConfig.initIdentityScope(type);

        familyInfoConfig = daoConfigMap.get(FamilyInfoEntityDao.class).clone();
        familyInfoConfig.initIdentityScope(type);

        familySynergyDataConfig = daoConfigMap.get(FamilySynergyDataEntityDao.class).clone();
        familySynergyDataConfig.initIdentityScope(type);

        gasArmBindingConfig = daoConfigMap.get(GasArmBindingEntityDao.class).clone();
        gasArmBindingConfig.initIdentityScope(type);

        gatewayInfoConfig = daoConfigMap.get(GatewayInfoEntityDao.class).clone();
        gatewayInfoConfig.initIdentityScope(type);

        gatewaySyncDataInfoConfig = daoConfigMap.get(GatewaySyncDataInfoEntityDao.class).clone();
        gatewaySyncDataInfoConfig.initIdentityScope(type);

        groupDeviceInfoConfig = daoConfigMap.get(GroupDeviceInfoEntityDao.class).clone();
        groupDeviceInfoConfig.initIdentityScope(type);

        groupInfoConfig = daoConfigMap.get(GroupInfoEntityDao.class).clone();
        groupInfoConfig.initIdentityScope(type);

        iconsConfig = daoConfigMap.get(IconsEntityDao.class).clone();
        iconsConfig.initIdentityScope(type);

        leakagePointConfig = daoConfigMap.get(LeakagePointEntityDao.class).clone();
        leakagePointConfig.initIdentityScope(type);

        memberInfoConfig = daoConfigMap.get(MemberInfoEntityDao.class).clone();
        memberInfoConfig.initIdentityScope(type);

        msgTotalConfig = daoConfigMap.get(MsgTotalEntityDao.class).clone();
        msgTotalConfig.initIdentityScope(type);

        sceneActionConfig = daoConfigMap.get(SceneActionEntityDao.class).clone();
        sceneActionConfig.initIdentityScope(type);

        sceneCondConfig = daoConfigMap.get(SceneCondEntityDao.class).clone();
        sceneCondConfig.initIdentityScope(type);

        sceneInfoConfig = daoConfigMap.get(SceneInfoEntityDao.class).clone();
        sceneInfoConfig.initIdentityScope(type);

        sortFloorInfoConfig = daoConfigMap.get(SortFloorInfoEntityDao.class).clone();
        sortFloorInfoConfig.initIdentityScope(type);

        sortRoomInfoConfig = daoConfigMap.get(SortRoomInfoEntityDao.class).clone();
        sortRoomInfoConfig.initIdentityScope(type);

        tagDeviceInfoConfig = daoConfigMap.get(TagDeviceInfoEntityDao.class).clone();
        tagDeviceInfoConfig.initIdentityScope(type);

        tagInfoConfig = daoConfigMap.get(TagInfoEntityDao.class).clone();
        tagInfoConfig.initIdentityScope(type);

        tagSynergyDataConfig = daoConfigMap.get(TagSynergyDataEntityDao.class).clone();
        tagSynergyDataConfig.initIdentityScope(type);

        // This is the last clone-and-scope pair, and every config field is assigned exactly once
        // by this point. All configs must be scoped before the first DAO below is constructed,
        // since each DAO reads its config's identity scope in its own constructor and would not
        // see a scope added afterwards.
        userConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userConfig.initIdentityScope(type);

        // Each DAO receives its own config and this session. The session is passed while its
        // constructor is still running, so when a DAO is created, the DAO fields assigned after it
        // are still null; only the configs are complete.
        applianceCmdInfoEntityDao = new ApplianceCmdInfoEntityDao(applianceCmdInfoConfig, this);
        applianceInfoEntityDao = new ApplianceInfoEntityDao(applianceInfoConfig, this);
        commonUseInfoEntityDao = new CommonUseInfoEntityDao(commonUseInfoConfig, this);
        commonUseSynergyDataEntityDao = new CommonUseSynergyDataEntityDao(commonUseSynergyDataConfig, this);
        customApplianceKeyEntityDao = new CustomApplianceKeyEntityDao(customApplianceKeyConfig, this);
        customApplianceKeyPosEntityDao = new CustomApplianceKeyPosEntityDao(customApplianceKeyPosConfig, this);
        deviceAlarmInfoEntityDao = new DeviceAlarmInfoEntityDao(deviceAlarmInfoConfig, this);
        deviceAttrEntityDao = new DeviceAttrEntityDao(deviceAttrConfig, this);
        deviceAttrExEntityDao = new DeviceAttrExEntityDao(deviceAttrExConfig, this);
        // DeviceEntity and DeviceInfoEntity get separate DAOs on separate configs, so their
        // identity scopes are independent. Loading or clearing one has no effect on the other's
        // cache.
        deviceEntityDao = new DeviceEntityDao(deviceConfig, this);
        deviceInfoEntityDao = new DeviceInfoEntityDao(deviceInfoConfig, this);
        selroFenInfoEntityDao = new SelroFenInfoEntityDao(selroFenInfoConfig, this);
        familyApplyInviteMsgEntityDao = new FamilyApplyInviteMsgEntityDao(familyApplyInviteMsgConfig, this);
        familyInfoEntityDao = new FamilyInfoEntityDao(familyInfoConfig, this);
        familySynergyDataEntityDao = new FamilySynergyDataEntityDao(familySynergyDataConfig, this);
        gasArmBindingEntityDao = new GasArmBindingEntityDao(gasArmBindingConfig, this);
        gatewayInfoEntityDao = new GatewayInfoEntityDao(gatewayInfoConfig, this);
        gatewaySyncDataInfoEntityDao = new GatewaySyncDataInfoEntityDao(gatewaySyncDataInfoConfig, this);
        groupDeviceInfoEntityDao = new GroupDeviceInfoEntityDao(groupDeviceInfoConfig, this);
        groupInfoEntityDao = new GroupInfoEntityDao(groupInfoConfig, this);
        iconsEntityDao = new IconsEntityDao(iconsConfig, this);
        leakagePointEntityDao = new LeakagePointEntityDao(leakagePointConfig, this);
        memberInfoEntityDao = new MemberInfoEntityDao(memberInfoConfig, this);
        msgTotalEntityDao = new MsgTotalEntityDao(msgTotalConfig, this);
        sceneActionEntityDao = new SceneActionEntityDao(sceneActionConfig, this);
        sceneCondEntityDao = new SceneCondEntityDao(sceneCondConfig, this);
        sceneInfoEntityDao = new SceneInfoEntityDao(sceneInfoConfig, this);
        sortFloorInfoEntityDao = new SortFloorInfoEntityDao(sortFloorInfoConfig, this);
        sortRoomInfoEntityDao = new SortRoomInfoEntityDao(sortRoomInfoConfig, this);
        tagDeviceInfoEntityDao = new TagDeviceInfoEntityDao(tagDeviceInfoConfig, this);
        tagInfoEntityDao = new TagInfoEntityDao(tagInfoConfig, this);
        tagSynergyDataEntityDao = new TagSynergyDataEntityDao(tagSynergyDataConfig, this);
        // Every DAO field is now assigned. Registration starts only after this point, so no null
        // DAO goes into the registry.
        userEntityDao = new UserEntityDao(userConfig, this);

        // Registration maps each entity class to its DAO in the inherited registry, which the
        // session's generic calls use. Example: inserting an ApplianceCmdInfoEntity object through
        // the session looks up ApplianceCmdInfoEntity.class, finds applianceCmdInfoEntityDao and
        // delegates to it. An entity class left out here could still be used through its DAO
        // field, but the generic session methods would fail for it because no DAO is found.
        registerDao(ApplianceCmdInfoEntity.class, applianceCmdInfoEntityDao);
        registerDao(ApplianceInfoEntity.class, applianceInfoEntityDao);
        registerDao(CommonUseInfoEntity.class, commonUseInfoEntityDao);
        registerDao(CommonUseSynergyDataEntity.class, commonUseSynergyDataEntityDao);
        registerDao(CustomApplianceKeyEntity.class, customApplianceKeyEntityDao);
        registerDao(CustomApplianceKeyPosEntity.class, customApplianceKeyPosEntityDao);
        registerDao(DeviceAlarmInfoEntity.class, deviceAlarmInfoEntityDao);
        registerDao(DeviceAttrEntity.class, deviceAttrEntityDao);
        registerDao(DeviceAttrExEntity.class, deviceAttrExEntityDao);
        registerDao(DeviceEntity.class, deviceEntityDao);
        registerDao(DeviceInfoEntity.class, deviceInfoEntityDao);
        registerDao(SelroFenInfoEntity.class, selroFenInfoEntityDao);
        registerDao(FamilyApplyInviteMsgEntity.class, familyApplyInviteMsgEntityDao);
        registerDao(FamilyInfoEntity.class, familyInfoEntityDao);
        registerDao(FamilySynergyDataEntity.class, familySynergyDataEntityDao);
        registerDao(GasArmBindingEntity.class, gasArmBindingEntityDao);
        registerDao(GatewayInfoEntity.class, gatewayInfoEntityDao);
        registerDao(GatewaySyncDataInfoEntity.class, gatewaySyncDataInfoEntityDao);
        registerDao(GroupDeviceInfoEntity.class, groupDeviceInfoEntityDao);
        registerDao(GroupInfoEntity.class, groupInfoEntityDao);
        registerDao(IconsEntity.class, iconsEntityDao);
        registerDao(LeakagePointEntity.class, leakagePointEntityDao);
        registerDao(MemberInfoEntity.class, memberInfoEntityDao);
        registerDao(MsgTotalEntity.class, msgTotalEntityDao);
        registerDao(SceneActionEntity.class, sceneActionEntityDao);
        registerDao(SceneCondEntity.class, sceneCondEntityDao);
        registerDao(SceneInfoEntity.class, sceneInfoEntityDao);
        registerDao(SortFloorInfoEntity.class, sortFloorInfoEntityDao);
        registerDao(SortRoomInfoEntity.class, sortRoomInfoEntityDao);
        registerDao(TagDeviceInfoEntity.class, tagDeviceInfoEntityDao);
        registerDao(TagInfoEntity.class, tagInfoEntityDao);
        registerDao(TagSynergyDataEntity.class, tagSynergyDataEntityDao);
        // Lookup goes by the entity's exact class, so each pairing here must match the entity type
        // its DAO handles. A mismatch would route generic session calls for that class to the
        // wrong table.
        registerDao(UserEntity.class, userEntityDao);
    }
    
    /**
     * Drops cached entity objects from every identity scope, so later loads build new objects from
     * the database rows. Objects already handed out stay usable in callers' hands, but a reload no
     * longer returns them. With type None every scope is unset and each call here does nothing.
     * The DAOs, configs and registry are untouched, so the session stays usable after clear().
     */
    public void clear() {
        // These calls have no ordering dependency, because each scope belongs to one config. Any
        // config added to the session needs its own line here, or its cache survives clear().
        applianceCmdInfoConfig.clearIdentityScope();
        applianceInfoConfig.clearIdentityScope();
        commonUseInfoConfig.clearIdentityScope();
        commonUseSynergyDataConfig.clearIdentityScope();
        customApplianceKeyConfig.clearIdentityScope();
        customApplianceKeyPosConfig.clearIdentityScope();
        deviceAlarmInfoConfig.clearIdentityScope();
        deviceAttrConfig.clearIdentityScope();
        deviceAttrExConfig.clearIdentityScope();
        deviceConfig.clearIdentityScope();
        deviceInfoConfig.clearIdentityScope();
        selroFenInfoConfig.clearIdentityScope();
        familyApplyInviteMsgConfig.clearIdentityScope();
        familyInfoConfig.clearIdentityScope();
        familySynergyDataConfig.clearIdentityScope();
        gasArmBindingConfig.clearIdentityScope();
        gatewayInfoConfig.clearIdentityScope();
        gatewaySyncDataInfoConfig.clearIdentityScope();
        groupDeviceInfoConfig.clearIdentityScope();
        groupInfoConfig.clearIdentityScope();
        iconsConfig.clearIdentityScope();
        leakagePointConfig.clearIdentityScope();
        memberInfoConfig.clearIdentityScope();
        msgTotalConfig.clearIdentityScope();
        sceneActionConfig.clearIdentityScope();
        sceneCondConfig.clearIdentityScope();
        sceneInfoConfig.clearIdentityScope();
        sortFloorInfoConfig.clearIdentityScope();
        sortRoomInfoConfig.clearIdentityScope();
        tagDeviceInfoConfig.clearIdentityScope();
        tagInfoConfig.clearIdentityScope();
        tagSynergyDataConfig.clearIdentityScope();
        // After this call, all 33 scopes are empty. Nothing in this method resets the registry or
        // touches the database itself.
        userConfig.clearIdentityScope();
    }

    /**
     * Each getter below returns the DAO instance built in the constructor, the same object as the
     * public field of that name. None of them creates or looks up anything, so repeated calls
     * return one instance for the session's lifetime.
     */
    public ApplianceCmdInfoEntityDao getApplianceCmdInfoEntityDao() {
        return applianceCmdInfoEntityDao;
    }

    public ApplianceInfoEntityDao getApplianceInfoEntityDao() {
        return applianceInfoEntityDao;
    }

    public CommonUseInfoEntityDao getCommonUseInfoEntityDao() {
        return commonUseInfoEntityDao;
    }

    public CommonUseSynergyDataEntityDao getCommonUseSynergyDataEntityDao() {
        return commonUseSynergyDataEntityDao;
    }

    public CustomApplianceKeyEntityDao getCustomApplianceKeyEntityDao() {
        return customApplianceKeyEntityDao;
    }

    public CustomApplianceKeyPosEntityDao getCustomApplianceKeyPosEntityDao() {
        return customApplianceKeyPosEntityDao;
    }

    public DeviceAlarmInfoEntityDao getDeviceAlarmInfoEntityDao() {
        return deviceAlarmInfoEntityDao;
    }

    public DeviceAttrEntityDao getDeviceAttrEntityDao() {
        return deviceAttrEntityDao;
    }

    public DeviceAttrExEntityDao getDeviceAttrExEntityDao() {
        return deviceAttrExEntityDao;
    }

    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    /**
     * Returns the DAO registered for SelroFenInfoEntity. Its config is cloned and scoped like
     * every other, and clear() empties its scope along with the rest.
     */
    public SelroFenInfoEntityDao getSelroFenInfoEntityDao() {
        return selroFenInfoEntityDao;
    }

    public FamilyApplyInviteMsgEntityDao getFamilyApplyInviteMsgEntityDao() {
        return familyApplyInviteMsgEntityDao;
    }

    public FamilyInfoEntityDao getFamilyInfoEntityDao() {
        return familyInfoEntityDao;
    }

    public FamilySynergyDataEntityDao getFamilySynergyDataEntityDao() {
        return familySynergyDataEntityDao;
    }

    public GasArmBindingEntityDao getGasArmBindingEntityDao() {
        return gasArmBindingEntityDao;
    }

    public GatewayInfoEntityDao getGatewayInfoEntityDao() {
        return gatewayInfoEntityDao;
    }

    public GatewaySyncDataInfoEntityDao getGatewaySyncDataInfoEntityDao() {
        return gatewaySyncDataInfoEntityDao;
    }

    public GroupDeviceInfoEntityDao getGroupDeviceInfoEntityDao() {
        return groupDeviceInfoEntityDao;
    }

    public GroupInfoEntityDao getGroupInfoEntityDao() {
        return groupInfoEntityDao;
    }

    public IconsEntityDao getIconsEntityDao() {
        return iconsEntityDao;
    }

    public LeakagePointEntityDao getLeakagePointEntityDao() {
        return leakagePointEntityDao;
    }

    public MemberInfoEntityDao getMemberInfoEntityDao() {
        return memberInfoEntityDao;
    }

    public MsgTotalEntityDao getMsgTotalEntityDao() {
        return msgTotalEntityDao;
    }

    /**
     * SceneActionEntity, SceneCondEntity and SceneInfoEntity each have a DAO on its own config.
     * Each therefore keeps its own cache, even though their getters sit side by side.
     */
    public SceneActionEntityDao getSceneActionEntityDao() {
        return sceneActionEntityDao;
    }
    public SceneCondEntityDao getSceneCondEntityDao() {
        return sceneCondEntityDao;
    }
    public SceneInfoEntityDao getSceneInfoEntityDao() {
        return sceneInfoEntityDao;
    }
    public SortFloorInfoEntityDao getSortFloorInfoEntityDao() {
        return sortFloorInfoEntityDao;
    }
    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }
    public TagDeviceInfoEntityDao getTagDeviceInfoEntityDao() {
        return tagDeviceInfoEntityDao;
    }
    public TagInfoEntityDao getTagInfoEntityDao() {
        return tagInfoEntityDao;
    }
    public TagSynergyDataEntityDao getTagSynergyDataEntityDao() {
        return tagSynergyDataEntityDao;
    }
    /**
     * Like every DAO field, userEntityDao is final and set once in the constructor. If the
     * constructor returned normally, this never returns null.
     */
    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }
}
