/*
 * Supplies an IntranetApp for injection by handing the Retrofit instance from the injected
 * provider to YunBoApiModule.provideIntranetApp. create builds the factory from a module and a
 * provider. The static proxy takes Retrofit as an argument and so skips the provider lookup and
 * the non-null guard used by get.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.YunBoApiModule;

import app.search.IntranetApp;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class IntranetAppFactory implements Factory<IntranetApp> {
    public final YunBoApiModule module;
    /**
     * Yields the Retrofit instance that get passes to the module on each call.
     */
    public final javax.inject.Provider<Retrofit> provider;

    public IntranetAppFactory(YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IntranetApp get() {
        // Retrofit is obtained before the module runs, on every call. A null return from the
        // module makes checkNotNull throw a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideIntranetApp(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IntranetApp> create(
            YunBoApiModule module, javax.inject.Provider<Retrofit> provider) {
        return new IntranetAppFactory(module, provider);
    }

    /** Proxies {@link YunBoApiModule#provideIntranetApp(Retrofit)}. */
    public static IntranetApp proxyProvideIntranetApp(
            YunBoApiModule instance, Retrofit retrofit) {
        // A null result is returned unchecked, in contrast to get.
        return instance.provideIntranetApp(retrofit);
    }
}
