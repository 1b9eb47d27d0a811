/*
 * Sets a DeviceAddActivity's deviceAddHelper and deviceInfoDao fields from two providers. The
 * providers are held from construction, which happens through the constructor or the create
 * factory. injectMembers fills both fields at once, and each of the two static methods fills one
 * field on its own. Every assignment calls get(), so the provider decides whether repeated
 * injections share an instance.
 */
package app.device.injector.core;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.ui.device.add.DeviceAddActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class DeviceAddActivityInjector implements MembersInjector<DeviceAddActivity> {
  public final Provider<CameraAlarmManager> helperProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public DeviceAddActivityInjector(
      Provider<CameraAlarmManager> helperProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.helperProvider = helperProvider;
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  public static MembersInjector<DeviceAddActivity> create(
      Provider<CameraAlarmManager> helperProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new DeviceAddActivityInjector(helperProvider, deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(DeviceAddActivity instance) {
    // Failing here with an explicit message keeps a null activity from reaching the field writes
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceAddHelper = helperProvider.get();
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  /**
   * There is no null check, so for a null instance helperProvider.get() still runs first and the
   * field write then throws NullPointerException.
   */
  public static void injectHelper(
      DeviceAddActivity instance, Provider<CameraAlarmManager> helperProvider) {
    instance.deviceAddHelper = helperProvider.get();
  }

  public static void injectDeviceInfoDao(
      DeviceAddActivity instance, Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }
}
