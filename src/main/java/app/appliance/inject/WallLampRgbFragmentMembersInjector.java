/*
 * Dagger members injector that gives WallLampRgbFragment two DAOs, one for device info and one for
 * device entities, each from its own provider. injectMembers sets both in turn after a null check,
 * while each static helper sets one field alone.
 */
package app.appliance.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.appliance.WallLampRgbFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallLampRgbFragmentMembersInjector implements MembersInjector<WallLampRgbFragment> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<DeviceEntityDao> deviceDaoProvider;

  public WallLampRgbFragmentMembersInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<WallLampRgbFragment> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider, Provider<DeviceEntityDao> deviceDaoProvider) {
    return new WallLampRgbFragmentMembersInjector(deviceInfoDaoProvider, deviceDaoProvider);
  }

  @Override
  public void injectMembers(WallLampRgbFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // deviceInfoDao is written first, so if the second provider's get() throws, the fragment is
    // left with deviceInfoDao set and deviceDao untouched.
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.deviceDao = deviceDaoProvider.get();
  }

  /**
   * Writes only deviceInfoDao and skips the null check that injectMembers performs.
   */
  public static void injectDeviceInfoDao(WallLampRgbFragment instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  /**
   * Sets deviceDao; only this field is written.
   */
  public static void injectDeviceDao(WallLampRgbFragment instance,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    instance.deviceDao = deviceDaoProvider.get();
  }
}
