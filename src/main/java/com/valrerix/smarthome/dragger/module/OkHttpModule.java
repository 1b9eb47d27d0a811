/*
 * Dagger module that assembles the HTTP stack. A platform trust manager feeds a TLS SSLContext,
 * which, together with the default hostname verifier, configures one shared OkHttpClient.Builder
 * limited to HTTP/1.1. Release and debug clients are built from that builder with 15-second
 * timeouts and an AuthInterceptor carrying the app key and secret; the debug client also logs
 * bodies. Retrofit uses the release client with Gson and RxJava2 adapters, and Picasso downloads
 * through a plain client from the same builder.
 */
package com.valrerix.smarthome.dragger.module;

import android.app.Application;

import com.valrerix.smarthome.dragger.scope.DebugOkHttpClient;
import com.valrerix.smarthome.dragger.scope.ReleaseOkHttpClient;

import dagger.Module;
import dagger.Provides;

import app.lib.core.config.AppConfig;
import app.lib.core.support.http.AuthInterceptor;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.valrerix.smarthome.app.ValreRixAppManager;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class OkHttpModule {

    @Singleton
    @Provides
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        // BODY logs request and response headers and full bodies; only the debug client adds this
        // interceptor.
        HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        return mLoggingInterceptor;
    }

    /**
     * Both clients start from the same singleton Builder. Each build applies its settings to a
     * copy of that shared Builder, so interceptors added here do not reach later builds from it.
     */
    @Singleton
    @ReleaseOkHttpClient
    @Provides
    public OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        // Key and secret are read once, when the singleton client is built, so later changes in
        // AppConfig do not reach it.
        final String key = AppConfig.getInstance().getAppKey();
        final String secret = AppConfig.getInstance().getAppSecret();

        OkHttpClient client = builder.build().newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor(key, secret))
                .build();
        return client;
    }

    @Singleton
    @Provides
    public Retrofit provideReleaseRetrofit(@ReleaseOkHttpClient OkHttpClient client) {
        // The base URL is read once from the app settings, and Retrofit rejects a URL whose path
        // does not end in a slash.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(ValreRixAppManager.instance().getAppSettings().getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    @Singleton
    @DebugOkHttpClient
    @Provides
    public OkHttpClient provideStethoOkHttpClient(HttpLoggingInterceptor mLoggingInterceptor, OkHttpClient.Builder builder) {
        final String key = AppConfig.getInstance().getAppKey();
        final String secret = AppConfig.getInstance().getAppSecret();

        // Application interceptors run in the order added, so the logger sees each request after
        // AuthInterceptor has changed it, and each response before AuthInterceptor does.
        OkHttpClient client = builder.build().newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor(key, secret))
                .addInterceptor(mLoggingInterceptor)
                .build();
        return client;


    }

    @Singleton
    @Provides
    public X509TrustManager provideX509TrustManager() {
        // Platform default trust manager, so server certificates are actually validated
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no X509TrustManager exists or the lookup failed; the exception makes every
        // binding that depends on this one fail to provision.
        throw new IllegalStateException("No default X509TrustManager available");
    }
    @Singleton
    @Provides
    public HostnameVerifier providerHostnameVerifier(){
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
    @Singleton
    @Provides
    public OkHttpClient.Builder providerOkHttpClientBuilder(Application application,SSLContext context,X509TrustManager trustManager,HostnameVerifier hostnameVerifier){
        OkHttpClient.Builder builder=new OkHttpClient.Builder();

        try {
            builder.hostnameVerifier(hostnameVerifier);
            SSLSocketFactory sslSocketFactory = context.getSocketFactory();
            // 设置SSL套接字的工厂
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restricting protocols to HTTP/1.1 turns off HTTP/2 negotiation for every client built
        // from this builder.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // Picasso's client keeps this connect timeout and OkHttp's default read timeout, since it
        // overrides neither.
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        return builder;
    }

    @Singleton
    @Provides
    public Picasso providerPicasso(Application application,OkHttpClient.Builder builder){
        // Built straight from the shared builder, so image requests carry neither AuthInterceptor
        // nor the logger.
        OkHttpClient client=builder.build();
        return new Picasso.Builder(application)
                .downloader(new OkHttp3Downloader(client))
                .build();
    }

    @Singleton
    @Provides
    public SSLContext providerSSLContext(X509TrustManager trustManager){
        try {
            // TLS context that trusts only what the injected trust manager accepts; passing null
            // key managers leaves client keys to the provider's default.
            SSLContext sslContext=SSLContext.getInstance("TLS");
            // 初始化提供SSL套接字的工厂
            sslContext.init(null, new TrustManager[]{trustManager},
                    new SecureRandom());
            return sslContext;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
