/*
 * create and the constructor store a module and a Retrofit provider. get resolves Retrofit on
 * every call and rejects a null product, whereas the static proxy takes Retrofit directly and
 * returns whatever the module yields. Nothing is cached, so reuse of the API object depends on the
 * module and the provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.ValreRixApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a ValreRixApi from Retrofit through YunBoApiModule.
 */
public final class ValreRixApiFactory implements Factory<ValreRixApi> {
    public final YunBoApiModule module;
    /**
     * Read each time get runs; the factory never stores the Retrofit it receives.
     */
    public final javax.inject.Provider<Retrofit> provider;

    public ValreRixApiFactory(YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ValreRixApi get() {
        // Order is provider first, then module. A null API object makes checkNotNull throw a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideValreRixApi(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ValreRixApi> create(
            YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        return new ValreRixApiFactory(module, provider);
    }

    /** Proxies {@link YunBoApiModule#provideValreRixApi(Retrofit)}. */
    public static ValreRixApi proxyProvideValreRixApi(YunBoApiModule instance, Retrofit retrofit) {
        // No null guard here, so a null from the module reaches the caller directly.
        return instance.provideValreRixApi(retrofit);
    }
}
