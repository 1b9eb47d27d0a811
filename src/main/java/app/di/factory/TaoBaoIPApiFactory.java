/*
 * Supplies a TaoBaoIPApi for injection by handing the Retrofit instance from the injected provider
 * to YunBoApiModule.provideTaoBaoIPApi. create builds the factory from a module and a provider.
 * The static proxy takes a Retrofit argument directly and skips both the provider and the non-null
 * check applied by get.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.TaoBaoIPApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class TaoBaoIPApiFactory implements Factory<TaoBaoIPApi> {
    public final YunBoApiModule module;
    /**
     * Retrofit source, resolved again on every get call.
     */
    public final javax.inject.Provider<Retrofit> provider;

    public TaoBaoIPApiFactory(YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public TaoBaoIPApi get() {
        // Retrofit is obtained before the module is called, each time and without caching. A null
        // API object throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTaoBaoIPApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaoBaoIPApi> create(
            YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        return new TaoBaoIPApiFactory(module, provider);
    }

    /** Proxies {@link YunBoApiModule#provideTaoBaoIPApi(Retrofit)}. */
    public static TaoBaoIPApi proxyProvideTaoBaoIPApi(YunBoApiModule instance, Retrofit retrofit) {
        // Unlike get, a null return from the module is passed through unchanged.
        return instance.provideTaoBaoIPApi(retrofit);
    }
}
