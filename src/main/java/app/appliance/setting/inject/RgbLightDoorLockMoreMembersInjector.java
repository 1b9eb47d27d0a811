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
  public final Provider<CameraAlarmManager> presenterProvider;

  public RgbLightDoorLockMoreMembersInjector(Provider<CameraAlarmManager> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RgbLightDoorLockMoreActivity> create(
      Provider<CameraAlarmManager> presenterProvider) {
    return new RgbLightDoorLockMoreMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RgbLightDoorLockMoreActivity instance) {
    // Null is rejected first, so the provider is never called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceComponent = presenterProvider.get();
  }

  /**
   * This static form skips the null check and calls get() each time.
   */
  public static void injectPresenter(RgbLightDoorLockMoreActivity instance,
      Provider<CameraAlarmManager> presenterProvider) {
    instance.deviceComponent = presenterProvider.get();
  }
}
