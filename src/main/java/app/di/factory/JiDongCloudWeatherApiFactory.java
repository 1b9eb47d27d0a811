/*
 * Supplies a JiDongCloudWeatherApi for injection by passing the Retrofit instance from the
 * injected provider to YunBoApiModule.provideJiDongCloudWeatherApi. create builds the factory from
 * a module and a provider. The static proxy lets callers supply Retrofit themselves, without the
 * provider and without the null check.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.JiDongCloudWeatherApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class JiDongCloudWeatherApiFactory implements Factory<JiDongCloudWeatherApi> {
    public final YunBoApiModule module;
    public final javax.inject.Provider<Retrofit> provider;

    public JiDongCloudWeatherApiFactory(YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public JiDongCloudWeatherApi get() {
        // Both lookups run again on each call and nothing is cached, so instance reuse depends on
        // the provider and the module. A null API object throws a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideJiDongCloudWeatherApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<JiDongCloudWeatherApi> create(
            YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        return new JiDongCloudWeatherApiFactory(module, provider);
    }

    /**
     * Calls the module directly with the given Retrofit. Unlike get, it neither consults the
     * provider nor rejects a null result.
     */
    public static JiDongCloudWeatherApi proxyProvideJiDongCloudWeatherApi(YunBoApiModule instance, Retrofit retrofit) {
        return instance.provideJiDongCloudWeatherApi(retrofit);
    }
}
