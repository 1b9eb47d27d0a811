/*
 * Supplies a FirApi for injection by passing the Retrofit instance from the injected provider to
 * YunBoApiModule.provideFirApi. create builds the factory from a module and a provider. The static
 * proxy accepts a Retrofit directly and bypasses both the provider and the null check.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.FirApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class FirApiFactory implements Factory<FirApi> {
    public final YunBoApiModule module;
    public final javax.inject.Provider<Retrofit> provider;

    public FirApiFactory(YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public FirApi get() {
        // Each call looks up Retrofit again and asks the module for a new result, with no caching
        // in this class. A null API object causes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideFirApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FirApi> create(
            YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        return new FirApiFactory(module, provider);
    }

    /** Proxies {@link YunBoApiModule#provideFirApi(Retrofit)}. */
    public static FirApi proxyProvideFirApi(YunBoApiModule instance, Retrofit retrofit) {
        // No null check here, so a null from the module reaches the caller.
        return instance.provideFirApi(retrofit);
    }
}
