/*
 * Fills a SecurityAlarmActivity with three DAOs: alarm info into alarmInfoDao, device info into
 * deviceInfoDao and sorted-room info into sortRoomInfoDao. The constructor or create keeps the
 * three providers. Each injectMembers call reads them once, in that order. The three static
 * helpers each set one field independently, so a caller can refresh one DAO without touching the
 * other two.
 */
package app.injection.person;

import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.person.SecurityAlarmActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityAlarmActivityInjector implements MembersInjector<SecurityAlarmActivity> {
  public final Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public SecurityAlarmActivityInjector(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.deviceAlarmInfoEntityDaoProvider = deviceAlarmInfoEntityDaoProvider;
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<SecurityAlarmActivity> create(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new SecurityAlarmActivityInjector(deviceAlarmInfoEntityDaoProvider, deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SecurityAlarmActivity instance) {
    // The null check precedes all three get() calls, so a null activity costs no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments are not rolled back: if the device provider throws, alarmInfoDao is already set
    // while deviceInfoDao and sortRoomInfoDao keep their old values.
    instance.alarmInfoDao = deviceAlarmInfoEntityDaoProvider.get();
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }

  /**
   * The static helpers skip the null check, and get() is evaluated before a null instance raises
   * NullPointerException on the field write.
   */
  public static void injectDeviceAlarmInfoEntityDao(SecurityAlarmActivity instance,
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmInfoEntityDaoProvider) {
    instance.alarmInfoDao = deviceAlarmInfoEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(SecurityAlarmActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoDao = deviceInfoEntityDaoProvider.get();
  }

  public static void injectSortRoomInfoEntityDao(SecurityAlarmActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoDao = sortRoomInfoEntityDaoProvider.get();
  }
}
