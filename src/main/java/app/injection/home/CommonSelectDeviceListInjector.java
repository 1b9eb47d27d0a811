/*
 * Fills the two DAO fields of a CommonSelectDeviceListActivity from two Providers. The constructor
 * and create only store the providers, and nothing is fetched until injectMembers runs. Each
 * injectMembers call asks each provider for one value and writes the device DAO first, then the
 * room DAO. The two static helpers each set one field from a provider the caller passes in, so no
 * injector instance is needed for them.
 */
package app.injection.home;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.home.CommonSelectDeviceListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonSelectDeviceListInjector implements MembersInjector<CommonSelectDeviceListActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public CommonSelectDeviceListInjector(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<CommonSelectDeviceListActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new CommonSelectDeviceListInjector(deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(CommonSelectDeviceListActivity instance) {
    // The null check runs before any get(), so a null target causes no provider call. After it,
    // the fields are written in order, so if the room provider throws, deviceInfoEntityDao has
    // already been set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * Unlike injectMembers, this helper has no null guard. By Java's assignment rules get() is
   * evaluated before a null instance raises NullPointerException, so one value is still drawn from
   * the provider.
   */
  public static void injectDeviceInfoEntityDao(CommonSelectDeviceListActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(CommonSelectDeviceListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
