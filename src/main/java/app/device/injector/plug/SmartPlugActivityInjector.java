/*
 * Populates a SmartPlugActivity with a DeviceInfoEntityDao and a SortRoomInfoEntityDao. Both
 * providers are captured at construction and read on every injectMembers call, which writes
 * deviceInfoEntityDao and then sortRoomInfoEntityDao. The static pair sets either field alone from
 * a provider the caller passes. No value is cached here, so whether two injected activities share
 * a DAO depends only on the providers.
 */
package app.device.injector.plug;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.plug.SmartPlugActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartPlugActivityInjector implements MembersInjector<SmartPlugActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public SmartPlugActivityInjector(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
  }

  public static MembersInjector<SmartPlugActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    return new SmartPlugActivityInjector(deviceInfoDaoProvider, sortRoomInfoDaoProvider);
  }

  @Override
  public void injectMembers(SmartPlugActivity instance) {
    // A null activity is rejected before any field write, so the failure points at the caller
    // rather than at a field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  /**
   * A null instance is not checked here; get() runs and the field write then throws
   * NullPointerException.
   */
  public static void injectDeviceInfoDao(
      SmartPlugActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectSortRoomInfoDao(
      SmartPlugActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }
}
