/*
 * Injects a CameraAlarmManager, a device DAO and a room DAO into a BatchAddDeviceListActivity. The
 * injector stores the three providers in the order they are passed to create. injectMembers checks
 * the activity, then fetches the manager, the device DAO and the room DAO in that order, and each
 * static inject method sets one of those fields through the provider it receives. Every call asks
 * its provider anew, so a repeated injection replaces the field values with whatever the providers
 * return then.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.BatchAddDeviceListActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class BatchAddDeviceListActivityInjector implements MembersInjector<BatchAddDeviceListActivity> {
  public final Provider<CameraAlarmManager> cameraAlarmManagerProvider;

  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public BatchAddDeviceListActivityInjector(Provider<CameraAlarmManager> cameraAlarmManagerProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    this.cameraAlarmManagerProvider = cameraAlarmManagerProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.roomDaoProvider = roomDaoProvider;
  }

  public static MembersInjector<BatchAddDeviceListActivity> create(
      Provider<CameraAlarmManager> cameraAlarmManagerProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    return new BatchAddDeviceListActivityInjector(cameraAlarmManagerProvider, deviceDaoProvider, roomDaoProvider);
  }

  @Override
  public void injectMembers(BatchAddDeviceListActivity instance) {
    // A null activity stops the call before cameraAlarmManager is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
    // The device DAO is set after cameraAlarmManager; if the first provider throws, the DAO fields
    // stay unset.
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
    // The room DAO comes last and is skipped if the device DAO provider throws.
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
  }

  /**
   * Usable without an injector instance. There is no null check on instance.
   */
  public static void injectCameraAlarmManager(BatchAddDeviceListActivity instance,
      Provider<CameraAlarmManager> cameraAlarmManagerProvider) {
    instance.cameraAlarmManager = cameraAlarmManagerProvider.get();
  }

  public static void injectDeviceDao(BatchAddDeviceListActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }

  public static void injectRoomDao(BatchAddDeviceListActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
  }
}
