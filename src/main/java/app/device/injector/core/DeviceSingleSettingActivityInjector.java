/*
 * Fills the deviceInfoEntityDao and sortRoomInfoEntityDao fields of a DeviceSingleSettingActivity.
 * Callers build the injector with create or the constructor, handing over one provider per DAO
 * type, and then call injectMembers for each activity. Each call asks both providers again instead
 * of reusing earlier results. The static injectDeviceInfoDao and injectSortRoomInfoDao set a
 * single field from a provider the caller supplies.
 */
package app.device.injector.core;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.add.DeviceSingleSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSingleSettingActivityInjector implements
    MembersInjector<DeviceSingleSettingActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public DeviceSingleSettingActivityInjector(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
  }

  public static MembersInjector<DeviceSingleSettingActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    return new DeviceSingleSettingActivityInjector(deviceInfoDaoProvider, sortRoomInfoDaoProvider);
  }

  @Override
  public void injectMembers(DeviceSingleSettingActivity instance) {
    // The check comes before any get(), so a null activity never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters only on failure: if the first get() throws, sortRoomInfoEntityDao is not
    // written.
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(
      DeviceSingleSettingActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectSortRoomInfoDao(
      DeviceSingleSettingActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }
}
