/*
 * Produces the disk I/O Scheduler by taking AppExecutors from its provider and handing them to
 * AppModule.provideDiskIOScheduler.
 */
package app.di.factory;

import com.valrerix.smarthome.app.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DiskIoSchedulerFactory implements Factory<Scheduler> {
  public final AppModule module;

  /**
   * Resolved inside get(), not at construction, so the executors are fetched only when a Scheduler
   * is requested.
   */
  public final Provider<AppExecutors> appExecutorsProvider;

  public DiskIoSchedulerFactory(AppModule module, Provider<AppExecutors> appExecutorsProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public Scheduler get() {
    // Each call builds a new Scheduler through Schedulers.from; this class caches nothing, and a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDiskIOScheduler(appExecutorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module,
      Provider<AppExecutors> appExecutorsProvider) {
    return new DiskIoSchedulerFactory(module, appExecutorsProvider);
  }

  /**
   * Proxies {@link AppModule#provideDiskIOScheduler(AppExecutors)}.
   */
  public static Scheduler proxyProvideDiskIoScheduler(AppModule instance,
      AppExecutors appExecutors) {
    return instance.provideDiskIOScheduler(appExecutors);
  }
}
