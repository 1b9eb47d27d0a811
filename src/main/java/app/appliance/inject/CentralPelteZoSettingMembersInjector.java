/*
 * A factory method wraps the provider in an injector whose injectMembers rejects a null activity
 * before writing. The static helper makes the same single field write with no check of its own.
 * Both call get() anew on each use.
 */
package app.appliance.inject;

import com.valrerix.smarthome.ui.appliance.CentralPelteZoSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

/**
 * Fills the CameraAlarmManager field of CentralPelteZoSettingActivity from a Dagger provider.
 */
public final class CentralPelteZoSettingMembersInjector implements MembersInjector<CentralPelteZoSettingActivity> {
  /**
   * Held for the injector's lifetime; get() is called on every injection, not once at
   * construction.
   */
  public final Provider<CameraAlarmManager> controllerProvider;

  public CentralPelteZoSettingMembersInjector(Provider<CameraAlarmManager> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<CentralPelteZoSettingActivity> create(Provider<CameraAlarmManager> controllerProvider) {
    return new CentralPelteZoSettingMembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(CentralPelteZoSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.controller = controllerProvider.get();
  }

  public static void injectController(CentralPelteZoSettingActivity instance, Provider<CameraAlarmManager> controllerProvider) {
    instance.controller = controllerProvider.get();
  }
}
