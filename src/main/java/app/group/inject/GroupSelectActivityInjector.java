/*
 * Sets the deviceInfoDao and sortRoomDao fields of a GroupSelectActivity from a
 * DeviceInfoEntityDao provider and a SortRoomInfoEntityDao provider, following Dagger's
 * MembersInjector contract. The providers are kept from construction. injectMembers calls get()
 * once on each per target, device first, after a null check. The static helpers write one field
 * each and do no null checking.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupSelectActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupSelectActivityInjector implements MembersInjector<GroupSelectActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Only stores the providers; neither is asked for a value here.
   */
  public GroupSelectActivityInjector(Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupSelectActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupSelectActivityInjector(deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupSelectActivity instance) {
    // Stops before either provider is read when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes happen in sequence, so a throwing get() here leaves sortRoomDao untouched.
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(GroupSelectActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
  }

  /**
   * Despite its name, this assigns the sortRoomDao field. A null instance still calls get() before
   * the NullPointerException.
   */
  public static void injectSortRoomInfoEntityDao(GroupSelectActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomDao = sortRoomInfoEntityDaoProvider.get();
  }
}
