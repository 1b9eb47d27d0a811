/*
 * Dagger members injector for ApplianceAddSettingActivity that supplies a device info DAO and a
 * sort room DAO. create() wraps the two providers, and injectMembers writes both fields after
 * rejecting a null activity. The two static helpers each write one field without that check.
 */
package app.appliance.setting.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.appliance.setting.ApplianceAddSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplianceAddSettingMembersInjector implements MembersInjector<ApplianceAddSettingActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  /**
   * Feeds the activity's sortRoomInfoDao field, whose name differs from this provider's name.
   */
  public final Provider<SortRoomInfoEntityDao> sortRoomDaoProvider;

  public ApplianceAddSettingMembersInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomDaoProvider = sortRoomDaoProvider;
  }

  public static MembersInjector<ApplianceAddSettingActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider) {
    return new ApplianceAddSettingMembersInjector(deviceInfoDaoProvider, sortRoomDaoProvider);
  }

  @Override
  public void injectMembers(ApplianceAddSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are written in this order, so a failing sortRoomDaoProvider.get() leaves
    // deviceInfoDao already set.
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomDaoProvider.get();
  }

  public static void injectDeviceInfoDao(ApplianceAddSettingActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  /**
   * Targets sortRoomInfoDao, the same field injectMembers fills second.
   */
  public static void injectSortRoomInfoDao(ApplianceAddSettingActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider) {
    instance.sortRoomInfoDao = sortRoomDaoProvider.get();
  }
}
