/*
 * Injects four collaborators into a SettingActivity, one Provider each. The providers are captured
 * when the injector is built and are read on each injectMembers call in declaration order: the
 * weather API, the IP API, the setting manager, then the alarm manager. Every field also has its
 * own static helper, so any one of them can be set from a caller-supplied provider without an
 * injector.
 */
package app.injection.person;

import com.valrerix.smarthome.ui.person.SettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;
import app.search.CameraSettingManager;
import app.search.JiDongCloudWeatherApi;
import app.search.TaoBaoIPApi;

import javax.inject.Provider;

/**
 * Fills SettingActivity's cloudWeatherApi, taoBaoIPApi, cameraSettingManager and
 * cameraAlarmManager fields, each named after the type it holds.
 */
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
  public final Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider;

  public final Provider<TaoBaoIPApi> taoBaoIPApiProvider;

  public final Provider<CameraSettingManager> cameraSettingManagerProvider;

  public final Provider<CameraAlarmManager> cameraAlarmManagerProvider;

  public SettingActivityInjector(
      Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider,
      Provider<TaoBaoIPApi> taoBaoIPApiProvider,
      Provider<CameraSettingManager> cameraSettingManagerProvider,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    this.cloudWeatherApiProvider = cloudWeatherApiProvider;
    this.taoBaoIPApiProvider = taoBaoIPApiProvider;
    this.cameraSettingManagerProvider = cameraSettingManagerProvider;
    this.cameraAlarmManagerProvider = cameraAlarmManagerProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider,
      Provider<TaoBaoIPApi> taoBaoIPApiProvider,
      Provider<CameraSettingManager> cameraSettingManagerProvider,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    return new SettingActivityInjector(cloudWeatherApiProvider, taoBaoIPApiProvider, cameraSettingManagerProvider, cameraAlarmManagerProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null activity is rejected before any of the four providers is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes are not undone on failure: if, say, the third provider throws, the first two fields
    // hold new values and the last two stay as they were.
    instance.cloudWeatherApi = cloudWeatherApiProvider.get();
    instance.taoBaoIPApi = taoBaoIPApiProvider.get();
    instance.cameraSettingManager = cameraSettingManagerProvider.get();
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
  }

  /**
   * The static helpers do no null check, and Java evaluates get() before the field write throws
   * NullPointerException for a null instance.
   */
  public static void injectCloudWeatherApi(SettingActivity instance,
      Provider<JiDongCloudWeatherApi> cloudWeatherApiProvider) {
    instance.cloudWeatherApi = cloudWeatherApiProvider.get();
  }

  public static void injectTaoBaoIPApi(SettingActivity instance,
      Provider<TaoBaoIPApi> taoBaoIPApiProvider) {
    instance.taoBaoIPApi = taoBaoIPApiProvider.get();
  }

  public static void injectCameraSettingManager(SettingActivity instance,
      Provider<CameraSettingManager> cameraSettingManagerProvider) {
    instance.cameraSettingManager = cameraSettingManagerProvider.get();
  }

  public static void injectCameraAlarmManager(SettingActivity instance,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
  }
}
