/*
 * Injects a CameraAlarmManager into the repository field of a SceneGlobalTemplateActivity, along
 * with a device DAO and a room DAO. The constructor and create take the providers in that order.
 * injectMembers pulls one value from each after a null check and writes repository, deviceInfoDao
 * and sortRoomInfoDao in turn. The static methods let a caller set any one field with its own
 * provider.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneGlobalTemplateActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class SceneGlobalTemplateActivityInjector implements MembersInjector<SceneGlobalTemplateActivity> {
  public final Provider<CameraAlarmManager> dataSourceProvider;

  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public SceneGlobalTemplateActivityInjector(Provider<CameraAlarmManager> dataSourceProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.roomDaoProvider = roomDaoProvider;
  }

  public static MembersInjector<SceneGlobalTemplateActivity> create(
      Provider<CameraAlarmManager> dataSourceProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    return new SceneGlobalTemplateActivityInjector(dataSourceProvider, deviceDaoProvider, roomDaoProvider);
  }

  @Override
  public void injectMembers(SceneGlobalTemplateActivity instance) {
    if (instance == null) {
      // Stops before any provider call when the activity is null.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = dataSourceProvider.get();
    instance.deviceInfoDao = deviceDaoProvider.get();
    // The room DAO is last, so it is left unset if either earlier get throws.
    instance.sortRoomInfoDao = roomDaoProvider.get();
  }

  public static void injectDataSource(SceneGlobalTemplateActivity instance,
      Provider<CameraAlarmManager> dataSourceProvider) {
    instance.repository = dataSourceProvider.get();
  }

  public static void injectDeviceDao(SceneGlobalTemplateActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoDao = deviceDaoProvider.get();
  }

  /**
   * Like the other static setters, it does not check instance for null, so get still runs before
   * the write fails.
   */
  public static void injectRoomDao(SceneGlobalTemplateActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoDao = roomDaoProvider.get();
  }
}
