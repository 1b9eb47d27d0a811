/*
 * Exposes AppModule's global SharedPreferences as a Dagger Factory, plus a static proxy that calls
 * the module directly.
 */
package app.di.factory;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalSharedPrefFactory implements Factory<SharedPreferences> {
  public final AppModule module;

  public GlobalSharedPrefFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Each call runs PreferenceManager.getDefaultSharedPreferences on the module's Application; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGlobalSharedPref(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new GlobalSharedPrefFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideGlobalSharedPref()}.
   */
  public static SharedPreferences proxyProvideGlobalSharedPref(AppModule instance) {
    // Same module call as get(), without the null check.
    return instance.provideGlobalSharedPref();
  }
}
