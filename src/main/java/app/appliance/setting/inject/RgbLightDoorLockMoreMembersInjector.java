package app.appliance.setting.inject;

import com.valrerix.smarthome.ui.appliance.setting.RgbLightDoorLockMoreActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

/**
 * Sets the deviceComponent field of RgbLightDoorLockMoreActivity from the CameraAlarmManager
 * provider.
 */
public final class RgbLightDoorLockMoreMembersInjector implements MembersInjector<RgbLightDoorLockMoreActivity> {
  public final Provider<CameraAlarmManager> deviceComponentProvider;

  public RgbLightDoorLockMoreMembersInjector(Provider<CameraAlarmManager> deviceComponentProvider) {
    this.deviceComponentProvider = deviceComponentProvider;
  }

  public static MembersInjector<RgbLightDoorLockMoreActivity> create(
      Provider<CameraAlarmManager> deviceComponentProvider) {
    return new RgbLightDoorLockMoreMembersInjector(deviceComponentProvider);
  }

  @Override
  public void injectMembers(RgbLightDoorLockMoreActivity instance) {
    // Null is rejected first, so the provider is never called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceComponent = deviceComponentProvider.get();
  }

  /**
   * This static form skips the null check and calls get() each time.
   */
  public static void injectDeviceComponent(RgbLightDoorLockMoreActivity instance,
      Provider<CameraAlarmManager> deviceComponentProvider) {
    instance.deviceComponent = deviceComponentProvider.get();
  }
}
