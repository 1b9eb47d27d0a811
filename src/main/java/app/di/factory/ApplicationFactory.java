/*
 * Exposes the Application stored in AppModule as a Dagger Factory, with a static proxy for direct
 * module calls.
 */
package app.di.factory;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  public final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Fails with NullPointerException if AppModule was constructed with a null Application.
    return Preconditions.checkNotNull(
        module.provideWinobleApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * Proxies {@link AppModule#provideWinobleApp()}.
   */
  public static Application proxyProvideWinobleApp(AppModule instance) {
    // Skips the null check that get() performs.
    return instance.provideWinobleApp();
  }
}
