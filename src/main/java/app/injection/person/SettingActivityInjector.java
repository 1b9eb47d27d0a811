package app.injection.person;

import com.valrerix.smarthome.ui.person.SettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;
import app.search.CameraSettingManager;
import app.search.JiDongCloudWeatherApi;
import app.search.TaoBaoIPApi;

import javax.inject.Provider;

/**
 * The field names do not match the types they hold: settingsManager is a JiDongCloudWeatherApi,
 * accountManager a TaoBaoIPApi, and notifyManager a CameraSettingManager.
 */
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  public final Provider<JiDongCloudWeatherApi> settingsManagerProvider;

  public final Provider<TaoBaoIPApi> accountManagerProvider;

  public final Provider<CameraSettingManager> notifyManagerProvider;

  public final Provider<CameraAlarmManager> configManagerProvider;

  public SettingActivityInjector(
      Provider<JiDongCloudWeatherApi> settingsManagerProvider,
      Provider<TaoBaoIPApi> accountManagerProvider,
      Provider<CameraSettingManager> notifyManagerProvider,
      Provider<CameraAlarmManager> configManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.notifyManagerProvider = notifyManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<JiDongCloudWeatherApi> settingsManagerProvider,
      Provider<TaoBaoIPApi> accountManagerProvider,
      Provider<CameraSettingManager> notifyManagerProvider,
      Provider<CameraAlarmManager> configManagerProvider) {
    return new SettingActivityInjector(settingsManagerProvider, accountManagerProvider, notifyManagerProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null target throws before any of the four Providers is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in constructor argument order, so a throw from one get() leaves the fields
    // after it unassigned.
    instance.cloudWeatherApi = settingsManagerProvider.get();
    instance.sessionManager = accountManagerProvider.get();
    instance.deviceManager = notifyManagerProvider.get();
    instance.eventBus = configManagerProvider.get();
  }

  /**
   * Each static setter assigns one field from a fresh Provider value and does not check the
   * instance for null.
   */
  public static void injectSettingsManager(SettingActivity instance,
      Provider<JiDongCloudWeatherApi> settingsManagerProvider) {
    instance.cloudWeatherApi = settingsManagerProvider.get();
  }

  public static void injectAccountManager(SettingActivity instance,
      Provider<TaoBaoIPApi> accountManagerProvider) {
    instance.sessionManager = accountManagerProvider.get();
  }

  public static void injectNotifyManager(SettingActivity instance,
      Provider<CameraSettingManager> notifyManagerProvider) {
    instance.deviceManager = notifyManagerProvider.get();
  }

  public static void injectConfigManager(SettingActivity instance,
      Provider<CameraAlarmManager> configManagerProvider) {
    instance.eventBus = configManagerProvider.get();
  }
}
