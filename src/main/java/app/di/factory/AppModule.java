/*
 * Dagger module for application-wide bindings, built around the Application passed in. The
 * Application feeds the shared preferences and the ThreadGate, and AppExecutors feeds the disk I/O
 * Scheduler, so those bindings rest on the others. All of its provider methods are marked
 * @Singleton.
 */
package app.di.factory;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrerix.smarthome.app.AppExecutors;

import app.sync.ThreadGate;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {
  public Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  @Singleton
  @Provides
  public AppExecutors provideAppExecutors() {
    return new AppExecutors();
  }

  @Singleton
  @Provides
  public Scheduler provideDiskIOScheduler(
          AppExecutors executors
  ) {
    // Wraps the disk I/O executor as an RxJava Scheduler, so work scheduled on it runs on that
    // executor.
    return Schedulers.from(executors.getDiskIoExecutor());
  }

  @Singleton
  @Provides
  @Named("Global")
  public SharedPreferences provideGlobalSharedPref() {
    return PreferenceManager.getDefaultSharedPreferences(application);
  }

  @Singleton
  @Provides
  public ThreadGate provideThreadGate(Application application) {
    return new ThreadGate(application);
  }

  @Singleton
  @Provides
  public Application provideWinobleApp() {
    return application;
  }
}
