/*
 * Gives a LeakNodeBindingHydrovalveActivity its sort-room and device-info DAOs. The injector keeps
 * one provider for each, set in the constructor or via create. injectMembers assigns both fields
 * from those providers on every call. The static helpers assign a single field from a provider the
 * caller supplies, so no injector instance is required.
 */
package app.device.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.LeakNodeBindingHydrovalveActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeakNodeBindingHydrovalveInjector implements MembersInjector<LeakNodeBindingHydrovalveActivity> {
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  /**
   * The parameter order, sort room first and device info second, must match what create passes on.
   */
  public LeakNodeBindingHydrovalveInjector(
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
  }

  public static MembersInjector<LeakNodeBindingHydrovalveActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    return new LeakNodeBindingHydrovalveInjector(sortRoomInfoDaoProvider, deviceInfoDaoProvider);
  }

  @Override
  public void injectMembers(LeakNodeBindingHydrovalveActivity instance) {
    // Checking for null first means neither provider is consulted when there is no activity to
    // fill.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Sort room is written before device info. If the first provider throws, the second field
    // keeps its previous value.
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does not check instance for null before writing the field.
   */
  public static void injectSortRoomInfoDao(LeakNodeBindingHydrovalveActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  public static void injectDeviceInfoDao(LeakNodeBindingHydrovalveActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }
}
