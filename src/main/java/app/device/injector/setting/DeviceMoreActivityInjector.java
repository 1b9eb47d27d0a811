/*
 * Sets the single dataManager field of a DeviceMoreActivity from a CameraAlarmManager provider
 * kept since construction. injectMembers null-checks the activity and then calls get(). The static
 * injectHelper makes the same write from a caller-supplied provider but skips the null check, so a
 * null instance there throws only after get() has run.
 */
package app.device.injector.setting;

import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class DeviceMoreActivityInjector implements MembersInjector<DeviceMoreActivity> {
  public final Provider<CameraAlarmManager> helperProvider;

  public DeviceMoreActivityInjector(Provider<CameraAlarmManager> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<DeviceMoreActivity> create(
      Provider<CameraAlarmManager> helperProvider) {
    return new DeviceMoreActivityInjector(helperProvider);
  }

  @Override
  public void injectMembers(DeviceMoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = helperProvider.get();
  }

  public static void injectHelper(
      DeviceMoreActivity instance, Provider<CameraAlarmManager> helperProvider) {
    instance.dataManager = helperProvider.get();
  }
}
