/*
 * Gives a BackLightActivity its deviceInfoDao and deviceDao fields, one from a DeviceInfoEntityDao
 * provider and one from a DeviceEntityDao provider. The injector keeps both providers from
 * construction, and injectMembers reads each once per call. The two static methods each set one
 * field from a provider passed in. Because the provider types differ, mixing up the two
 * constructor arguments fails to compile.
 */
package app.device.injector.setting;

import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.setting.BackLightActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackLightActivityInjector implements MembersInjector<BackLightActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<DeviceEntityDao> deviceDaoProvider;

  public BackLightActivityInjector(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<BackLightActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    return new BackLightActivityInjector(deviceInfoDaoProvider, deviceDaoProvider);
  }

  @Override
  public void injectMembers(BackLightActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If deviceInfoDaoProvider.get() throws, deviceDao is never written.
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.deviceDao = deviceDaoProvider.get();
  }

  public static void injectDeviceInfoDao(
      BackLightActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  /**
   * Only deviceDao is replaced; deviceInfoDao is left unchanged.
   */
  public static void injectDeviceDao(
      BackLightActivity instance,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    instance.deviceDao = deviceDaoProvider.get();
  }
}
