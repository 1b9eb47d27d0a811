/*
 * Dagger members injector that assigns a CameraAlarmManager to CustomCtrlPanelSettingActivity's
 * cmdRepository field, whose name does not match its type; injectMembers does so after a null
 * check, the static injectCmdRepository without one.
 */
package app.appliance.setting.inject;

import com.valrerix.smarthome.ui.appliance.setting.CustomCtrlPanelSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class CustomCtrlPanelSettingMembersInjector implements MembersInjector<CustomCtrlPanelSettingActivity> {
  /**
   * Stored as given by create() or the constructor, and asked for a value on each injection rather
   * than once.
   */
  public final Provider<CameraAlarmManager> cmdRepositoryProvider;

  public CustomCtrlPanelSettingMembersInjector(Provider<CameraAlarmManager> cmdRepositoryProvider) {
    this.cmdRepositoryProvider = cmdRepositoryProvider;
  }

  public static MembersInjector<CustomCtrlPanelSettingActivity> create(
      Provider<CameraAlarmManager> cmdRepositoryProvider) {
    return new CustomCtrlPanelSettingMembersInjector(cmdRepositoryProvider);
  }

  @Override
  public void injectMembers(CustomCtrlPanelSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cmdRepository = cmdRepositoryProvider.get();
  }

  public static void injectCmdRepository(CustomCtrlPanelSettingActivity instance,
      Provider<CameraAlarmManager> cmdRepositoryProvider) {
    instance.cmdRepository = cmdRepositoryProvider.get();
  }
}
