/*
 * Assigns the deviceInfoEntityDao field of a PowerSwitchActivity from a provider, either the one
 * stored at construction and used by injectMembers or one passed to the static helper.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.PowerSwitchActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PowerSwitchInjector implements MembersInjector<PowerSwitchActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public PowerSwitchInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  public static MembersInjector<PowerSwitchActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new PowerSwitchInjector(deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(PowerSwitchActivity instance) {
    // The check runs before get, so a null activity never triggers a provider lookup and fails
    // with a descriptive message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(PowerSwitchActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    // Needs a non-null instance; unlike injectMembers, no check stands between a null argument and
    // the field write.
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }
}
