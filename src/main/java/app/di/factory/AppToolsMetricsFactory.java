/*
 * Supplies DisplayMetrics for injection by passing the Activity from the injected provider into
 * AppToolsModule.providerMetrics. get resolves the Activity on every call, so the result follows
 * whatever Activity that provider yields at the time. The static proxy takes an Activity directly
 * and skips both the provider and the null check.
 */
package app.di.factory;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.valrerix.smarthome.dragger.module.AppToolsModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppToolsMetricsFactory implements Factory<DisplayMetrics> {
    public final AppToolsModule module;
    public final Provider<Activity> provider;

    public AppToolsMetricsFactory(AppToolsModule module, Provider<Activity> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public DisplayMetrics get() {
        // The Activity is fetched first and then handed to the module. A null result from the
        // module makes checkNotNull throw a NullPointerException.
        return Preconditions.checkNotNull(
                module.providerMetrics(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DisplayMetrics> create(
            AppToolsModule module, Provider<Activity> provider) {
        return new AppToolsMetricsFactory(module, provider);
    }

    public static DisplayMetrics proxyProviderMetrics(AppToolsModule instance, Activity mContext) {
        // Unlike get, a null result from the module is returned as is.
        return instance.providerMetrics(mContext);
    }
}
