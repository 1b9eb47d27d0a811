/*
 * Injects four dependencies into a MainActivity. create builds an injector that keeps the
 * providers, and each injectMembers call takes one get() from each provider and assigns the
 * results in a fixed order, weather API first and CameraAlarmManager last. Whether repeated calls
 * hand back the same objects depends on the Providers supplied, not on this class. The static
 * helpers cover three of the four fields and work without an injector instance.
 */
package app.injection.home;

import android.util.DisplayMetrics;

import com.valrerix.smarthome.ui.home.MainActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;
import app.search.JiDongCloudWeatherApi;
import app.sync.ThreadGate;

import javax.inject.Provider;

/**
 * Fills MainActivity's weather API, display metrics, ThreadGate and CameraAlarmManager fields, one
 * provider each.
 */
public final class MainActivityInjector implements MembersInjector<MainActivity> {
  public final Provider<JiDongCloudWeatherApi> weatherApiProvider;

  public final Provider<DisplayMetrics> displayMetricsProvider;

  public final Provider<ThreadGate> threadGateProvider;

  public final Provider<CameraAlarmManager> cameraAlarmManagerProvider;

  public MainActivityInjector(
      Provider<JiDongCloudWeatherApi> weatherApiProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<ThreadGate> threadGateProvider,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    this.weatherApiProvider = weatherApiProvider;
    this.displayMetricsProvider = displayMetricsProvider;
    this.threadGateProvider = threadGateProvider;
    this.cameraAlarmManagerProvider = cameraAlarmManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<JiDongCloudWeatherApi> weatherApiProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<ThreadGate> threadGateProvider,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    return new MainActivityInjector(weatherApiProvider, displayMetricsProvider, threadGateProvider, cameraAlarmManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target is refused before any get(). Otherwise the four get() calls run in assignment
    // order, so a provider that throws leaves the fields before it set and those after it
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only injectMembers sets weatherApi, because no static helper is defined for that field.
    instance.weatherApi = weatherApiProvider.get();
    instance.displayMetrics = displayMetricsProvider.get();
    instance.threadGate = threadGateProvider.get();
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
  }

  /**
   * None of the static helpers checks for null. Java evaluates the provider's get() before the
   * field write throws NullPointerException on a null instance.
   */
  public static void injectDisplayMetrics(MainActivity instance,
      Provider<DisplayMetrics> displayMetricsProvider) {
    instance.displayMetrics = displayMetricsProvider.get();
  }

  public static void injectThreadGate(MainActivity instance,
      Provider<ThreadGate> threadGateProvider) {
    instance.threadGate = threadGateProvider.get();
  }

  public static void injectCameraAlarmManager(MainActivity instance,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
  }
}
