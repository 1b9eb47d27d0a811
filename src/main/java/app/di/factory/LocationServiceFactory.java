/*
 * Connects AppModule.provideThreadGate to Dagger: get() resolves the Application and passes it to
 * the module, which constructs a new ThreadGate, and the result is checked for null.
 */
package app.di.factory;

import android.app.Application;

import app.sync.ThreadGate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ThreadGate binding named provideThreadGate, built from the Application
 * provider on each get().
 */
public final class LocationServiceFactory implements Factory<ThreadGate> {
  public final AppModule module;

  /**
   * Resolved on each get(); in AppModule the Application binding returns the instance the module
   * was constructed with.
   */
  public final Provider<Application> applicationProvider;

  public LocationServiceFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ThreadGate get() {
    return Preconditions.checkNotNull(
        module.provideThreadGate(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThreadGate> create(AppModule module,
      Provider<Application> applicationProvider) {
    return new LocationServiceFactory(module, applicationProvider);
  }

  /**
   * Proxies {@link AppModule#provideThreadGate(Application)}.
   */
  public static ThreadGate proxyProvideThreadGate(AppModule instance, Application application
  ) {
    // Lets callers supply the Application themselves and skips the null check.
    return instance.provideThreadGate(application);
  }
}
