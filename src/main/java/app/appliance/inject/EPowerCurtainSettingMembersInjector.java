/*
 * Writes a CameraAlarmManager into EPowerCurtainSettingActivity's deviceApi field for Dagger;
 * injectMembers and the static injectDeviceApi make the same single write, but only injectMembers
 * checks for a null activity first.
 */
package app.appliance.inject;

import com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class EPowerCurtainSettingMembersInjector implements MembersInjector<EPowerCurtainSettingActivity> {
  public final Provider<CameraAlarmManager> deviceApiProvider;

  public EPowerCurtainSettingMembersInjector(Provider<CameraAlarmManager> deviceApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
  }

  public static MembersInjector<EPowerCurtainSettingActivity> create(Provider<CameraAlarmManager> deviceApiProvider) {
    return new EPowerCurtainSettingMembersInjector(deviceApiProvider);
  }

  @Override
  public void injectMembers(EPowerCurtainSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceApi = deviceApiProvider.get();
  }

  /**
   * A null instance is not checked here, so it fails with a bare NullPointerException at the field
   * write; the provider is asked anew on each call.
   */
  public static void injectDeviceApi(EPowerCurtainSettingActivity instance,
      Provider<CameraAlarmManager> deviceApiProvider) {
    instance.deviceApi = deviceApiProvider.get();
  }
}
