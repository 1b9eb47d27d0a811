package app.injection.person;

import com.valrerix.smarthome.ui.person.SettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;
import app.search.CameraSettingManager;
import app.search.JiDongCloudWeatherApi;
import app.search.TaoBaoIPApi;

import javax.inject.Provider;

/**
 * The field names do not match the types they hold: sessionManager is a TaoBaoIPApi, deviceManager
 * a CameraSettingManager, and eventBus a CameraAlarmManager.
 */
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  public final Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider;

  public final Provider<TaoBaoIPApi> sessionManagerProvider;

  public final Provider<CameraSettingManager> deviceManagerProvider;

  public final Provider<CameraAlarmManager> eventBusProvider;

  public SettingActivityInjector(
      Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider,
      Provider<TaoBaoIPApi> sessionManagerProvider,
      Provider<CameraSettingManager> deviceManagerProvider,
      Provider<CameraAlarmManager> eventBusProvider) {
    this.cloudWeatherApiProvider = cloudWeatherApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider,
      Provider<TaoBaoIPApi> sessionManagerProvider,
      Provider<CameraSettingManager> deviceManagerProvider,
      Provider<CameraAlarmManager> eventBusProvider) {
    return new SettingActivityInjector(cloudWeatherApiProvider, sessionManagerProvider, deviceManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null target throws before any of the four Providers is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in constructor argument order, so a throw from one get() leaves the fields
    // after it unassigned.
    instance.cloudWeatherApi = cloudWeatherApiProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.deviceManager = deviceManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Each static setter assigns one field from a fresh Provider value and does not check the
   * instance for null.
   */
  public static void injectCloudWeatherApi(SettingActivity instance,
      Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider) {
    instance.cloudWeatherApi = cloudWeatherApiProvider.get();
  }

  public static void injectSessionManager(SettingActivity instance,
      Provider<TaoBaoIPApi> sessionManagerProvider) {
    instance.sessionManager = sessionManagerProvider.get();
  }

  public static void injectDeviceManager(SettingActivity instance,
      Provider<CameraSettingManager> deviceManagerProvider) {
    instance.deviceManager = deviceManagerProvider.get();
  }

  public static void injectEventBus(SettingActivity instance,
      Provider<CameraAlarmManager> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
