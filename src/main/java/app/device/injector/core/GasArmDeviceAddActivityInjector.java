/*
 * Wires three dependencies into a GasArmDeviceAddActivity. The two DAOs go to deviceInfoEntityDao
 * and sortRoomInfoEntityDao, and the CameraAlarmManager from helperProvider goes to deviceManager.
 * The constructor takes the providers in that order and create passes them through unchanged.
 * Because the two DAO providers differ in type, swapping those arguments is a compile error rather
 * than a silent mix-up. injectMembers performs all three writes in sequence, while each static
 * method writes one field from a provider the caller gives.
 */
package app.device.injector.core;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.add.GasArmDeviceAddActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class GasArmDeviceAddActivityInjector implements
    MembersInjector<GasArmDeviceAddActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public final Provider<CameraAlarmManager> helperProvider;

  public GasArmDeviceAddActivityInjector(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<CameraAlarmManager> helperProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<GasArmDeviceAddActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<CameraAlarmManager> helperProvider) {
    return new GasArmDeviceAddActivityInjector(
        deviceInfoDaoProvider, sortRoomInfoDaoProvider, helperProvider);
  }

  @Override
  public void injectMembers(GasArmDeviceAddActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three writes happen in order, and an exception from any get() leaves the later fields
    // unset, so the activity can end up partly injected.
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
    instance.deviceManager = helperProvider.get();
  }

  public static void injectDeviceInfoDao(
      GasArmDeviceAddActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoDaoProvider.get();
  }

  public static void injectSortRoomInfoDao(
      GasArmDeviceAddActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  /**
   * Fills deviceManager, the same field injectMembers fills from helperProvider.
   */
  public static void injectHelper(
      GasArmDeviceAddActivity instance, Provider<CameraAlarmManager> helperProvider) {
    instance.deviceManager = helperProvider.get();
  }
}
