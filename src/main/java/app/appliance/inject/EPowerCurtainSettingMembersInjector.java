package app.appliance.inject;

import com.valrerix.smarthome.ui.appliance.EPowerCurtainSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

/**
 * Sets the deviceApi field of EPowerCurtainSettingActivity from the CameraAlarmManager provider.
 */
public final class EPowerCurtainSettingMembersInjector implements MembersInjector<EPowerCurtainSettingActivity> {
  public final Provider<CameraAlarmManager> presenterProvider;

  public EPowerCurtainSettingMembersInjector(Provider<CameraAlarmManager> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EPowerCurtainSettingActivity> create(Provider<CameraAlarmManager> presenterProvider) {
    return new EPowerCurtainSettingMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EPowerCurtainSettingActivity instance) {
    // Null is rejected before any provider is called, so get() never runs for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceApi = presenterProvider.get();
  }

  /**
   * There is no null check here, so a null instance throws only when the field is written.
   */
  public static void injectPresenter(EPowerCurtainSettingActivity instance,
      Provider<CameraAlarmManager> presenterProvider) {
    instance.deviceApi = presenterProvider.get();
  }
}
