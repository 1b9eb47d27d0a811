/*
 * Fills two DAO fields of an RgbDeviceFragment. deviceInfoDao is filled from the
 * DeviceInfoEntityDao provider, and deviceDao from the DeviceEntityDao provider. Both providers
 * are held from construction. injectMembers writes both fields in one call, and each static helper
 * writes one field from a provider supplied by the caller.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.RgbDeviceFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RgbDeviceFragmentInjector implements MembersInjector<RgbDeviceFragment> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  /**
   * This provider feeds the fragment field deviceDao, not a field named after the provider, so
   * renaming either side means updating both assignments.
   */
  public final Provider<DeviceEntityDao> deviceEntityDaoProvider;

  public RgbDeviceFragmentInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<DeviceEntityDao> deviceEntityDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.deviceEntityDaoProvider = deviceEntityDaoProvider;
  }

  public static MembersInjector<RgbDeviceFragment> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<DeviceEntityDao> deviceEntityDaoProvider) {
    return new RgbDeviceFragmentInjector(deviceInfoDaoProvider, deviceEntityDaoProvider);
  }

  @Override
  public void injectMembers(RgbDeviceFragment instance) {
    // Null is rejected before either provider is used, so a missing fragment causes no provider
    // calls and no partial writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two similarly named DAO types go to different fields; swapping the providers would not
    // compile, because the field types differ.
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.deviceDao = deviceEntityDaoProvider.get();
  }

  public static void injectDeviceInfoDao(RgbDeviceFragment instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  /**
   * Sets only deviceDao and leaves deviceInfoDao unchanged; instance must be non-null, since there
   * is no check here.
   */
  public static void injectDeviceEntityDao(RgbDeviceFragment instance,
      Provider<DeviceEntityDao> deviceEntityDaoProvider) {
    instance.deviceDao = deviceEntityDaoProvider.get();
  }
}
