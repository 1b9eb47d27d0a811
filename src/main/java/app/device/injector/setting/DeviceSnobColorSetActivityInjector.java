/*
 * Fills a DeviceSnobColorSetActivity's deviceInfoDao and deviceDao from two providers stored at
 * construction, either directly or through create, which only forwards its arguments. Each
 * injectMembers call reads both providers again, so a second injection overwrites both fields with
 * fresh results. Each static method writes one field from a provider of the caller's choosing,
 * independent of any injector instance.
 */
package app.device.injector.setting;

import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.setting.DeviceSnobColorSetActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSnobColorSetActivityInjector implements
    MembersInjector<DeviceSnobColorSetActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<DeviceEntityDao> deviceDaoProvider;

  public DeviceSnobColorSetActivityInjector(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<DeviceSnobColorSetActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    return new DeviceSnobColorSetActivityInjector(deviceInfoDaoProvider, deviceDaoProvider);
  }

  @Override
  public void injectMembers(DeviceSnobColorSetActivity instance) {
    // A null activity fails here with a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    // This is written after deviceInfoDao, so a failure in the first get() leaves this field
    // untouched.
    instance.deviceDao = deviceDaoProvider.get();
  }

  public static void injectDeviceInfoDao(
      DeviceSnobColorSetActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  public static void injectDeviceDao(
      DeviceSnobColorSetActivity instance,
      Provider<DeviceEntityDao> deviceDaoProvider) {
    instance.deviceDao = deviceDaoProvider.get();
  }
}
