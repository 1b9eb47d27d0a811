/*
 * Dagger members injector that sets FallDownSensorSettingActivity's manager field to a
 * CameraAlarmManager from the stored provider, either through injectMembers on an injector built
 * by create() or through the static injectManager.
 */
package app.appliance.inject;

import com.valrerix.smarthome.ui.appliance.FallDownSensorSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class FallDownSensorSettingMembersInjector implements MembersInjector<FallDownSensorSettingActivity> {
  public final Provider<CameraAlarmManager> managerProvider;

  public FallDownSensorSettingMembersInjector(Provider<CameraAlarmManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<FallDownSensorSettingActivity> create(Provider<CameraAlarmManager> managerProvider) {
    return new FallDownSensorSettingMembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(FallDownSensorSettingActivity instance) {
    // Checked before the provider is touched, so a null activity never triggers get() and gets a
    // descriptive message instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.manager = managerProvider.get();
  }

  public static void injectManager(FallDownSensorSettingActivity instance,
      Provider<CameraAlarmManager> managerProvider) {
    instance.manager = managerProvider.get();
  }
}
