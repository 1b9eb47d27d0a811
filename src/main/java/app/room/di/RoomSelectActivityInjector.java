/*
 * Fills a RoomSelectActivity's room DAO, SelroFenInfoEntityDao and device DAO fields from
 * providers captured at construction. Only injectMembers writes them, in the order room, SelroFen,
 * device, calling each provider's get once per injection.
 */
package app.room.di;

import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomSelectActivityInjector implements MembersInjector<RoomSelectActivity> {
  public final Provider<SortRoomInfoEntityDao> roomDaoProvider;

  public final Provider<SelroFenInfoEntityDao> selroFenDaoProvider;

  public final Provider<DeviceInfoEntityDao> deviceDaoProvider;

  /**
   * Providers are kept in public final fields and are not checked for null. A null provider fails
   * only when injectMembers reaches its get.
   */
  public RoomSelectActivityInjector(Provider<SortRoomInfoEntityDao> roomDaoProvider, Provider<SelroFenInfoEntityDao> selroFenDaoProvider, Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    this.roomDaoProvider = roomDaoProvider;
    this.selroFenDaoProvider = selroFenDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  public static MembersInjector<RoomSelectActivity> create(
      Provider<SortRoomInfoEntityDao> roomDaoProvider,
      Provider<SelroFenInfoEntityDao> selroFenDaoProvider,
      Provider<DeviceInfoEntityDao> deviceDaoProvider) {
    return new RoomSelectActivityInjector(roomDaoProvider, selroFenDaoProvider, deviceDaoProvider);
  }

  @Override
  public void injectMembers(RoomSelectActivity instance) {
    // Throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sortRoomInfoDao = roomDaoProvider.get();
    instance.selroFenInfoDao = selroFenDaoProvider.get();
    // The device DAO is fetched last, so a failure in either earlier provider leaves deviceInfoDao
    // unset.
    instance.deviceInfoDao = deviceDaoProvider.get();
  }
}
