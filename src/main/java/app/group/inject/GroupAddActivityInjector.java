/*
 * Fills four fields of a GroupAddActivity from three providers, following Dagger's MembersInjector
 * contract. The DeviceInfoEntityDao provider feeds two fields, deviceInfoDao and
 * deviceInfoDaoSecondary, through separate get() calls, and the CameraAlarmManager from
 * groupRepositoryProvider goes into the service field. Providers are kept from construction and
 * read on every injectMembers call. The static helpers each set one field from a provider handed
 * in.
 */
package app.group.inject;

import app.search.CameraAlarmManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupAddActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAddActivityInjector implements MembersInjector<GroupAddActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public final Provider<CameraAlarmManager> groupRepositoryProvider;

  /**
   * Only stores the three providers; none of them is asked for a value until injection.
   */
  public GroupAddActivityInjector(Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<CameraAlarmManager> groupRepositoryProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  public static MembersInjector<GroupAddActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<CameraAlarmManager> groupRepositoryProvider) {
    return new GroupAddActivityInjector(deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider, groupRepositoryProvider);
  }

  @Override
  public void injectMembers(GroupAddActivity instance) {
    // Checked before any get() call, so a null target leaves all three providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this order, so if a get() throws, every field after it is left as it
    // was.
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
    // This is a second get() on the same provider. The two device fields hold one shared object
    // only if that provider returns the same instance each time.
    instance.deviceInfoDaoSecondary = deviceInfoEntityDaoProvider.get();
    instance.service = groupRepositoryProvider.get();
  }

  /**
   * This sets only deviceInfoDaoSecondary; deviceInfoDao is filled by injectDeviceInfoEntityDao,
   * so setting both needs both calls.
   */
  public static void injectDeviceInfoForGroup(GroupAddActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoDaoSecondary = deviceInfoEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(GroupAddActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(GroupAddActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Writes the CameraAlarmManager into service. A null instance still calls get() before the write
   * throws NullPointerException.
   */
  public static void injectGroupRepository(GroupAddActivity instance,
      Provider<CameraAlarmManager> groupRepositoryProvider) {
    instance.service = groupRepositoryProvider.get();
  }
}
