/*
 * A Dagger component, scoped @Singleton, that exposes the app's shared objects: an OkHttp client
 * and its builder, Picasso, RxJava schedulers, the presenter, several HTTP API clients,
 * preferences, one DAO per local table and the DaoSession. Dagger generates the body of every
 * abstract getter from the four listed modules, and callers pull objects from the built component.
 * The default methods add no bindings. Each one either forwards to a single abstract getter or
 * returns an RxJava scheduler directly, so many names lead to one binding. Whether repeated calls
 * return the same instance depends on how the modules scope each binding.
 */
package app.di.component;

import android.app.Application;
import android.content.SharedPreferences;

import com.valrerix.smarthome.app.AppExecutors;
import com.valrerix.smarthome.component.AppPresenter;
import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.dragger.module.OkHttpModule;
import com.valrerix.smarthome.dragger.module.YunBoApiModule;
import com.valrerix.smarthome.dragger.scope.ReleaseOkHttpClient;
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

import app.search.AppUpdateApi;
import app.search.CameraAlarmManager;
import app.search.CameraSettingManager;
import app.search.FenmeNoCloudMsgApi;
import app.search.EnvCloudWeatherApi;
import app.search.FirApi;
import app.search.ValreRixApi;
import app.search.IntranetApp;
import app.search.JiDongCloudWeatherApi;
import app.search.SearchApi;
import app.search.TaoBaoIPApi;
import app.db.schema.DaoSession;
import app.di.factory.AppModule;
import app.sync.ThreadGate;
import com.squareup.picasso.Picasso;

import dagger.Component;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Component(modules = {AppModule.class, OkHttpModule.class, YunBoApiModule.class, DatabaseModule.class})
@Singleton
public interface AppComponent {

    // Members injection fills the @Inject fields and methods Dagger finds on the declared
    // Application type. Fields declared only on a subclass are not filled through this method,
    // because Dagger resolves the injection by the parameter's declared type.
    void inject(Application application);

    // Returns the builder rather than a built client, so a caller can add settings before build().
    // This is a separate binding from the qualified client further down.
    OkHttpClient.Builder getOkHttpBuilder();

    Application getApplication();

    Picasso getPicasso();

    // This is the only unqualified Scheduler binding. getDbScheduler and getLocalScheduler return
    // it, so changing its provider changes both; the other scheduler aliases never use it.
    Scheduler getScheduler();

    // getYsAccountService also returns this same binding.
    AppPresenter getAppPresenter();

    // Each of these bindings is named after the type it returns.
    ThreadGate getThreadGate();

    // getAppService, getAppVersionApi, getVersionApi and getAppApi all forward here.
    AppUpdateApi getAppUpdateApi();

    // Eight default methods, from getApiService to getFiltrationApi, forward here, so any change
    // to this binding reaches every one of them.
    CameraAlarmManager getCameraAlarmManager();

    SearchApi getSearchApi();

    // getCloudService forwards to this getter.
    FenmeNoCloudMsgApi getFenmeNoCloudMsgApi();

    EnvCloudWeatherApi getEnvCloudWeatherApi();

    IntranetApp getIntranetApp();

    JiDongCloudWeatherApi getJiDongCloudWeatherApi();

    ValreRixApi getValreRixApi();

    // getEzApi, getEzApiService and getOblatixApiService also return this.
    CameraSettingManager getCameraSettingManager();

    FirApi getFirApi();

    TaoBaoIPApi getTaoBaoIPApi();


    AppExecutors getAppExecutors();
    // Dagger matches both the type and the qualifier. A module must therefore provide
    // SharedPreferences marked exactly @Named("Global"); an unqualified or differently named
    // SharedPreferences binding will not satisfy this getter.
    @Named("Global")
    SharedPreferences getGlobalPreferences();
    // The qualifier keeps this client apart from any unqualified OkHttpClient binding. It returns
    // a built client, not the builder that getOkHttpBuilder returns.
    @ReleaseOkHttpClient
    OkHttpClient getReleaseOkHttpClient();

    // There is one abstract getter per table, and these are the only DAO getters Dagger
    // implements. Every alias method further down forwards to one of these short names.
    UserEntityDao getUserDao();
    DeviceEntityDao getDeviceDao();
    SceneInfoEntityDao getSceneInfoDao();
    GatewayInfoEntityDao getGatewayInfoDao();
    DeviceAlarmInfoEntityDao getDeviceAlarmDao();
    SceneCondEntityDao getSceneCondDao();

    DeviceAttrExEntityDao getDeviceAttrExDao();
    TagDeviceInfoEntityDao getTagDeviceDao();
    GroupDeviceInfoEntityDao getGroupDeviceDao();
    SceneActionEntityDao getSceneActionDao();

    DeviceAttrEntityDao getDeviceAttrDao();

    GatewaySyncDataInfoEntityDao getGatewaySyncDao();
    CommonUseInfoEntityDao getCommonUseInfoDao();
    CustomApplianceKeyEntityDao getCustomKeyDao();
    ApplianceInfoEntityDao getApplianceInfoDao();
    ApplianceCmdInfoEntityDao getApplianceCmdDao();
    GasArmBindingEntityDao getGasArmDao();
    DeviceInfoEntityDao getDeviceInfoDao();
    CustomApplianceKeyPosEntityDao getCustomPosDao();
    IconsEntityDao getIconsDao();
    CommonUseSynergyDataEntityDao getCommonUseSynergyDao();
    TagInfoEntityDao getTagInfoDao();
    FamilySynergyDataEntityDao getFamilySynergyDao();
    LeakagePointEntityDao getLeakageDao();
    SortRoomInfoEntityDao getSortRoomDao();
    SortFloorInfoEntityDao getSortFloorDao();
    SelroFenInfoEntityDao getSelroFenDao();
    FamilyInfoEntityDao getFamilyInfoDao();
    MemberInfoEntityDao getMemberDao();
    GroupInfoEntityDao getGroupDao();
    TagSynergyDataEntityDao getTagSynergyDao();
    FamilyApplyInviteMsgEntityDao getFamilyApplyInviteMsgDao();
    MsgTotalEntityDao getMsgTotalDao();

    /** The one database session that every DAO above comes from. */
    DaoSession getDaoSession();

    // The same DAOs, executors and schedulers under the other names that the callers use.
    default ApplianceCmdInfoEntityDao getApplianceCmdInfoEntityDao() {
        // Dagger generates nothing for default methods. Each alias calls its abstract getter and
        // returns exactly what that getter returns. Renaming or removing an abstract getter means
        // updating every alias that calls it.
        return getApplianceCmdDao();
    }

    default ApplianceInfoEntityDao getApplianceInfoEntityDao() {
        return getApplianceInfoDao();
    }

    default CommonUseInfoEntityDao getCommonUseInfoEntityDao() {
        return getCommonUseInfoDao();
    }

    default CommonUseSynergyDataEntityDao getCommonUseSynergyDataEntityDao() {
        return getCommonUseSynergyDao();
    }

    default CustomApplianceKeyEntityDao getCustomApplianceKeyEntityDao() {
        return getCustomKeyDao();
    }

    default CustomApplianceKeyPosEntityDao getCustomApplianceKeyPosEntityDao() {
        return getCustomPosDao();
    }

    default DeviceAlarmInfoEntityDao getDeviceAlarmInfoEntityDao() {
        return getDeviceAlarmDao();
    }

    default DeviceAttrEntityDao getDeviceAttrEntityDao() {
        return getDeviceAttrDao();
    }

    default DeviceAttrExEntityDao getDeviceAttrExEntityDao() {
        return getDeviceAttrExDao();
    }

    default DeviceEntityDao getDeviceEntityDao() {
        return getDeviceDao();
    }

    default DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return getDeviceInfoDao();
    }

    default SelroFenInfoEntityDao getSelroFenInfoEntityDao() {
        return getSelroFenDao();
    }

    default FamilyApplyInviteMsgEntityDao getFamilyApplyInviteMsgEntityDao() {
        return getFamilyApplyInviteMsgDao();
    }

    default FamilyInfoEntityDao getFamilyInfoEntityDao() {
        return getFamilyInfoDao();
    }

    default FamilySynergyDataEntityDao getFamilySynergyDataEntityDao() {
        return getFamilySynergyDao();
    }

    default GasArmBindingEntityDao getGasArmBindingEntityDao() {
        return getGasArmDao();
    }

    default GatewayInfoEntityDao getGatewayInfoEntityDao() {
        return getGatewayInfoDao();
    }

    default GatewaySyncDataInfoEntityDao getGatewaySyncDataInfoEntityDao() {
        return getGatewaySyncDao();
    }

    default GroupDeviceInfoEntityDao getGroupDeviceInfoEntityDao() {
        return getGroupDeviceDao();
    }

    default GroupInfoEntityDao getGroupInfoEntityDao() {
        return getGroupDao();
    }

    default IconsEntityDao getIconsEntityDao() {
        return getIconsDao();
    }

    default LeakagePointEntityDao getLeakagePointEntityDao() {
        return getLeakageDao();
    }

    default MemberInfoEntityDao getMemberInfoEntityDao() {
        return getMemberDao();
    }

    default MsgTotalEntityDao getMsgTotalEntityDao() {
        return getMsgTotalDao();
    }

    default SceneActionEntityDao getSceneActionEntityDao() {
        return getSceneActionDao();
    }

    default SceneCondEntityDao getSceneCondEntityDao() {
        return getSceneCondDao();
    }

    default SceneInfoEntityDao getSceneInfoEntityDao() {
        return getSceneInfoDao();
    }

    default SortFloorInfoEntityDao getSortFloorInfoEntityDao() {
        return getSortFloorDao();
    }

    default SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return getSortRoomDao();
    }

    default TagDeviceInfoEntityDao getTagDeviceInfoEntityDao() {
        return getTagDeviceDao();
    }

    default TagInfoEntityDao getTagInfoEntityDao() {
        return getTagInfoDao();
    }

    default TagSynergyDataEntityDao getTagSynergyDataEntityDao() {
        return getTagSynergyDao();
    }

    default UserEntityDao getUserEntityDao() {
        return getUserDao();
    }

    // A second set of aliases. GroupInfoEntityDao, for example, can now be reached as getGroupDao,
    // getGroupInfoEntityDao and getGroupInfoDao, and all three return one binding.
    default GroupInfoEntityDao getGroupInfoDao() {
        return getGroupDao();
    }

    default SortRoomInfoEntityDao getSortRoomInfoDao() {
        return getSortRoomDao();
    }

    default SortFloorInfoEntityDao getSortFloorInfoDao() {
        return getSortFloorDao();
    }

    default MemberInfoEntityDao getMemberInfoDao() {
        return getMemberDao();
    }

    default LeakagePointEntityDao getLeakagePointDao() {
        return getLeakageDao();
    }

    default SelroFenInfoEntityDao getSelroFenInfoDao() {
        return getSelroFenDao();
    }

    default TagDeviceInfoEntityDao getTagDeviceInfoDao() {
        return getTagDeviceDao();
    }

    default GroupDeviceInfoEntityDao getGroupDeviceInfoDao() {
        return getGroupDeviceDao();
    }

    // Aliases without the get prefix. This one gives DeviceEntityDao a third name after
    // getDeviceDao and getDeviceEntityDao. DeviceInfoEntityDao ends up with four names:
    // getDeviceInfoDao, getDeviceInfoEntityDao, deviceInfoDao and deviceInfoEntityDao.
    default DeviceEntityDao deviceEntityDao() {
        return getDeviceDao();
    }

    default ApplianceInfoEntityDao applianceInfoEntityDao() {
        return getApplianceInfoDao();
    }

    default DeviceInfoEntityDao deviceInfoDao() {
        return getDeviceInfoDao();
    }

    default DeviceInfoEntityDao deviceInfoEntityDao() {
        return getDeviceInfoDao();
    }

    default GroupDeviceInfoEntityDao groupDeviceInfoEntityDao() {
        return getGroupDeviceDao();
    }

    default SceneInfoEntityDao sceneInfoEntityDao() {
        return getSceneInfoDao();
    }

    default SortRoomInfoEntityDao sortRoomInfoEntityDao() {
        return getSortRoomDao();
    }

    // Same as getAppExecutors, under a name without the prefix.
    default AppExecutors appExecutors() {
        return getAppExecutors();
    }

    /** The single database thread: every read and write of the local database runs on it. */
    default Scheduler getDbScheduler() {
        // Returns the injected unqualified Scheduler, not a built-in RxJava scheduler, so the
        // module that binds it decides its threads.
        return getScheduler();
    }

    // Identical to getDbScheduler, since both forward to getScheduler.
    default Scheduler getLocalScheduler() {
        return getScheduler();
    }

    /** Threads for blocking work that is not the database: network answers, parsing. */
    default Scheduler getWorkScheduler() {
        // Returns RxJava's shared IO scheduler directly, bypassing Dagger, so no module can
        // replace it. Only RxJavaPlugins hooks can swap it. The next four methods return the same
        // scheduler, giving it five names in all.
        return Schedulers.io();
    }

    default Scheduler getWorkerScheduler() {
        return Schedulers.io();
    }

    default Scheduler getBackgroundScheduler() {
        return Schedulers.io();
    }

    default Scheduler getParseScheduler() {
        return Schedulers.io();
    }

    default Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    default Scheduler getMainThreadScheduler() {
        // Returns RxJava's Android main-thread scheduler, which posts work to the main Looper. It
        // also bypasses Dagger.
        return AndroidSchedulers.mainThread();
    }

    /** The app's own cloud API (the server setting) under the names that the callers use. */
    default CameraAlarmManager getApiService() {
        // All eight methods from here to getFiltrationApi return getCameraAlarmManager, so they
        // can be swapped for one another freely.
        return getCameraAlarmManager();
    }

    default CameraAlarmManager getHttpService() {
        return getCameraAlarmManager();
    }

    default CameraAlarmManager getHttpApi() {
        return getCameraAlarmManager();
    }

    default CameraAlarmManager getSmartHomeApi() {
        return getCameraAlarmManager();
    }

    default CameraAlarmManager getApi() {
        return getCameraAlarmManager();
    }

    default CameraAlarmManager getDataSource() {
        return getCameraAlarmManager();
    }

    default CameraAlarmManager getIconService() {
        return getCameraAlarmManager();
    }

    default CameraAlarmManager getFiltrationApi() {
        return getCameraAlarmManager();
    }

    /** The app-update API under the names that the callers use. */
    default AppUpdateApi getAppService() {
        // Each of these four returns the binding from getAppUpdateApi.
        return getAppUpdateApi();
    }

    default AppUpdateApi getAppVersionApi() {
        return getAppUpdateApi();
    }

    default AppUpdateApi getVersionApi() {
        return getAppUpdateApi();
    }

    default AppUpdateApi getAppApi() {
        return getAppUpdateApi();
    }

    /** The cloud-message API of the peephole camera. */
    default FenmeNoCloudMsgApi getCloudService() {
        return getFenmeNoCloudMsgApi();
    }

    /** The camera cloud's open API. */
    default CameraSettingManager getEzApi() {
        // This method and the next two return one CameraSettingManager binding.
        return getCameraSettingManager();
    }

    default CameraSettingManager getEzApiService() {
        return getCameraSettingManager();
    }

    default CameraSettingManager getOblatixApiService() {
        return getCameraSettingManager();
    }

    /** The camera cloud account (its token) is refreshed through the app presenter. */
    default AppPresenter getYsAccountService() {
        // Returns the presenter binding itself, typed as AppPresenter; no separate binding stands
        // behind this name.
        return getAppPresenter();
    }
}
