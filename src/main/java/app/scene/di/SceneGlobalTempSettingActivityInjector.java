/*
 * Injects a CameraAlarmManager, a device DAO and a room DAO into a SceneGlobalTempSettingActivity,
 * putting the manager in the field repository. The providers are captured in the order given to
 * create. injectMembers fetches the manager, the device DAO and the room DAO in that order, and
 * the three static methods each set one field from a caller-supplied provider.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneGlobalTempSettingActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class SceneGlobalTempSettingActivityInjector implements MembersInjector<SceneGlobalTempSettingActivity> {
  public final Provider<CameraAlarmManager> dataSourceProvider;

  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public SceneGlobalTempSettingActivityInjector(Provider<CameraAlarmManager> dataSourceProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.roomDaoProvider = roomDaoProvider;
  }

  public static MembersInjector<SceneGlobalTempSettingActivity> create(
      Provider<CameraAlarmManager> dataSourceProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    return new SceneGlobalTempSettingActivityInjector(dataSourceProvider, deviceDaoProvider, roomDaoProvider);
  }

  @Override
  public void injectMembers(SceneGlobalTempSettingActivity instance) {
    if (instance == null) {
      // Thrown before the manager provider is called, so a null activity causes no lookups.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // repository is set first, so if its provider throws, both DAO fields stay unset.
    instance.repository = dataSourceProvider.get();
    instance.deviceInfoDao = deviceDaoProvider.get();
    instance.sortRoomInfoDao = roomDaoProvider.get();
  }

  /**
   * There is no null check on instance. get runs first, then the field write throws for null.
   */
  public static void injectDataSource(SceneGlobalTempSettingActivity instance,
      Provider<CameraAlarmManager> dataSourceProvider) {
    instance.repository = dataSourceProvider.get();
  }

  public static void injectDeviceDao(SceneGlobalTempSettingActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoDao = deviceDaoProvider.get();
  }

  public static void injectRoomDao(SceneGlobalTempSettingActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoDao = roomDaoProvider.get();
  }
}
