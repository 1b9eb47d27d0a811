/*
 * Sets the sortRoomInfoEntityDao and deviceInfoEntityDao fields of a GroupAreaActivity from two
 * providers, following Dagger's MembersInjector contract. The constructor only records the
 * providers. injectMembers then calls get() once on each per target, with the sort room DAO first.
 * The static helpers fill a single field each from a caller-supplied provider and do not check for
 * null.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupAreaActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAreaActivityInjector implements MembersInjector<GroupAreaActivity> {
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public GroupAreaActivityInjector(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupAreaActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    return new GroupAreaActivityInjector(sortRoomInfoEntityDaoProvider, deviceInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupAreaActivity instance) {
    // A null target is rejected here, before either get() call runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The sort room field is written first, so a failure in its get() leaves deviceInfoEntityDao
    // unset.
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(GroupAreaActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Sets only deviceInfoEntityDao; sortRoomInfoEntityDao needs injectSortRoomInfoEntityDao as a
   * separate call.
   */
  public static void injectDeviceInfoEntityDao(GroupAreaActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }
}
