/*
 * Provides one shared Retrofit service for the NetUrl interface, backed by an OkHttpClient that
 * adds an Authorization bearer header and a user-id header to every request. getInstance builds
 * the shared instance under a class lock: init reads the application context from
 * NetLibApplication, builds the client, then binds Retrofit to UrlManganger.baseUrl with the body
 * converter and Rx call adapter. NetLibApplication must hold a context before the first
 * getInstance call, or init throws. onDestory clears the static instance and its fields, so the
 * next getInstance builds a fresh client and service.
 */
package cn.quarovia.nativelibs.retrofit_okhttp;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.quarovia.nativelibs.NetWork.UrlManganger;
import cn.quarovia.nativelibs.config.NetConfig;
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.NetUrl;
import cn.quarovia.nativelibs.utils.NetLibApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import network.RequestInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofitext.adapter.factory.RxCallAdapterFactory;
import retrofitext.converter.factory.BodyConverterFactory;

public class RetrofitManager {
    public static final String TAG = "RetrofitManager";
    @SuppressLint("StaticFieldLeak")
    public static volatile RetrofitManager retrofitManager;
    public OkHttpClient mOkHttpClient;
    public Context mContext;
    public NetUrl netUrl;

    /**
     * 查询缓存的Cache-Control设置，为只从缓存读取, 如果缓存没有命中过期状态则使用，否则使用如果缓存中不存在，才会返回错误
     */
    public static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=604800";
    /**
     * 长缓存有效期为7天
     */
    public static final int CACHE_STALE_LONG = 60 * 60 * 24 * 7;
    /**
     * 短缓存有效期为1秒
     */
    public static final int CACHE_STALE_SHORT = 1;
    //http请求头的Cache-Control，用于控制网络请求缓存
    public static final String CACHE_CONTROL_AGE = "Cache-Control: public, max-age=";

    //http连接超时时间
    public static final int DEFAULT_CONNECT_TIMEOUT = 15;

    //http请求头信息
    public static final String CACHE_CONTROL_NETWORK = "max-age=0";
    //http缓存大小
    public static long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Returns a separate, newly initialised instance rather than initialising this one, so
     * getInstance stores the returned object.
     */
    private RetrofitManager build() {
        RetrofitManager retrofit = new RetrofitManager();
        retrofit.init();
        return retrofit;
    }

    private RequestInterceptor createAccessTokenInterceptor() {

        return new RequestInterceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // The token and user id are read from NetConfig on each request, so values changed
                // after login apply to later calls without rebuilding the client.
                Request realRequest = chain
                        .request()
                        .newBuilder()
                        .addHeader("Authorization", "Bearer " + NetConfig.getHeaderAppToken())
                        .addHeader("JWT_YLST_USERID", NetConfig.getHeaderAppUserId())
                        .build();

                Response response = chain.proceed(realRequest);
                return response;
            }
        };

    }


    private HttpLoggingInterceptor createHttpLoggingInterceptor() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return interceptor;

    }


    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static RetrofitManager getInstance() {

        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager().build();
                }
            }
        }
        return retrofitManager;
    }


    private void init() {
        // Init cannot proceed without the application context, so this throws instead of building
        // a client with a null context.
        if (NetLibApplication.getInstance().getAppContext()==null){
             throw new NullPointerException("必须要在Application中创建NetLibApplication的init()方法");
        }
        mContext= NetLibApplication.getInstance().getAppContext();
        initOkHttpClient();
        // Every NetUrl method takes its address through @Url; a relative address is resolved
        // against this base URL, while an absolute one replaces it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlManganger.baseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(BodyConverterFactory.create())
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .build();
        netUrl = retrofit.create(NetUrl.class);
    }


    /**
     * Builds the client at most once while the field is non-null; later calls return without doing
     * anything.
     */
    private void initOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (mOkHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.addInterceptor(createAccessTokenInterceptor());
                    builder.retryOnConnectionFailure(true);
                    builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);

                    mOkHttpClient = builder.build();
                }
            }
        }
    }

    public NetUrl getNetUrl() {
        return netUrl;
    }

    /**
     * 从其他方法获取okhttp3
     */
    public OkHttpClient getOkHttpClient() {
        // If onDestory cleared the field, this builds a new client with the same interceptor and
        // timeout.
        if (mOkHttpClient == null) {
            initOkHttpClient();
        }
        return mOkHttpClient;
    }


    /**
     * 释放资源
     */
    public void onDestory() {
        // After this, getInstance sees null and builds a new manager, client and service on its
        // next call.
        netUrl = null;
        mOkHttpClient = null;
        retrofitManager = null;
        mContext = null;
    }
}
