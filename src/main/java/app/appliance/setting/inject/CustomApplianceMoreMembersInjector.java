/*
 * Dagger members injector that sets CustomApplianceMoreActivity's deviceHelper field from a
 * CameraAlarmManager provider held for the injector's lifetime; the instance method and the static
 * helper share the write, but only the instance method checks for null.
 */
package app.appliance.setting.inject;

import com.valrerix.smarthome.ui.appliance.setting.CustomApplianceMoreActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class CustomApplianceMoreMembersInjector implements MembersInjector<CustomApplianceMoreActivity> {
  public final Provider<CameraAlarmManager> deviceHelperProvider;

  public CustomApplianceMoreMembersInjector(Provider<CameraAlarmManager> deviceHelperProvider) {
    this.deviceHelperProvider = deviceHelperProvider;
  }

  public static MembersInjector<CustomApplianceMoreActivity> create(
      Provider<CameraAlarmManager> deviceHelperProvider) {
    return new CustomApplianceMoreMembersInjector(deviceHelperProvider);
  }

  @Override
  public void injectMembers(CustomApplianceMoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so injecting the same activity twice replaces the field with
    // whatever the provider returns the second time.
    instance.deviceHelper = deviceHelperProvider.get();
  }

  public static void injectDeviceHelper(CustomApplianceMoreActivity instance,
      Provider<CameraAlarmManager> deviceHelperProvider) {
    instance.deviceHelper = deviceHelperProvider.get();
  }
}
