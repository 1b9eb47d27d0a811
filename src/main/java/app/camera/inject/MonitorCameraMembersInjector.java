/*
 * Dagger members injector for MonitorCameraActivity that supplies three DAOs, for device info,
 * SelroFen info and sort rooms, together with the screen's DisplayMetrics. create() takes the four
 * providers in that order and hands them to the constructor. injectMembers rejects a null activity
 * and then writes all four fields, and the four static helpers each write one field with no null
 * check.
 */
package app.camera.inject;

import android.util.DisplayMetrics;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.camera.MonitorCameraActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitorCameraMembersInjector implements MembersInjector<MonitorCameraActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoDaoProvider;

  public final Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomDaoProvider;

  /**
   * Unlike the others this provides Android's DisplayMetrics, not a DAO, and it fills the
   * displayMetrics field.
   */
  public final Provider<DisplayMetrics> displayMetricsProvider;

  public MonitorCameraMembersInjector(Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.deviceInfoDaoProvider = deviceInfoDaoProvider;
    this.selroFenInfoDaoProvider = selroFenInfoDaoProvider;
    this.sortRoomDaoProvider = sortRoomDaoProvider;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  /**
   * Arguments are positional, but the four providers have distinct generic types, so swapping two
   * of them is a compile error.
   */
  public static MembersInjector<MonitorCameraActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new MonitorCameraMembersInjector(
        deviceInfoDaoProvider,
        selroFenInfoDaoProvider,
        sortRoomDaoProvider,
        displayMetricsProvider);
  }

  @Override
  public void injectMembers(MonitorCameraActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order; if any get() throws, the fields before it stay set
    // and the rest keep their old values.
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
    instance.selroFenInfoDao = selroFenInfoDaoProvider.get();
    instance.sortRoomInfoDao = sortRoomDaoProvider.get();
    instance.displayMetrics = displayMetricsProvider.get();
  }

  public static void injectDeviceInfoDao(MonitorCameraActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoDaoProvider) {
    instance.deviceInfoDao = deviceInfoDaoProvider.get();
  }

  public static void injectSelroFenInfoDao(MonitorCameraActivity instance,
      Provider<SelroFenInfoEntityDao> selroFenInfoDaoProvider) {
    instance.selroFenInfoDao = selroFenInfoDaoProvider.get();
  }

  /**
   * Targets sortRoomInfoDao, not a field named after the provider.
   */
  public static void injectSortRoomInfoDao(MonitorCameraActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomDaoProvider) {
    instance.sortRoomInfoDao = sortRoomDaoProvider.get();
  }

  public static void injectDisplayMetrics(MonitorCameraActivity instance,
      Provider<DisplayMetrics> displayMetricsProvider) {
    instance.displayMetrics = displayMetricsProvider.get();
  }
}
