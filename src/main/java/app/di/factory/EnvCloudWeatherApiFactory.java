/*
 * Supplies an EnvCloudWeatherApi for injection by handing the Retrofit instance from the injected
 * provider to YunBoApiModule.provideEnvCloudWeatherApi. create builds the factory from a module
 * and a provider. The static proxy lets a caller pass a Retrofit directly, skipping the provider
 * and the non-null check that get applies.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.EnvCloudWeatherApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class EnvCloudWeatherApiFactory implements Factory<EnvCloudWeatherApi> {
    public final YunBoApiModule module;
    /**
     * Source of the Retrofit instance, read afresh on every get.
     */
    public final javax.inject.Provider<Retrofit> provider;

    public EnvCloudWeatherApiFactory(YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public EnvCloudWeatherApi get() {
        // Retrofit is resolved first and then given to the module, on each call and without
        // caching. A null API object makes checkNotNull throw a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideEnvCloudWeatherApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EnvCloudWeatherApi> create(
            YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        return new EnvCloudWeatherApiFactory(module, provider);
    }

    /** Proxies {@link YunBoApiModule#provideEnvCloudWeatherApi(Retrofit)}. */
    public static EnvCloudWeatherApi proxyProvideEnvCloudWeatherApi(
            YunBoApiModule instance, Retrofit retrofit) {
        // Unlike get, a null result from the module is passed back unchanged.
        return instance.provideEnvCloudWeatherApi(retrofit);
    }
}
