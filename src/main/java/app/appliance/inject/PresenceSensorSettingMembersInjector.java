/*
 * Dagger members injector that fills PresenceSensorSettingActivity's injectedService field with a
 * CameraAlarmManager; injectMembers guards against a null activity, while the static
 * injectInjectedService does not.
 */
package app.appliance.inject;

import com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class PresenceSensorSettingMembersInjector implements MembersInjector<PresenceSensorSettingActivity> {
  public final Provider<CameraAlarmManager> injectedServiceProvider;

  public PresenceSensorSettingMembersInjector(Provider<CameraAlarmManager> injectedServiceProvider) {
    this.injectedServiceProvider = injectedServiceProvider;
  }

  public static MembersInjector<PresenceSensorSettingActivity> create(Provider<CameraAlarmManager> injectedServiceProvider) {
    return new PresenceSensorSettingMembersInjector(injectedServiceProvider);
  }

  @Override
  public void injectMembers(PresenceSensorSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectedService = injectedServiceProvider.get();
  }

  /**
   * Lets callers fill the field without an injector object; each call invokes get() again, so
   * whether the same manager comes back depends on how the provider is bound.
   */
  public static void injectInjectedService(PresenceSensorSettingActivity instance,
      Provider<CameraAlarmManager> injectedServiceProvider) {
    instance.injectedService = injectedServiceProvider.get();
  }
}
