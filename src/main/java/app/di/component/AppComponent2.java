/*
 * Builds the app-wide object graph. The builder collects four modules, the constructor wires one
 * caching provider per binding, and each getter hands out that binding's instance. The providers
 * form chains. The application provider goes to the DaoSession, whose provider every DAO binding
 * is given. The trust manager, SSL context and hostname verifier go to the OkHttp builder, which
 * leads to the client and then the Retrofit. Every binding built from yunBoApiModule is given that
 * Retrofit provider. DoubleCheck defers each object to the first get() on its provider and reuses
 * it for the life of this component. MainActivityComponent reaches app-wide objects only through
 * the AppComponent getters.
 */
package app.di.component;

import android.app.Application;
import android.content.SharedPreferences;

import com.valrerix.smarthome.app.AppExecutors;
import com.valrerix.smarthome.component.AppPresenter;
import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.dragger.module.OkHttpModule;
import com.valrerix.smarthome.dragger.module.YunBoApiModule;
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

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import app.db.schema.DaoSession;
import app.di.factory.ApplianceCmdInfoDaoFactory;
import app.di.factory.ApplianceInfoDaoFactory;
import app.di.factory.AppExecutorsFactory;
import app.di.factory.AppModule;
import app.di.factory.AppPresenterFactory;
import app.di.factory.AppUpdateApiFactory;
import app.di.factory.ApplicationFactory;
import app.di.factory.FenmeNoCloudMsgApiFactory;
import app.di.factory.CommonUseInfoDaoFactory;
import app.di.factory.CommonUseSynergyDataDaoFactory;
import app.di.factory.CustomApplianceKeyDaoFactory;
import app.di.factory.CustomApplianceKeyPosEntityDaoFactory;
import app.di.factory.DaoSessionFactory;
import app.di.factory.DeviceAlarmInfoEntityDaoFactory;
import app.di.factory.DeviceAttrEntityDaoFactory;
import app.di.factory.DeviceAttrExEntityDaoFactory;
import app.di.factory.DeviceEntityDaoFactory;
import app.di.factory.DeviceInfoEntityDaoFactory;
import app.di.factory.DiskIoSchedulerFactory;
import app.di.factory.EnvCloudWeatherApiFactory;
import app.di.factory.SelroFenInfoEntityDaoFactory;
import app.di.factory.EzOpenApiFactory;
import app.di.factory.FamilyApplyInviteMsgDaoFactory;
import app.di.factory.FamilyInfoEntityDaoFactory;
import app.di.factory.FamilySynergyDataEntityDaoFactory;
import app.di.factory.FirApiFactory;
import app.di.factory.GasArmBindingEntityDaoFactory;
import app.di.factory.GatewayInfoEntityDaoFactory;
import app.di.factory.GatewaySyncDataInfoEntityDaoFactory;
import app.di.factory.GlobalSharedPrefFactory;
import app.di.factory.GroupDeviceInfoEntityDaoFactory;
import app.di.factory.GroupInfoEntityDaoFactory;
import app.di.factory.HostnameVerifierFactory;
import app.di.factory.ValreRixApiFactory;
import app.di.factory.ValreRixHttpsApiFactory;
import app.di.factory.IconsEntityDaoFactory;
import app.di.factory.IntranetAppFactory;
import app.di.factory.JiDongCloudWeatherApiFactory;
import app.di.factory.LeakagePointEntityDaoFactory;
import app.di.factory.LocationServiceFactory;
import app.di.factory.MemberInfoEntityDaoFactory;
import app.di.factory.MsgTotalDaoFactory;
import app.di.factory.OkHttpClientBuilderFactory;
import app.di.factory.OkHttpClientFactory;
import app.di.factory.PicassoFactory;
import app.di.factory.ReleaseRetrofitFactory;
import app.di.factory.SceneActionDaoFactory;
import app.di.factory.SceneCondDaoFactory;
import app.di.factory.SceneInfoDaoFactory;
import app.di.factory.SortFloorInfoEntityDaoFactory;
import app.di.factory.SortRoomInfoDaoFactory;
import app.di.factory.SslContextFactory;
import app.di.factory.TagDeviceInfoDaoFactory;
import app.di.factory.TagInfoDaoFactory;
import app.di.factory.TagSynergyDataDaoFactory;
import app.di.factory.TaoBaoIPApiFactory;
import app.di.factory.TestApiFactory;
import app.di.factory.UserEntityDaoFactory;
import app.di.factory.X509TrustManagerFactory;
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
import app.sync.ThreadGate;

import com.squareup.picasso.Picasso;

import io.reactivex.Scheduler;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponent2 implements AppComponent {
    /**
     * The provider fields are public and assigned once, in initialize. Each wraps its factory in
     * DoubleCheck, which creates the object on the first get() under a lock and returns that same
     * object on every later call, from any thread.
     */
    public Provider<Application> applicationProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<ThreadGate> threadGateProvider;
    /**
     * The one session provider that every DAO binding in this component is given, so all DAO
     * factories draw on a single cached DaoSession.
     */
    public Provider<DaoSession> daoSessionProvider;
    public Provider<UserEntityDao> userEntityDaoProvider;
    public Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;
    public Provider<SortFloorInfoEntityDao> sortFloorInfoDaoProvider;
    public Provider<GroupInfoEntityDao> groupInfoDaoProvider;
    public Provider<GroupDeviceInfoEntityDao> groupDeviceInfoDaoProvider;
    public Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;
    public Provider<FamilyInfoEntityDao> familyInfoDaoProvider;
    public Provider<MemberInfoEntityDao> memberInfoDaoProvider;
    public Provider<FamilyApplyInviteMsgEntityDao> familyApplyInviteMsgDaoProvider;
    public Provider<FamilySynergyDataEntityDao> familySynergyDataDaoProvider;
    public Provider<GatewaySyncDataInfoEntityDao> gatewaySyncDataInfoDaoProvider;
    public Provider<CommonUseSynergyDataEntityDao> commonUseSynergyDataDaoProvider;
    public Provider<TagSynergyDataEntityDao> tagSynergyDataDaoProvider;
    public Provider<IconsEntityDao> iconsDaoProvider;
    public Provider<GatewayInfoEntityDao> gatewayInfoDaoProvider;
    public Provider<SceneActionEntityDao> sceneActionDaoProvider;
    public Provider<SceneCondEntityDao> sceneCondDaoProvider;
    public Provider<DeviceEntityDao> deviceDaoProvider;
    public Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider;
    public Provider<GasArmBindingEntityDao> gasArmBindingDaoProvider;
    public Provider<LeakagePointEntityDao> leakagePointDaoProvider;
    public Provider<DeviceAttrEntityDao> deviceAttrDaoProvider;
    public Provider<DeviceAttrExEntityDao> deviceAttrExDaoProvider;
    public Provider<SceneInfoEntityDao> sceneInfoDaoProvider;
    public Provider<ApplianceInfoEntityDao> applianceInfoDaoProvider;
    public Provider<ApplianceCmdInfoEntityDao> applianceCmdInfoDaoProvider;
    public Provider<CommonUseInfoEntityDao> commonUseInfoDaoProvider;
    public Provider<TagInfoEntityDao> tagInfoDaoProvider;
    public Provider<TagDeviceInfoEntityDao> tagDeviceInfoDaoProvider;
    public Provider<CustomApplianceKeyEntityDao> customApplianceKeyDaoProvider;
    public Provider<CustomApplianceKeyPosEntityDao> customApplianceKeyPosDaoProvider;
    /**
     * Unlike the DAO bindings, the presenter binding is given only the database module and no
     * session provider.
     */
    public Provider<AppPresenter> appPresenterProvider;
    /**
     * Start of the network chain: the trust manager, SSL context and hostname verifier all feed
     * the OkHttp builder binding.
     */
    public Provider<X509TrustManager> x509TrustManagerProvider;
    public Provider<SSLContext> sslContextProvider;
    public Provider<HostnameVerifier> hostnameVerifierProvider;
    /**
     * The Builder is cached like every other binding. The client binding, the Picasso binding and
     * getOkHttpBuilder therefore share one mutable Builder object rather than each getting a copy.
     */
    public Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<Retrofit> retrofitProvider;
    /**
     * From this field on, every binding built from yunBoApiModule is given the same
     * retrofitProvider.
     */
    public Provider<CameraAlarmManager> cameraAlarmManagerProvider;
    public Provider<ValreRixApi> valreRixApiProvider;
    public Provider<CameraSettingManager> cameraSettingManagerProvider;
    public Provider<FirApi> firApiProvider;
    public Provider<SearchApi> searchApiProvider;
    public Provider<IntranetApp> intranetAppProvider;
    public Provider<AppUpdateApi> appUpdateApiProvider;
    public Provider<FenmeNoCloudMsgApi> fenmeNoCloudMsgApiProvider;
    public Provider<EnvCloudWeatherApi> envCloudWeatherApiProvider;
    /**
     * These two DAOs are wired after the API bindings in initialize. They depend only on the
     * session provider, so their position is free as long as it follows daoSessionProvider.
     */
    public Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoDaoProvider;
    public Provider<MsgTotalEntityDao> msgTotalDaoProvider;
    public Provider<JiDongCloudWeatherApi> jiDongCloudWeatherApiProvider;
    public Provider<TaoBaoIPApi> taoBaoIPApiProvider;
    /**
     * Picasso is given the OkHttp builder provider, not the finished client.
     */
    public Provider<Picasso> picassoProvider;
    public Provider<AppExecutors> appExecutorsProvider;
    /**
     * The Scheduler from DiskIoSchedulerFactory, which depends on the AppExecutors binding above
     * it.
     */
    public Provider<Scheduler> schedulerProvider;

    /**
     * All wiring happens in initialize, which reads the builder's module fields directly. A
     * builder passed here without going through build may still hold null modules, and those nulls
     * would reach the factories.
     */
    public AppComponent2(AppComponentBuilder builder) {
        this.initialize(builder);
    }

    /**
     * Callers chain the set methods on the returned builder and finish with build, which validates
     * and completes the module set.
     */
    public static AppComponentBuilder newBuilder() {
        return new AppComponentBuilder();
    }

    /**
     * Order matters: each line reads provider fields assigned on earlier lines. Moving a line
     * above the one that assigns a provider it reads would pass null into that factory. For
     * example, sslContextProvider needs x509TrustManagerProvider, retrofitProvider needs
     * okHttpClientProvider, and schedulerProvider needs appExecutorsProvider.
     */
    private void initialize(final AppComponentBuilder builder) {
        // AppComponentBuilder.build guarantees the AppModule is non-null, so the factories taking
        // builder.component always receive a module.
        this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.component));
        this.sharedPreferencesProvider = DoubleCheck.provider(GlobalSharedPrefFactory.create(builder.component));
        // The ThreadGate binding comes from LocationServiceFactory with the AppModule and the
        // application provider, so applicationProvider must already be assigned.
        this.threadGateProvider = DoubleCheck.provider(LocationServiceFactory.create(builder.component, this.applicationProvider));
        // The session is given the database module and the application provider. It must be wired
        // before any DAO line, since every DAO line reads daoSessionProvider.
        this.daoSessionProvider = DoubleCheck.provider(DaoSessionFactory.create(builder.databaseModule, this.applicationProvider));
        // Every DAO line has the same shape: a factory given the database module and the shared
        // session provider, wrapped in DoubleCheck so each DAO type is created at most once per
        // component.
        this.userEntityDaoProvider = DoubleCheck.provider(UserEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.sortRoomInfoDaoProvider = DoubleCheck.provider(SortRoomInfoDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.sortFloorInfoDaoProvider = DoubleCheck.provider(SortFloorInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.groupInfoDaoProvider = DoubleCheck.provider(GroupInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.groupDeviceInfoDaoProvider = DoubleCheck.provider(GroupDeviceInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.deviceInfoDaoProvider = DoubleCheck.provider(DeviceInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.familyInfoDaoProvider = DoubleCheck.provider(FamilyInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.memberInfoDaoProvider = DoubleCheck.provider(MemberInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.familyApplyInviteMsgDaoProvider = DoubleCheck.provider(FamilyApplyInviteMsgDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.familySynergyDataDaoProvider = DoubleCheck.provider(FamilySynergyDataEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.gatewaySyncDataInfoDaoProvider = DoubleCheck.provider(GatewaySyncDataInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.commonUseSynergyDataDaoProvider = DoubleCheck.provider(CommonUseSynergyDataDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.tagSynergyDataDaoProvider = DoubleCheck.provider(TagSynergyDataDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.iconsDaoProvider = DoubleCheck.provider(IconsEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.gatewayInfoDaoProvider = DoubleCheck.provider(GatewayInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.sceneActionDaoProvider = DoubleCheck.provider(SceneActionDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.sceneCondDaoProvider = DoubleCheck.provider(SceneCondDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.deviceDaoProvider = DoubleCheck.provider(DeviceEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.selroFenInfoDaoProvider = DoubleCheck.provider(SelroFenInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.gasArmBindingDaoProvider = DoubleCheck.provider(GasArmBindingEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.leakagePointDaoProvider = DoubleCheck.provider(LeakagePointEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.deviceAttrDaoProvider = DoubleCheck.provider(DeviceAttrEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.deviceAttrExDaoProvider = DoubleCheck.provider(DeviceAttrExEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.sceneInfoDaoProvider = DoubleCheck.provider(SceneInfoDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.applianceInfoDaoProvider = DoubleCheck.provider(ApplianceInfoDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.applianceCmdInfoDaoProvider = DoubleCheck.provider(ApplianceCmdInfoDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.commonUseInfoDaoProvider = DoubleCheck.provider(CommonUseInfoDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.tagInfoDaoProvider = DoubleCheck.provider(TagInfoDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.tagDeviceInfoDaoProvider = DoubleCheck.provider(TagDeviceInfoDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.customApplianceKeyDaoProvider = DoubleCheck.provider(CustomApplianceKeyDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.customApplianceKeyPosDaoProvider = DoubleCheck.provider(CustomApplianceKeyPosEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        // The presenter factory takes only the database module, so this line could sit anywhere in
        // the method.
        this.appPresenterProvider = DoubleCheck.provider(AppPresenterFactory.create(builder.databaseModule));
        this.x509TrustManagerProvider = DoubleCheck.provider(X509TrustManagerFactory.create(builder.okHttpModule));
        // The trust manager provider is used twice: here by the SSL context, and again directly by
        // the OkHttp builder factory two lines down.
        this.sslContextProvider = DoubleCheck.provider(SslContextFactory.create(builder.okHttpModule, this.x509TrustManagerProvider));
        this.hostnameVerifierProvider = DoubleCheck.provider(HostnameVerifierFactory.create(builder.okHttpModule));
        // The builder factory takes five inputs: the module, the application, the SSL context, the
        // trust manager and the hostname verifier. All four providers must be assigned before this
        // line.
        this.okHttpClientBuilderProvider = DoubleCheck.provider(OkHttpClientBuilderFactory.create(builder.okHttpModule, this.applicationProvider, this.sslContextProvider, this.x509TrustManagerProvider, this.hostnameVerifierProvider));
        // The builder, client and Retrofit form a straight chain: the client is given the cached
        // builder provider and the Retrofit the cached client provider, so these three lines must
        // keep this order.
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.okHttpModule, this.okHttpClientBuilderProvider));
        this.retrofitProvider = DoubleCheck.provider(ReleaseRetrofitFactory.create(builder.okHttpModule, this.okHttpClientProvider));
        // Each binding from here on is given retrofitProvider. Because that provider is cached,
        // all of them share access to one Retrofit instance.
        this.cameraAlarmManagerProvider = DoubleCheck.provider(ValreRixHttpsApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.valreRixApiProvider = DoubleCheck.provider(ValreRixApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.cameraSettingManagerProvider = DoubleCheck.provider(EzOpenApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.firApiProvider = DoubleCheck.provider(FirApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.searchApiProvider = DoubleCheck.provider(TestApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.intranetAppProvider = DoubleCheck.provider(IntranetAppFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.appUpdateApiProvider = DoubleCheck.provider(AppUpdateApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.fenmeNoCloudMsgApiProvider = DoubleCheck.provider(FenmeNoCloudMsgApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.envCloudWeatherApiProvider = DoubleCheck.provider(EnvCloudWeatherApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        // The two DAOs placed after the API bindings still follow the standard DAO shape with the
        // shared session provider.
        this.deviceAlarmInfoDaoProvider = DoubleCheck.provider(DeviceAlarmInfoEntityDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.msgTotalDaoProvider = DoubleCheck.provider(MsgTotalDaoFactory.create(builder.databaseModule, this.daoSessionProvider));
        this.jiDongCloudWeatherApiProvider = DoubleCheck.provider(JiDongCloudWeatherApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        this.taoBaoIPApiProvider = DoubleCheck.provider(TaoBaoIPApiFactory.create(builder.yunBoApiModule, this.retrofitProvider));
        // Picasso needs both the application provider and the OkHttp builder provider, so it must
        // come after both.
        this.picassoProvider = DoubleCheck.provider(PicassoFactory.create(builder.okHttpModule, this.applicationProvider, this.okHttpClientBuilderProvider));
        // AppExecutors comes from the AppModule. The scheduler line after it reads
        // appExecutorsProvider and must stay below.
        this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsFactory.create(builder.component));
        this.schedulerProvider = DoubleCheck.provider(DiskIoSchedulerFactory.create(builder.component, this.appExecutorsProvider));
    }

    @Override
    public void inject(Application application) {
        // Dagger's no-op members injector sets nothing on the application. Bindings reach callers
        // only through the getters below.
        MembersInjectors.noOp().injectMembers(application);
    }

    @Override
    public DaoSession getDaoSession() {
        // Each getter calls get() on its cached provider. The first call on any thread creates the
        // object, along with whatever its factory pulls from other providers, and later calls
        // return that same object.
        return this.daoSessionProvider.get();
    }

    @Override
    public Application getApplication() {
        // Returns the Application from the AppModule via ApplicationFactory. The session,
        // ThreadGate, OkHttp builder and Picasso bindings are given this same provider.
        return this.applicationProvider.get();
    }

    @Override
    public CommonUseInfoEntityDao getCommonUseInfoDao() {
        return this.commonUseInfoDaoProvider.get();
    }

    @Override
    public DeviceAttrEntityDao getDeviceAttrDao() {
        return this.deviceAttrDaoProvider.get();
    }

    @Override
    public CustomApplianceKeyEntityDao getCustomKeyDao() {
        return this.customApplianceKeyDaoProvider.get();
    }

    @Override
    public TagInfoEntityDao getTagInfoDao() {
        return this.tagInfoDaoProvider.get();
    }

    /**
     * Each getter returns the binding named by its field, here the FirApi.
     */
    @Override
    public FirApi getFirApi() {
        return this.firApiProvider.get();
    }

    @Override
    public ValreRixApi getValreRixApi() {
        return this.valreRixApiProvider.get();
    }

    @Override
    public CameraSettingManager getCameraSettingManager() {
        // The CameraSettingManager is built by EzOpenApiFactory from retrofitProvider.
        return this.cameraSettingManagerProvider.get();
    }

    @Override
    public IntranetApp getIntranetApp() {
        return this.intranetAppProvider.get();
    }

    @Override
    public AppPresenter getAppPresenter() {
        return this.appPresenterProvider.get();
    }

    @Override
    public EnvCloudWeatherApi getEnvCloudWeatherApi() {
        return this.envCloudWeatherApiProvider.get();
    }

    @Override
    public ApplianceCmdInfoEntityDao getApplianceCmdDao() {
        return this.applianceCmdInfoDaoProvider.get();
    }

    @Override
    public OkHttpClient.Builder getOkHttpBuilder() {
        // Returns the one cached Builder, which the client and Picasso bindings also draw on, so
        // changes a caller makes to it are made to that shared object.
        return this.okHttpClientBuilderProvider.get();
    }

    @Override
    public CustomApplianceKeyPosEntityDao getCustomPosDao() {
        return this.customApplianceKeyPosDaoProvider.get();
    }

    @Override
    public FamilySynergyDataEntityDao getFamilySynergyDao() {
        return this.familySynergyDataDaoProvider.get();
    }

    @Override
    public AppUpdateApi getAppUpdateApi() {
        return this.appUpdateApiProvider.get();
    }

    @Override
    public FamilyInfoEntityDao getFamilyInfoDao() {
        return this.familyInfoDaoProvider.get();
    }

    @Override
    public GasArmBindingEntityDao getGasArmDao() {
        return this.gasArmBindingDaoProvider.get();
    }

    @Override
    public FamilyApplyInviteMsgEntityDao getFamilyApplyInviteMsgDao() {
        return this.familyApplyInviteMsgDaoProvider.get();
    }

    @Override
    public TagSynergyDataEntityDao getTagSynergyDao() {
        return this.tagSynergyDataDaoProvider.get();
    }

    @Override
    public SortRoomInfoEntityDao getSortRoomDao() {
        return this.sortRoomInfoDaoProvider.get();
    }

    @Override
    public GatewaySyncDataInfoEntityDao getGatewaySyncDao() {
        return this.gatewaySyncDataInfoDaoProvider.get();
    }

    @Override
    public SceneInfoEntityDao getSceneInfoDao() {
        return this.sceneInfoDaoProvider.get();
    }

    @Override
    public AppExecutors getAppExecutors() {
        return this.appExecutorsProvider.get();
    }

    @Override
    public CommonUseSynergyDataEntityDao getCommonUseSynergyDao() {
        return this.commonUseSynergyDataDaoProvider.get();
    }

    @Override
    public TaoBaoIPApi getTaoBaoIPApi() {
        return this.taoBaoIPApiProvider.get();
    }

    @Override
    public FenmeNoCloudMsgApi getFenmeNoCloudMsgApi() {
        return this.fenmeNoCloudMsgApiProvider.get();
    }

    @Override
    public DeviceEntityDao getDeviceDao() {
        return this.deviceDaoProvider.get();
    }

    @Override
    public DeviceAlarmInfoEntityDao getDeviceAlarmDao() {
        return this.deviceAlarmInfoDaoProvider.get();
    }

    @Override
    public GroupInfoEntityDao getGroupDao() {
        return this.groupInfoDaoProvider.get();
    }

    @Override
    public MsgTotalEntityDao getMsgTotalDao() {
        return this.msgTotalDaoProvider.get();
    }

    @Override
    public SelroFenInfoEntityDao getSelroFenDao() {
        return this.selroFenInfoDaoProvider.get();
    }

    @Override
    public GroupDeviceInfoEntityDao getGroupDeviceDao() {
        return this.groupDeviceInfoDaoProvider.get();
    }

    @Override
    public UserEntityDao getUserDao() {
        return this.userEntityDaoProvider.get();
    }

    @Override
    public SearchApi getSearchApi() {
        // The SearchApi is built by TestApiFactory from the shared retrofitProvider.
        return this.searchApiProvider.get();
    }

    @Override
    public SortFloorInfoEntityDao getSortFloorDao() {
        return this.sortFloorInfoDaoProvider.get();
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoDao() {
        return this.deviceInfoDaoProvider.get();
    }

    @Override
    public LeakagePointEntityDao getLeakageDao() {
        return this.leakagePointDaoProvider.get();
    }

    @Override
    public MemberInfoEntityDao getMemberDao() {
        return this.memberInfoDaoProvider.get();
    }

    @Override
    public DeviceAttrExEntityDao getDeviceAttrExDao() {
        return this.deviceAttrExDaoProvider.get();
    }

    @Override
    public Scheduler getScheduler() {
        // Returns the cached Scheduler from DiskIoSchedulerFactory. Its first call may also create
        // the AppExecutors binding it depends on.
        return this.schedulerProvider.get();
    }

    @Override
    public SharedPreferences getGlobalPreferences() {
        // The SharedPreferences binding comes from the AppModule through GlobalSharedPrefFactory
        // and is cached, so every caller gets the same object.
        return this.sharedPreferencesProvider.get();
    }

    /**
     * Returns the Picasso built by PicassoFactory.
     */
    @Override
    public Picasso getPicasso() {
        return this.picassoProvider.get();
    }

    @Override
    public IconsEntityDao getIconsDao() {
        return this.iconsDaoProvider.get();
    }

    @Override
    public ApplianceInfoEntityDao getApplianceInfoDao() {
        return this.applianceInfoDaoProvider.get();
    }

    @Override
    public JiDongCloudWeatherApi getJiDongCloudWeatherApi() {
        return this.jiDongCloudWeatherApiProvider.get();
    }

    @Override
    public SceneCondEntityDao getSceneCondDao() {
        return this.sceneCondDaoProvider.get();
    }

    @Override
    public ThreadGate getThreadGate() {
        // When MainActivityComponent is built with this component, its CacheProvider calls this
        // getter on each get(). The DoubleCheck here keeps the result to a single ThreadGate.
        return this.threadGateProvider.get();
    }

    @Override
    public SceneActionEntityDao getSceneActionDao() {
        return this.sceneActionDaoProvider.get();
    }

    @Override
    public GatewayInfoEntityDao getGatewayInfoDao() {
        return this.gatewayInfoDaoProvider.get();
    }

    @Override
    public OkHttpClient getReleaseOkHttpClient() {
        // Returns the client derived from the cached builder binding. Repeated calls return the
        // same client.
        return this.okHttpClientProvider.get();
    }

    @Override
    public TagDeviceInfoEntityDao getTagDeviceDao() {
        return this.tagDeviceInfoDaoProvider.get();
    }

    @Override
    public CameraAlarmManager getCameraAlarmManager() {
        // MainActivityComponent's RemoteServiceProvider forwards here. The object comes from
        // ValreRixHttpsApiFactory and retrofitProvider.
        return this.cameraAlarmManagerProvider.get();
    }

    /**
     * Mutable holder for the four modules. Its public fields are read directly by initialize.
     */
    public final static class AppComponentBuilder {
        public AppModule component;
        public DatabaseModule databaseModule;
        public OkHttpModule okHttpModule;
        public YunBoApiModule yunBoApiModule;

        public AppComponentBuilder() {
        }

        /**
         * Each setter rejects null through Dagger's Preconditions.checkNotNull, which throws
         * NullPointerException, and returns the builder for chaining. Calling a setter twice keeps
         * the last module.
         */
        public AppComponentBuilder setOkHttpModule(OkHttpModule module) {
            this.okHttpModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponentBuilder setDatabaseModule(DatabaseModule module) {
            this.databaseModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponentBuilder setYunBoApiModule(YunBoApiModule module) {
            this.yunBoApiModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponentBuilder setComponent(AppModule module) {
            this.component = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Only the AppModule is mandatory. For example, newBuilder().setComponent(module).build()
         * passes the check. It then gets a fresh DatabaseModule, OkHttpModule and YunBoApiModule
         * from their no-argument constructors before the component is made.
         */
        public AppComponent build() {
            if (this.component == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            } else {
                // Defaults are written back into the builder's fields. A second build on the same
                // builder therefore reuses these module objects instead of making new ones.
                if (this.databaseModule == null) {
                    this.databaseModule = new DatabaseModule();
                }

                if (this.okHttpModule == null) {
                    this.okHttpModule = new OkHttpModule();
                }

                if (this.yunBoApiModule == null) {
                    this.yunBoApiModule = new YunBoApiModule();
                }

                // Each build returns a new component with its own caches. Two components from one
                // builder share module objects but not the instances the providers create.
                return new AppComponent2(this);
            }
        }
    }
}
