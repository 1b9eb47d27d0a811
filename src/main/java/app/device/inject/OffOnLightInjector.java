/*
 * Fills the deviceInfoEntityDao field of an OffOnLightActivity from a provider, either the one
 * held since construction via injectMembers or one given to the static helper.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.OffOnLightActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffOnLightInjector implements MembersInjector<OffOnLightActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public OffOnLightInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  public static MembersInjector<OffOnLightActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new OffOnLightInjector(deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(OffOnLightActivity instance) {
    // The null check precedes the provider call, so bad input is reported without obtaining a DAO.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(OffOnLightActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    // Works without an injector instance, but instance must be non-null because this path has no
    // explicit check.
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }
}
