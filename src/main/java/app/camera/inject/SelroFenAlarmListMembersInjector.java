/*
 * create() forwards the three providers to the constructor in alarm, device info, sort room order.
 * injectMembers throws on a null activity and otherwise writes all three fields, and three static
 * helpers each write one field without the null check.
 */
package app.camera.inject;

import com.valrerix.smarthome.gmodel.dao.DeviceAlarmInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.camera.SelroFenAlarmListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies SelroFenAlarmListActivity with three DAOs for alarms, device info and sort rooms, one
 * provider each.
 */
public final class SelroFenAlarmListMembersInjector implements MembersInjector<SelroFenAlarmListActivity> {
  /**
   * Feeds the activity's alarmInfoDao field, so the provider, helper and field names do not line
   * up.
   */
  public final Provider<DeviceAlarmInfoEntityDao> deviceAlarmDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomDaoProvider;

  public SelroFenAlarmListMembersInjector(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider) {
    this.deviceAlarmDaoProvider = deviceAlarmDaoProvider;
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomDaoProvider = sortRoomDaoProvider;
  }

  public static MembersInjector<SelroFenAlarmListActivity> create(
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmDaoProvider,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider) {
    return new SelroFenAlarmListMembersInjector(
        deviceAlarmDaoProvider, deviceInfoDaoProvider, sortRoomDaoProvider);
  }

  @Override
  public void injectMembers(SelroFenAlarmListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written in this order: alarm DAO first, then device info, then sort room. A get() that
    // throws leaves earlier fields set and later ones as they were.
    instance.alarmInfoDao = deviceAlarmDaoProvider.get();
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomDaoProvider.get();
  }

  /**
   * Despite its name this writes alarmInfoDao, the same field injectMembers fills first.
   */
  public static void injectDeviceAlarmDao(SelroFenAlarmListActivity instance,
      Provider<DeviceAlarmInfoEntityDao> deviceAlarmDaoProvider) {
    instance.alarmInfoDao = deviceAlarmDaoProvider.get();
  }

  public static void injectDeviceInfoDao(SelroFenAlarmListActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  /**
   * Writes sortRoomInfoDao from whichever provider is passed in, not the one an injector holds.
   */
  public static void injectSortRoomInfoDao(SelroFenAlarmListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider) {
    instance.sortRoomInfoDao = sortRoomDaoProvider.get();
  }
}
