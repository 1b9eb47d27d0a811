/*
 * Supplies a DeviceEditorActivity with its sortRoomInfoEntityDao and dataHelper fields from two
 * providers captured at construction. create is a static factory that only forwards to the
 * constructor, and injectMembers pulls one value from each provider per call. The two static
 * methods let a caller set either field alone, using any provider it passes in.
 */
package app.device.injector.core;

import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class DeviceEditorActivityInjector implements MembersInjector<DeviceEditorActivity> {
  public final Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider;

  public final Provider<CameraAlarmManager> helperProvider;

  public DeviceEditorActivityInjector(
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<CameraAlarmManager> helperProvider) {
    this.sortRoomInfoDaoProvider = sortRoomInfoDaoProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<DeviceEditorActivity> create(
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider,
      Provider<CameraAlarmManager> helperProvider) {
    return new DeviceEditorActivityInjector(sortRoomInfoDaoProvider, helperProvider);
  }

  @Override
  public void injectMembers(DeviceEditorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The room DAO is set before the helper, so an exception from sortRoomInfoDaoProvider.get()
    // leaves both fields as they were.
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
    instance.dataHelper = helperProvider.get();
  }

  public static void injectSortRoomInfoDao(
      DeviceEditorActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoDaoProvider.get();
  }

  /**
   * Writes only dataHelper; sortRoomInfoEntityDao keeps whatever value it already had.
   */
  public static void injectHelper(
      DeviceEditorActivity instance, Provider<CameraAlarmManager> helperProvider) {
    instance.dataHelper = helperProvider.get();
  }
}
