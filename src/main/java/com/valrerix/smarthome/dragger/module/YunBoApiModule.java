/*
 * Supplies Retrofit service interfaces to Dagger, each built from the one injected Retrofit
 * instance with only the base URL changed. Five services use fixed external hosts, five read the
 * server URL from the app settings, and one uses a fixed intranet host. Every provider is
 * @Singleton, so a component calls each method at most once and gives the same service object to
 * every injection site. Dagger binds by return type, so the method names play no part in which
 * service a caller receives.
 */
package com.valrerix.smarthome.dragger.module;

import com.valrerix.smarthome.app.ValreRixAppManager;

import dagger.Module;
import dagger.Provides;

import app.search.AppUpdateApi;
import app.search.FenmeNoCloudMsgApi;
import app.search.CameraSettingManager;
import app.search.EnvCloudWeatherApi;
import app.search.FirApi;
import app.search.ValreRixApi;
import app.search.CameraAlarmManager;
import app.search.IntranetApp;
import app.search.JiDongCloudWeatherApi;
import app.search.TaoBaoIPApi;
import app.search.SearchApi;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class YunBoApiModule {
    @Provides
    @Singleton
    public FirApi provideFirApi(Retrofit retrofit) {
        // newBuilder starts from the shared instance's client, converters and call adapters, so
        // only the base URL differs and the injected Retrofit itself is left as it was.
        return retrofit.newBuilder()
                .baseUrl("http://api.fir.im")
                .build()
                .create(FirApi.class);
    }

    @Provides
    @Singleton
    public TaoBaoIPApi provideTaoBaoIPApi(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl("http://ip.taobao.com")
                .build()
                .create(TaoBaoIPApi.class);
    }

    @Provides
    @Singleton
    public SearchApi provideTestApi(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl("http://www.baidu.com")
                .build()
                .create(SearchApi.class);
    }


    @Provides
    @Singleton
    public JiDongCloudWeatherApi provideJiDongCloudWeatherApi(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl("https://way.jd.com")
                .build()
                .create(JiDongCloudWeatherApi.class);
    }

    @Provides
    @Singleton
    public EnvCloudWeatherApi provideEnvCloudWeatherApi(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl("http://service.envicloud.cn:8082")
                .build()
                .create(EnvCloudWeatherApi.class);
    }


    @Provides
    @Singleton
    public ValreRixApi provideValreRixApi(Retrofit retrofit) {
        // ValreRixApi, AppUpdateApi, CameraAlarmManager and CameraSettingManager all use the app's own cloud, the server setting.
        return retrofit.newBuilder()
                .baseUrl(ValreRixAppManager.instance().getAppSettings().getServerUrl())
                .build()
                .create(ValreRixApi.class);
    }


    @Provides
    @Singleton
    public AppUpdateApi provideAppUpdateApi(Retrofit retrofit) {
        // Reads the same setting separately, so this and the other server-URL services can hold
        // different values if the setting changes between their first injections.
        return retrofit.newBuilder()
                .baseUrl(ValreRixAppManager.instance().getAppSettings().getServerUrl())
                .build()
                .create(AppUpdateApi.class);
    }

    @Provides
    @Singleton
    public CameraAlarmManager provideValreRixHttpsApi(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl(ValreRixAppManager.instance().getAppSettings().getServerUrl())
                .build()
                .create(CameraAlarmManager.class);
    }


    @Provides
    @Singleton
    public CameraSettingManager provideEZOpenApi(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl(ValreRixAppManager.instance().getAppSettings().getServerUrl())
                .build()
                .create(CameraSettingManager.class);
    }



    @Provides
    @Singleton
    public IntranetApp provideIntranetApp(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl("http://intranet.example")
                .build()
                .create(IntranetApp.class);
    }

    @Provides
    @Singleton
    public FenmeNoCloudMsgApi provideFenmeNoCloudMsgApi(Retrofit retrofit) {
        return retrofit.newBuilder()
                .baseUrl(ValreRixAppManager.instance().getAppSettings().getServerUrl())
                .build()
                .create(FenmeNoCloudMsgApi.class);

    }
}
