/*
 * The constructor and create keep a module and a Retrofit provider. get resolves Retrofit anew on
 * each call and throws if the module's product is null. The static proxy accepts a Retrofit
 * argument directly, so it skips the provider and returns the module's result without a null
 * check. No result is cached in this class.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.CameraAlarmManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory whose product is CameraAlarmManager, obtained from the module's
 * provideValreRixHttpsApi using the Retrofit from the provider.
 */
public final class ValreRixHttpsApiFactory implements Factory<CameraAlarmManager> {
    public final YunBoApiModule module;
    /**
     * Supplies the Retrofit instance passed to the module on every get call.
     */
    public final Provider<Retrofit> provider;

    public ValreRixHttpsApiFactory(YunBoApiModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CameraAlarmManager get() {
        // Retrofit is fetched before the module is called, each time. A null CameraAlarmManager
        // from the module makes checkNotNull throw a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideValreRixHttpsApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CameraAlarmManager> create(
            YunBoApiModule module, Provider<Retrofit> provider) {
        return new ValreRixHttpsApiFactory(module, provider);
    }

    /**
     * Calls the module with the caller's Retrofit, bypassing the provider and the non-null guard
     * that get applies.
     */
    public static CameraAlarmManager proxyProvideValreRixHttpsApi(
            YunBoApiModule instance, Retrofit retrofit) {
        return instance.provideValreRixHttpsApi(retrofit);
    }
}
