package app.injection.home;

import android.util.DisplayMetrics;

import com.valrerix.smarthome.ui.home.MainActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;
import app.search.JiDongCloudWeatherApi;
import app.sync.ThreadGate;

import javax.inject.Provider;

/**
 * The field names do not match the injected types, so presenter holds a JiDongCloudWeatherApi and
 * appSettings holds a ThreadGate.
 */
public final class MainActivityInjector implements MembersInjector<MainActivity> {
  public final Provider<JiDongCloudWeatherApi> presenterProvider;

  public final Provider<DisplayMetrics> displayMetricsProvider;

  public final Provider<ThreadGate> appSettingsProvider;

  public final Provider<CameraAlarmManager> configManagerProvider;

  public MainActivityInjector(
      Provider<JiDongCloudWeatherApi> presenterProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<ThreadGate> appSettingsProvider,
      Provider<CameraAlarmManager> configManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.displayMetricsProvider = displayMetricsProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<JiDongCloudWeatherApi> presenterProvider,
      Provider<DisplayMetrics> displayMetricsProvider,
      Provider<ThreadGate> appSettingsProvider,
      Provider<CameraAlarmManager> configManagerProvider) {
    return new MainActivityInjector(presenterProvider, displayMetricsProvider, appSettingsProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects a null target before any Provider is read, so a failing Provider is never reached
    // for null input.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only injectMembers sets weatherApi, because no static helper is defined for that field.
    instance.weatherApi = presenterProvider.get();
    instance.displayMetrics = displayMetricsProvider.get();
    instance.threadGate = appSettingsProvider.get();
    instance.cameraAlarmManager = configManagerProvider.get();
  }

  /**
   * Static setters assign one field each and skip the null check, so a null instance throws from
   * the field access.
   */
  public static void injectDisplayMetrics(MainActivity instance,
      Provider<DisplayMetrics> displayMetricsProvider) {
    instance.displayMetrics = displayMetricsProvider.get();
  }

  public static void injectAppSettings(MainActivity instance,
      Provider<ThreadGate> appSettingsProvider) {
    instance.threadGate = appSettingsProvider.get();
  }

  public static void injectConfigManager(MainActivity instance,
      Provider<CameraAlarmManager> configManagerProvider) {
    instance.cameraAlarmManager = configManagerProvider.get();
  }
}
