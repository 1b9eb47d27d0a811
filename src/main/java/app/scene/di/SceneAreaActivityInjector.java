/*
 * Gives a SceneAreaActivity its room DAO and device DAO. The providers are fixed at construction
 * and read on every injection. injectMembers sets the room DAO and then the device DAO, and the
 * two static helpers each set one of them from a provider passed in.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneAreaActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneAreaActivityInjector implements MembersInjector<SceneAreaActivity> {
  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  public SceneAreaActivityInjector(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    this.roomDaoProvider = roomDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<SceneAreaActivity> create(
      Provider<SortRoomInfoEntityDao> roomDaoProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    return new SceneAreaActivityInjector(roomDaoProvider, deviceDaoProvider);
  }

  @Override
  public void injectMembers(SceneAreaActivity instance) {
    // Rejects a null activity before either get call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
    // Left unset if the room DAO provider throws.
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }

  /**
   * There is no null check, so for a null instance get still runs before the assignment throws.
   */
  public static void injectRoomDao(SceneAreaActivity instance,
      Provider<SortRoomInfoEntityDao> roomDaoProvider) {
    instance.sortRoomInfoEntityDao = roomDaoProvider.get();
  }

  public static void injectDeviceDao(SceneAreaActivity instance,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    instance.deviceInfoEntityDao = deviceDaoProvider.get();
  }
}
