/*
 * Dagger members injector that places a CameraAlarmManager into CtrlPanelSettingActivity's
 * deviceHelper field; create() builds the injector around one provider, and injectMembers and the
 * static injectDeviceHelper make the same write.
 */
package app.appliance.setting.inject;

import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class CtrlPanelSettingMembersInjector implements MembersInjector<CtrlPanelSettingActivity> {
  public final Provider<CameraAlarmManager> deviceHelperProvider;

  public CtrlPanelSettingMembersInjector(Provider<CameraAlarmManager> deviceHelperProvider) {
    this.deviceHelperProvider = deviceHelperProvider;
  }

  public static MembersInjector<CtrlPanelSettingActivity> create(Provider<CameraAlarmManager> deviceHelperProvider) {
    return new CtrlPanelSettingMembersInjector(deviceHelperProvider);
  }

  @Override
  public void injectMembers(CtrlPanelSettingActivity instance) {
    // Only this path rejects a null activity up front; the static helper leaves the failure to the
    // field write itself.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceHelper = deviceHelperProvider.get();
  }

  public static void injectDeviceHelper(CtrlPanelSettingActivity instance,
      Provider<CameraAlarmManager> deviceHelperProvider) {
    instance.deviceHelper = deviceHelperProvider.get();
  }
}
