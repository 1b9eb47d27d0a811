/*
 * Adapts AppModule's AppExecutors provider to Dagger's Factory interface, with a static proxy for
 * calling the module method directly.
 */
package app.di.factory;

import com.valrerix.smarthome.app.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppExecutorsFactory implements Factory<AppExecutors> {
  public final AppModule module;

  public AppExecutorsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    // Each call asks the module again, and the module builds a new AppExecutors each time; this
    // factory keeps no instance of its own.
    return Preconditions.checkNotNull(
        module.provideAppExecutors(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppExecutors> create(AppModule module) {
    return new AppExecutorsFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideAppExecutors()}.
   */
  public static AppExecutors proxyProvideAppExecutors(AppModule instance) {
    return instance.provideAppExecutors();
  }
}
