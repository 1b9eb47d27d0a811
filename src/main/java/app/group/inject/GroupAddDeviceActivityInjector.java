/*
 * Sets the deviceInfoEntityDao and sortRoomInfoEntityDao fields of a GroupAddDeviceActivity from
 * two providers, following Dagger's MembersInjector contract. The providers are captured at
 * construction, directly or through create, and injectMembers calls get() once on each for every
 * target: device first, then sort room. The two static helpers set one field each from a provider
 * passed in by the caller.
 */
package app.group.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.groups.GroupAddDeviceActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAddDeviceActivityInjector implements MembersInjector<GroupAddDeviceActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  /**
   * Stores the providers as given; no value is requested from them here.
   */
  public GroupAddDeviceActivityInjector(Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<GroupAddDeviceActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new GroupAddDeviceActivityInjector(deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(GroupAddDeviceActivity instance) {
    // Fails fast on null before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If this get() throws, sortRoomInfoEntityDao below is not written.
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Skips the null check that injectMembers performs, so a null instance reaches get() before the
   * NullPointerException.
   */
  public static void injectDeviceInfoEntityDao(GroupAddDeviceActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(GroupAddDeviceActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
