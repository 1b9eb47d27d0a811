/*
 * Sets deviceInfoEntityDao and sortRoomInfoEntityDao on a SceneTaskDeviceListActivity. The
 * providers come in through the constructor or create, in the same device-then-room order, and are
 * kept in final fields for the object's life. After a null check, injectMembers fills both fields
 * on each call. Each static helper fills one field from a provider supplied by the caller and
 * never reads this class's fields.
 */
package app.scene.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.scenes.SceneTaskDeviceListActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneTaskDeviceListActivityMembersInjector
    implements MembersInjector<SceneTaskDeviceListActivity> {
  public final Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider;

  public final Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider;

  public SceneTaskDeviceListActivityMembersInjector(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    this.deviceInfoEntityDaoProvider = deviceInfoEntityDaoProvider;
    this.sortRoomInfoEntityDaoProvider = sortRoomInfoEntityDaoProvider;
  }

  public static MembersInjector<SceneTaskDeviceListActivity> create(
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    return new SceneTaskDeviceListActivityMembersInjector(
        deviceInfoEntityDaoProvider, sortRoomInfoEntityDaoProvider);
  }

  @Override
  public void injectMembers(SceneTaskDeviceListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The target fields here carry the Entity suffix, unlike the deviceInfoDao and sortRoomInfoDao
    // names on SceneSelectActivity, though the same DAO types are written.
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }

  public static void injectDeviceInfoEntityDao(
      SceneTaskDeviceListActivity instance,
      Provider<DeviceInfoEntityDao> deviceInfoEntityDaoProvider) {
    instance.deviceInfoEntityDao = deviceInfoEntityDaoProvider.get();
  }

  /**
   * If get() throws, the field keeps its previous value.
   */
  public static void injectSortRoomInfoEntityDao(
      SceneTaskDeviceListActivity instance,
      Provider<SortRoomInfoEntityDao> sortRoomInfoEntityDaoProvider) {
    instance.sortRoomInfoEntityDao = sortRoomInfoEntityDaoProvider.get();
  }
}
