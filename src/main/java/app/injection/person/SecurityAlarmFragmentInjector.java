/*
 * Fills a SecurityAlarmFragment's deviceAlarmInfoEntityDao, deviceInfoEntityDao and
 * sortRoomInfoEntityDao fields from three Providers kept since construction. injectMembers reads
 * all three on every call, alarm, then device, then room. The three static helpers each write a
 * single field from a provider the caller passes, which allows one DAO to be replaced on its own.
 * The field names on the fragment match the provider types, unlike the shorter names used by the
 * activity injector.
 */
package app.injection.person;

import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.person.SecurityAlarmFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityAlarmFragmentInjector implements MembersInjector<SecurityAlarmFragment> {
  public final Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public SecurityAlarmFragmentInjector(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.deviceAlarmInfoEntityDaoProvider = deviceAlarmInfoEntityDaoProvider;
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<SecurityAlarmFragment> create(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new SecurityAlarmFragmentInjector(deviceAlarmInfoEntityDaoProvider, deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SecurityAlarmFragment instance) {
    // Because the check comes first, a null fragment never causes a get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A failure in a later provider leaves the earlier fields already written; the order is alarm,
    // device, room.
    instance.deviceAlarmInfoEntityDao = deviceAlarmInfoEntityDaoProvider.get();
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * No null guard in the helpers: the provider is still read before a null fragment throws.
   */
  public static void injectDeviceAlarmInfoEntityDao(SecurityAlarmFragment instance,
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider) {
    instance.deviceAlarmInfoEntityDao = deviceAlarmInfoEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(SecurityAlarmFragment instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(SecurityAlarmFragment instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
