/*
 * Injects the two DAO fields of a DeviceMultiSettingActivity, mDeviceInfoEntityDao and
 * mSortRoomInfoEntityDao, through the Dagger MembersInjector interface. Both providers are fixed
 * when the injector is built and are read again on every injectMembers call. Injecting the same
 * activity twice therefore replaces both fields with whatever the providers return at that time.
 * The static inject methods do the same for one field at a time and never consult this injector's
 * own providers.
 */
package app.device.injector.core;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.add.DeviceMultiSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceMultiSettingActivityInjector implements
    MembersInjector<DeviceMultiSettingActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public DeviceMultiSettingActivityInjector(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
  }

  public static MembersInjector<DeviceMultiSettingActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    return new DeviceMultiSettingActivityInjector(deviceInfoDaoProvider, sortRoomInfoDaoProvider);
  }

  @Override
  public void injectMembers(DeviceMultiSettingActivity instance) {
    // A null activity is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDeviceInfoEntityDao = deviceInfoDaoProvider.get();
    instance.mSortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  /**
   * This uses the provider passed as an argument, not the deviceInfoDaoProvider field, so it works
   * without an injector instance.
   */
  public static void injectDeviceInfoDao(
      DeviceMultiSettingActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.mDeviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectSortRoomInfoDao(
      DeviceMultiSettingActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.mSortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }
}
