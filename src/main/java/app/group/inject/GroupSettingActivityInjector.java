/*
 * Fills four fields of a GroupSettingActivity from three providers, following Dagger's
 * MembersInjector contract. The DeviceInfoEntityDao provider is called twice per injection, once
 * for deviceInfoEntityDao and once for deviceInfoDao, and the CameraAlarmManager from
 * groupRepositoryProvider is assigned to groupManager. The providers are captured at construction
 * and read on each injectMembers call. The static helpers set one field each, so filling every
 * field by hand takes all four helper calls.
 */
package app.group.inject;

import app.search.CameraAlarmManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupSettingActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupSettingActivityInjector implements MembersInjector<GroupSettingActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public final Provider<CameraAlarmManager> groupRepositoryProvider;

  /**
   * Holds the three providers; none is asked for a value until injection.
   */
  public GroupSettingActivityInjector(Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<CameraAlarmManager> groupRepositoryProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  public static MembersInjector<GroupSettingActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<CameraAlarmManager> groupRepositoryProvider) {
    return new GroupSettingActivityInjector(deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider, groupRepositoryProvider);
  }

  @Override
  public void injectMembers(GroupSettingActivity instance) {
    // A null target is rejected before any of the four get() calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this order, so a throwing get() leaves every later field as it was.
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
    // This is a second get() on the device provider. deviceInfoEntityDao and deviceInfoDao hold
    // one shared object only if that provider returns the same instance on repeated calls.
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
    instance.groupManager = groupRepositoryProvider.get();
  }

  /**
   * Writes only deviceInfoDao; deviceInfoEntityDao is filled by injectDeviceInfoEntityDao instead.
   */
  public static void injectDeviceInfoForGroup(GroupSettingActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(GroupSettingActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(GroupSettingActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Assigns the CameraAlarmManager to groupManager. With no null check, get() runs before a null
   * instance causes NullPointerException.
   */
  public static void injectGroupRepository(GroupSettingActivity instance,
      Provider<CameraAlarmManager> groupRepositoryProvider) {
    instance.groupManager = groupRepositoryProvider.get();
  }
}
