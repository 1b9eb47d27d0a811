/*
 * An injector built by create() keeps the provider and, on injectMembers, first rejects a null
 * activity and then writes the one field. The static injectCameraAlarmManager writes the same
 * field on any activity passed in, with no null check.
 */
package app.appliance.setting.inject;

import com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

/**
 * Sets the cameraAlarmManager field of RgbLightDoorLockMoreActivity from the CameraAlarmManager
 * provider.
 */
public final class RgbLightDoorLockMoreMembersInjector implements MembersInjector<RgbLightDoorLockMoreActivity> {
  public final Provider<CameraAlarmManager> cameraAlarmManagerProvider;

  public RgbLightDoorLockMoreMembersInjector(Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    this.cameraAlarmManagerProvider = cameraAlarmManagerProvider;
  }

  public static MembersInjector<RgbLightDoorLockMoreActivity> create(
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    return new RgbLightDoorLockMoreMembersInjector(cameraAlarmManagerProvider);
  }

  @Override
  public void injectMembers(RgbLightDoorLockMoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
  }

  /**
   * Serves when no injector object exists; it calls get() once per invocation, and a null instance
   * fails at the assignment with a plain NullPointerException.
   */
  public static void injectCameraAlarmManager(RgbLightDoorLockMoreActivity instance,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
  }
}
