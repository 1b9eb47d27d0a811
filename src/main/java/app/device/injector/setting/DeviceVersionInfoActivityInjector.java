/*
 * Injects one field, deviceDao, into a DeviceVersionInfoActivity from a DeviceEntityDao provider
 * captured when the injector is built. injectMembers refuses a null activity and then writes the
 * provider's current value. The static injectDeviceDao makes the same write from any provider
 * passed in, without the null check.
 */
package app.device.injector.setting;

import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.ui.device.setting.DeviceVersionInfoActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceVersionInfoActivityInjector implements
    MembersInjector<DeviceVersionInfoActivity> {
  public final Provider<DeviceEntityDao> deviceDaoProvider;

  public DeviceVersionInfoActivityInjector(Provider<DeviceEntityDao> deviceDaoProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<DeviceVersionInfoActivity> create(
      Provider<DeviceEntityDao> deviceDaoProvider) {
    return new DeviceVersionInfoActivityInjector(deviceDaoProvider);
  }

  @Override
  public void injectMembers(DeviceVersionInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceDao = deviceDaoProvider.get();
  }

  /**
   * Each call invokes get() again and replaces any DAO the activity already holds.
   */
  public static void injectDeviceDao(
      DeviceVersionInfoActivity instance,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    instance.deviceDao = deviceDaoProvider.get();
  }
}
