/*
 * Injects five fields of a SceneAddActivity from four providers. The device DAO provider feeds
 * both deviceInfoDao and deviceInfoEntityDao, the room DAO goes to sortRoomDao, the
 * CameraAlarmManager to sceneTaskHelper and the scene condition DAO to sceneCondDao. The
 * constructor or create captures the providers. injectMembers fills every field in one pass, and
 * the static methods each set one field, with injectDeviceDao and injectSceneDeviceDao both
 * drawing on a device DAO provider.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneCondEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;

import dagger.MembersInjector;

import app.search.CameraAlarmManager;

import javax.inject.Provider;

public final class SceneAddActivityInjector implements MembersInjector<SceneAddActivity> {
  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<CameraAlarmManager> dataSourceProvider;

  public final Provider<SceneCondEntityDao> sceneCondDaoProvider;

  public SceneAddActivityInjector(Provider<DeviceInfoEntityDao> deviceDaoProvider, Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<CameraAlarmManager> dataSourceProvider, Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
    this.roomDaoProvider = roomDaoProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.sceneCondDaoProvider = sceneCondDaoProvider;
  }

  public static MembersInjector<SceneAddActivity> create(
      Provider<DeviceInfoEntityDao> deviceDaoProvider,
      Provider<SortRoomInfoEntityDao> roomDaoProvider,
      Provider<CameraAlarmManager> dataSourceProvider,
      Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    return new SceneAddActivityInjector(deviceDaoProvider, roomDaoProvider, dataSourceProvider, sceneCondDaoProvider);
  }

  @Override
  public void injectMembers(SceneAddActivity instance) {
    // Checked first, so that no provider, including the device DAO provider used twice below, is
    // called for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deviceInfoDao = deviceDaoProvider.get();
    instance.sortRoomDao = roomDaoProvider.get();
    // This is a second, separate get on the same provider. The two device fields hold one object
    // only when that provider returns the same instance each time.
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
    instance.sceneTaskHelper = dataSourceProvider.get();
    instance.sceneCondDao = sceneCondDaoProvider.get();
  }

  public static void injectDeviceDao(SceneAddActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoDao = deviceDaoProvider.get();
  }

  public static void injectRoomDao(SceneAddActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomDao = roomDaoProvider.get();
  }

  /**
   * Targets deviceInfoEntityDao, while injectDeviceDao targets deviceInfoDao, though both take the
   * same provider type.
   */
  public static void injectSceneDeviceDao(SceneAddActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }

  public static void injectDataSource(SceneAddActivity instance,
      Provider<CameraAlarmManager> dataSourceProvider) {
    instance.sceneTaskHelper = dataSourceProvider.get();
  }

  public static void injectSceneCondDao(SceneAddActivity instance,
      Provider<SceneCondEntityDao> sceneCondDaoProvider) {
    instance.sceneCondDao = sceneCondDaoProvider.get();
  }
}
