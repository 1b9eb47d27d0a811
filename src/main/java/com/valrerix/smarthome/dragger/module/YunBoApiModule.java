package com.valrerix.smarthome.dragger.module;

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
        // The result depends on the injected Retrofit and on the host string passed here.
        return retrofit.f()
                .a("http://api.fir.im")
                .a()
                .a(FirApi.class);
    }

    @Provides
    @Singleton
    public TaoBaoIPApi provideTaoBaoIPApi(Retrofit retrofit) {
        return retrofit.f()
                .a("http://ip.taobao.com")
                .a()
                .a(TaoBaoIPApi.class);
    }

    @Provides
    @Singleton
    public SearchApi provideTestApi(Retrofit retrofit) {
        return retrofit.f()
                .a("http://www.baidu.com")
                .a()
                .a(SearchApi.class);
    }


    @Provides
    @Singleton
    public JiDongCloudWeatherApi provideJiDongCloudWeatherApi(Retrofit retrofit) {
        return retrofit.f()
                .a("https://way.jd.com")
                .a()
                .a(JiDongCloudWeatherApi.class);
    }

    @Provides
    @Singleton
    public EnvCloudWeatherApi provideEnvCloudWeatherApi(Retrofit retrofit) {
        return retrofit.f()
                .a("http://service.envicloud.cn:8082")
                .a()
                .a(EnvCloudWeatherApi.class);
    }


    @Provides
    @Singleton
    public ValreRixApi provideValreRixApi(Retrofit retrofit) {
        // ValreRixApi, AppUpdateApi and CameraAlarmManager all use this same base host.
        return retrofit.f()
                .a("https://api.vendor.example")
                .a()
                .a(ValreRixApi.class);
    }


    @Provides
    @Singleton
    public AppUpdateApi provideAppUpdateApi(Retrofit retrofit) {
        return retrofit.f()
                .a("https://api.vendor.example")
                .a()
                .a(AppUpdateApi.class);
    }

    @Provides
    @Singleton
    public CameraAlarmManager provideValreRixHttpsApi(Retrofit retrofit) {
        return retrofit.f()
                .a("https://api.vendor.example")
                .a()
                .a(CameraAlarmManager.class);
    }


    @Provides
    @Singleton
    public CameraSettingManager provideEZOpenApi(Retrofit retrofit) {
        return retrofit.f()
                .a("https://open.ys7.com")
                .a()
                .a(CameraSettingManager.class);
    }



    @Provides
    @Singleton
    public IntranetApp provideIntranetApp(Retrofit retrofit) {
        return retrofit.f()
                .a("http://intranet.example")
                .a()
                .a(IntranetApp.class);
    }

    @Provides
    @Singleton
    public FenmeNoCloudMsgApi provideFenmeNoCloudMsgApi(Retrofit retrofit) {
        // This host is given as a raw IP address and port, not a domain name.
        return retrofit.f()
                .a("http://203.0.113.10:8080")
                .a()
                .a(FenmeNoCloudMsgApi.class);

    }
}
